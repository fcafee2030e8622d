package com.neusoft.sdk.bean;

/**
 * Answer of the face compare: the face token, now verified by the server.
 */
public class CompareResp {

    private String face_token;

    public String getFace_token() {
        return face_token;
    }

    public void setFace_token(String face_token) {
        this.face_token = face_token;
    }
}
