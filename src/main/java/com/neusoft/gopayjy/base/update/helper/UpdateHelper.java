/*
 * checkUpdate builds an UpdateNetOperate through NRestAdapter and posts the installed version
 * code. A decoded VersionInfo goes to offer, which shows a non-cancelable dialog. A null body, a
 * failure or no network goes straight to onUptoLatest. The callback must be set before
 * checkUpdate, because these paths call it without a null check.
 */
package com.neusoft.gopayjy.base.update.helper;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.neusoft.gopayjy.R;
import com.neusoft.gopayjy.base.http.HttpHelper;
import com.neusoft.gopayjy.base.net.NCallback;
import com.neusoft.gopayjy.base.net.NRestAdapter;
import com.neusoft.gopayjy.base.utils.LogUtil;

import java.util.List;

import retrofit.client.Header;
import retrofit.http.POST;
import retrofit.http.Path;

/**
 * Asks the server whether a newer version of the app exists. A newer one is offered with
 * "update" (opens its download address) or "later" (onDismissUpdate); no newer one, or no answer,
 * calls onUptoLatest.
 */
public class UpdateHelper {

    /**
     * One of these is called per check, except when the user picks "update", which calls neither.
     */
    public interface IUpdateCallback {
        void onUptoLatest();

        void onDismissUpdate();
    }

    /**
     * Retrofit 1 service: a void method whose last parameter is a callback runs asynchronously and
     * delivers its answer to that callback.
     */
    public interface UpdateNetOperate {
        /** The latest version when it is newer than versionCode; an empty body otherwise. */
        @POST("/app/{appId}/{versionCode}/checkupdate.action")
        void checkUpdate(@Path("appId") String appId, @Path("versionCode") int versionCode,
                         NCallback<VersionInfo> callback);
    }

    /** A released version of the app. */
    public static class VersionInfo {
        /**
         * Jackson fills these through the setters from the JSON fields of the same names; other
         * fields in the answer are ignored.
         */
        private int versionCode;
        private String versionName;
        private String url;
        private String note;

        public int getVersionCode() {
            return versionCode;
        }

        public void setVersionCode(int versionCode) {
            this.versionCode = versionCode;
        }

        public String getVersionName() {
            return versionName;
        }

        public void setVersionName(String versionName) {
            this.versionName = versionName;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getNote() {
            return note;
        }

        public void setNote(String note) {
            this.note = note;
        }
    }

    private final Context context;
    private IUpdateCallback callback;

    public UpdateHelper(Context context) {
        this.context = context;
    }

    public void setCallback(IUpdateCallback callback) {
        this.callback = callback;
    }

    public void checkUpdate() {
        UpdateNetOperate operate = new NRestAdapter<>(context, HttpHelper.loadBaseHttpUrl(context),
                UpdateNetOperate.class).create();
        if (operate == null) {
            callback.onUptoLatest();
            return;
        }
        // Stays 0 if the package cannot be looked up, so the server is then asked as for version
        // 0.
        int versionCode = 0;
        try {
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.e(UpdateHelper.class, e.getMessage());
        }
        // The package name serves as appId, so a build with versionCode 12 posts to /app/<package
        // name>/12/checkupdate.action.
        operate.checkUpdate(context.getPackageName(), versionCode, new NCallback<VersionInfo>(context, VersionInfo.class) {
            @Override
            public void onSuccess(int statusCode, List<Header> headers, VersionInfo latest) {
                if (latest == null) {
                    callback.onUptoLatest();
                } else {
                    offer(latest);
                }
            }

            @Override
            public void onFailure(int statusCode, List<Header> headers, int errorCode, String errorMsg, Throwable error) {
                // Network and server errors are only logged; the user is not told, and the flow
                // goes on as if the app were current.
                LogUtil.e(UpdateHelper.class, errorMsg);
                callback.onUptoLatest();
            }
        });
    }

    private void offer(final VersionInfo latest) {
        new MaterialDialog.Builder(context)
                .title(context.getString(R.string.update_title, latest.getVersionName()))
                .content(latest.getNote() == null ? "" : latest.getNote())
                .positiveText(R.string.update_now)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // Opens the url with ACTION_VIEW in whichever app handles it.
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(latest.getUrl())));
                    }
                })
                .negativeText(R.string.update_later)
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        callback.onDismissUpdate();
                    }
                })
                .cancelable(false)
                .show();
    }
}
