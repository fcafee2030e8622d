/*
 * Retrofit service for the order scan: one POST sends the scanned code as the request body and
 * delivers the matching order through an NCallback.
 */
package com.neusoft.gopayjy.orderscan.net;

import com.neusoft.gopayjy.base.net.NCallback;
import com.neusoft.gopayjy.orderscan.data.QrCodeDto;
import com.neusoft.gopayjy.orderscan.data.QrResult;

import retrofit.http.Body;
import retrofit.http.POST;

public interface OrderScanNetOperate {

    /** The order behind a scanned QR code. */
    @POST("/qrcode/v1.0/get.do")
    void queryCode(@Body QrCodeDto qrCodeDto, NCallback<QrResult> callback);
}
