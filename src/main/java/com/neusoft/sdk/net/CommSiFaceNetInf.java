package com.neusoft.sdk.net;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The face server (Retrofit 2): which face type to use and a face token for the person, then the
 * comparison of the captured images.
 */
public interface CommSiFaceNetInf {

    @FormUrlEncoded
    @POST("commsiface/v1.0/check")
    Call<ResponseBody> check(@Field("tokenParam") String tokenParam, @Field("packageName") String packageName);

    @POST("commsiface/v1.0/compare")
    Call<ResponseBody> compare(@Body MultipartBody body);
}
