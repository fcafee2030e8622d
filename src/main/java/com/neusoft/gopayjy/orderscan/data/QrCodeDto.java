package com.neusoft.gopayjy.orderscan.data;

/** A scanned order QR code, sent to look the order up. */
public class QrCodeDto {

    private String qrCodeStr;

    public String getQrCodeStr() {
        return qrCodeStr;
    }

    public void setQrCodeStr(String qrCodeStr) {
        this.qrCodeStr = qrCodeStr;
    }
}
