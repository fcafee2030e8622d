/*
 * Opens the five hrss query activities with plain intents against the local backend and checks
 * what they show. That covers the selected person in the title and the last two years of records
 * in a pull-to-refresh list. Pulling up appends a page and pulling down reloads page one. It also
 * covers a missing session, an unauthorised person and an account with no person. Picking, adding
 * and authorising a person go through activities started for a result, which the test builds from
 * the captured intents and answers with receiveResult.
 */
package com.neusoft.gopayjy.hrss;

import static com.neusoft.gopayjy.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.neusoft.gopayjy.R;
import com.neusoft.gopayjy.TestSupport;
import com.neusoft.gopayjy.base.net.NCallback;
import com.neusoft.gopayjy.core.ui.view.pull2fresh.PullToRefreshListView;
import com.neusoft.gopayjy.insurance.InsuranceBaseInfoActivity;
import com.neusoft.gopayjy.insurance.InsuranceManagementActivity;
import com.neusoft.gopayjy.insurance.data.PersonInfoEntity;
import com.neusoft.gopayjy.insurance.utils.InsuranceUtils;
import com.neusoft.stubserver.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.MessageFormat;
import java.time.Duration;

/** The five hrss query screens, started as HomeActivity starts them (a plain Intent). */
@RunWith(RobolectricTestRunner.class)
public class HrssQueryActivityTest {

