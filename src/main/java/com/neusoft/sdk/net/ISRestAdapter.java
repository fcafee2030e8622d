/*
 * Builds a Retrofit service of type T against baseUrl on an OkHttp client with one interceptor.
 * The interceptor adds the optional cookie to each request and stores the first Set-Cookie of each
 * response through AuthTokenHelper. Callbacks are posted to the main looper. Construct the
 * adapter, optionally call setCookie, then call create; each create builds a new client and
 * service.
 */
package com.neusoft.sdk.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.neusoft.sdk.helper.AuthTokenHelper;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;

/**
 * Builds a Retrofit 2 service on the face server. Callbacks run on the main thread. The cookie the
 * server sets is kept by AuthTokenHelper; with setCookie, requests carry the given cookie.
 */
public class ISRestAdapter<T> {

    /**
     * The application context, so the interceptor kept inside the client holds no activity alive.
     */
    private final Context context;
    private final String baseUrl;
    private final Class<T> service;
    private String cookie;

    public ISRestAdapter(Context context, String baseUrl, Class<T> service) {
        this.context = context.getApplicationContext();
        this.baseUrl = baseUrl;
        this.service = service;
    }

    /**
     * Returns this for chaining. The interceptor reads the field on every request, so a cookie set
     * after create still applies to later requests of that service.
     */
    public ISRestAdapter<T> setCookie(String cookie) {
        this.cookie = cookie;
        return this;
    }

    public T create() {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request request = chain.request();
                        // Without a cookie the request goes out unchanged; header replaces any
                        // Cookie header already on the request.
                        if (cookie != null) {
                            request = request.newBuilder().header("Cookie", cookie).build();
                        }
                        Response response = chain.proceed(request);
                        // Only the first Set-Cookie is kept: for "SESSION=abc; Path=/; HttpOnly"
                        // the split on ";" stores "SESSION=abc".
                        List<String> setCookies = response.headers("Set-Cookie");
                        if (!setCookies.isEmpty()) {
                            // only "name=value" is sent back
                            AuthTokenHelper.saveHttpAccessCookie(context, setCookies.get(0).split(";")[0].trim());
                        }
                        return response;
                    }
                })
                .build();
        // Retrofit runs its callbacks through this executor, so each enqueue callback is posted to
        // the main thread.
        final Handler main = new Handler(Looper.getMainLooper());
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .callbackExecutor(new Executor() {
                    @Override
                    public void execute(Runnable command) {
                        main.post(command);
                    }
                })
                .build()
                .create(service);
    }
}
