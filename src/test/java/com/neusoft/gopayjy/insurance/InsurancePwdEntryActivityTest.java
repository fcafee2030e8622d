/*
 * Exercises the pay-password entry screen on its local and BU channels, with a stub backend
 * started per test and the sign-in done when each screen is opened. Helpers open the screen and
 * wait for the title to show the expected person. Another helper picks a different person by
 * driving the real person-management screen and feeding its result back by hand. A third digs the
 * outcome list out of the showing AlertDialog. The tests then follow the change, reset and
 * bind/unbind flows, checking which rows are visible, the toasts and results, and the password or
 * auth flag the server stores afterwards.
 */
package com.neusoft.gopayjy.insurance;

import static com.neusoft.gopayjy.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.neusoft.gopayjy.R;
import com.neusoft.gopayjy.TestSupport;
import com.neusoft.gopayjy.insurance.utils.InsuranceUtils;
import com.neusoft.stubserver.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class InsurancePwdEntryActivityTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
    }

    /**
     * The title fills asynchronously, so waiting for the expected name proves loading finished
     * before any click is made.
     */
    private InsurancePwdEntryActivity open(String account, String password, String expectedName) {
        TestSupport.signIn(account, password);
        InsurancePwdEntryActivity a = Robolectric.buildActivity(InsurancePwdEntryActivity.class).setup().get();
        waitFor(() -> expectedName.equals(text(a, R.id.textViewTitle)));
        return a;
    }

    /** Taps the title and picks the person at position in the real select screen. */
    private void pick(InsurancePwdEntryActivity a, int position) {
        a.findViewById(R.id.layoutTitle).performClick();
        // The title click must launch the selector for result with canSelectUnauthorized set; the
        // pick fails here if that flag is missing.
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        assertTrue(pick.intent.getBooleanExtra("canSelectUnauthorized", false));
        InsuranceManagementActivity m = Robolectric.buildActivity(InsuranceManagementActivity.class, pick.intent)
                .setup().get();
        ListView persons = m.findViewById(R.id.listViewPersons);
        // The list fills asynchronously; position 3, for example, needs at least 4 rows before the
        // click can select it.
        waitFor(() -> persons.getAdapter().getCount() > position);
        persons.performItemClick(null, position, position);
        // Robolectric does not route results between activities by itself, so the selector's
        // result code and Intent are delivered to the entry screen by hand.
        shadowOf(a).receiveResult(pick.intent, shadowOf(m).getResultCode(), shadowOf(m).getResultIntent());
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void type(Activity a, int id, String value) {
        ((EditText) a.findViewById(id)).setText(value);
    }

    /**
     * asText(null) returns null when the record has no payPassword field, so a person without a
     * password yields null rather than an empty string.
     */
    private String payPassword(String personId) {
        return server.find("persons", "id", personId).get(0).path("payPassword").asText(null);
    }

    @Test
    public void authorisedRowsPickAnotherPersonAndLocalChange() {
        InsurancePwdEntryActivity a = open(TestSupport.ACCOUNT, TestSupport.PASSWORD, "张三");
        // For the default account's own person both rows are offered, and the reset row shows the
        // plain reset label.
        assertEquals(View.VISIBLE, a.findViewById(R.id.layoutPwdChange).getVisibility());
        assertEquals(a.getString(R.string.insurance_pwd_entry_reset), text(a, R.id.textViewPwdReset));
        pick(a, 1);
        assertEquals("张小明", text(a, R.id.textViewTitle));

        // local channel: the change screen with the person; a wrong old password toasts
        a.findViewById(R.id.layoutPwdChange).performClick();
        waitFor(() -> TestSupport.started(a, InsurancePwdChangeActivity.class));
        ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        // Asserting the request code ties the later receiveResult call to the change flow.
        assertEquals(InsurancePwdEntryActivity.REQUEST_CODE_PWD_CHANGE, started.requestCode);
        InsurancePwdChangeActivity c = Robolectric.buildActivity(InsurancePwdChangeActivity.class, started.intent)
                .setup().get();
        type(c, R.id.editTextOldPwd, "999999");
        type(c, R.id.editTextNewPwd, "246802");
        type(c, R.id.editTextNewPwd2, "246802");
        c.findViewById(R.id.buttonSubmit).performClick();
        // A wrong old password keeps the change screen open; only after the correct one is entered
        // does it finish with RESULT_OK and the server hold the new password for p2.
        waitFor(() -> "原支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        type(c, R.id.editTextOldPwd, "111111");
        c.findViewById(R.id.buttonSubmit).performClick();
        waitFor(c::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(c).getResultCode());
        assertEquals("246802", payPassword("p2"));
        // A RESULT_OK from the change screen makes the entry screen finish too.
        shadowOf(a).receiveResult(started.intent, Activity.RESULT_OK, null);
        assertTrue(a.isFinishing());
    }

    private static ListView esscOutcomes() {
        // The dialog appears after asynchronous work started by the reset click, so the helper
        // polls until an AlertDialog is both the latest dialog and showing.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        return findList(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    /**
     * Depth-first search that returns the view itself if it is a ListView, otherwise the first
     * ListView among its descendants, or null when there is none.
     */
    private static ListView findList(View v) {
        if (v instanceof ListView) {
            return (ListView) v;
        }
        // The instanceof test sits in the loop condition, so a leaf view ends the loop at once
        // without a cast.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            ListView found = findList(((ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void buChannelBindsClosesAndUnbinds() {
        // 王五: self, unauthorised, BU channel; only reset is offered
        InsurancePwdEntryActivity a = open("410881197007076666", "777777", "王五");
        // On this channel the change row is hidden and the reset row carries the reset-title
        // string instead.
        assertEquals(View.GONE, a.findViewById(R.id.layoutPwdChange).getVisibility());
        assertEquals(a.getString(R.string.insurance_pwd_reset_title), text(a, R.id.textViewPwdReset));

        a.findViewById(R.id.layoutPwdReset).performClick();
        ListView outcomes = esscOutcomes();
        Dialog essc = ShadowDialog.getLatestDialog();
        outcomes.performItemClick(null, 0, 0); // 001: bind
        // Binding is confirmed in three places before closing: the server's auth flag, the cached
        // self person and the mgw id stored on it.
        waitFor(() -> server.find("persons", "id", "p5").get(0).path("auth").asBoolean());
        waitFor(() -> InsuranceUtils.getSelf(a).isAuth());
        assertEquals("SN07076666", InsuranceUtils.getSelf(a).getMgwId());
        // The close is checked on the dialog saved as essc, so isShowing is asked of the dialog
        // the bind came from, not of a later one.
        outcomes.performItemClick(null, 3, 3); // 002: close
        assertFalse(essc.isShowing());

        a.findViewById(R.id.layoutPwdReset).performClick();
        // A second reset click opens a fresh dialog, whose unbind row clears the auth flag both
        // locally and on the server and dismisses the dialog.
        esscOutcomes().performItemClick(null, 4, 4); // 003: unbind
        waitFor(() -> !InsuranceUtils.getSelf(a).isAuth());
        assertFalse(server.find("persons", "id", "p5").get(0).path("auth").asBoolean());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void resetAsksAuthStatusThenFaceAndSubmitsTheNewPassword() throws Exception {
        // 王五's person with 张三's ID number, which 张三's account has authorised: the dialog
        InsurancePwdEntryActivity other = open("410881197007076666", "777777", "王五");
        pick(other, 1);
        other.findViewById(R.id.layoutPwdReset).performClick();
        // When another account has already authorised this ID number, the reset click shows a
        // MaterialDialog with the only-one message and never reaches face verification.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        assertEquals(other.getString(R.string.insurance_auth_only_one2),
                ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString());

        // 张老汉: nobody authorised, local channel: face detection, then the new password
        InsurancePwdEntryActivity a = open(TestSupport.ACCOUNT, TestSupport.PASSWORD, "张三");
        pick(a, 3);
        assertEquals("张老汉", text(a, R.id.textViewTitle));
        // For this unauthorised person on the local channel only reset is offered, so the change
        // row is hidden.
        assertEquals(View.GONE, a.findViewById(R.id.layoutPwdChange).getVisibility());
        a.findViewById(R.id.layoutPwdReset).performClick();
        TestSupport.verifyFaceBehindLicence(a);
        ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        // The reset screen is launched with REQUEST_CODE_PWD_RESET only after face verification
        // has passed.
        assertEquals(InsurancePwdEntryActivity.REQUEST_CODE_PWD_RESET, started.requestCode);
        InsurancePwdResetActivity r = Robolectric.buildActivity(InsurancePwdResetActivity.class, started.intent)
                .setup().get();
        type(r, R.id.editTextNewPwd, "135790");
        type(r, R.id.editTextNewPwd2, "135791");
        r.findViewById(R.id.buttonSubmit).performClick();
        // Mismatched entries are rejected synchronously with the not-same toast, so no wait is
        // needed; the matching retry finishes the reset screen at once.
        assertEquals(r.getString(R.string.insurance_pwd_not_same), ShadowToast.getTextOfLatestToast());
        type(r, R.id.editTextNewPwd2, "135790");
        r.findViewById(R.id.buttonSubmit).performClick();
        assertTrue(r.isFinishing());
        // The entry screen receives the reset screen's result and Intent, submits the new password
        // asynchronously, toasts success and finishes; the server's p4 then holds that password.
        shadowOf(a).receiveResult(started.intent, shadowOf(r).getResultCode(), shadowOf(r).getResultIntent());
        waitFor(a::isFinishing);
        assertEquals(a.getString(R.string.insurance_pwd_reset_success), ShadowToast.getTextOfLatestToast());
        assertEquals("135790", payPassword("p4"));
    }
}
