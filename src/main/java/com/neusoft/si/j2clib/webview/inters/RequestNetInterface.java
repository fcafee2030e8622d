package com.neusoft.si.j2clib.webview.inters;

import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * A plain POST to any path of the container's server.
 */
public interface RequestNetInterface {

    @POST
    Call<ResponseBody> requestNetPost(@Url String url, @HeaderMap Map<String, String> headers, @Body RequestBody body);
}
