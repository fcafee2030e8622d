/*
 * Caches two persons in one private SharedPreferences file, each as a JSON string under its own
 * key. The public getters and savers map onto load and save, which use NCallback's shared Jackson
 * mapper. Clearing wipes the whole file.
 */
package com.neusoft.gopayjy.insurance.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.neusoft.gopayjy.base.net.NCallback;
import com.neusoft.gopayjy.insurance.data.PersonInfoEntity;

/**
 * The cached persons of the signed-in account, kept as JSON across starts: self (the account
 * holder) and the selected (default) insurance. Either may be absent.
 */
public class InsuranceUtils {

    private static final String PREFS = "insurance";
    private static final String KEY_SELF = "self";
    private static final String KEY_INSURANCE = "insurance";

    public static PersonInfoEntity getSelf(Context context) {
        return load(context, KEY_SELF);
    }

    public static void saveSelf(Context context, PersonInfoEntity person) {
        save(context, KEY_SELF, person);
    }

    public static PersonInfoEntity getInsurance(Context context) {
        return load(context, KEY_INSURANCE);
    }

    public static void saveInsurance(Context context, PersonInfoEntity person) {
        save(context, KEY_INSURANCE, person);
    }

    public static boolean hasSelectedInsurance(Context context) {
        return getInsurance(context) != null;
    }

    /** Forgets both (on logout). */
    public static void clearInsuranceCache(Context context) {
        prefs(context).edit().clear().apply();
    }

    private static PersonInfoEntity load(Context context, String key) {
        // A missing key yields null without touching the mapper.
        String json = prefs(context).getString(key, null);
        if (json == null) {
            return null;
        }
        try {
            return NCallback.MAPPER.readValue(json, PersonInfoEntity.class);
        } catch (Exception e) {
            return null;
        }
    }

    private static void save(Context context, String key, PersonInfoEntity person) {
        SharedPreferences.Editor editor = prefs(context).edit();
        try {
            if (person == null) {
                editor.remove(key);
            } else {
                editor.putString(key, NCallback.MAPPER.writeValueAsString(person));
            }
        } catch (Exception e) {
            // If serialisation fails the key is removed, so an older value cannot stay behind as
            // the current one.
            editor.remove(key);
        }
        // apply writes to disk in the background; a getter called right after still sees the new
        // value in memory.
        editor.apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
