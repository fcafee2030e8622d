/*
 * Bean for one associated person read from the Yun pre-login answer. Its three properties have the
 * same names as those of AssociatedPersons, so Jackson binds the JSON keys id, name and
 * personNumber.
 */
package com.neusoft.si.j2clib.webview.yunbaobao;

/**
 * An associated person as the Yun pre-login answers it.
 */
public class AssociatedPersonsReceive {

    private String id;
    private String name;
    private String personNumber;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPersonNumber() {
        return personNumber;
    }

    public void setPersonNumber(String personNumber) {
        this.personNumber = personNumber;
    }
}
