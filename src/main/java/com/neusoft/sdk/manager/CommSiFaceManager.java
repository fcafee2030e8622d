package com.neusoft.sdk.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.neusoft.sdk.activity.LoadingActivity;

/**
 * Starts a face verification: keeps the caller's agent and opens LoadingActivity, which reports to it.
 */
public class CommSiFaceManager {

    private static CommSiFaceAgent agent;

    public static void start(Context context, CommSiFaceAgent faceAgent) {
        agent = faceAgent;
        Intent intent = new Intent(context, LoadingActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static CommSiFaceAgent getAgent() {
        return agent;
    }
}
