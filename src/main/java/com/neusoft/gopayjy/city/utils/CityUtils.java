/*
 * Keeps the chosen city in the "city" preferences. getCityId returns the saved code, or 411800 if
 * nothing has been saved, and saveCity stores the code and name together.
 */
package com.neusoft.gopayjy.city.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.neusoft.gopayjy.city.data.AreaEntity;

/** The saved city (the app serves one city, 411800, until another is saved). */
public class CityUtils {

    private static final String PREFS = "city";
    private static final String DEFAULT_CITY_ID = "411800";

    public static String getCityId(Context context) {
        return prefs(context).getString("code", DEFAULT_CITY_ID);
    }

    public static void saveCity(Context context, AreaEntity area) {
        // apply writes to disk asynchronously, but a getCityId right after it already sees the new
        // code; the name is stored, though nothing here reads it.
        prefs(context).edit().putString("code", area.getCode()).putString("name", area.getName()).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
