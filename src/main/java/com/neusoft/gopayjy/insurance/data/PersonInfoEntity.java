package com.neusoft.gopayjy.insurance.data;

import com.neusoft.gopayjy.ecard.data.ValidRequest;

import java.io.Serializable;

/**
 * An insured person of the signed-in account, as the server lists it. relation is the decimal
 * ordinal of PersonRelation; auth tells whether the person is authorised (mgwId is then the e-card
 * sign number); sitype whether the person is insured here.
 */
public class PersonInfoEntity implements Serializable {

    private String id;
    private String name;
    private String idCardNo;
    private String relation;
    private boolean auth;
    private boolean sitype;
    private String mgwId;
    private Integer cityId;
    private ValidRequest validRequest;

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

    public String getIdCardNo() {
        return idCardNo;
    }

    public void setIdCardNo(String idCardNo) {
        this.idCardNo = idCardNo;
    }

    public String getRelation() {
        return relation;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }

    public boolean isAuth() {
        return auth;
    }

    public void setAuth(boolean auth) {
        this.auth = auth;
    }

    public boolean isSitype() {
        return sitype;
    }

    public void setSitype(boolean sitype) {
        this.sitype = sitype;
    }

    public String getMgwId() {
        return mgwId;
    }

    public void setMgwId(String mgwId) {
        this.mgwId = mgwId;
    }

    public Integer getCityId() {
        return cityId;
    }

    public void setCityId(Integer cityId) {
        this.cityId = cityId;
    }

    public ValidRequest getValidRequest() {
        return validRequest;
    }

    public void setValidRequest(ValidRequest validRequest) {
        this.validRequest = validRequest;
    }
}
