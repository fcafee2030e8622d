/*
 * Bean that the Yun pre-login answer is decoded into: the person's name, mobile and ID number, an
 * access token, and the associated persons as AssociatedPersonsReceive. Unlike PersonInfo it
 * carries the token itself, whereas FxhPersonInfo holds the token beside the person.
 */
package com.neusoft.si.j2clib.webview.yunbaobao;

import java.util.List;

/**
 * The person the Yun pre-login answers.
 */
public class PersonReceive {

    private String name;
    private String mobile;
    private String idNumber;
    /**
     * Only this received shape has it; PersonInfo has no token property.
     */
    private String accessToken;
    private List<AssociatedPersonsReceive> associatedPersons;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public List<AssociatedPersonsReceive> getAssociatedPersons() {
        return associatedPersons;
    }

    public void setAssociatedPersons(List<AssociatedPersonsReceive> associatedPersons) {
        this.associatedPersons = associatedPersons;
    }
}
