/*
 * Follows LoginManager.run while signed out. Instead of running the action it opens LoginActivity.
 * A wrong password leaves the user signed out and shows an error toast. The right password
 * finishes the login screen, runs the held action and sends the login broadcast. A receiver on the
 * application puts both the broadcast's action and the action's marker into one list, so the test
 * can wait for both; a last run, now signed in, runs at once.
 */
package com.neusoft.gopayjy.function.account;

import static com.neusoft.gopayjy.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.EditText;

import com.neusoft.gopayjy.R;
import com.neusoft.gopayjy.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LoginManagerTest {

    @Test
    public void loggedOutRunOpensLoginThenRunsTheWaitingAction() throws Exception {
        TestSupport.startServer();
        Application app = RuntimeEnvironment.getApplication();
        final List<String> events = new ArrayList<>();
        // Registered before anything starts so the broadcast sent on a successful login is caught;
        // RECEIVER_NOT_EXPORTED limits it to senders inside the app.
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                events.add(intent.getAction());
            }
        }, new IntentFilter("MAINACTIVITY_LOGIN_ACTION"), Context.RECEIVER_NOT_EXPORTED);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();

        LoginManager.run(host, () -> events.add("executed"));
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), started.getComponent().getClassName());
        // The action has not run: it is held until a login succeeds.
        assertTrue(events.isEmpty());

        Activity login = Robolectric.buildActivity(LoginActivity.class, started).setup().get();
        ((EditText) login.findViewById(R.id.editTextAccount)).setText(TestSupport.ACCOUNT);
        ((EditText) login.findViewById(R.id.editTextPassword)).setText("wrong");
        login.findViewById(R.id.buttonLogin).performClick();
        // The wrong password gets a server answer, so the toast is polled for, not read at once.
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(LoginModel.hasLogin());

        ((EditText) login.findViewById(R.id.editTextPassword)).setText(TestSupport.PASSWORD);
        login.findViewById(R.id.buttonLogin).performClick();
        // Both the held action and the broadcast must arrive; the order between them is not
        // asserted.
        waitFor(() -> events.contains("executed") && events.contains("MAINACTIVITY_LOGIN_ACTION"));
        // A successful login also finishes the login activity.
        assertTrue(login.isFinishing());
        assertEquals("张三", LoginModel.getLoginName());

        LoginManager.run(host, () -> events.add("again"));
        // Already signed in, so run executes the action directly and its marker is the newest
        // event.
        assertEquals("again", events.get(events.size() - 1));
    }
}
