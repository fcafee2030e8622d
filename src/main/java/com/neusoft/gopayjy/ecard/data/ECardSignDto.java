/*
 * Carries a person's city, identity number and name to the channel and sign calls. ECardRouter and
 * ECardAgent fill only those three, so signNo stays unset when they send it.
 */
package com.neusoft.gopayjy.ecard.data;

/** Who a sign string (or the channel question) is asked for. */
public class ECardSignDto {

    private String cityId;
    private String idNo;
    private String name;
    private String signNo;

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getIdNo() {
        return idNo;
    }

    public void setIdNo(String idNo) {
        this.idNo = idNo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSignNo() {
        return signNo;
    }

    public void setSignNo(String signNo) {
        this.signNo = signNo;
    }
}
