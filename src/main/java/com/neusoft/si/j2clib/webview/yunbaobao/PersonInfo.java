/*
 * Bean for the person handed to the Yun page inside FxhPersonInfo: name, mobile, ID number and the
 * list of associated persons, read and written through plain accessors.
 */
package com.neusoft.si.j2clib.webview.yunbaobao;

import java.util.List;

/**
 * The person handed to the Yun page.
 */
public class PersonInfo {

    private String name;
    private String mobile;
    private String idNumber;
    /**
     * Null until set; Jackson then writes it as null, not as an empty list.
     */
    private List<AssociatedPersons> associatedPersons;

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

    public List<AssociatedPersons> getAssociatedPersons() {
        return associatedPersons;
    }

    public void setAssociatedPersons(List<AssociatedPersons> associatedPersons) {
        this.associatedPersons = associatedPersons;
    }
}
