package com.neusoft.sdk.bean;

/**
 * The face token the face server gave for this verification.
 */
public class AuthToken {

    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
