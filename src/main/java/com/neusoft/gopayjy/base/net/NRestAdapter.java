/*
 * A caller builds the adapter, optionally attaches a cookie store with setCookie, then calls
 * create. create checks connectivity and builds a fresh Retrofit adapter on each call. Every
 * request of the resulting service goes through CookieClient, which adds the stored cookies before
 * sending and stores the Set-Cookie headers of the answer.
 */
package com.neusoft.gopayjy.base.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.neusoft.gopayjy.core.net.cookie.PersistentCookieStore;

import java.io.IOException;
import java.net.HttpCookie;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import retrofit.RestAdapter;
import retrofit.client.Client;
import retrofit.client.Header;
import retrofit.client.Request;
import retrofit.client.Response;
import retrofit.client.UrlConnectionClient;
import retrofit.converter.JacksonConverter;

/**
 * Builds a Retrofit 1 service on a base URL; with a cookie store, requests carry its cookies and
 * the cookies the server sets are kept in it (the session of the ".do" paths).
 */
public class NRestAdapter<T> {

    private final Context context;
    private final String baseUrl;
    private final Class<T> service;
    /**
     * Null unless setCookie is called; while it is null, CookieClient passes requests through
     * untouched.
     */
    private PersistentCookieStore cookieStore;

    public NRestAdapter(Context context, String baseUrl, Class<T> service) {
        this.context = context;
        this.baseUrl = baseUrl;
        this.service = service;
    }

    /**
     * Must be called before create, because the store is captured when the client is built.
     */
    public NRestAdapter<T> setCookie(PersistentCookieStore cookieStore) {
        this.cookieStore = cookieStore;
        return this;
    }

    /** The service, or null when no network is available. */
    public T create() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // No active network, or one not yet connected, gives null without building anything, so
        // callers must check the result, as UpdateHelper does.
        if (info == null || !info.isConnected()) {
            return null;
        }
        return new RestAdapter.Builder()
                .setEndpoint(baseUrl)
                .setClient(new CookieClient(new UrlConnectionClient(), cookieStore))
                .setConverter(new JacksonConverter(NCallback.MAPPER))
                .build()
                .create(service);
    }

    private static class CookieClient implements Client {
        private final Client client;
        private final PersistentCookieStore store;

        CookieClient(Client client, PersistentCookieStore store) {
            this.client = client;
            this.store = store;
        }

        @Override
        public Response execute(Request request) throws IOException {
            if (store == null) {
                return client.execute(request);
            }
            // Cookies are looked up by the request URL, though PersistentCookieStore returns
            // everything it holds for any URI.
            URI uri = URI.create(request.getUrl());
            List<Header> headers = new ArrayList<>(request.getHeaders());
            StringBuilder cookie = new StringBuilder();
            for (HttpCookie c : store.get(uri)) {
                // Joins name=value pairs with "; ", so stored cookies a=1 and b=2 become the
                // single header Cookie: a=1; b=2.
                cookie.append(cookie.length() > 0 ? "; " : "").append(c.getName()).append('=').append(c.getValue());
            }
            if (cookie.length() > 0) {
                headers.add(new Header("Cookie", cookie.toString()));
            }
            // The request is rebuilt so that it carries the extended header list; method, URL and
            // body stay the same.
            Response response = client.execute(new Request(request.getMethod(), request.getUrl(), headers, request.getBody()));
            for (Header h : response.getHeaders()) {
                if ("Set-Cookie".equalsIgnoreCase(h.getName())) {
                    // One Set-Cookie header may hold several cookies. Each is stored under the
                    // request URI, and an expired one removes the stored cookie.
                    for (HttpCookie c : HttpCookie.parse(h.getValue())) {
                        store.add(uri, c);
                    }
                }
            }
            return response;
        }
    }
}
