package com.neusoft.si.base.core.utils;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * JSON by Jackson; properties the class does not know are skipped.
 */
public class JsonUtil {

    private static final ObjectMapper MAPPER = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    public static <T> T decode(String json, Class<T> clazz) throws Exception {
        return MAPPER.readValue(json, clazz);
    }
}
