/*
 * Every response passes through one of the two Retrofit entry points. success decodes the raw body
 * from readBody into the type fixed at construction. failure reads the same kind of body to look
 * for a server code. MAPPER is shared with NRestAdapter's converter and ignores unknown JSON
 * fields.
 */
package com.neusoft.gopayjy.base.net;

import android.content.Context;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Collections;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Header;
import retrofit.client.Response;

/**
 * Retrofit 1 callback of every net call: decodes the body into T with Jackson (a String body comes
 * through as it is) and calls onSuccess or onFailure once. A business error keeps the server's
 * code (-9..9) and message; a transport or decoding error gets a code outside that range.
 */
public abstract class NCallback<T> implements Callback<Response> {

    /**
     * These are the codes for failures that carry no server code: no HTTP answer at all, or a body
     * that could not be decoded.
     */
    public static final int ERROR_NETWORK = -100;
    public static final int ERROR_PARSE = -101;

    public static final ObjectMapper MAPPER = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    /**
     * Holds the full generic target type, so a TypeReference such as List<Foo> decodes into a
     * typed list rather than raw maps.
     */
    private final JavaType type;

    public NCallback(Context context, TypeReference<T> typeReference) {
        this.type = MAPPER.getTypeFactory().constructType(typeReference);
    }

    public NCallback(Context context, Class<T> clazz) {
        this.type = MAPPER.getTypeFactory().constructType(clazz);
    }

    public abstract void onSuccess(int statusCode, List<Header> headers, T body);

    public abstract void onFailure(int statusCode, List<Header> headers, int errorCode, String errorMsg, Throwable error);

    @Override
    public void success(Response response, Response ignored) {
        T body;
        try {
            String text = readBody(response);
            // A missing or empty body reaches onSuccess as null, which UpdateHelper reads as "no
            // newer version".
            if (text == null || text.isEmpty()) {
                body = null;
            } else if (type.getRawClass() == String.class) {
                @SuppressWarnings("unchecked")
                T str = (T) text;
                body = str;
            } else {
                body = MAPPER.readValue(text, type);
            }
        } catch (Exception e) {
            // A decoding error is reported with the real HTTP status and ERROR_PARSE, and
            // onSuccess is not called.
            onFailure(response.getStatus(), response.getHeaders(), ERROR_PARSE, e.getMessage(), e);
            return;
        }
        onSuccess(response.getStatus(), response.getHeaders(), body);
    }

    @Override
    public void failure(RetrofitError error) {
        Response response = error.getResponse();
        // Without a response the request got no answer at all, for example when there is no
        // connection, so status 0 and an empty header list are passed.
        if (response == null) {
            onFailure(0, Collections.<Header>emptyList(), ERROR_NETWORK, error.getMessage(), error);
            return;
        }
        int code = response.getStatus();
        String message = response.getReason();
        try {
            // A body such as {"code":3,"msg":"x"} makes the error code 3 and the message x. If
            // "msg" is absent, the HTTP reason stays.
            JsonNode node = MAPPER.readTree(readBody(response));
            if (node != null && node.has("code")) {
                code = node.get("code").asInt();
                message = node.path("msg").asText(message);
            }
        } catch (Exception e) {
            // not a business error body: the HTTP status stands
        }
        onFailure(response.getStatus(), response.getHeaders(), code, message, error);
    }

    private static String readBody(Response response) throws Exception {
        if (response.getBody() == null) {
            return null;
        }
        InputStream in = response.getBody().in();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        // Copies until read returns 0 or -1, then decodes the bytes as UTF-8 whatever charset the
        // response declares.
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toString("UTF-8");
    }
}
