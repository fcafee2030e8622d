/*
 * Keeps only each cookie's name and value, as a string entry named after the cookie. Domain, path
 * and expiry are dropped, so every URI gets every cookie and restored cookies have no expiry.
 * NRestAdapter's CookieClient reads the store through get and fills it through add.
 */
package com.neusoft.gopayjy.core.net.cookie;

import android.content.Context;
import android.content.SharedPreferences;

import java.net.CookieStore;
import java.net.HttpCookie;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

/**
 * Cookies of the app server, kept in shared preferences across starts (one per name).
 */
public class PersistentCookieStore implements CookieStore {

    private static final String PREFS = "CookiePrefsFile";

    private final SharedPreferences prefs;

    public PersistentCookieStore(Context context) {
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    @Override
    public void add(URI uri, HttpCookie cookie) {
        // An expired cookie, such as one sent with Max-Age=0, deletes the stored entry; this is
        // how a server-side delete reaches the store.
        if (cookie.hasExpired()) {
            prefs.edit().remove(cookie.getName()).apply();
        } else {
            prefs.edit().putString(cookie.getName(), cookie.getValue()).apply();
        }
    }

    @Override
    public List<HttpCookie> get(URI uri) {
        return getCookies();
    }

    @Override
    public List<HttpCookie> getCookies() {
        List<HttpCookie> cookies = new ArrayList<>();
        for (String name : prefs.getAll().keySet()) {
            cookies.add(new HttpCookie(name, prefs.getString(name, "")));
        }
        return cookies;
    }

    /**
     * Empty, because no URIs are recorded.
     */
    @Override
    public List<URI> getURIs() {
        return new ArrayList<>();
    }

    @Override
    public boolean remove(URI uri, HttpCookie cookie) {
        boolean had = prefs.contains(cookie.getName());
        prefs.edit().remove(cookie.getName()).apply();
        return had;
    }

    @Override
    public boolean removeAll() {
        prefs.edit().clear().apply();
        return true;
    }
}
