package com.neusoft.si.j2clib.webview.yunbaobao;

/**
 * What the Yun page gets from Native.requestGetToken4Nanning: the person and the access token.
 */
public class FxhPersonInfo {

    private String token;
    private PersonInfo personInfo;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public PersonInfo getPersonInfo() {
        return personInfo;
    }

    public void setPersonInfo(PersonInfo personInfo) {
        this.personInfo = personInfo;
    }
}
