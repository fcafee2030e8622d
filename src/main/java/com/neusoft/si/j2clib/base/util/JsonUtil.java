/*
 * Jackson JSON shared by the web container: decode reads JSON into a bean and encode writes one
 * out, both passing on Jackson's exceptions.
 */
package com.neusoft.si.j2clib.base.util;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * JSON of the web container (Jackson).
 */
public class JsonUtil {

    /**
     * One mapper serves both calls; JSON keys with no matching property are ignored rather than
     * failing.
     */
    private static final ObjectMapper MAPPER = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    public static <T> T decode(String json, Class<T> type) throws Exception {
        return MAPPER.readValue(json, type);
    }

    public static String encode(Object object) throws Exception {
        return MAPPER.writeValueAsString(object);
    }
}
