package com.neusoft.sdk.bean;

/**
 * Answer of the face check: the face type ("0" face, "1" ST) and the face token.
 */
public class CheckResp {

    private String type;
    private String face_token;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getFace_token() {
        return face_token;
    }

    public void setFace_token(String face_token) {
        this.face_token = face_token;
    }
}
