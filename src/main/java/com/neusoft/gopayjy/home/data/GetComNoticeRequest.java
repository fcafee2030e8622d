package com.neusoft.gopayjy.home.data;

/** Asks for the current notice of a platform (1 = Android), city and app version. */
public class GetComNoticeRequest {

    private int plateform;
    private long cityId;
    private String version;

    public int getPlateform() {
        return plateform;
    }

    public void setPlateform(int plateform) {
        this.plateform = plateform;
    }

    public long getCityId() {
        return cityId;
    }

    public void setCityId(long cityId) {
        this.cityId = cityId;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
