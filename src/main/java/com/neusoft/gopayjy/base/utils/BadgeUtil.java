package com.neusoft.gopayjy.base.utils;

import android.app.NotificationManager;
import android.content.Context;

/**
 * The launcher icon's badge, carried by the app's badge notification.
 */
public class BadgeUtil {

    public static final int BADGE_NOTIFICATION_ID = 1001;

    /** Clears the badge (the notification that carries it, drawn with drawableRes). */
    public static void resetBadgeCount(Context context, int drawableRes) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm != null) {
            nm.cancel(BADGE_NOTIFICATION_ID);
        }
    }
}
