package com.neusoft.gopayjy.ytj.data;

/** The QR login upload: the scanned code and the signed-in account. */
public class OnlineCardLoginRequest {

    private String qrcode;
    private String useraccount;

    public String getQrcode() {
        return qrcode;
    }

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }

    public String getUseraccount() {
        return useraccount;
    }

    public void setUseraccount(String useraccount) {
        this.useraccount = useraccount;
    }
}
