/*
 * Keeps the signed-in account in a private preferences file named "login". The static readers use
 * the application context, while the instance writers use the context they were made with.
 * Instance creates a new object on each call. An account counts as signed in while its stored
 * value is non-empty. logout clears every key in the file together with the saved cookies.
 */
package com.neusoft.gopayjy.function.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.neusoft.gopayjy.base.utils.StrUtil;
import com.neusoft.gopayjy.core.app.SiApplication;
import com.neusoft.gopayjy.core.net.cookie.PersistentCookieStore;
import com.neusoft.gopayjy.function.account.data.AuthExtra;
import com.neusoft.gopayjy.insurance.InsuranceAuthInfoActivity;
import com.neusoft.gopayjy.insurance.data.PersonInfoEntity;
import com.neusoft.gopayjy.insurance.utils.InsuranceUtils;

/**
 * The signed-in account (account, name, user level, auth extra), kept across starts.
 */
public class LoginModel {

    private static final String PREFS = "login";

    private final Context context;

    private LoginModel(Context context) {
        this.context = context;
    }

    public static LoginModel Instance(Context context) {
        return new LoginModel(context);
    }

    /**
     * A null or empty account means signed out, as after logout clears the file.
     */
    public static boolean hasLogin() {
        return StrUtil.isNotEmpty(getLoginAccount());
    }

    public static String getLoginAccount() {
        return prefs(SiApplication.getContext()).getString("account", null);
    }

    public static String getLoginName() {
        return prefs(SiApplication.getContext()).getString("name", null);
    }

    /**
     * apply updates the in-memory preferences at once and writes to disk later, so hasLogin sees
     * the account immediately.
     */
    public void saveLogin(String account, String name) {
        prefs(context).edit().putString("account", account).putString("name", name).apply();
    }

    /** Forgets the account and its session. */
    public void logout() {
        prefs(context).edit().clear().apply();
        new PersistentCookieStore(context).removeAll();
    }

    /** Leads a signed-in user whose own person is not authorised to authorise it. */
    public void startFirstLoginGuide() {
        // With no cached own person there is nothing to authorise, and no screen opens.
        PersonInfoEntity self = InsuranceUtils.getSelf(context);
        if (self == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("personInfoEntity", self);
        bundle.putBoolean("directSelect", false);
        Intent intent = new Intent(context, InsuranceAuthInfoActivity.class).putExtras(bundle);
        // Starting an activity from a non-activity context needs a new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public void saveUserLevel(String level) {
        prefs(context).edit().putString("userLevel", level).apply();
    }

    public void saveAuthExtra(AuthExtra authExtra) {
        // The city code and label go in one edit, so they are stored together.
        prefs(context).edit().putString("authCityCode", authExtra.getCityCode())
                .putString("authLabel", authExtra.getLabel()).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
