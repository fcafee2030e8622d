package com.neusoft.sdk.configure;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Who is to be verified: the caller sets the person's name and ID number before the face SDK starts;
 * the face check sends them as the token parameter.
 */
public class Configuration {

    private static final Configuration INSTANCE = new Configuration();

    private String name;
    private String idNo;

    public static Configuration getInstance() {
        return INSTANCE;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setIdNo(String idNo) {
        this.idNo = idNo;
    }

    /** The person as JSON: {"name": ..., "idNo": ...}. */
    public String getTokenParam() {
        Map<String, String> param = new LinkedHashMap<>();
        param.put("name", name);
        param.put("idNo", idNo);
        try {
            return new ObjectMapper().writeValueAsString(param);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
