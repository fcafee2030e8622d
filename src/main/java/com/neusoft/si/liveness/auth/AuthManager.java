package com.neusoft.si.liveness.auth;

import android.content.Context;

import vendor.liveness.licence.LicenceManager;

/**
 * The liveness vendor's licence for a face type. The vendor's licence manager decides; here it
 * always refuses, so hasAuth() stays false.
 */
public class AuthManager {

    public static final String FACE_TYPE_FACE = "face";
    public static final String FACE_TYPE_ST = "st";

    private static boolean auth;

    public interface IAuthListener {
        void onAuthSuccess();

        void onAuthFailed();
    }

    public static void init(Context context, String faceType, IAuthListener listener) {
        auth = LicenceManager.takeLicence(context, faceType);
        if (auth) {
            listener.onAuthSuccess();
        } else {
            listener.onAuthFailed();
        }
    }

    public static boolean hasAuth() {
        return auth;
    }

    /** The vendor's reason for the last refusal. */
    public static String getError() {
        return LicenceManager.getLastError();
    }
}
