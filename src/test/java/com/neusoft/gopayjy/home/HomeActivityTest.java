package com.neusoft.gopayjy.home;

import static com.neusoft.gopayjy.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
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

    private static final String[] TITLES = {"个人医疗基本信息", "医疗缴费信息", "医疗欠费信息", "药店门诊消费信息",
            "住院信息", "个人账户到账信息", "社保卡挂失", "社保卡解挂"};

    private BackendServer server;
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
    }

    /** Starts the manifest's launcher activity and waits for the menu entries and the news. */
    private HomeActivity launch() {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        HomeActivity home = (HomeActivity) Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        waitFor(() -> entries(home).size() == 8 && ((ViewGroup) home.findViewById(R.id.flipperNews)).getChildCount() > 0);
        return home;
    }

    /** Without notices: the tests of other jobs get no popups of their own. */
    private HomeActivity launchQuiet() {
        server.data.withArray("notices").removeAll();
        return launch();
    }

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
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity();
    }

    private static Intent assertStarted(Activity a, Class<?> type) {
        Intent intent = started(a);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static void assertPage(Activity a, String url) {
        assertEquals(url, assertStarted(a, AppSiWebViewActivity.class).getStringExtra("INTENT_PARAM_URL"));
    }

    private static void assertToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset();
    }

    private static Dialog newDialog(Dialog before) {
        waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    private static PopupWindow newPopup(PopupWindow before) {
        waitFor(() -> latestPopup() != before && latestPopup().isShowing());
        return latestPopup();
    }

    private static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static String text(PopupWindow popup, int id) {
        return ((TextView) popup.getContentView().findViewById(id)).getText().toString();
    }

    /** Picks the outcome in the ESSC SDK stand-in's list; returns the page it was opened on. */
    private static String essc(String code) {
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        String page = shadowOf(dialog).getTitle().toString();
        ListView list = find(dialog.getWindow().getDecorView(), ListView.class);
        for (int i = 0; i < list.getCount(); i++) {
            if (list.getItemAtPosition(i).toString().startsWith(code)) {
                list.performItemClick(null, i, i);
            }
        }
        return page;
    }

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
        return server.find("persons", "id", id).get(0);
    }

    @Test
    public void startShowsTabsEntriesNewsAndTheUnreadBadge() {
        TestSupport.signIn();
        HomeActivity home = launch();

        TabLayout tabs = (TabLayout) home.findViewById(R.id.tabLayout);
        assertEquals(3, tabs.getTabCount());
        String[] tabTitles = {"首页", "扫码付", "我的"};
        for (int i = 0; i < 3; i++) {
            assertEquals(tabTitles[i], ((TextView) tabs.getTabAt(i).getCustomView().findViewById(R.id.tab_title)).getText());
        }

        List<View> entries = entries(home);
        for (int i = 0; i < 8; i++) {
            assertEquals(TITLES[i], ((TextView) entries.get(i).findViewById(R.id.textViewTitle)).getText());
            assertEquals(iconOf(20 + i), shadowOf(((ImageView) entries.get(i).findViewById(R.id.imageViewIcon)).getDrawable()).getCreatedFromResId());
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
        waitFor(() -> badge.getVisibility() == View.VISIBLE && "3".contentEquals(badge.getText()));
        assertEquals(View.VISIBLE, tabs.getTabAt(2).getCustomView().findViewById(R.id.tab_badge).getVisibility());
    }

    private static int iconOf(int code) {
        int[] icons = {R.drawable.ico_homemenu_020, R.drawable.ico_homemenu_021, R.drawable.ico_homemenu_022,
                R.drawable.ico_homemenu_023, R.drawable.ico_homemenu_024, R.drawable.ico_homemenu_025,
                R.drawable.ico_homemenu_026, R.drawable.ico_homemenu_027};
        return icons[code - 20];
    }
}
