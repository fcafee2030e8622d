package com.neusoft.gopayjy.ecard.data;

import java.io.Serializable;

/** The sign number the ESSC SDK gave, sent with a person to bind its e-card. */
public class ValidRequest implements Serializable {

    private String signNo;

    public String getSignNo() {
        return signNo;
    }

    public void setSignNo(String signNo) {
        this.signNo = signNo;
    }
}
