package com.neusoft.gopayjy.core.app;

import android.app.Application;
import android.content.Context;

/**
 * The app: keeps its context for the static helpers that are called without one (LoginModel).
 */
public class SiApplication extends Application {

    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
