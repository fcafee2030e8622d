/*
 * Turns each Retrofit 2 response from the face server into exactly one call of the two abstract
 * callbacks. onResponse sorts non-2xx answers into AUTH or SERVER failures and decodes successful
 * bodies into T with a lenient Jackson mapper. Decode errors are reported as PARSE. Transport
 * failures arrive in Retrofit's onFailure and become NETWORK.
 */
package com.neusoft.sdk.net;

import android.content.Context;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.neusoft.commsiface.R;
import com.neusoft.si.base.net.error.NetErrorKind;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Retrofit 2 callback of the face server: decodes the body into T with Jackson (a String body
 * comes through as it is; an empty body is null) and calls onSuccess or onFailure once. An error
 * answer {"code": .., "msg": ..} gives its message.
 */
public abstract class ISCallback<T> implements Callback<ResponseBody> {

    /**
     * Unknown JSON fields are ignored, so extra fields from the server do not turn a success into
     * PARSE.
     */
    private static final ObjectMapper MAPPER = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    private final Context context;
    private final Class<T> clazz;

    public ISCallback(Context context, Class<T> clazz) {
        this.context = context;
        this.clazz = clazz;
    }

    public abstract void onSuccess(int statusCode, T body);

    public abstract void onFailure(NetErrorKind kind, String message);

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if (!response.isSuccessful()) {
            String message = null;
            try {
                JsonNode node = MAPPER.readTree(response.errorBody().string());
                // A JSON body without "msg" leaves message null, and so does a body that is not
                // JSON at all, because readTree throws.
                message = node.path("msg").asText(null);
            } catch (Exception e) {
                // not an error body: the generic message stands
            }
            // Example: 401 with {"msg":"expired"} gives AUTH "expired"; 500 with plain text gives
            // SERVER and the generic unknown-error string.
            if (response.code() == 401) {
                onFailure(NetErrorKind.AUTH, message != null ? message : context.getString(R.string.msg_error_iscallback_auth_failed));
            } else {
                onFailure(NetErrorKind.SERVER, message != null ? message : context.getString(R.string.msg_error_iscallback_unknown_failed));
            }
            return;
        }
        T body;
        try {
            String text = response.body() == null ? null : response.body().string();
            // An empty 2xx body still counts as success, with body null.
            if (text == null || text.isEmpty()) {
                body = null;
            } else if (clazz == String.class) {
                body = clazz.cast(text);
            } else {
                body = MAPPER.readValue(text, clazz);
            }
        } catch (Exception e) {
            onFailure(NetErrorKind.PARSE, context.getString(R.string.msg_error_iscallback_unknown_failed));
            return;
        }
        onSuccess(response.code(), body);
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        onFailure(NetErrorKind.NETWORK, context.getString(R.string.msg_error_iscallback_net_failed));
    }
}
