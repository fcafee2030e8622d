package com.neusoft.gopayjy.ecard.net;

import com.neusoft.gopayjy.base.net.NCallback;
import com.neusoft.gopayjy.ecard.data.ECardSignDto;
import com.neusoft.gopayjy.insurance.data.PersonInfoEntity;

import retrofit.http.Body;
import retrofit.http.POST;
import retrofit.http.Path;

/**
 * The e-card (华卡, BU channel) calls (paths from global/Urls).
 */
public interface EcardNetOperate {

    // 华卡查取自己签署通道的接口 (url_ecard_bu_channel): true when the person signs through the BU channel
    @POST("/bindecard/v1.0/isSignable.action")
    void isSignable(@Body ECardSignDto body, NCallback<Boolean> cb);

    // 华卡 2 (url_ecard_bu_getsign_v2): the sign string appended to the ESSC SDK's address
    @POST("/bindecard/v2.0/bu/getSign/{signType}/{isIndep}.do")
    void getSign(@Path("signType") String signType, @Path("isIndep") String isIndep,
                 @Body ECardSignDto body, NCallback<String> cb);

    // 华卡绑卡接口 (url_ecard_bu_bindcard): answers the authorised person
    @POST("/bindecard/v3.0/bindCardBu.do")
    void bindCardBu(@Body PersonInfoEntity body, NCallback<PersonInfoEntity> cb);

    // 华卡解绑接口 (url_ecard_bu_unbind): answers "OK"
    @POST("/bindecard/v3.0/unbindCard/{id}.do")
    void unbindCardBu(@Path("id") String id, NCallback<String> cb);
}
