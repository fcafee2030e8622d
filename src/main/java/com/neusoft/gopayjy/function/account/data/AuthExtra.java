package com.neusoft.gopayjy.function.account.data;

/** Where the account's person is authorised: the city code and its label. */
public class AuthExtra {

    private final String cityCode;
    private final String label;

    public AuthExtra(String cityCode, String label) {
        this.cityCode = cityCode;
        this.label = label;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getLabel() {
        return label;
    }
}