    /**
     * Set by setUp; tests clear its sessions or change a person's channel to steer the next
     * answer.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
    }

    @Test
    public void eachScreenShowsThePersonAndTheLastTwoYearsWithLabels() {
        TestSupport.signIn();
        // Each row gives the screen class, the action-bar title resource, the row count expected
        // for the default account, and the first label in a row.
        Object[][] screens = {
                {InAccountActivity.class, R.string.hrss_query_title6, 10, "年度"},
                {InHosInfoActivity.class, R.string.hrss_query_title5, 2, "医疗机构名称"},
                {MedcialFeeActivity.class, R.string.hrss_query_title2, 2, "结算期"},
                {OverFeeActivity.class, R.string.hrss_query_title3, 1, "结算期"},
                {StoreConsumeActivity.class, R.string.hrss_query_title4, 2, "医疗机构名称"}};
        for (Object[] screen : screens) {
            @SuppressWarnings("unchecked")
            AppCompatActivity a = open((Class<? extends AppCompatActivity>) screen[0]);
            // Rows appear only after the network answers, so the count is polled; the casts unwrap
            // the Object array.
            waitFor(() -> rows(a) == (int) screen[2]);
            assertEquals("张三", text(a, R.id.textViewTitle));
            assertEquals(a.getString((int) screen[1]), ((TextView) a.getSupportActionBar().getCustomView()
                    .findViewById(R.id.actionbar_title)).getText().toString());
            ListView listView = list(a).getRefreshableView();
            // Asks the adapter for row 0 directly to check its first label and which field blocks
            // are visible.
            View row = listView.getAdapter().getView(0, null, listView);
            assertEquals(screen[3], ((TextView) row.findViewById(R.id.textViewHint1)).getText().toString());
            assertEquals(View.VISIBLE, row.findViewById(R.id.layout1).getVisibility());
            assertEquals(View.GONE, row.findViewById(R.id.layout14).getVisibility());
        }
    }

    @Test
    public void pullUpAppendsTheNextPageAndPullDownReloadsPageOne() {
        TestSupport.signIn();
        InAccountActivity a = open(InAccountActivity.class);
        PullToRefreshListView p = list(a);
        waitFor(() -> rows(a) == 10);
        // Selects the tenth and last row so the list sits at its bottom. The main looper then runs
        // for 100 ms so the scroll settles before the drag.
        p.getRefreshableView().setSelection(9);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // A negative dy drags upward, which at the bottom of the list starts loading the next
        // page.
        pull(p, -400);
        assertTrue(p.isRefreshing());
        waitFor(() -> !p.isRefreshing());
        // 13 rows lie in the last two years (one older row is left out): page 2 holds 3
        assertEquals(13, rows(a));
        // Back at the top, a downward drag reloads page one, so the count drops back to 10.
        p.getRefreshableView().setSelection(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        pull(p, 400);
        assertTrue(p.isRefreshing());
        waitFor(() -> !p.isRefreshing());
        assertEquals(10, rows(a));
    }

    @Test
    public void titlePicksAnotherPersonAndServerErrorsToast() {
        // no session: the person never loads, which is told with the empty view; a pull only ends
        InAccountActivity early = open(InAccountActivity.class);
        // Without a session the server's message reaches the user as a toast.
        waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, early.findViewById(R.id.emptyView).getVisibility());
        pull(list(early), 400);
        // With no person loaded, the pull ends at once and the list does not stay refreshing.
        assertFalse(list(early).isRefreshing());
        // Clears the toast so the later wait for the same message needs a new one.
        ShadowToast.reset();

        TestSupport.signIn();
        InAccountActivity a = open(InAccountActivity.class);
        waitFor(() -> rows(a) == 10);
        // Tapping the title starts InsuranceManagementActivity for a result, in select mode.
        a.findViewById(R.id.layoutTitle).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        assertTrue(pick.intent.getBooleanExtra("isSelectMode", false));
        InsuranceManagementActivity m = Robolectric.buildActivity(InsuranceManagementActivity.class, pick.intent)
                .setup().get();
        ListView persons = m.findViewById(R.id.listViewPersons);
        waitFor(() -> persons.getAdapter().getCount() == 2); // the authorised ones only
        // Picks the person at position 1. The management screen finishes, and its result code and
        // intent are handed back to the query screen.
        persons.performItemClick(null, 1, 1);
        assertTrue(m.isFinishing());
        shadowOf(a).receiveResult(pick.intent, shadowOf(m).getResultCode(), shadowOf(m).getResultIntent());
        // The newly picked person has two rows.
        waitFor(() -> rows(a) == 2);
        assertEquals("张小明", text(a, R.id.textViewTitle));

        // Clearing the server's sessions makes the next request fail as logged out: the toast
        // shows, the old rows stay and refreshing ends.
        server.sessions.clear();
        pull(list(a), 400);
        waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, rows(a));
        assertFalse(list(a).isRefreshing());
    }

    @Test
    public void unauthorisedPersonGetsThePopupAndTheBuBindLoadsTheList() {
        TestSupport.signIn("410881197007076666", "777777");
        OverFeeActivity a = open(OverFeeActivity.class);
        // Signed in as an unauthorised person, the screen shows the auth popup after loading that
        // person.
        PopupWindow popup = waitForPopup();
        assertEquals("王五", text(a, R.id.textViewTitle));
        // The note is the string resource formatted with the person's name.
        assertEquals(MessageFormat.format(a.getString(R.string.insurance_addmod_auth_req), "王五"),
                ((TextView) popup.getContentView().findViewById(R.id.textViewNote)).getText().toString());
        popup.getContentView().findViewById(R.id.buttonOkay).performClick();
        // BU channel: the ESSC SDK's main page; "001" binds
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog essc = ShadowDialog.getLatestDialog();
        ListView outcomes = findList(essc.getWindow().getDecorView());
        // Clicks the first outcome by position, so this relies on the binding outcome being listed
        // first.
        outcomes.performItemClick(null, 0, 0);
        // After binding, the list loads and this person has no rows, so the empty view shows.
        waitFor(() -> a.findViewById(R.id.emptyView).getVisibility() == View.VISIBLE);
        assertFalse(essc.isShowing());
        assertEquals(0, rows(a));
        // Both the self stored on the device and the server record are now marked as authorised.
        PersonInfoEntity self = InsuranceUtils.getSelf(a);
        assertTrue(self.isAuth());
        assertTrue(server.find("persons", "id", self.getId()).get(0).path("auth").asBoolean());
    }

    @Test
    public void aLaterPromptShowsAndAuthorisesItsOwnPerson() {
        TestSupport.signIn("410881197007076666", "777777");
        OverFeeActivity a = open(OverFeeActivity.class);
        // The channel is changed after opening but before Okay, so the click takes the local path
        // and starts the auth screen.
        server.find("persons", "id", "p5").get(0).put("channel", "LOCAL");
        waitForPopup().getContentView().findViewById(R.id.buttonOkay).performClick();
        waitFor(() -> shadowOf(a).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult auth = shadowOf(a).getNextStartedActivityForResult();
        // the auth screen answers another person, not authorised yet: the prompt is now theirs
        PersonInfoEntity other = NCallback.MAPPER.convertValue(server.find("persons", "id", "p6").get(0),
                PersonInfoEntity.class);
        // Returning a different, unauthorised person moves the prompt to that person.
        shadowOf(a).receiveResult(auth.intent, Activity.RESULT_OK, new Intent().putExtra("personInfoEntity", other));
        PopupWindow popup = waitForPopup();
        assertEquals(MessageFormat.format(a.getString(R.string.insurance_addmod_auth_req), "张三"),
                ((TextView) popup.getContentView().findViewById(R.id.textViewNote)).getText().toString());
        popup.getContentView().findViewById(R.id.buttonOkay).performClick();
        waitFor(() -> shadowOf(a).peekNextStartedActivityForResult() != null);
        auth = shadowOf(a).getNextStartedActivityForResult();
        // Request code 333 again, now carrying p6 instead of the first person.
        assertEquals(333, auth.requestCode);
        assertEquals("p6", ((PersonInfoEntity) auth.intent.getSerializableExtra("personInfoEntity")).getId());
    }

    @Test
    public void noPersonOpensTheAddScreenThenTheLocalAuthScreen() {
        TestSupport.signIn("410881198505052345", "654321");
        MedcialFeeActivity a = open(MedcialFeeActivity.class);
        // With no person on the account, the screen starts the add screen right away.
        waitFor(() -> shadowOf(a).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult add = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(MedcialFeeActivity.REQUEST_CODE_INSURANCE_ADD, add.requestCode);
        assertEquals(InsuranceManagementActivity.OperaterType.add, add.intent.getSerializableExtra("OperaterType"));
        // Fills in the name and the id number and submits; the finish is polled for, since the
        // submit waits on the server.
        InsuranceBaseInfoActivity b = Robolectric.buildActivity(InsuranceBaseInfoActivity.class, add.intent).setup().get();
        ((EditText) b.findViewById(R.id.editTextName)).setText("李四");
        ((EditText) b.findViewById(R.id.editTextIdNo)).setText("410881198505052345");
        b.findViewById(R.id.buttonSubmit).performClick();
        waitFor(b::isFinishing);
        // Handing the add result back makes the new person the one in the title.
        shadowOf(a).receiveResult(add.intent, shadowOf(b).getResultCode(), shadowOf(b).getResultIntent());
        assertEquals("李四", text(a, R.id.textViewTitle));
        // the added person is not authorised; its channel is local: the auth screen, request 333
        waitForPopup().getContentView().findViewById(R.id.buttonOkay).performClick();
        waitFor(() -> shadowOf(a).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult auth = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(333, auth.requestCode);
        // Strips the package from the short class name, which keeps only the simple name of the
        // auth screen.
        assertEquals("InsuranceAuthInfoActivity", auth.intent.getComponent().getShortClassName().replaceAll(".*\\.", ""));
        assertEquals("李四", ((PersonInfoEntity) auth.intent.getSerializableExtra("personInfoEntity")).getName());
        // A cancelled auth result finishes the query screen.
        shadowOf(a).receiveResult(auth.intent, Activity.RESULT_CANCELED, null);
        assertTrue(a.isFinishing());
    }

    private static <A extends Activity> A open(Class<A> type) {
        // A plain component intent, as the home screen starts these; setup drives the activity
        // through its lifecycle to resumed.
        return Robolectric.buildActivity(type, new Intent(RuntimeEnvironment.getApplication(), type)).setup().get();
    }

    private static PullToRefreshListView list(Activity a) {
        return a.findViewById(R.id.pullListView);
    }

    private static int rows(Activity a) {
        // Counts the inner ListView's adapter entries, which the tests treat as the number of
        // loaded records.
        return list(a).getRefreshableView().getAdapter().getCount();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The auth popup, shown 200 ms after the person loads. */
    private static PopupWindow waitForPopup() {
        waitFor(() -> {
            // Each poll also advances the main looper by 50 ms, so the delayed show gets to run
            // while the wait lasts.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            PopupWindow w = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return w != null && w.isShowing();
        });
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static ListView findList(View view) {
        // Depth-first search returning the first ListView under view, or null when there is none.
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A real pull gesture: down, ten moves by dy in all, up. */
    private static void pull(PullToRefreshListView p, int dy) {
        long t = SystemClock.uptimeMillis();
        // The gesture starts from the centre of the list view.
        float x = p.getWidth() / 2f;
        float y = p.getHeight() / 2f;
        p.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            // Each move adds a tenth of dy, 10 ms apart: with dy 400 the offsets run 40, 80, up to
            // 400 over 100 ms.
            p.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + dy * i / 10f, 0));
        }
        // The up event lands 120 ms after the start, at the full offset.
        p.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y + dy, 0));
    }
}
