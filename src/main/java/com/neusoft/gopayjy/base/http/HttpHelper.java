package com.neusoft.gopayjy.base.http;

import android.content.Context;

import com.neusoft.gopayjy.R;

public class HttpHelper {

    /** The app server's base URL, from the http_base_url setting. */
    public static String loadBaseHttpUrl(Context context) {
        return context.getString(R.string.http_base_url);
    }
}
