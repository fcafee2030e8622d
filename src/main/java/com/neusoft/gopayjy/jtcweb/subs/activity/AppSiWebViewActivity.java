package com.neusoft.gopayjy.jtcweb.subs.activity;

import android.content.Context;

import com.neusoft.si.j2clib.webview.TenBaseSiWebViewActivity;

/**
 * The app's web page screen: the page with its title in the Ten web view.
 */
public class AppSiWebViewActivity extends TenBaseSiWebViewActivity {

    /**
     * Opens url with its title. flag: true where the caller made sure of a login first; the page opens
     * the same way.
     */
    public static void startActivityWithParams(Context context, String url, String title, boolean flag) {
        start(context, AppSiWebViewActivity.class, url, title);
    }

    /** Opens url with its title (flag as in startActivityWithParams). */
    public static void startJ2CActivity(Context context, String url, String title, boolean flag) {
        start(context, AppSiWebViewActivity.class, url, title);
    }
}
