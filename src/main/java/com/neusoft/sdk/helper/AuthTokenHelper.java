/*
 * Stores the face token and the face server's access cookie as strings in the private "commsiface"
 * preferences file; every save is written asynchronously through apply.
 */
package com.neusoft.sdk.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.neusoft.sdk.bean.AuthToken;

/**
 * Keeps the face token and the face server's access cookie.
 */
public class AuthTokenHelper {

    private static final String PREFS = "commsiface";

    public static void saveAuthToken(Context context, AuthToken token) {
        // The AuthToken itself must be non-null, since its token is read directly.
        prefs(context).edit().putString("token", token.getToken()).apply();
    }

    public static void saveHttpAccessCookie(Context context, String cookie) {
        prefs(context).edit().putString("cookie", cookie).apply();
    }

    public static String loadHttpAccessCookie(Context context) {
        // Returns null until a cookie has been saved.
        return prefs(context).getString("cookie", null);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
