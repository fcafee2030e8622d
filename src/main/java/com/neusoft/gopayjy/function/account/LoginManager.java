package com.neusoft.gopayjy.function.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Runs an action at once when an account is signed in; otherwise opens the login screen and runs
 * it after a successful login.
 */
public class LoginManager {

    private static LoginAgent waitingAgent;

    public static void run(Context context, LoginAgent agent) {
        if (LoginModel.hasLogin()) {
            agent.execute();
            return;
        }
        waitingAgent = agent;
        Intent intent = new Intent(context, LoginActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    static void onLoginSuccess() {
        LoginAgent agent = waitingAgent;
        waitingAgent = null;
        if (agent != null) {
            agent.execute();
        }
    }
}
