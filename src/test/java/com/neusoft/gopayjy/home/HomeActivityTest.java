/*
 * Launches HomeActivity through the manifest's launcher intent against the local backend. It
 * exercises start-up, the executeFunc dispatcher, the login, password and authorisation gates,
 * scanner results and the tab pages. Results arrive asynchronously, and Robolectric shadows report
 * only the latest activity, dialog, popup or toast. The helpers therefore poll and compare against
 * the instance seen before. Tests edit the server's JSON data directly (versions, notices, a
 * person's channel) to steer the next launch, and state such as the stored notice date carries
 * from one launch to the next, so step order inside a test matters.
 */
package com.neusoft.gopayjy.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.neusoft.gopayjy.R;
import com.neusoft.gopayjy.TestSupport;
import com.neusoft.gopayjy.base.ui.gridpwdview.GridPasswordView;
import com.neusoft.gopayjy.favorite.FavoriteActivity;
import com.neusoft.gopayjy.function.account.LoginActivity;
import com.neusoft.gopayjy.function.account.LoginModel;
import com.neusoft.gopayjy.getoffer.GetOfferListActivity;
import com.neusoft.gopayjy.home.utils.NoticeUtil;
import com.neusoft.gopayjy.hospital.HospitalListActivity;
import com.neusoft.gopayjy.hrss.InAccountActivity;
import com.neusoft.gopayjy.hrss.InHosInfoActivity;
import com.neusoft.gopayjy.hrss.MedcialFeeActivity;
import com.neusoft.gopayjy.hrss.OverFeeActivity;
import com.neusoft.gopayjy.hrss.SiUnlockActivity;
import com.neusoft.gopayjy.hrss.StoreConsumeActivity;
import com.neusoft.gopayjy.inhospital.InHosMainActivity;
import com.neusoft.gopayjy.insurance.InsuranceAuthInfoActivity;
import com.neusoft.gopayjy.insurance.InsurancePwdEntryActivity;
import com.neusoft.gopayjy.insurance.InsuranceQrListActivity;
import com.neusoft.gopayjy.insurance.data.PersonInfoEntity;
import com.neusoft.gopayjy.jtcweb.subs.activity.AppSiWebViewActivity;
import com.neusoft.gopayjy.main.AdContentActivity;
import com.neusoft.gopayjy.message.MessageCategoryListActivity;
import com.neusoft.gopayjy.orderscan.OrderScanActivity;
import com.neusoft.gopayjy.orderscan.ScannerActivity;
import com.neusoft.gopayjy.orderscan.data.MedStoreOrderEntity;
import com.neusoft.gopayjy.paycost.clinic.ClinicPaymentListActivity;
import com.neusoft.gopayjy.report.ReportListActivity;
import com.neusoft.gopayjy.siquery.SiLossInfoActivity;
import com.neusoft.gopayjy.siquery.SiQueryActivity;
import com.neusoft.gopayjy.waiting.IntelligentWaitingActivity;
import com.neusoft.gopayjy.ytj.YtjLoginActivity;
import com.neusoft.stubserver.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /**
     * Expected menu titles in display order; index i pairs with ICONS[i] and with the i-th view
     * returned by entries.
     */
    private static final String[] TITLES = {"个人医疗基本信息", "医疗缴费信息", "医疗欠费信息", "药店门诊消费信息",
            "住院信息", "个人账户到账信息", "社保卡挂失", "社保卡解挂"};
    /**
     * Drawable resource ids expected on the eight menu entries, in the same order as TITLES.
     */
    private static final int[] ICONS = {R.drawable.ico_homemenu_020, R.drawable.ico_homemenu_021,
            R.drawable.ico_homemenu_022, R.drawable.ico_homemenu_023, R.drawable.ico_homemenu_024,
            R.drawable.ico_homemenu_025, R.drawable.ico_homemenu_026, R.drawable.ico_homemenu_027};

    /**
     * Set by setUp; tests change its data or sessions to change what the app gets on its next
     * request.
     */
    private BackendServer server;
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
    }

    /** Lets pending answers arrive when nothing observable is expected of them. */
    private static void settle() {
        // Waits 800 ms of wall-clock time: used before asserting that nothing new appeared, since
        // an absence cannot be polled for.
        long end = System.currentTimeMillis() + 800;
        TestSupport.waitFor(() -> System.currentTimeMillis() > end);
    }

    /** Starts the manifest's launcher activity and waits for the menu entries and the news. */
    private HomeActivity launch() {
        // The launcher intent starts the activity as the device's home screen would, rather than
        // with a bare component intent.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        // Ready only once all eight entries are inflated and the news flipper has a child, both of
        // which need the server's answers.
        TestSupport.waitFor(() -> entries(home).size() == 8 && ((ViewGroup) home.findViewById(R.id.flipperNews)).getChildCount() > 0);
        return home;
    }

    /** Without notices: the tests of other jobs get no popups of their own. */
    private HomeActivity launchQuiet() {
        // Empties the notices array in place, so launch shows neither a readme nor a daily notice.
        server.data.withArray("notices").removeAll();
        return launch();
    }

    /**
     * Flattens the menu: layoutMenus holds rows and each row holds entries, so the list is in
     * row-major order and index 3 is the fourth entry overall.
     */
    private static List<View> entries(HomeActivity home) {
        List<View> list = new ArrayList<>();
        ViewGroup rows = (LinearLayout) home.findViewById(R.id.layoutMenus);
        for (int r = 0; r < rows.getChildCount(); r++) {
            for (int i = 0; i < ((ViewGroup) rows.getChildAt(r)).getChildCount(); i++) {
                list.add(((ViewGroup) rows.getChildAt(r)).getChildAt(i));
            }
        }
        return list;
    }

    private static Intent started(Activity a) {
        // Peeks first so the intent is taken only once it exists; getNextStartedActivity then
        // removes it, so successive calls return the started activities in order.
        TestSupport.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity();
    }

    private static Intent assertStarted(Activity a, Class<?> type) {
        Intent intent = started(a);
        // Compares class names, because the intent names its target only through its component.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static void assertPage(Activity a, String url) {
        // Every web entry opens AppSiWebViewActivity with the target address in the
        // INTENT_PARAM_URL extra.
        assertEquals(url, assertStarted(a, AppSiWebViewActivity.class).getStringExtra("INTENT_PARAM_URL"));
    }

    private static void assertToast(String text) {
        TestSupport.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        // Resetting after a match stops a later assertToast from passing on this same text.
        ShadowToast.reset();
    }

    private static Dialog newDialog(Dialog before) {
        // The dialog must be a different one from before and showing, so a dialog left from an
        // earlier step cannot satisfy the wait; pass null when none has been seen yet.
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog() != before
                && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    private static PopupWindow newPopup(PopupWindow before) {
        // Same rule as newDialog for popup windows: a different popup from the one given, and
        // showing.
        TestSupport.waitFor(() -> latestPopup() != null && latestPopup() != before && latestPopup().isShowing());
        return latestPopup();
    }

    private static PopupWindow latestPopup() {
        // The application shadow tracks the most recent popup window across all activities.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static String text(PopupWindow popup, int id) {
        return ((TextView) popup.getContentView().findViewById(id)).getText().toString();
    }

    /** Picks the outcome in the ESSC SDK stand-in's list; returns the page it was opened on. */
    private static String essc(String code) {
        // Waits for the ESSC dialog to be showing, so an earlier, closed one is not picked.
        TestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog title names the page that was asked for, which callers assert on.
        String page = shadowOf(dialog).getTitle().toString();
        ListView list = find(dialog.getWindow().getDecorView(), ListView.class);
        for (int i = 0; i < list.getCount(); i++) {
            // Clicks each item whose text begins with code; it does not stop at the first match,
            // so the prefix passed should pick exactly one outcome.
            if (list.getItemAtPosition(i).toString().startsWith(code)) {
                list.performItemClick(null, i, i);
            }
        }
        return page;
    }

    /**
     * Depth-first search returning the first view of the given type, the root included, or null
     * when there is none.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private ObjectNode person(String id) {
        // First person whose id field matches. Tests call put on the returned node and later
        // requests see the change, so edits through it steer the app.
        return server.find("persons", "id", id).get(0);
    }

    @Test
    public void startShowsTabsEntriesNewsAndTheUnreadBadge() {
        // Signed in before launch so the home data request carries the session and the unread
        // count.
        TestSupport.signIn();
        HomeActivity home = launch();

        TabLayout tabs = (TabLayout) home.findViewById(R.id.tabLayout);
        // Three tabs, each with a custom view whose tab_title text is checked in order.
        assertEquals(3, tabs.getTabCount());
        String[] tabTitles = {"首页", "扫码付", "我的"};
        for (int i = 0; i < 3; i++) {
            assertEquals(tabTitles[i], ((TextView) tabs.getTabAt(i).getCustomView().findViewById(R.id.tab_title)).getText().toString());
        }

        List<View> entries = entries(home);
        for (int i = 0; i < 8; i++) {
            assertEquals(TITLES[i], ((TextView) entries.get(i).findViewById(R.id.textViewTitle)).getText().toString());
            ImageView icon = (ImageView) entries.get(i).findViewById(R.id.imageViewIcon);
            // Checks the resource id the drawable was created from, since the drawable objects
            // themselves cannot be compared.
            assertEquals(ICONS[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
        }

        // the city's news titles (another city's are not there)
        ViewFlipper news = (ViewFlipper) home.findViewById(R.id.flipperNews);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < news.getChildCount(); i++) {
            titles.add(((TextView) news.getChildAt(i)).getText().toString());
        }
        assertTrue(titles.containsAll(Arrays.asList("城乡居民医保集中缴费开始", "电子社保卡可在定点药店扫码使用", "异地就医备案可在线办理")));
        assertFalse(titles.contains("郑州市社保窗口调整办公时间"));

        // the home data of the signed-in account (.do with the session) carries its unread count
        TextView badge = (TextView) home.findViewById(R.id.textViewMsgBadge);
        // The badge fills in only after the home data answer arrives, so it is polled for; the
        // expected unread count is 3.
        TestSupport.waitFor(() -> badge.getVisibility() == View.VISIBLE && "3".contentEquals(badge.getText()));
        // The third tab's own badge also becomes visible when there are unread messages.
        assertEquals(View.VISIBLE, tabs.getTabAt(2).getCustomView().findViewById(R.id.tab_badge).getVisibility());
    }

    @Test
    public void updateThenNoticesOncePerVersionAndOncePerDay() {
        // a newer version is offered first; "later" goes on to the notice check: the 1.0 readme
        ((ObjectNode) server.array("appVersions").get(0)).put("versionCode", 2).put("versionName", "1.1");
        // The offered version now has code 2 and name 1.1, so the update dialog appears before any
        // notice.
        launch();
        // null because no dialog has been seen yet in this test.
        MaterialDialog update = (MaterialDialog) newDialog(null);
        assertEquals("发现新版本 1.1", update.getTitleView().getText().toString());
        update.getActionButton(DialogAction.NEGATIVE).performClick();
        // The readme has to be a new dialog, not the update dialog still reported as latest.
        MaterialDialog readme = (MaterialDialog) newDialog(update);
        assertEquals("1.0 版本说明", readme.getTitleView().getText().toString());
        // "update" opens the download address instead
        HomeActivity home = launch();
        ((MaterialDialog) newDialog(readme)).getActionButton(DialogAction.POSITIVE).performClick();
        // The positive button starts an intent whose data is the download address from the version
        // record.
        assertEquals("http://127.0.0.1:8090/app/download/gopayjy-1.0.apk", started(home).getDataString());

        // up to date: the readme was shown for this version already, so nothing shows
        ((ObjectNode) server.array("appVersions").get(0)).put("versionCode", 1);
        // Keeps the latest dialog so that getting the same reference after the launch proves no
        // dialog opened.
        Dialog last = ShadowDialog.getLatestDialog();
        launch();
        // Gives the launch's requests time to answer before checking that nothing appeared.
        settle();
        assertSame(last, ShadowDialog.getLatestDialog());

        // without a readme for this version the daily notice (type 2) pops up, once a day
        server.array("notices").remove(0);
        home = launch();
        // The daily notice is a popup window, not a dialog, so newPopup is used.
        PopupWindow popup = newPopup(null);
        assertEquals("系统维护通知", text(popup, R.id.textViewTitle));
        assertEquals("查看详情", text(popup, R.id.buttonOkay));
        // With a detail address the button opens the details: clicking it dismisses the popup and
        // starts AdContentActivity.
        popup.getContentView().findViewById(R.id.buttonOkay).performClick();
        assertFalse(popup.isShowing());
        Intent intent = assertStarted(home, AdContentActivity.class);
        // Builds the ad screen from the captured intent to check its title and the address its
        // WebView loaded.
        Activity ad = Robolectric.buildActivity(AdContentActivity.class, intent).setup().get();
        assertEquals("系统维护通知", ad.getTitle().toString());
        WebView webView = (WebView) ((ViewGroup) ad.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("http://127.0.0.1:8090/notice/detail/2.html", shadowOf(webView).getLastLoadedUrl());
        launch();
        settle();
        // Another launch on the same day shows nothing: the latest popup is still the one closed
        // above.
        assertSame(popup, latestPopup());

        // another day, a notice without a detail page: "know" only closes it
        server.find("notices", "id", "2").get(0).remove("detailUrl");
        // Storing an earlier last-notice date makes today count as a new day for the once-a-day
        // check.
        NoticeUtil.saveLastNotice(app, "20000101");
        home = launch();
        // The popup must be a new one, distinct from the one already closed.
        popup = newPopup(popup);
        assertEquals("我知道了", text(popup, R.id.buttonOkay));
        popup.getContentView().findViewById(R.id.buttonOkay).performClick();
        assertFalse(popup.isShowing());
        // Without a detail address the click only closes the popup and starts nothing.
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void nativeEntriesOpenTheirScreens() {
        HomeActivity home = launchQuiet();
        // An empty type falls through to the not-open toast, and so does type 1 with a null code.
        home.executeFunc("", "20", "x");
        assertToast("该功能暂未开放");
        home.executeFunc("1", null, "x");
        assertToast("该功能暂未开放");
        // Codes 107, 108 and 109 each toast their own string resource.
        Object[][] toasts = {{"107", R.string.main_menu_wechat2}, {"108", R.string.main_menu_wechat3},
                {"109", R.string.main_menu_wechat4}};
        for (Object[] t : toasts) {
            home.executeFunc("1", (String) t[0], "x");
            assertToast(home.getString((Integer) t[1]));
        }
        // Code 1 opens the hospital list in registration mode, with the from and title extras set.
        home.executeFunc("1", "1", "x");
        Intent hospital = assertStarted(home, HospitalListActivity.class);
        assertEquals("REG", hospital.getStringExtra("from"));
        assertEquals("预约挂号", hospital.getStringExtra("title"));

        // a tap on an entry runs its code; this one asks for a login first, then opens
        entries(home).get(3).performClick();
        assertStarted(home, LoginActivity.class);
        TestSupport.signIn();
        assertStarted(home, StoreConsumeActivity.class);

        // Code-to-screen pairs that need only a login. One is already in place, so each opens
        // directly and in order.
        Object[][] gated = {{"24", InHosInfoActivity.class}, {"26", SiLossInfoActivity.class}, {"27", SiUnlockActivity.class},
                {"71", MessageCategoryListActivity.class}, {"72", FavoriteActivity.class}, {"2", IntelligentWaitingActivity.class},
                {"3", ClinicPaymentListActivity.class}, {"4", ReportListActivity.class}, {"5", InHosMainActivity.class},
                {"6", OrderManagementActivity.class}, {"8", GetOfferListActivity.class}, {"9", InsuranceQrListActivity.class}};
        for (Object[] g : gated) {
            // The third argument is a title and is not checked here.
            home.executeFunc("1", (String) g[0], "x");
            assertStarted(home, (Class<?>) g[1]);
        }
        // the authorised self confirms with the e-card password ("009") first
        Object[][] verified = {{"20", SiQueryActivity.class}, {"21", MedcialFeeActivity.class},
                {"22", OverFeeActivity.class}, {"25", InAccountActivity.class}};
        for (Object[] v : verified) {
            home.executeFunc("1", (String) v[0], "x");
            // Each of these first opens the ESSC password page; outcome 009 passes it, and only
            // then is the screen started.
            assertEquals("ESSC pwdValidate", essc("009"));
            assertStarted(home, (Class<?>) v[1]);
        }

        // Code 106 shows a dialog whose positive button copies the account name to the clipboard
        // and then tries to open WeChat, which is not installed in this environment.
        home.executeFunc("1", "106", "x");
        MaterialDialog wechat = (MaterialDialog) newDialog(null);
        wechat.getActionButton(DialogAction.POSITIVE).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("济源社保", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertToast("未安装微信");
    }

    @Test
    public void h5EntriesOpenThePageAfterTheirChecks() {
        HomeActivity home = launchQuiet();
        // Type 2 opens the page with no check at all.
        home.executeFunc("2", "http://127.0.0.1:8090/h5/a", "a");
        assertPage(home, "http://127.0.0.1:8090/h5/a");
        // Type 3y also opens directly while signed out.
        home.executeFunc("3y", "http://127.0.0.1:8090/h5/b", "b");
        assertPage(home, "http://127.0.0.1:8090/h5/b");
        // Type 2d needs a login: LoginActivity first, then the same page once signIn completes.
        home.executeFunc("2d", "http://127.0.0.1:8090/h5/c", "c");
        assertStarted(home, LoginActivity.class);
        TestSupport.signIn();
        assertPage(home, "http://127.0.0.1:8090/h5/c");
        // Signed in as the default account, types 3, 3c, 3a and 3n pass their checks; the address
        // suffix keeps each assertPage tied to its own call.
        for (String type : new String[]{"3", "3c", "3a", "3n"}) {
            home.executeFunc(type, "http://127.0.0.1:8090/h5/" + type, type);
            assertPage(home, "http://127.0.0.1:8090/h5/" + type);
        }
    }

    @Test
    public void payPasswordEntriesOpenOnlyForTheRightPassword() {
        TestSupport.signIn();
        HomeActivity home = launchQuiet();
        // local channel: the grid password, checked by the server
        home.executeFunc("3p", "http://127.0.0.1:8090/h5/p1", "p1");
        // Type 3p on the local channel shows the grid password dialog. Filling all six cells is
        // enough to submit it, as the toast that follows shows.
        Dialog first = newDialog(null);
        ((GridPasswordView) first.findViewById(R.id.gridPwdView)).setText("111111");
        assertToast("电子社保卡密码错误，请重试");
        // A rejected password starts no page.
        assertNull(shadowOf(home).getNextStartedActivity());
        // a second entry asks again and opens its own page
        home.executeFunc("3p", "http://127.0.0.1:8090/h5/p2", "p2");
        // The second dialog must differ from the first, so the wait cannot pick up the old one.
        Dialog second = newDialog(first);
        ((GridPasswordView) second.findViewById(R.id.gridPwdView)).setText("123456");
        // The correct password opens the page of this call, not the earlier one.
        assertPage(home, "http://127.0.0.1:8090/h5/p2");

        // BU channel: the ESSC password page
        person("p1").put("channel", "BU");
        // After the person's channel is set to BU, the check moves to the ESSC password page
        // instead of the grid dialog.
        home.executeFunc("3p", "http://127.0.0.1:8090/h5/p3", "p3");
        assertEquals("ESSC pwdValidate", essc("009"));
        assertPage(home, "http://127.0.0.1:8090/h5/p3");
    }

    @Test
    public void unauthorisedSelfGetsTheAuthPopup() {
        // Signs in as an account whose own person is not yet authorised.
        TestSupport.signIn("410881197007076666", "777777");
        HomeActivity home = launchQuiet();
        // An authorisation-gated type shows the popup instead of opening the page.
        home.executeFunc("3a", "http://127.0.0.1:8090/h5/a", "a");
        PopupWindow popup = newPopup(null);
        assertEquals("参保人王五尚未认证，认证后才能使用电子社保卡服务。", text(popup, R.id.textViewNote));
        // Okay: the BU channel opens the ESSC main page; closing it authorises nothing
        popup.getContentView().findViewById(R.id.buttonOkay).performClick();
        // Outcome 002 on the main page leaves the person unauthorised, so the next call prompts
        // again.
        assertEquals("ESSC main", essc("002"));

        // the next call shows its own text and, on the local channel, opens the auth screen
        home.executeFunc("3c", "http://127.0.0.1:8090/h5/c", "c");
        // Each call gets a popup of its own, distinct from the previous one.
        popup = newPopup(popup);
        assertEquals("参保人王五尚未认证，认证后才能查看个人信息。", text(popup, R.id.textViewNote));
        // Switching the channel before Okay is clicked makes this click take the local path, which
        // starts InsuranceAuthInfoActivity.
        person("p5").put("channel", "LOCAL");
        popup.getContentView().findViewById(R.id.buttonOkay).performClick();
        Intent auth = assertStarted(home, InsuranceAuthInfoActivity.class);
        // The auth screen receives the person as a serializable extra.
        PersonInfoEntity p5 = (PersonInfoEntity) auth.getSerializableExtra("personInfoEntity");
        assertEquals("王五", p5.getName());
        // back from it still unauthorised: asked again
        shadowOf(home).receiveResult(auth, Activity.RESULT_OK, new Intent().putExtra("personInfoEntity", p5));
        popup = newPopup(popup);
        assertEquals("参保人王五尚未认证，认证后才能查询社保信息。", text(popup, R.id.textViewNote));
        // BU channel again: binding on the ESSC main page authorises the person on the server
        person("p5").put("channel", "BU");
        popup.getContentView().findViewById(R.id.buttonOkay).performClick();
        // Outcome 001 binds. The server then sets the person's auth flag, which is polled on the
        // server record.
        essc("001");
        TestSupport.waitFor(() -> person("p5").path("auth").asBoolean());
    }

    @Test
    public void qrAreaSignsInAndOpensTheEsscQr() {
        HomeActivity home = launchQuiet();
        // The middle QR area asks for a login first and then opens the ESSC QR page; the outcome
        // clicked only closes that page.
        home.findViewById(R.id.layoutMid).performClick();
        assertStarted(home, LoginActivity.class);
        TestSupport.signIn();
        assertEquals("ESSC qrCode", essc("关闭"));
    }

    @Test
    public void scannedCodeOpensYtjLoginOrTheOrder() {
        TestSupport.signIn();
        HomeActivity home = launchQuiet();
        // Code 7 starts ScannerActivity for a result with request code RESULT_CODE_MAIN_SCAN.
        home.executeFunc("1", "7", "扫码付款");
        Intent scan = assertStarted(home, ScannerActivity.class);
        assertEquals(HomeActivity.RESULT_CODE_MAIN_SCAN, shadowOf(home).getNextStartedActivityForResult().requestCode);
        Activity scanner = Robolectric.buildActivity(ScannerActivity.class, scan).setup().get();
        ((TextView) scanner.findViewById(R.id.editTextCode)).setText("MS202401150001");
        // The confirm button returns the typed code as the scanner's result and finishes it.
        scanner.findViewById(R.id.buttonOkay).performClick();
        assertTrue(scanner.isFinishing());
        Intent value = shadowOf(scanner).getResultIntent();

        // The result is fed back to the home screen. An MS code is looked up as a store order, and
        // the order screen gets the entity with the server's order id.
        shadowOf(home).receiveResult(scan, Activity.RESULT_OK, value);
        Intent order = assertStarted(home, OrderScanActivity.class);
        MedStoreOrderEntity entity = (MedStoreOrderEntity) order.getSerializableExtra("MedStoreOrderEntity");
        assertEquals("20240115000001", entity.getId());

        // A code with the YTJ prefix opens YtjLoginActivity and passes the whole code as ytjCode.
        shadowOf(home).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("value", "YTJ$$A1B2C3"));
        assertEquals("YTJ$$A1B2C3", assertStarted(home, YtjLoginActivity.class).getStringExtra("ytjCode"));

        // An MS code with no matching order only toasts the not-found message.
        shadowOf(home).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("value", "MS000"));
        assertToast("未找到该二维码的订单");
    }

    @Test
    public void mineTabLogsInAndOutAndBackTwiceExits() {
        TestSupport.signIn();
        HomeActivity home = launchQuiet();
        TabLayout tabs = (TabLayout) home.findViewById(R.id.tabLayout);
        ViewPager pager = (ViewPager) home.findViewById(R.id.viewPager);
        // Selecting the third tab moves the pager to page 2 and turns the status bar blue.
        tabs.getTabAt(2).select();
        assertEquals(2, pager.getCurrentItem());
        assertEquals(home.getResources().getColor(R.color.blue_button), home.getWindow().getStatusBarColor());

        TextView name = (TextView) home.findViewById(R.id.textViewName);
        View tabBadge = tabs.getTabAt(2).getCustomView().findViewById(R.id.tab_badge);
        assertEquals("张三", name.getText().toString());
        // The tab badge depends on the home data answer, so it is polled for.
        TestSupport.waitFor(() -> tabBadge.getVisibility() == View.VISIBLE);
        // The password entry row opens InsurancePwdEntryActivity.
        home.findViewById(R.id.layoutPwdEntry).performClick();
        assertStarted(home, InsurancePwdEntryActivity.class);

        // Logout resets the name label to the login prompt, hides the badge and hides the logout
        // button itself.
        home.findViewById(R.id.buttonLogout).performClick();
        TestSupport.waitFor(() -> "登录 / 注册".contentEquals(name.getText()));
        assertFalse(LoginModel.hasLogin());
        assertEquals(View.INVISIBLE, tabBadge.getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.buttonLogout).getVisibility());

        // While signed out, tapping the name opens login; signing in as another account updates
        // the label once its data arrives.
        name.performClick();
        assertStarted(home, LoginActivity.class);
        TestSupport.signIn("410881198505052345", "654321");
        TestSupport.waitFor(() -> "李四".contentEquals(name.getText()));

        tabs.getTabAt(0).select();
        assertEquals(0, pager.getCurrentItem());
        // Going back to the first tab restores the black status bar.
        assertEquals(home.getResources().getColor(R.color.black), home.getWindow().getStatusBarColor());

        // The first back press only toasts and leaves the activity running; the second one
        // finishes it.
        home.onBackPressed();
        assertToast("再按一次退出程序");
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }
}
