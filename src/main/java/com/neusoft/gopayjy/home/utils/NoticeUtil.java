package com.neusoft.gopayjy.home.utils;

import android.content.Context;
import android.content.SharedPreferences;

/** Remembers when the daily notice and which version's readme were last shown. */
public class NoticeUtil {

    private static final String PREFS = "notice";

    /** The day (yyyyMMdd) the daily notice was last shown, or null. */
    public static String getLastNotice(Context context) {
        return prefs(context).getString("lastNotice", null);
    }

    public static void saveLastNotice(Context context, String yyyyMMdd) {
        prefs(context).edit().putString("lastNotice", yyyyMMdd).apply();
    }

    /** The app version whose readme was last shown, or null. */
    public static String getReadmeVersion(Context context) {
        return prefs(context).getString("readmeVersion", null);
    }

    public static void saveReadmeVersion(Context context, String version) {
        prefs(context).edit().putString("readmeVersion", version).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
