/*
 * Tests the face-verification path that LiveAgent starts through LoadingActivity, with the stub
 * backend issuing and checking face tokens. The helper subclasses LiveAgent to record its success,
 * error or cancel callback in the outcome field. It then runs process, builds the LoadingActivity
 * that was started, and waits until that activity has launched AuthActivity for result. One test
 * stops at the licence and backs out. The other skips past it by calling comeOnBaby and checks the
 * compare for both face types and for a check the server no longer knows.
 */
package com.neusoft.sdk.activity;

import static com.neusoft.gopayjy.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.neusoft.gopayjy.TestSupport;
import com.neusoft.gopayjy.ecard.liveutils.LiveAgent;
import com.neusoft.si.liveness.R;
import com.neusoft.si.liveness.auth.AuthActivity;
import com.neusoft.si.liveness.auth.AuthManager;
import com.neusoft.stubserver.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
@RunWith(RobolectricTestRunner.class)
public class LoadingActivityTest {

    private BackendServer server;
    private final Application app = RuntimeEnvironment.getApplication();
    /** What the LiveAgent reported: "success:token", "error:code:msg" or "cancel". */
    private String outcome;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
    }

    /** LiveAgent.process for the person; returns LoadingActivity once it stopped at the licence. */
    private LoadingActivity process(String name, String idNo) {
        // Each callback overwrites outcome, so after a run it holds the last callback's encoding;
        // error code -1 with message m, for example, becomes "error:-1:m".
        new LiveAgent(app, name, idNo) {
            @Override
            protected void onProcessSuccess(String faceToken) {
                outcome = "success:" + faceToken;
            }

            @Override
            protected void onProcessError(int errorCode, String errorMsg) {
                outcome = "error:" + errorCode + ":" + errorMsg;
            }

            @Override
            protected void onProcessCancel() {
                outcome = "cancel";
            }
        }.process();
        // process starts LoadingActivity from the application, so the Intent is read from the
        // application's started list rather than from an activity's.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(LoadingActivity.class.getName(), started.getComponent().getClassName());
        LoadingActivity la = Robolectric.buildActivity(LoadingActivity.class, started).setup().get();
        // the started-activity lists are shared: wait for AuthActivity itself, not for any entry
        waitFor(() -> shadowOf(la).peekNextStartedActivityForResult() != null && AuthActivity.class.getName()
                .equals(shadowOf(la).peekNextStartedActivityForResult().intent.getComponent().getClassName()));
        return la;
    }

    @Test
    public void checkSavesTokenThenStopsAtRefusedLicenceAndBackCancels() {
        LoadingActivity la = process("张三", "410881199001011234");
        ShadowActivity.IntentForResult auth = shadowOf(la).getNextStartedActivityForResult();
        assertEquals(AuthActivity.class.getName(), auth.intent.getComponent().getClassName());
        // For this ID number AuthActivity receives FACE_TYPE_FACE; the second test shows another
        // ID number getting FACE_TYPE_ST.
        assertEquals(AuthManager.FACE_TYPE_FACE, auth.intent.getStringExtra(AuthActivity.FACE_TYPE_EXTRA));
        // Before any licence step exactly one token has been issued, and that same token is saved
        // under "token" in the commsiface preferences.
        assertEquals(1, server.array("faceTokens").size());
        assertEquals(server.array("faceTokens").get(0).path("token").asText(),
                app.getSharedPreferences("commsiface", 0).getString("token", null));

        // the licence stand-in refuses, again on retry; back returns without RESULT_OK
        AuthActivity aa = Robolectric.buildActivity(AuthActivity.class, auth.intent).setup().get();
        aa.findViewById(R.id.loading_layout_againWarrantyBtn).performClick();
        // Retrying still leaves AuthManager without auth, and the warning text and the retry
        // button stay visible.
        assertFalse(AuthManager.hasAuth());
        assertTrue(((TextView) aa.findViewById(R.id.loading_layout_WarrantyText)).getText().length() > 0);
        assertEquals(View.VISIBLE, aa.findViewById(R.id.loading_layout_againWarrantyBtn).getVisibility());
        aa.onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(aa).getResultCode());
        // back on the refused licence: the caller hears a cancel and the loading page closes
        shadowOf(la).receiveResult(auth.intent, Activity.RESULT_CANCELED, null);
        assertEquals("cancel", outcome);
        assertTrue(la.isFinishing());
    }

    /** Behind the licence: LoadingActivity's own liveness path, which it takes once licensed. */
    private void comeOnBaby(LoadingActivity la) throws Exception {
        // Looked up with getDeclaredMethod and made accessible so the test can call it directly
        // and skip the licence step; invoke wraps any failure in InvocationTargetException, which
        // the test rethrows.
        Method m = LoadingActivity.class.getDeclaredMethod("comeOnBaby");
        m.setAccessible(true);
        m.invoke(la);
    }

    @Test
    public void behindTheLicenceCompareForBothFaceTypesAndFailure() throws Exception {
        // FACE (type "0"): bestf, envf, delta, action2, action1
        LoadingActivity la = process("张三", "410881199001011234");
        comeOnBaby(la);
        waitFor(() -> outcome != null);
        String token = server.find("faceTokens", "idNo", "410881199001011234").get(0).path("token").asText();
        assertEquals("success:" + token, outcome);
        // A successful compare marks the token as verified on the server, and the agent receives
        // that same token.
        assertTrue(server.find("faceTokens", "token", token).get(0).path("verified").asBoolean());
        assertTrue(la.isFinishing());

        // ST (type "1" for this ID number): action2, delta, action1
        outcome = null;
        la = process("李四", "410881198505052345");
        assertEquals(AuthManager.FACE_TYPE_ST,
                shadowOf(la).getNextStartedActivityForResult().intent.getStringExtra(AuthActivity.FACE_TYPE_EXTRA));
        comeOnBaby(la);
        waitFor(() -> outcome != null);
        ObjectNode st = server.find("faceTokens", "idNo", "410881198505052345").get(0);
        // The server stores type "1" for this ID number, which matches the ST face type sent to
        // AuthActivity.
        assertEquals("1", st.path("type").asText());
        assertEquals("success:" + st.path("token").asText(), outcome);

        // the face server no longer knows the check: the compare is refused, the agent gets the error
        outcome = null;
        LoadingActivity la2 = process("张三", "410881199001011234");
        // Resetting after process but before comeOnBaby makes the server forget the check, so the
        // compare fails with code -1 and the same message is both toasted and passed to the agent.
        server.reset();
        comeOnBaby(la2);
        waitFor(() -> outcome != null);
        assertEquals("error:-1:人脸核验已失效，请重新核验", outcome);
        assertEquals("人脸核验已失效，请重新核验", ShadowToast.getTextOfLatestToast());
        assertTrue(la2.isFinishing());
    }
}
