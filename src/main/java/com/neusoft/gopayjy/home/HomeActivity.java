/*
 * Runs the app's home screen: a pager with three tabs (main, a middle slot and mine), the content
 * it loads over REST for the main and mine fragments, and a dispatcher that turns a menu entry's
 * event type and content into a native screen, a web page or an EsscSDK flow. onCreate calls
 * initView, initData and initEvent in that order, then an update check whose outcome triggers the
 * notice request. Fragments are reached through the pager adapter's instantiateItem and receive
 * data that is either passed in directly or kept in fields exposed by getters. Login, logout and
 * profile broadcasts clear cached lists or insurance data and refresh the mine fragment. Many
 * entries first pass through LoginManager, VerifyAuthAgent or DefaultInsuranceAgent, and may then
 * show an authentication popup or a six-digit password dialog.
 */
package com.neusoft.gopayjy.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSONObject;
import com.fasterxml.jackson.core.type.TypeReference;
import com.neusoft.gopayjy.R;
import com.neusoft.gopayjy.appoint.data.HisRegisterEntity;
import com.neusoft.gopayjy.base.http.HttpHelper;
import com.neusoft.gopayjy.base.net.NCallback;
import com.neusoft.gopayjy.base.net.NRestAdapter;
import com.neusoft.gopayjy.base.ui.DrugLoadingDialog;
import com.neusoft.gopayjy.base.ui.gridpwdview.GridPasswordView;
import com.neusoft.gopayjy.base.ui.gridpwdview.PasswordType;
import com.neusoft.gopayjy.base.update.helper.UpdateHelper;
import com.neusoft.gopayjy.base.utils.BadgeUtil;
import com.neusoft.gopayjy.base.utils.BusProvider;
import com.neusoft.gopayjy.base.utils.DateUtil;
import com.neusoft.gopayjy.base.utils.LogUtil;
import com.neusoft.gopayjy.base.utils.PasswordUtil;
import com.neusoft.gopayjy.base.utils.StatusBarUtil;
import com.neusoft.gopayjy.base.utils.StrUtil;
import com.neusoft.gopayjy.city.data.AreaEntity;
import com.neusoft.gopayjy.city.utils.CityUtils;
import com.neusoft.gopayjy.core.net.cookie.PersistentCookieStore;
import com.neusoft.gopayjy.core.ui.activity.v4.SiFragmentActivity;
import com.neusoft.gopayjy.core.ui.view.NonSwipeableViewPager;
import com.neusoft.gopayjy.ecard.data.ECardSignDto;
import com.neusoft.gopayjy.ecard.net.EcardNetOperate;
import com.neusoft.gopayjy.ecard.util.ECardAgent;
import com.neusoft.gopayjy.ecard.util.ECardRouter;
import com.neusoft.gopayjy.favorite.FavoriteActivity;
import com.neusoft.gopayjy.function.account.LoginAgent;
import com.neusoft.gopayjy.function.account.LoginManager;
import com.neusoft.gopayjy.function.account.LoginModel;
import com.neusoft.gopayjy.function.pagination.PaginationEntity;
import com.neusoft.gopayjy.getoffer.GetOfferListActivity;
import com.neusoft.gopayjy.home.adapter.HomeFragmentPagerAdapter;
import com.neusoft.gopayjy.home.data.ButtonRequest;
import com.neusoft.gopayjy.home.data.ComEbDynamicEntity;
import com.neusoft.gopayjy.home.data.GetComNoticeRequest;
import com.neusoft.gopayjy.home.data.GetComNoticeResponse;
import com.neusoft.gopayjy.home.data.HomePageResponseDto;
import com.neusoft.gopayjy.home.data.MainEntryModel;
import com.neusoft.gopayjy.home.fragments.MainFragment;
import com.neusoft.gopayjy.home.fragments.MineFragment;
import com.neusoft.gopayjy.home.utils.NoticeUtil;
import com.neusoft.gopayjy.hospital.HospitalListActivity;
import com.neusoft.gopayjy.hrss.InAccountActivity;
import com.neusoft.gopayjy.hrss.InHosInfoActivity;
import com.neusoft.gopayjy.hrss.MedcialFeeActivity;
import com.neusoft.gopayjy.hrss.OverFeeActivity;
import com.neusoft.gopayjy.hrss.SiUnlockActivity;
import com.neusoft.gopayjy.hrss.StoreConsumeActivity;
import com.neusoft.gopayjy.hrss.util.VerifyAuthAgent;
import com.neusoft.gopayjy.inhospital.InHosMainActivity;
import com.neusoft.gopayjy.insurance.InsuranceAuthInfoActivity;
import com.neusoft.gopayjy.insurance.InsuranceQrListActivity;
import com.neusoft.gopayjy.insurance.data.AgentEvent;
import com.neusoft.gopayjy.insurance.data.PersonInfoEntity;
import com.neusoft.gopayjy.insurance.net.InsuranceNetOperate;
import com.neusoft.gopayjy.insurance.utils.DefaultInsuranceAgent;
import com.neusoft.gopayjy.insurance.utils.InsuranceUtils;
import com.neusoft.gopayjy.jtcweb.subs.activity.AppSiWebViewActivity;
import com.neusoft.gopayjy.main.AdContentActivity;
import com.neusoft.gopayjy.main.MainActivity;
import com.neusoft.gopayjy.message.MessageCategoryListActivity;
import com.neusoft.gopayjy.orderscan.OrderScanActivity;
import com.neusoft.gopayjy.orderscan.ScannerActivity;
import com.neusoft.gopayjy.orderscan.data.MedStoreOrderEntity;
import com.neusoft.gopayjy.orderscan.data.QrCodeDto;
import com.neusoft.gopayjy.orderscan.data.QrResult;
import com.neusoft.gopayjy.orderscan.net.OrderScanNetOperate;
import com.neusoft.gopayjy.paycost.clinic.ClinicPaymentListActivity;
import com.neusoft.gopayjy.paycost.clinic.data.HisBalanceInfoEntity;
import com.neusoft.gopayjy.report.ReportListActivity;
import com.neusoft.gopayjy.siquery.SiLossInfoActivity;
import com.neusoft.gopayjy.siquery.SiQueryActivity;
import com.neusoft.gopayjy.waiting.IntelligentWaitingActivity;
import com.neusoft.gopayjy.ytj.YtjLoginActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.otto.Subscribe;

import essclib.pingan.ai.request.biap.Biap;

import hc.mhis.paic.com.essclibrary.EsscSDK;
import hc.mhis.paic.com.essclibrary.listener.ESSCCallBack;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import retrofit.client.Header;
import retrofit.http.Body;
import retrofit.http.POST;
import retrofit.http.Path;

/**
 * Owns the pager, its popups and dialogs, and the news and entry lists handed to the fragments. A
 * static reference to the running instance is exposed through instance(). Several helpers share
 * the loadingDialog and the window attributes saved in lp.
 */
public class HomeActivity extends SiFragmentActivity {

    /**
     * Request code for ScannerActivity, started from entry "7". onActivityResult routes the
     * scanned value to ytjLogin or orderByScan.
     */
    public static final int RESULT_CODE_MAIN_SCAN = 11;
    public static final int RESULT_CODE_MAIN_ORDER_REG = 1;
    /**
     * Request code for the screen that edits the custom entry list. The result is read both in
     * onActivityResult and in onAgentEvent, and in each case replaces diyEntryList.
     */
    public static final int RESULT_CODE_MAIN_DIY = 12;

    /**
     * Tab indices must match the page order of HomeFragmentPagerAdapter, because fragments are
     * looked up with these indices through instantiateItem. The middle index never stays current:
     * selecting its tab sends the pager back to curTab.
     */
    public static final int MAIN_TAB_POS_MAIN = 0;
    public static final int MAIN_TAB_POS_SCANPAY = 1;
    public static final int MAIN_TAB_POS_MINE = 2;

    private Toast toast;
    /**
     * The last tab that actually took the pager, either main or mine. It lets a tap on the middle
     * tab fall back to the page that was showing.
     */
    private int curTab = MAIN_TAB_POS_MAIN;
    private RelativeLayout layoutMain;
    private NonSwipeableViewPager viewPager;
    private TabLayout tabLayout;

    private RelativeLayout layoutMid;
    private HomeFragmentPagerAdapter fragmentPagerAdapter;

    /**
     * Set by the first back press and cleared by a timer 2000 ms later. A second press inside that
     * window leaves the app.
     */
    private boolean doubleBackToExitPressedOnce = false;

    /**
     * Window attributes saved when a popup dims the screen to alpha 0.3. The dismiss listeners of
     * both popups use this same object to put alpha back to 1.0, so it must be assigned before
     * either popup is shown.
     */
    private WindowManager.LayoutParams lp;
    private PopupWindow popupWindowNeedAuth;
    private RelativeLayout popView;

    /**
     * Entries for the custom menu. An empty list tells loadDiyFunc to build the defaults, and
     * login and logout clear it so the defaults are built again. A DIY result may replace it with
     * another list, including null, in which case loadDiyFunc returns early.
     */
    private List<MainEntryModel> diyEntryList = new ArrayList<>();
    /**
     * News items for the main fragment. loadNews refills it in place, and getNewsList hands out
     * this same list object.
     */
    private List<ComEbDynamicEntity> newsList = new ArrayList<>();

    /**
     * Registered in initEvent for the login, logout and profile actions and unregistered in
     * onDestroy. Each branch posts its work with a short delay instead of running it inside
     * onReceive.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // On login the custom entries are cleared so they are rebuilt, the default member is
            // fetched again, and the mine fragment reloads its data.
            if ("MAINACTIVITY_LOGIN_ACTION".equals(intent.getAction())) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (diyEntryList != null)
                            diyEntryList.clear();
                        getDefaultMember();

                        // The work is posted to a Handler, so it runs after onReceive has returned.
                        MineFragment mineFragment = (MineFragment)viewPager.getAdapter().instantiateItem(viewPager, MAIN_TAB_POS_MINE);
                        mineFragment.setData();
                    }
                }, 10);
            }
            // On logout the cached insurance data is cleared as well. The next QR or H5 entry
            // finds no self entry and fetches it again through DefaultInsuranceAgent.
            if ("MAINACTIVITY_LOGOUT_ACTION".equals(intent.getAction())) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (diyEntryList != null)
                            diyEntryList.clear();
                        InsuranceUtils.clearInsuranceCache(HomeActivity.this);

                        MineFragment mineFragment = (MineFragment)viewPager.getAdapter().instantiateItem(viewPager, MAIN_TAB_POS_MINE);
                        mineFragment.setData();
                    }
                }, 10);
            }
            // A profile change only needs the mine fragment to reload. This branch waits 50 ms,
            // where the other two wait 10 ms.
            if ("MAINACTIVITY_MODIFY_PERSONINFO".equals(intent.getAction())) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        MineFragment mineFragment = (MineFragment)viewPager.getAdapter().instantiateItem(viewPager, MAIN_TAB_POS_MINE);
                        mineFragment.setData();
                    }
                }, 50);
            }
        }
    };

    private RelativeLayout popViewNotice;
    private PopupWindow popupWindowNotice;

    /**
     * Set in onCreate and left unchanged by onDestroy, so it holds the most recently created
     * HomeActivity. It is null until the first onCreate.
     */
    private static HomeActivity instance;

    public static HomeActivity instance() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned before the layout is set, so instance() already returns this activity while the
        // fragments are being created.
        instance = this;

        setContentView(R.layout.activity_home);

        // The value returned by statusBarLightMode is kept in sysType and later passed to
        // statusBarDarkMode when the mine tab is selected.
        sysType = StatusBarUtil.statusBarLightMode(this);
        StatusBarUtil.setStatusBarColor(this, R.color.black);

        // The Otto bus is used only below API 21, so onAgentEvent receives events only on those
        // versions. onDestroy unregisters under the same condition, which keeps register and
        // unregister paired.
        if (Build.VERSION.SDK_INT < 21) {
            BusProvider.getInstance().register(this);
        }

        // The order matters. initEvent uses the tabLayout, layoutMid and viewPager found in
        // initView, and initData records the window brightness before any tab listener can call
        // setLight.
        initView();
        initData();
        initEvent();

        // The notice request runs only from the update callbacks, so a startup notice appears
        // after the update check is up to date or its prompt has been dismissed.
        checkPkgUpdate();
    }

    @Override
    protected void initView() {
        // Finds the views used everywhere else. viewPager, tabLayout and layoutMid must be set
        // before initEvent or any fragment lookup runs.
        layoutMain = (RelativeLayout) findViewById(R.id.layoutMain);
        viewPager = (NonSwipeableViewPager) findViewById(R.id.viewPager);
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        layoutMid = (RelativeLayout) findViewById(R.id.layoutMid);

        //禁用viewpager的滑动效果
        viewPager.setPagingEnabled(false);

        // The adapter is given the support FragmentManager and this activity. It supplies the
        // pages, each tab's custom view and the update(pos) refresh used for the mine tab.
        fragmentPagerAdapter = new HomeFragmentPagerAdapter(
                getSupportFragmentManager(), this);
        viewPager.setAdapter(fragmentPagerAdapter);
        // setupWithViewPager builds the tabs from the adapter. For that reason the custom tab
        // views are attached afterwards, in the loop below.
        tabLayout.setupWithViewPager(viewPager);

        //防止重复加载
        viewPager.setOffscreenPageLimit(
                fragmentPagerAdapter.getCount() - 1);

        // Keeps the selected tab in step when the page changes in code, as in switchPage or the
        // middle-tab fallback. The tab selection listener then applies that tab's status bar and
        // curTab changes.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        // Every tab gets the adapter's custom view. toggleTabBadge depends on this, because it
        // looks up R.id.tab_badge inside getCustomView().
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(fragmentPagerAdapter.getTabView(i));
            }
        }

        //load dialog
        loadingDialog = DrugLoadingDialog.createProgrssDialog(HomeActivity.this);
    }

    /**
     * Status bar mode token from StatusBarUtil.statusBarLightMode. It is refreshed whenever the
     * main tab is selected.
     */
    private int sysType;
    @Override
    protected void initData() {
        // Saves a fixed city as the current city on every start. Every later CityUtils.getCityId
        // call returns its code, which is parsed with Long.parseLong or Integer.parseInt in
        // several methods, so the code must stay a plain decimal number.
        AreaEntity areaEntity = new AreaEntity();
        areaEntity.setCode("411800");
        areaEntity.setName("济源市");

        CityUtils.saveCity(this, areaEntity);

        // Clears the launcher badge count each time the activity is created.
        BadgeUtil.resetBadgeCount(this, R.drawable.ico_red_circle);

        //亮度调节
        normalLight = getLight(this);
    }

    @Override
    protected void initEvent() {

        // Applies each tab's status bar colour and screen brightness and records curTab. The
        // middle tab does not switch pages here.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                switch (tab.getPosition()) {
                    // The main tab restores light status bar mode with a black bar, and puts
                    // brightness back to the value captured at start.
                    case MAIN_TAB_POS_MAIN:
                        curTab = MAIN_TAB_POS_MAIN;
                        viewPager.setCurrentItem(tab.getPosition());
                        sysType = StatusBarUtil.statusBarLightMode(HomeActivity.this);
                        StatusBarUtil.setStatusBarColor(HomeActivity.this, R.color.black);
                        setLight(HomeActivity.this, normalLight);
                        break;
                    // Selecting the middle tab only puts the pager back on curTab, so the visible
                    // page stays main or mine. Its action belongs to the layoutMid click handler.
                    case MAIN_TAB_POS_SCANPAY:

                        viewPager.setCurrentItem(curTab);
                        break;
                    // The mine tab uses dark status bar mode with the saved sysType and a blue
                    // bar. It also asks the adapter to refresh that page each time it is selected.
                    case MAIN_TAB_POS_MINE:
                        curTab = MAIN_TAB_POS_MINE;
                        viewPager.setCurrentItem(tab.getPosition());

                        StatusBarUtil.statusBarDarkMode(HomeActivity.this, sysType);
                        StatusBarUtil.setStatusBarColor(HomeActivity.this, R.color.blue_button);
                        setLight(HomeActivity.this, normalLight);

                        fragmentPagerAdapter.update(MAIN_TAB_POS_MINE);
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // layoutMid is given one third of the visible width, the share of one of three tabs. With
        // a frame 1080 pixels wide, 1080 / 3 = 360.
        ViewGroup.LayoutParams params=layoutMid.getLayoutParams();
        params.width = caculateScreenWidth()/ 3;
        layoutMid.setLayoutParams(params);

        layoutMid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening the QR requires login. The self entry is read from the insurance cache,
                // which is filled first when it is empty (for example just after login).
                LoginManager.run(HomeActivity.this, new LoginAgent() {
                    @Override
                    public void execute() {
                        // When a self entry is cached, the QR signature is requested right away.
                        // Otherwise it is fetched first and read back from the cache. If it is
                        // still missing, or the fetch fails, nothing is shown.
                        PersonInfoEntity personInfoEntity = InsuranceUtils.getSelf(HomeActivity.this);
                        if (personInfoEntity != null) {
                            getSignForQr(personInfoEntity);
                            return;
                        }
                        new DefaultInsuranceAgent(HomeActivity.this) {
                            @Override
                            protected void onGetDataSuccess(PersonInfoEntity entity) {
                                if (InsuranceUtils.getSelf(HomeActivity.this) != null) {
                                    getSignForQr(InsuranceUtils.getSelf(HomeActivity.this));
                                }
                            }

                            @Override
                            protected void onGetDataError(int statusCode, List<Header> headers, int errorCode, String errorMsg, Throwable exception) {

                            }
                        }.getData();
                    }
                });
            }
        });

        //注册广播接收器，接收Login事件
        IntentFilter filter = new IntentFilter();
        // Action strings must match those tested in broadcastReceiver and those used by the
        // senders.
        filter.addAction("MAINACTIVITY_LOGIN_ACTION");
        filter.addAction("MAINACTIVITY_LOGOUT_ACTION");
        filter.addAction("MAINACTIVITY_MODIFY_PERSONINFO");
        filter.addAction("MAINACTIVITY_NEW_ORDER");

        // Registered here and unregistered in onDestroy. Calling initEvent twice would register
        // the same receiver twice.
        registerReceiver(broadcastReceiver, filter);

        // Fetches the default insured member at start. The method does nothing when no user is
        // logged in.
        getDefaultMember();
    }

    /**
     * Only moves the pager. curTab and the status bar change through the tab listener once the
     * page-change listener selects the matching tab.
     */
    public void switchPage(int pos){
        viewPager.setCurrentItem(pos);
    }

    /**
     * Home data for a guest: it uses the no-login endpoint and sends no cookie store. On failure
     * the main fragment is still initialised with null, but if the client cannot be created the
     * method returns without calling initMain.
     */
    public void loadHomeDatasWithoutLogin(final boolean adLoad) {
        NRestAdapter nRestAdapter = new NRestAdapter<>(this,
                HttpHelper.loadBaseHttpUrl(this),
                HomeDataFetchUnify.class);

        HomeDataFetchUnify configClient = (HomeDataFetchUnify) nRestAdapter.create();
        if (configClient == null) {
            return;
        }

        // The city id comes from the city saved in initData. A value that is not numeric makes
        // parseLong throw before any request is sent.
        configClient.loadDataWithoutLogin(
                Long.parseLong(CityUtils.getCityId(this)),
                new NCallback<HomePageResponseDto>(this, new TypeReference<HomePageResponseDto>() {

                }) {

                    @Override
                    public void onSuccess(int statusCode, List<Header> headers,
                                          HomePageResponseDto respDto) {
                        MainFragment mainFragment = (MainFragment)viewPager.getAdapter().instantiateItem(viewPager, MAIN_TAB_POS_MAIN);
                        mainFragment.initMain(respDto, adLoad);
                    }

                    @Override
                    public void onFailure(int statusCode, List<Header> headers,
                                          int errorCode, String errorMsg,
                                          Throwable exception) {
                        // Only error codes from -9 to 9 with a non-empty message reach the user as
                        // a toast; for example 5 shows its message, while 404 is only logged. The
                        // main fragment is still initialised with null data.
                        if (errorCode > -10 && errorCode < 10) {
                            if (StrUtil.isNotEmpty(errorMsg)) {
                                Toast.makeText(HomeActivity.this, errorMsg, Toast.LENGTH_LONG).show();
                            }
                        }

                        LogUtil.e(HomeActivity.class.getSimpleName(), errorMsg);

                        MainFragment mainFragment = (MainFragment)viewPager.getAdapter().instantiateItem(viewPager, MAIN_TAB_POS_MAIN);
                        mainFragment.initMain(null, adLoad);
                    }

                });
    }

    /**
     * Home data for a logged-in user. It sends the persistent cookie store to the endpoint ending
     * in .do, and on success also pushes the unread message count to the mine fragment's badge.
     */
    public void loadHomeDatas(final boolean adLoad) {
        PersistentCookieStore myCookieStore = new PersistentCookieStore(
                this);
        NRestAdapter nRestAdapter = new NRestAdapter<>(this,
                HttpHelper.loadBaseHttpUrl(this),
                HomeDataFetchUnify.class).setCookie(myCookieStore);

        HomeDataFetchUnify configClient = (HomeDataFetchUnify) nRestAdapter.create();
        // Even when no client can be built, the main fragment is initialised with null, so the
        // page still renders without server data.
        if (configClient == null) {
            MainFragment mainFragment = (MainFragment)viewPager.getAdapter().instantiateItem(viewPager, MAIN_TAB_POS_MAIN);
            mainFragment.initMain(null, adLoad);
            return;
        }

        configClient.loadData(
                Long.parseLong(CityUtils.getCityId(this)),
                new NCallback<HomePageResponseDto>(this, new TypeReference<HomePageResponseDto>() {

                }) {

                    @Override
                    public void onSuccess(int statusCode, List<Header> headers,
                                          HomePageResponseDto respDto) {
                        MainFragment mainFragment = (MainFragment)viewPager.getAdapter().instantiateItem(viewPager, MAIN_TAB_POS_MAIN);
                        mainFragment.initMain(respDto, adLoad);

                        MineFragment mineFragment = (MineFragment)viewPager.getAdapter().instantiateItem(viewPager, MAIN_TAB_POS_MINE);
                        // The badge count comes from the same response as the main page, so the
                        // mine badge is updated only by this logged-in load.
                        mineFragment.setMsgBadge(respDto.getUnReadMsgCnt());
                    }

                    @Override
                    public void onFailure(int statusCode, List<Header> headers,
                                          int errorCode, String errorMsg,
                                          Throwable exception) {
                        if (errorCode > -10 && errorCode < 10) {
                            if (StrUtil.isNotEmpty(errorMsg)) {
                                Toast.makeText(HomeActivity.this, errorMsg, Toast.LENGTH_LONG).show();
                            }
                        }

                        LogUtil.e(HomeActivity.class.getSimpleName(),
                                errorMsg);

                        MainFragment mainFragment = (MainFragment)viewPager.getAdapter().instantiateItem(viewPager, MAIN_TAB_POS_MAIN);
                        mainFragment.initMain(null, adLoad);
                    }

                });
    }

    /**
     * 加载默认管理人员
     */
    public void getDefaultMember() {
        // Does nothing for a guest. Both callbacks are empty, so this method uses no result
        // itself; the QR and H5 paths later read the self entry through InsuranceUtils.
        if (LoginModel.hasLogin()) {
            DefaultInsuranceAgent defaultInsuranceAgent = new DefaultInsuranceAgent(this) {
                @Override
                protected void onGetDataSuccess(PersonInfoEntity personInfoEntity) {

                }

                @Override
                protected void onGetDataError(int statusCode, List<Header> headers, int errorCode, String errorMsg, Throwable exception) {

                }
            };
            defaultInsuranceAgent.getData();
        }
    }


    /**
     * Created in initView and shared by the QR, e-card signature and password checks. Each shows
     * it only when it is not already showing and hides it only when it is, so overlapping calls do
     * not stack dialogs.
     */
    private DrugLoadingDialog loadingDialog;
    /**
     * 获取二维码
     * @param personInfoEntity
     */
    private void getSignForQr(PersonInfoEntity personInfoEntity){
        // Builds an ECardSignDto from the person's id number, name and MgwId plus the current
        // city, and asks EcardNetOperate.getSign for a signature. A non-empty reply is appended
        // after "?" to Biap's QR code address and passed to EsscSDK.
        PersistentCookieStore myCookieStore = new PersistentCookieStore(this);
        NRestAdapter nRestAdapter = new NRestAdapter<>(this,
                HttpHelper.loadBaseHttpUrl(this),
                EcardNetOperate.class).setCookie(myCookieStore);

        EcardNetOperate ecardNetOperate = (EcardNetOperate) nRestAdapter.create();
        if (ecardNetOperate == null){
            return ;
        }

        String cityId = CityUtils.getCityId(this);
        // Writes the parsed city id back onto the passed PersonInfoEntity, so the caller's object
        // is changed too.
        personInfoEntity.setCityId(Integer.parseInt(cityId));
        ECardSignDto eCardSignDto = new ECardSignDto();
        eCardSignDto.setCityId(cityId);
        eCardSignDto.setIdNo(personInfoEntity.getIdCardNo());
        eCardSignDto.setName(personInfoEntity.getName());
        eCardSignDto.setSignNo(personInfoEntity.getMgwId());

        if (loadingDialog != null && !loadingDialog.isShow()){
            loadingDialog.showLoading(null);
        }

        ecardNetOperate.getSign("2", "1", eCardSignDto,  new NCallback<String>(this, String.class) {

            @Override
            public void onSuccess(int statusCode, List<Header> headers,
                                  String respStr) {
                if (loadingDialog != null && loadingDialog.isShow()){
                    loadingDialog.hideLoading();
                }

                if (StrUtil.isNotEmpty(respStr)){
                    // The SDK result callback is empty. An empty reply only hides the loading
                    // dialog and opens nothing.
                    EsscSDK.getInstance().startSdk(HomeActivity.this, Biap.getInstance().getQrCode() + "?" + respStr, new ESSCCallBack() {
                        @Override
                        public void onESSCResult(String result) {
                        }
                    });
                }
            }

            @Override
            public void onFailure(int statusCode, List<Header> headers,
                                  int errorCode, String errorMsg,
                                  Throwable exception) {
                if (errorCode > -10 && errorCode < 10) {
                    if (StrUtil.isNotEmpty(errorMsg)){
                        Toast.makeText(HomeActivity.this, errorMsg, Toast.LENGTH_LONG).show();
                    }
                }

                // Failures are logged under the InsuranceQrListActivity tag, and the toast rule is
                // the same as for the home data: codes from -9 to 9 with a message.
                LogUtil.e(InsuranceQrListActivity.class, errorMsg);
                if (loadingDialog != null && loadingDialog.isShow()){
                    loadingDialog.hideLoading();
                }
            }

        } );
    }

    /**
     * Builds the eight default entries only once for each empty list. A null list or one that
     * already has entries returns at once, so the menus are redrawn only when the defaults are
     * actually loaded.
     */
    public void loadDiyFunc() {
        //如果diyEntryList已经加载，直接返回
        if (diyEntryList == null)
            return;

        if (diyEntryList.size() > 0)
            return;

        //现在默认客户化的内容都加载一遍
        diyEntryList.clear();
        diyEntryList.addAll(generateDefEntryList());

        MainFragment mainFragment = (MainFragment)viewPager.getAdapter().instantiateItem(viewPager, MAIN_TAB_POS_MAIN);
        mainFragment.initMenus();
    }

    //常用功能1~8
    private List<MainEntryModel> generateDefEntryList() {
        // Titles and subtitles hold the same texts, and ids, icons and event contents all run from
        // "20" to "27", so each entry's id, icon key and event content are equal.
        String[] titles = new String[]{"个人医疗基本信息", "医疗缴费信息", "医疗欠费信息", "药店门诊消费信息",
                "住院信息", "个人账户到账信息", "社保卡挂失", "社保卡解挂"};
        String[] subtitles = new String[]{"个人医疗基本信息", "医疗缴费信息", "医疗欠费信息", "药店门诊消费信息",
                "住院信息", "个人账户到账信息", "社保卡挂失", "社保卡解挂"};
        String[] ids = new String[]{"20", "21", "22", "23", "24", "25", "26", "27"};

        String[] icons = new String[]{"20", "21", "22", "23", "24", "25", "26", "27"};
        String[] domains = new String[]{"人社查询", "人社查询", "人社查询", "人社查询",
                "人社查询", "人社查询", "人社查询", "人社查询"};
        String[] eventTypes = new String[]{"1", "1", "1", "1", "1", "1", "1", "1"};
        String[] eventContents = new String[]{"20", "21", "22", "23", "24", "25", "26", "27"};

        List<MainEntryModel> modelList = new ArrayList<>();
        // The arrays are read in parallel up to titles.length, so each must have at least as
        // many elements as titles. Event type "1" with contents "20" to "27" matches the native
        // cases in executeFunc. Orders run from 0 to 7.
        for(int i = 0; i< titles.length; i++){
            MainEntryModel model = new MainEntryModel();

            model.setId(ids[i]);
            model.setTitle(titles[i]);
            model.setSubtitle(subtitles[i]);
            model.setIcon(icons[i]);
            model.setDomains(domains[i]);
            model.setEventContent(eventContents[i]);
            model.setEventType(eventTypes[i]);
            model.setOrders(i);
            // The city id is parsed again for each entry. All eight entries carry the code saved
            // in initData.
            model.setCityId(Long.valueOf(CityUtils.getCityId(this)));

            modelList.add(model);
        }

        return modelList;
    }

    /**
     * true shows the badge and false makes it INVISIBLE, which keeps its space in the tab. Only
     * tabs that got a custom view in initView can be passed here.
     */
    public void toggleTabBadge(int pos, boolean flag) {
        TabLayout.Tab tab = tabLayout.getTabAt(pos);
        if (tab != null) {
            View view = tab.getCustomView().findViewById(R.id.tab_badge);
            if (view != null)
                view.setVisibility(flag ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * Requests page 1 of the current city's news without a cookie store and hands the result to
     * the main fragment.
     */
    public void loadNews(){
        SiNewsActivity.SiNewsNetOperate siNewsNetOperate = new NRestAdapter<>(this,
                HttpHelper.loadBaseHttpUrl(this), SiNewsActivity.SiNewsNetOperate.class).create();

        if (siNewsNetOperate == null){
            return ;
        }

        siNewsNetOperate.getSiNewsList(CityUtils.getCityId(this), String.valueOf(1), new NCallback<PaginationEntity<ComEbDynamicEntity>>(this, new TypeReference<PaginationEntity<ComEbDynamicEntity>>() {
        }){
            @Override
            public void onSuccess(int statusCode, List<Header> headers, PaginationEntity<ComEbDynamicEntity> paginationEntity) {
                // The list is refilled in place, so a reference taken earlier through getNewsList
                // sees the new items. A null page leaves the old items in place.
                if (paginationEntity != null) {
                    newsList.clear();
                    newsList.addAll(paginationEntity.getList());

                    //do loop
                    if (paginationEntity.getList().size() < 10){
                        newsList.addAll(paginationEntity.getList());
                    }

                    MainFragment mainFragment = (MainFragment)viewPager.getAdapter().instantiateItem(viewPager, MAIN_TAB_POS_MAIN);
                    mainFragment.initNews();
                }
            }

            @Override
            public void onFailure(int statusCode, List<Header> headers, int errorCode, String errorMsg, Throwable exception) {
                // On failure only a log entry is written. The news list and the main fragment keep
                // their earlier content.
                LogUtil.e(SiNewsActivity.class.getSimpleName(), errorMsg);
            }
        });
    }

    /**
     * Requires login, then passes the whole scanned value, including its "YTJ$$" prefix, to
     * YtjLoginActivity as "ytjCode".
     */
    private void ytjLogin(final String code){
        LoginManager.run(this, new LoginAgent() {
            @Override
            public void execute() {
                Intent intent = new Intent();
                intent.setClass(HomeActivity.this, YtjLoginActivity.class);
                intent.putExtra("ytjCode", code);
                startActivity(intent);
            }
        });
    }
    //订单查询
    private void orderByScan(final String qrCode){
        // Sends the scanned string with the cookie store to the order-scan query. A non-null
        // result opens OrderScanActivity with its MedStoreOrderEntity as the "MedStoreOrderEntity"
        // extra, and a null result does nothing.
        PersistentCookieStore persistentCookieStore = new PersistentCookieStore(this);
        OrderScanNetOperate orderScanNetOperate = new NRestAdapter<>(
                this, HttpHelper.loadBaseHttpUrl(this),
                OrderScanNetOperate.class).setCookie(persistentCookieStore).create();

        if (orderScanNetOperate == null){
            return ;
        }

        QrCodeDto qrCodeDto = new QrCodeDto();
        qrCodeDto.setQrCodeStr(qrCode);

        orderScanNetOperate.queryCode(qrCodeDto, new NCallback<QrResult>(this, QrResult.class) {
            @Override
            public void onSuccess(int statusCode, List<Header> headers, QrResult qrResult) {
                if (qrResult == null){
                    return ;
                }

                Intent intent = new Intent();
                intent.setClass(HomeActivity.this, OrderScanActivity.class);

                Bundle bundle = new Bundle();
                bundle.putSerializable("MedStoreOrderEntity", qrResult.getMedStoreOrderEntity());
                intent.putExtras(bundle);
                startActivity(intent);
            }

            @Override
            public void onFailure(int statusCode, List<Header> headers,
                                  int errorCode, String errorMsg,
                                  Throwable exception) {
                if (errorCode > -10 && errorCode < 10) {
                    if (StrUtil.isNotEmpty(errorMsg)){
                        Toast.makeText(HomeActivity.this, errorMsg, Toast.LENGTH_LONG).show();
                    }
                }

                // The failure is logged under the MineFragment tag, with the same toast rule for
                // codes from -9 to 9.
                LogUtil.e(MineFragment.class.getSimpleName(), errorMsg);
            }

        } );
    }


    /**
     * A new content view is inflated on every call, but it is used only when the popup is not
     * showing. While the popup is showing, the call leaves the visible popup unchanged.
     */
    private void showNeedAuthAlert(String alertText, final PersonInfoEntity personInfoEntity){
        LayoutInflater layoutInflater = (LayoutInflater) this
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        popView = (RelativeLayout) layoutInflater.inflate(
                R.layout.view_insurance_auth_need_popup, null);

        if (popupWindowNeedAuth == null || !popupWindowNeedAuth.isShowing()) {
            popupWindowNeedAuth = new PopupWindow(popView);

            // The popup is 4/5 of the visible width, so 1080 gives 864. It is built again on each
            // call that finds it not showing, so its text and Okay handler are this call's.
            popupWindowNeedAuth.setWidth(caculateScreenWidth() * 4 / 5);
            popupWindowNeedAuth.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindowNeedAuth.update();

            // The popup is focusable with a transparent background. The interceptor below consumes
            // outside touches, so only the Okay button closes it.
            popupWindowNeedAuth.setBackgroundDrawable(new ColorDrawable(0));
            popupWindowNeedAuth.setOutsideTouchable(false);
            popupWindowNeedAuth.setAnimationStyle(R.style.PopupAnimation);
            popupWindowNeedAuth.setFocusable(true);

            // 拦截窗口外的点击
            popupWindowNeedAuth.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Returning true for ACTION_OUTSIDE swallows taps outside the popup. Every
                    // other event is left to the popup's views.
                    return event.getAction() == MotionEvent.ACTION_OUTSIDE;
                }
            });
            popupWindowNeedAuth.setOnDismissListener(new PopupWindow.OnDismissListener() {

                @Override
                public void onDismiss() {
                    // Uses the lp saved just before the popup was shown and restores full opacity.
                    lp.alpha = 1.0f;
                    getWindow().setAttributes(lp);
                }
            });

            TextView textViewNote = (TextView)popView.findViewById(R.id.textViewNote);
            textViewNote.setMovementMethod(ScrollingMovementMethod.getInstance());
            textViewNote.setText(alertText);

            View buttonOkay = popView.findViewById(R.id.buttonOkay);
            buttonOkay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The popup is closed before the ECardAgent check starts. Its local flow opens
                    // InsuranceAuthInfoActivity with request code 333, and if that screen returns
                    // a person who is still not authenticated, onActivityResult calls this method
                    // again.
                    popupWindowNeedAuth.dismiss();

                    new ECardAgent(HomeActivity.this,personInfoEntity){
                        @Override
                        protected void onApplySuccess(PersonInfoEntity result) {

                        }

                        @Override
                        protected void onLocalFlow() {
                            Intent intent = new Intent();
                            intent.setClass(HomeActivity.this, InsuranceAuthInfoActivity.class);

                            Bundle bundle = new Bundle();
                            bundle.putSerializable("personInfoEntity", personInfoEntity);
                            // The person is passed as the serializable "personInfoEntity" extra
                            // with "directSelect" set to false. The result is read under the same
                            // key for request 333.
                            bundle.putBoolean("directSelect", false);
                            intent.putExtras(bundle);
                            HomeActivity.this.startActivityForResult(intent, 333);
                        }

                        @Override
                        protected void onApplyError(int statusCode, List<Header> headers, int errorCode, String errorMsg, Throwable exception) {

                        }
                    }.startCheck();
                }
            });
        }

        // The window attributes are saved into lp and dimmed to 0.3 before showing. The dismiss
        // listener restores them to 1.0.
        if(null!=popupWindowNeedAuth && !popupWindowNeedAuth.isShowing()) {
            lp = getWindow().getAttributes();
            lp.alpha = 0.3f;
            getWindow().setAttributes(lp);
            popupWindowNeedAuth.showAtLocation(layoutMain, Gravity.CENTER, 0, 0);
        }
    }

    /**
     * 检测升级
     */
    private void checkPkgUpdate() {
        // Only the two callbacks lead to checkNotice. If the update check ends some other way, no
        // notice is requested during this start.
        UpdateHelper updateHelper = new UpdateHelper(this);
        updateHelper.setCallback(new UpdateHelper.IUpdateCallback() {
            @Override
            public void onUptoLatest() {
                checkNotice();
            }

            @Override
            public void onDismissUpdate() {
                checkNotice();
            }
        });
        updateHelper.checkUpdate();
    }

    @Override
    protected void onDestroy() {
        // Unregisters the receiver registered in initEvent. The bus is unregistered only on the
        // API levels where onCreate registered it.
        super.onDestroy();

        unregisterReceiver(broadcastReceiver);

        if (Build.VERSION.SDK_INT < 21) {
            BusProvider.getInstance().unregister(this);
        }
    }

    /**
     * 功能:退出系统
     */
    @Override
    public void onBackPressed() {

        // The first press shows the exit toast and sets the flag. A second press within 2000 ms
        // broadcasts SIMOBILE_EXIT_ACTION, clears the image memory cache and finishes through
        // super.onBackPressed. The method then carries on: a toast is built but not shown, and the
        // flag is set again.
        if (doubleBackToExitPressedOnce) {
            Intent intent = new Intent();
            intent.setAction("SIMOBILE_EXIT_ACTION");
            ImageLoader.getInstance().clearMemoryCache();
            this.sendBroadcast(intent);

            super.onBackPressed();
        }

        this.toast = Toast.makeText(this, getResources().getString(R.string.action_exit), Toast.LENGTH_LONG);
        if (!doubleBackToExitPressedOnce)
            toast.show();

        doubleBackToExitPressedOnce = true;
        // Every press posts its own reset. A press at 0 s followed by one at 1.5 s exits; one at 0
        // s followed by one at 2.5 s shows the toast again.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                doubleBackToExitPressedOnce = false;
            }
        }, 2000);
    }

    /**
     * 获取窗口可见区域的宽度
     */
    private int caculateScreenWidth() {
        // Returns the right edge of the visible display frame, which equals the usable width when
        // the frame starts at x = 0, for example 1080.
        Rect rect = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);

        return rect.right;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles three request codes. A scan value starting with "YTJ$$" goes to ytjLogin and any
        // other non-null value to orderByScan. A DIY result replaces diyEntryList and redraws the
        // menus. Request 333 shows the authentication popup again when the returned person is
        // still not authenticated. Every branch requires RESULT_OK.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case HomeActivity.RESULT_CODE_MAIN_SCAN:
                if (resultCode == Activity.RESULT_OK) {
                    String value = data.getStringExtra("value");
                    if (value != null){
                        if (value.startsWith("YTJ$$")){
                            ytjLogin(value);
                        } else {
                            orderByScan(value);
                        }
                    }
                }

                break;
            case HomeActivity.RESULT_CODE_MAIN_DIY:
                if (resultCode == Activity.RESULT_OK) {
                    diyEntryList = (List<MainEntryModel>) data.getSerializableExtra("diyEntryList");
                    MainFragment mainFragment = (MainFragment)viewPager.getAdapter().instantiateItem(viewPager, MAIN_TAB_POS_MAIN);
                    mainFragment.initMenus();
                }

                break;
            case 333:
                if (resultCode == Activity.RESULT_OK) {
                    PersonInfoEntity personInfoEntity = (PersonInfoEntity)data.getSerializableExtra("personInfoEntity");

                    if (!personInfoEntity.isAuth()){
                        // The resource text is formatted with MessageFormat, with the person's
                        // name as its only argument.
                        showNeedAuthAlert(MessageFormat.format(getString(R.string.insurance_addmod_auth_req), personInfoEntity.getName()), personInfoEntity);
                    }
                }

                break;
            default:
                break;
        }
    }

    /**
     * 响应AgentEvent事件
     *
     * @param agentEvent AgentEvent
     */
    @Subscribe
    public void onAgentEvent(AgentEvent agentEvent) {
        // Mirrors the DIY and 333 branches of onActivityResult for results posted on the Otto bus.
        // There is no scan branch, and events arrive only while the bus registration from onCreate
        // is active.
        int requestCode = agentEvent.getRequestCode();
        int resultCode = agentEvent.getResultCode();
        Intent data = agentEvent.getData();

        switch (requestCode) {
            case HomeActivity.RESULT_CODE_MAIN_DIY:
                if (resultCode == Activity.RESULT_OK) {
                    diyEntryList = (List<MainEntryModel>) data.getSerializableExtra("diyEntryList");
                    MainFragment mainFragment = (MainFragment)viewPager.getAdapter().instantiateItem(viewPager, MAIN_TAB_POS_MAIN);
                    mainFragment.initMenus();
                }

                break;
            case 333:
                if (resultCode == Activity.RESULT_OK) {
                    PersonInfoEntity personInfoEntity = (PersonInfoEntity)data.getSerializableExtra("personInfoEntity");

                    if (!personInfoEntity.isAuth()){
                        showNeedAuthAlert(MessageFormat.format(getString(R.string.insurance_addmod_auth_req), personInfoEntity.getName()), personInfoEntity);
                    }
                }

                break;
            default:
                break;
        }
    }

    /**
     * Retrofit endpoints with asynchronous NCallback results. Among the calls made in this class,
     * the .do endpoints are used with the persistent cookie store and the .action endpoints
     * without it.
     */
    public interface HomeDataFetchUnify {

        /**
         * The cityid path segment takes the Long from CityUtils. With the city saved in initData
         * it becomes 411800 in the path.
         */
        @POST("/page/v1.0/home/{cityid}.do")
        void loadData(@Path("cityid") Long cityId,
                           NCallback<HomePageResponseDto> callback);

        @POST("/page/v1.0/home/{cityid}.action")
        void loadDataWithoutLogin(@Path("cityid") Long cityId,
                           NCallback<HomePageResponseDto> callback);

        @POST("/homebutton/v1.0/list/{cityId}.action")
        void getAllEntryList(@Path("cityId") String cityId,
                             NCallback<List<MainEntryModel>> callback);

        /**
         * Unlike getAllEntryList, this list endpoint ends in .do. Both take the city id as a
         * String path segment.
         */
        @POST("/homebutton/v1.0/custom/{cityId}.do")
        void getDiyEntryList(@Path("cityId") String cityId,
                             NCallback<List<MainEntryModel>> callback);

        /**
         * 更新客户化定制常用功能
         *
         * @param cityId         String
         * @param putButtonRequest  putButtonRequest
         * @param callback          NCallback<String>
         */
        @POST("/homebutton/v1.0/put/{cityId}.do")
        void setDiyEntryList(@Path("cityId") String cityId,
                             @Body ButtonRequest putButtonRequest,
                             NCallback<String> callback);

        /**
         * The three paged order queries take the page number as a String path segment and return
         * PaginationEntity pages of different entity types.
         */
        @POST("/scan/medicine/v1.0/getPageList/{pageno}.do")
        void loadDataOrderScan(@Path("pageno") String pageNo,
                               NCallback<PaginationEntity<MedStoreOrderEntity>> callback);

        @POST("/balanceinfo/v1.0/getPageList/{pageno}.do")
        void loadDataOrderClinic(@Path("pageno") String pageNo,
                               NCallback<PaginationEntity<HisBalanceInfoEntity>> callback);


        @POST("/register/v1.0/getPageList/{pageno}.do")
        void loadDataOrderReg(@Path("pageno") String pageNo,
                            NCallback<PaginationEntity<HisRegisterEntity>> callback);

        /**
         * The request body carries the platform, city id and app version set in checkNotice.
         */
        @POST("/notice/v1.0/getNormalNotice.action")
        void getNotice(@Body GetComNoticeRequest request,
                NCallback<GetComNoticeResponse> callback);
    }

    /**
     * Returns the field itself, not a copy, so a caller that changes the list changes what the
     * menus render. It may be null after a DIY result.
     */
    public List<MainEntryModel> getDiyEntryList() {
        return diyEntryList;
    }

    /**
     * Returns null in every case, so callers get no full entry list from this activity.
     */
    public List<MainEntryModel> getTotalEntryList() {
        return null;
    }

    /**
     * Returns the same list that loadNews clears and refills.
     */
    public List<ComEbDynamicEntity> getNewsList() {
        return newsList;
    }

    /**
     * Rejects a missing type or content with a toast. Type "1" dispatches native screens by
     * content, and every other type goes to the web page switch. Unknown values in either switch
     * do nothing.
     */
    public void executeFunc(String eventType, final String eventContent, final String title){
        if (StrUtil.isEmpty(eventType) || StrUtil.isEmpty(eventContent)){
            Toast.makeText(HomeActivity.this, R.string.main_title_not_open, Toast.LENGTH_SHORT).show();
            return ;
        }


        //应用功能
        if ("1".equals(eventType)){
            // This intent is used only by case "1". The other cases build their own intent inside
            // a callback so it is created when the callback runs.
            Intent intent = new Intent();

            switch (eventContent){
                // VerifyAuthAgent guards entries 20, 21, 22 and 25 and calls processed only when
                // its check passes. Entries 23, 24, 26 and 27 only require login.
                case "20": //人社社保查询
                    new VerifyAuthAgent(HomeActivity.this){
                        @Override
                        protected void processed(PersonInfoEntity personInfoEntity) {
                            Intent intent = new Intent();
                            intent.setClass(HomeActivity.this, SiQueryActivity.class);
                            startActivity(intent);
                        }
                    }.startVerify();

                    break;
                case "21": //医疗缴费信息
                    new VerifyAuthAgent(HomeActivity.this){
                        @Override
                        protected void processed(PersonInfoEntity personInfoEntity) {
                            Intent intent = new Intent();
                            intent.setClass(HomeActivity.this, MedcialFeeActivity.class);
                            startActivity(intent);
                        }
                    }.startVerify();

                    break;
                case "22": //医疗欠费信息
                    new VerifyAuthAgent(HomeActivity.this){
                        @Override
                        protected void processed(PersonInfoEntity personInfoEntity) {
                            Intent intent = new Intent();
                            intent.setClass(HomeActivity.this, OverFeeActivity.class);
                            startActivity(intent);
                        }
                    }.startVerify();
                    break;
                case "23": //药店门诊消费信息
                    LoginManager.run(this, new LoginAgent() {
                        @Override
                        public void execute() {
                            Intent intent = new Intent();
                            intent.setClass(HomeActivity.this, StoreConsumeActivity.class);
                            startActivity(intent);
                        }
                    });

                    break;
                case "24": //住院信息
                    LoginManager.run(this, new LoginAgent() {
                        @Override
                        public void execute() {
                            Intent intent = new Intent();
                            intent.setClass(HomeActivity.this, InHosInfoActivity.class);
                            startActivity(intent);
                        }
                    });

                    break;
                case "25": //个人账户到账信息
                    new VerifyAuthAgent(HomeActivity.this){
                        @Override
                        protected void processed(PersonInfoEntity personInfoEntity) {
                            Intent intent = new Intent();
                            intent.setClass(HomeActivity.this, InAccountActivity.class);
                            startActivity(intent);
                        }
                    }.startVerify();

                    break;
                case "26": //社保卡挂失
                    LoginManager.run(this, new LoginAgent() {
                        @Override
                        public void execute() {
                            Intent intent = new Intent();
                            intent.setClass(HomeActivity.this, SiLossInfoActivity.class);
                            startActivity(intent);
                        }
                    });

                    break;
                case "27": //社保卡解挂
                    LoginManager.run(this, new LoginAgent() {
                        @Override
                        public void execute() {
                            Intent intent = new Intent();
                            intent.setClass(HomeActivity.this, SiUnlockActivity.class);
                            startActivity(intent);
                        }
                    });

                    break;
                // Shows a dialog that cannot be cancelled. Confirming copies the app name to the
                // clipboard and then calls openWechat; cancelling only closes the dialog.
                case "106":
                    new MaterialDialog.Builder(this)
                            .title(R.string.settings_wechat_title)
                            .content(R.string.settings_wechat_hint)
                            .positiveText(R.string.settings_wechat_goto)
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                                    // The clip has no label, and its text is the app_name string
                                    // resource.
                                    cm.setPrimaryClip(ClipData.newPlainText(null, getString(R.string.app_name)));
                                    openWechat();
                                }
                            })
                            .negativeText(R.string.action_cancel)
                            .onNegative(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    dialog.dismiss();
                                }
                            })
                            .cancelable(false)
                            .show();

                    break;
                // Entries 107 to 109 only show a toast message and open nothing.
                case "107":
                    Toast.makeText(HomeActivity.this, getString(R.string.main_menu_wechat2), Toast.LENGTH_LONG).show();
                    break;
                case "108":
                    Toast.makeText(HomeActivity.this, getString(R.string.main_menu_wechat3), Toast.LENGTH_LONG).show();
                    break;
                case "109":
                    Toast.makeText(HomeActivity.this, getString(R.string.main_menu_wechat4), Toast.LENGTH_LONG).show();
                    break;
                case "71": //个人信息（消息）

                        LoginManager.run(HomeActivity.this, new LoginAgent() {
                            @Override
                            public void execute() {
                                Intent intent = new Intent();
                                intent.setClass(HomeActivity.this, MessageCategoryListActivity.class);
                                startActivity(intent);
                            }
                        });

                    break;

                case "72": //个人信息（我的收藏）

                    LoginManager.run(HomeActivity.this, new LoginAgent() {
                        @Override
                        public void execute() {
                            Intent intent = new Intent();
                            intent.setClass(HomeActivity.this, FavoriteActivity.class);
                            startActivity(intent);
                        }
                    });
                    break;


                // Content "0" is an entry with no action.
                case "0":

                    break;
                // The registration list opens without a login check, with "REG" as its "from"
                // extra and its title taken from resources.
                case "1": //挂号站

                    intent.setClass(this, HospitalListActivity.class);
                    intent.putExtra("from", "REG");
                    intent.putExtra("title", getString(R.string.register_hospital_title));
                    startActivity(intent);

                    break;
                case "2": //智能候诊

                    LoginManager.run(HomeActivity.this, new LoginAgent() {
                        @Override
                        public void execute() {
                            Intent intent = new Intent();
                            intent.setClass(HomeActivity.this, IntelligentWaitingActivity.class);
                            startActivity(intent);
                        }
                    });

                    break;

                case "3": //门诊缴费

                    LoginManager.run(HomeActivity.this, new LoginAgent() {
                        @Override
                        public void execute() {
                            Intent intent = new Intent();
                            intent.setClass(HomeActivity.this, ClinicPaymentListActivity.class);
                            startActivity(intent);
                        }
                    });

                    break;

                case "4": //检验结果
                    LoginManager.run(HomeActivity.this, new LoginAgent() {
                        @Override
                        public void execute() {
                            Intent intent = new Intent();
                            intent.setClass(HomeActivity.this, ReportListActivity.class);
                            startActivity(intent);
                        }
                    });

                    break;

                case "5": //住院服务
                    LoginManager.run(HomeActivity.this, new LoginAgent() {
                        @Override
                        public void execute() {
                            Intent intent = new Intent();
                            intent.setClass(HomeActivity.this, InHosMainActivity.class);
                            startActivity(intent);
                        }
                    });

                    break;
                case "6": //订单管理
                    LoginManager.run(HomeActivity.this, new LoginAgent() {
                        @Override
                        public void execute() {
                            Intent intent = new Intent();
                            intent.setClass(HomeActivity.this, OrderManagementActivity.class);
                            startActivity(intent);
                        }
                    });

                    break;

                // The scanner is started for a result, and onActivityResult handles it under
                // RESULT_CODE_MAIN_SCAN.
                case "7": //扫码付款
                    LoginManager.run(HomeActivity.this, new LoginAgent() {
                        @Override
                        public void execute() {
                            Intent intent = new Intent();
                            intent.setClass(HomeActivity.this, ScannerActivity.class);
                            startActivityForResult(intent, HomeActivity.RESULT_CODE_MAIN_SCAN);
                        }
                    });

                    break;

                case "8":
                    LoginManager.run(this, new LoginAgent() {
                        @Override
                        public void execute() {
                            Intent intent = new Intent(HomeActivity.this, GetOfferListActivity.class);
                            startActivity(intent);
                        }
                    });

                    break;
                case "9": //电子社保卡

                    LoginManager.run(HomeActivity.this, new LoginAgent() {
                        @Override
                        public void execute() {
                            Intent intent = new Intent();
                            intent.setClass(HomeActivity.this, InsuranceQrListActivity.class);
                            startActivity(intent);
                        }
                    });

                    break;
                default:
                    break;
            }
        } else {
            //h5功能
            switch (eventType){
                // Type "2" opens the page at once, with the last argument false. Type "2d"
                // requires login and cached insurance data, fetching that data first when needed,
                // and then passes true.
                case "2":{ //公共h5，无提示
                    AppSiWebViewActivity.startActivityWithParams(this,
                            eventContent, title, false);
                    break;
                }
                case "2d":{ //公共h5，需登录
                    LoginManager.run(HomeActivity.this, new LoginAgent() {
                        @Override
                        public void execute() {
                            // This check reads getInsurance, while the 3c, 3a, 3n and 3p cases
                            // read getSelf.
                            if (InsuranceUtils.getInsurance(HomeActivity.this) != null){
                                AppSiWebViewActivity.startActivityWithParams(HomeActivity.this,
                                        eventContent, title, true);
                            } else {
                                DefaultInsuranceAgent defaultInsuranceAgent = new DefaultInsuranceAgent(HomeActivity.this) {
                                    @Override
                                    protected void onGetDataSuccess(PersonInfoEntity personInfoEntity) {
                                        AppSiWebViewActivity.startActivityWithParams(HomeActivity.this,
                                                eventContent, title, true);
                                    }

                                    @Override
                                    protected void onGetDataError(int statusCode, List<Header> headers, int errorCode, String errorMsg, Throwable exception) {

                                    }
                                };
                                // If the fetch fails the callback is empty, so the page is not
                                // opened.
                                defaultInsuranceAgent.getData();
                            }
                        }
                    });

                    break;
                }
                // Types "3y" and "3" both open the page through startJ2CActivity; "3y" skips the
                // login check.
                case "3y":{
                    AppSiWebViewActivity.startJ2CActivity(this,
                            eventContent, title, false);
                    break;
                }
                case "3": {//个人信息类H5模块，跳转入口

                    LoginManager.run(HomeActivity.this, new LoginAgent() {
                        @Override
                        public void execute() {
                            AppSiWebViewActivity.startJ2CActivity(HomeActivity.this,
                                    eventContent, title, false);
                        }
                    });

                    break;
                }
                // Requires login and an authenticated self entry. When the person is not
                // authenticated, the popup uses insurance_addmod_auth_req3 and the page is not
                // opened. A missing self entry is fetched first.
                case "3c": {//个人信息类H5模块入口，判断登录及是否认证

                    LoginManager.run(HomeActivity.this, new LoginAgent() {
                        @Override
                        public void execute() {
                            if (InsuranceUtils.getSelf(HomeActivity.this) != null){
                                PersonInfoEntity personInfoEntity = InsuranceUtils.getSelf(HomeActivity.this);

                                if (null != personInfoEntity) {
                                    if (!personInfoEntity.isAuth()) {
                                        showNeedAuthAlert(MessageFormat.format(getString(R.string.insurance_addmod_auth_req3), personInfoEntity.getName()), personInfoEntity);
                                        return ;
                                    }

                                    AppSiWebViewActivity.startJ2CActivity(HomeActivity.this,
                                            eventContent, title, false);
                                }
                            } else {
                                DefaultInsuranceAgent defaultInsuranceAgent = new DefaultInsuranceAgent(HomeActivity.this) {
                                    @Override
                                    protected void onGetDataSuccess(PersonInfoEntity personInfoEntity) {
                                        PersonInfoEntity personInfoEntity1 = InsuranceUtils.getSelf(HomeActivity.this);

                                        if (null != personInfoEntity1) {
                                            if (!personInfoEntity1.isAuth()) {
                                                showNeedAuthAlert(MessageFormat.format(getString(R.string.insurance_addmod_auth_req3), personInfoEntity1.getName()), personInfoEntity1);
                                                return ;
                                            }

                                            AppSiWebViewActivity.startJ2CActivity(HomeActivity.this,
                                                    eventContent, title, false);
                                        }
                                    }

                                    @Override
                                    protected void onGetDataError(int statusCode, List<Header> headers, int errorCode, String errorMsg, Throwable exception) {

                                    }
                                };

                                defaultInsuranceAgent.getData();
                            }
                        }
                    });

                    break;
                }

                case "3a":
                // Like "3c", but the person must also pass isSitype. A failure of either check
                // shows the popup with insurance_addmod_auth_req2.
                case "3n":{//个人信息类H5模块，入口。且登录判断及社保是否认证
                    LoginManager.run(HomeActivity.this, new LoginAgent() {
                        @Override
                        public void execute() {
                            if (InsuranceUtils.getSelf(HomeActivity.this) != null){
                                PersonInfoEntity personInfoEntity = InsuranceUtils.getSelf(HomeActivity.this);

                                if (null != personInfoEntity) {
                                    if ((!personInfoEntity.isAuth()) || (!personInfoEntity.isSitype())) {
                                        showNeedAuthAlert(MessageFormat.format(getString(R.string.insurance_addmod_auth_req2), personInfoEntity.getName()), personInfoEntity);
                                        return ;
                                    }

                                    AppSiWebViewActivity.startJ2CActivity(HomeActivity.this,
                                            eventContent, title, false);
                                }
                            } else {
                                DefaultInsuranceAgent defaultInsuranceAgent = new DefaultInsuranceAgent(HomeActivity.this) {
                                    @Override
                                    protected void onGetDataSuccess(PersonInfoEntity personInfoEntity) {
                                        PersonInfoEntity personInfoEntity1 = InsuranceUtils.getSelf(HomeActivity.this);

                                        if (null != personInfoEntity1) {
                                            if ((!personInfoEntity1.isAuth()) || (!personInfoEntity1.isSitype())) {
                                                showNeedAuthAlert(MessageFormat.format(getString(R.string.insurance_addmod_auth_req2), personInfoEntity1.getName()), personInfoEntity1);
                                                return ;
                                            }

                                            AppSiWebViewActivity.startJ2CActivity(HomeActivity.this,
                                                    eventContent, title, false);
                                        }
                                    }

                                    @Override
                                    protected void onGetDataError(int statusCode, List<Header> headers, int errorCode, String errorMsg, Throwable exception) {

                                    }
                                };

                                defaultInsuranceAgent.getData();
                            }
                        }
                    });

                    break;
                }
                // Requires login and a self entry, fetched if it is missing, and then hands over
                // to loadH5CheckPwd, which adds a password or SDK check before the page opens.
                case "3p": {
                    LoginManager.run(HomeActivity.this, new LoginAgent() {
                        @Override
                        public void execute() {
                            if (InsuranceUtils.getSelf(HomeActivity.this) != null){
                                PersonInfoEntity self = InsuranceUtils.getSelf(HomeActivity.this);

                                if (self != null) {
                                    loadH5CheckPwd(eventContent,title, self);
                                }
                            } else {
                                DefaultInsuranceAgent defaultInsuranceAgent = new DefaultInsuranceAgent(HomeActivity.this) {
                                    @Override
                                    protected void onGetDataSuccess(PersonInfoEntity personInfoEntity) {
                                        PersonInfoEntity self = InsuranceUtils.getSelf(HomeActivity.this);

                                        if (self != null) {
                                            loadH5CheckPwd(eventContent,title, self);
                                        }
                                    }

                                    @Override
                                    protected void onGetDataError(int statusCode, List<Header> headers, int errorCode, String errorMsg, Throwable exception) {

                                    }
                                };

                                defaultInsuranceAgent.getData();
                            }
                        }
                    });

                    break;
                }
                default: break;
            }
        }
    }

    /**
     * Checks are made in this order. An unauthenticated person gets the authentication popup. An
     * authenticated person who fails isSitype gets a toast. Otherwise ECardRouter chooses either
     * the local six-digit password dialog or the EsscSDK password check.
     */
    private void loadH5CheckPwd(final String eventContent, final String title, final PersonInfoEntity personInfoEntity){
        if (!personInfoEntity.isAuth()) {
            showNeedAuthAlert(MessageFormat.format(getString(R.string.insurance_addmod_auth_req2), personInfoEntity.getName()), personInfoEntity);
            return;
        } else {
            if (personInfoEntity.isSitype()) {
                new ECardRouter(HomeActivity.this, personInfoEntity){
                    @Override
                    protected void onLocalFlow() {
                        showGridPwd(eventContent, title, personInfoEntity);
                    }

                    @Override
                    protected void onBuFlow() {
                        getSignForECard(eventContent, title, personInfoEntity);
                    }
                }.startRouter();
            } else {
                Toast.makeText(HomeActivity.this, "暂不支持未参保用户！", Toast.LENGTH_LONG).show();
                return;
            }
        }
    }

    /**
     * Requests a signature like getSignForQr, with "5" as the first argument instead of "2". The
     * only caller runs inside loadH5CheckPwd's authenticated branch, so the sign number is always
     * set on that path.
     */
    private void getSignForECard(final String eventContent, final String title, PersonInfoEntity personInfoEntity){
        PersistentCookieStore myCookieStore = new PersistentCookieStore(this);
        NRestAdapter nRestAdapter = new NRestAdapter<>(this,
                HttpHelper.loadBaseHttpUrl(this),
                EcardNetOperate.class).setCookie(myCookieStore);

        EcardNetOperate ecardNetOperate = (EcardNetOperate) nRestAdapter.create();
        if (ecardNetOperate == null){
            return ;
        }

        String cityId = CityUtils.getCityId(this);
        personInfoEntity.setCityId(Integer.parseInt(cityId));
        ECardSignDto parmater = new ECardSignDto();
        parmater.setCityId(cityId);
        parmater.setIdNo(personInfoEntity.getIdCardNo());
        parmater.setName(personInfoEntity.getName());
        if (personInfoEntity.isAuth() == true) {
            parmater.setSignNo(personInfoEntity.getMgwId());
        }

        if (loadingDialog != null && !loadingDialog.isShow()){
            loadingDialog.showLoading(null);
        }

        ecardNetOperate.getSign("5", "1", parmater,  new NCallback<String>(this, String.class) {

            @Override
            public void onSuccess(int statusCode, List<Header> headers,
                                  String respStr) {
                if (loadingDialog != null && loadingDialog.isShow()){
                    loadingDialog.hideLoading();
                }

                if (StrUtil.isNotEmpty(respStr)){
                    // The reply is appended after "?" to Biap's password-validation address and
                    // handed to EsscSDK.
                    EsscSDK.getInstance().startSdk(HomeActivity.this, Biap.getInstance().getPwdValidate()+ "?" +respStr, new ESSCCallBack() {

                        @Override
                        public void onESSCResult(String result) {
                            // Only actionType "009" closes the SDK and opens the page. Any other
                            // result leaves the SDK flow as it is.
                            JSONObject o = JSONObject.parseObject(result);
                            String actionType = o.getString("actionType");//009-密码校验成功
                            o.getString("busiSeq");

                            if ("009".equals(actionType)) {
                                EsscSDK.getInstance().closeSDK();
                                AppSiWebViewActivity.startJ2CActivity(HomeActivity.this,
                                        eventContent, title, false);
                            }
                        }
                    });
                }
            }

            @Override
            public void onFailure(int statusCode, List<Header> headers,
                                  int errorCode, String errorMsg,
                                  Throwable exception) {
                if (errorCode > -10 && errorCode < 10) {
                    if (StrUtil.isNotEmpty(errorMsg)){
                        Toast.makeText(HomeActivity.this, errorMsg, Toast.LENGTH_LONG).show();
                    }
                }

                LogUtil.e(HomeActivity.class, errorMsg);
                if (loadingDialog != null && loadingDialog.isShow()){
                    loadingDialog.hideLoading();
                }
            }

        } );
    }



    /**
     * A dialog that is already showing is shown again, keeping its old listener. Otherwise a new
     * dialog is built for the arguments of this call.
     */
    private void showGridPwd(final String eventContent, final String title, final PersonInfoEntity personInfoEntity){
        if (dialogPassword == null || !dialogPassword.isShowing()) {
            dialogPassword = new Dialog(this, R.style.no_title_dialog_bg);
            dialogPassword.setCanceledOnTouchOutside(false);

            DisplayMetrics dm = getResources().getDisplayMetrics();
            Window window = dialogPassword.getWindow();

            WindowManager.LayoutParams params = window.getAttributes();

            // The dialog is 80% of the display width, so 1080 pixels give 864. It is built again on
            // each call that finds it not showing, so its listener opens this call's page.
            params.width = (int) (dm.widthPixels * 0.80);
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.alpha = 1;
            params.gravity = Gravity.CENTER;

            window.setAttributes(params);
            dialogPassword.setContentView(R.layout.view_dialog_verify_gridpwd);

            final GridPasswordView gridPwdView = (GridPasswordView)dialogPassword.findViewById(R.id.gridPwdView);
            // The password view accepts digits only, and the check starts from onTextChanged
            // rather than onInputFinish.
            gridPwdView.setPasswordType(PasswordType.NUMBER);
            gridPwdView.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
                @Override
                public void onTextChanged(String psw) {
                    // Typing the sixth digit closes the dialog and sends the six digits. The
                    // dismiss listener clears the field, so the next dialog starts empty.
                    if (psw.length() == 6){
                        dialogPassword.dismiss();
                        verifyPwdAndOpen(eventContent, title, personInfoEntity, psw);
                    }
                }

                @Override
                public void onInputFinish(String psw) {
                }
            });

            ImageView imageViewClose = (ImageView) dialogPassword.findViewById(R.id.imageViewClose);
            imageViewClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogPassword.dismiss();
                }
            });

            dialogPassword.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // The keyboard is hidden once right away and again 200 ms later, after the
                    // dialog has finished closing.
                    hideInputMethod();

                    gridPwdView.clearPassword();

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            hideInputMethod();
                        }
                    }, 200);
                }
            });
        }

        //解决在dialog里的editText无法顶起软键盘
        dialogPassword.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        // The soft input mode is set on each show, including when an existing dialog is reused.
        dialogPassword.show();
    }


    /**
     * The six typed digits pass through PasswordUtil.encryptByRSA before sending, whatever the
     * parameter name suggests. A true reply opens the page, and false or null shows the
     * wrong-password toast.
     */
    private void verifyPwdAndOpen(final String eventContent, final String title, PersonInfoEntity personInfoEntity, String pwdWithEnc){
        PersistentCookieStore persistentCookieStore = new PersistentCookieStore(this);
        NRestAdapter nRestAdapter = new NRestAdapter<>(this,
                HttpHelper.loadBaseHttpUrl(this),
                InsuranceNetOperate.class).setCookie(persistentCookieStore);

        InsuranceNetOperate insuranceOperate = (InsuranceNetOperate) nRestAdapter.create();
        if (insuranceOperate == null){
            return ;
        }

        if (loadingDialog != null && !loadingDialog.isShow()){
            loadingDialog.showLoading(null);
        }

        insuranceOperate.verifyPwd(PasswordUtil.encryptByRSA(pwdWithEnc),
                new NCallback<Boolean>(HomeActivity.this, new TypeReference<Boolean>() {
                }) {
                    @Override
                    public void onSuccess(int statusCode, List<Header> headers,
                                          Boolean respDto) {
                        if (loadingDialog != null && loadingDialog.isShow()){
                            loadingDialog.hideLoading();
                        }

                        // Testing for null first avoids unboxing a null Boolean. A null reply is
                        // treated the same as false.
                        if (respDto != null && respDto) {
                            AppSiWebViewActivity.startJ2CActivity(HomeActivity.this,
                                    eventContent, title, false);
                        } else {
                            Toast.makeText(HomeActivity.this, "电子社保卡密码错误，请重试", Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, List<Header> headers,
                                          int errorCode, String errorMsg,
                                          Throwable exception) {
                        if (errorCode > -10 && errorCode < 10) {
                            if (StrUtil.isNotEmpty(errorMsg)) {
                                Toast.makeText(HomeActivity.this,
                                        errorMsg, Toast.LENGTH_LONG).show();
                            }
                        }

                        LogUtil.e(HomeActivity.class.getSimpleName(), errorMsg);

                        if (loadingDialog != null && loadingDialog.isShow()){
                            loadingDialog.hideLoading();
                        }
                    }

                });
    }

    /**
     * Launches the launcher activity of the named package in a new task when that package is
     * installed. Otherwise a not-installed toast is shown.
     */
    public void openWechat(){
        if (isWeixinAvilible(this)){
            Intent intent = new Intent();
            ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
            intent.setAction(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cmp);
            startActivity(intent);
        }else{
            Toast.makeText(this, R.string.settings_wechat_not_install,Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Scans the installed package list for an exact package name match. It returns false when the
     * list is null or has no match.
     */
    private boolean isWeixinAvilible(Context context) {
        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }

    /*手机亮度调节*/
    private int getLight(Activity activity){
        // Converts the window's 0 to 1 brightness to a 0 to 255 scale, truncating: 0.5 gives 127.
        // The unset value -1 gives -255.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        float normal = lp.screenBrightness;//亮度值在0~1之间。
        normal = normal * 255;
        return (int) normal;
    }
    /**
     * Captured once in initData and restored on every selection of the main or mine tab.
     */
    private int normalLight;

    /**
     * 设置屏幕亮度
     *
     * @param light
     */
    private void setLight(Activity activity,int light){
        // The inverse of getLight: 127 gives about 0.498, and -255 gives -1.0, so an unset
        // brightness goes back to unset.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        float current = Float.valueOf(light);
        current = current * (1.0f / 255.0f);
        lp.screenBrightness = current;
        activity.getWindow().setAttributes(lp);
    }

    /**
     * Sends platform 1, the city id and, when it can be read, the app's version name. A reply of
     * type 1 goes to the main fragment's showReadmeByVersion. Type 2 shows the notice popup at
     * most once per calendar day. Other types and failures show nothing.
     */
    private void checkNotice() {
        NRestAdapter nRestAdapter = new NRestAdapter<>(this,
                HttpHelper.loadBaseHttpUrl(this),
                HomeDataFetchUnify.class);

        HomeDataFetchUnify configClient = (HomeDataFetchUnify) nRestAdapter.create();
        if (configClient == null) {
            return;
        }

        GetComNoticeRequest getComNoticeRequest = new GetComNoticeRequest();
        getComNoticeRequest.setPlateform(1);
        getComNoticeRequest.setCityId(Long.parseLong(CityUtils.getCityId(this)));
        //获取当前版本
        PackageInfo packageInfo = null;
        try {
            // If the package info cannot be read, the request is sent without a version.
            packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        if (packageInfo != null) {
            getComNoticeRequest.setVersion(packageInfo.versionName);
        }

        configClient.getNotice(
                getComNoticeRequest,
                new NCallback<GetComNoticeResponse>(this, new TypeReference<GetComNoticeResponse>() {

                }) {

                    @Override
                    public void onSuccess(int statusCode, List<Header> headers,
                                          GetComNoticeResponse respDto) {
                        if (respDto != null) {
                            if (respDto.getType() == 1) {
                                MainFragment mainFragment = (MainFragment) viewPager.getAdapter().instantiateItem(viewPager, MAIN_TAB_POS_MAIN);
                                mainFragment.showReadmeByVersion(respDto);
                            } else if (respDto.getType() == 2) {
                                String date = NoticeUtil.getLastNotice(HomeActivity.this);
                                String todayDate = DateUtil.getCurrentDate("yyyyMMdd");
                                // The saved value is the last day a notice was shown, as an
                                // eight-digit yyyyMMdd string. It is updated only after showNotice
                                // runs, so a second type 2 reply on the same day shows nothing.
                                if (!todayDate.equals(date)) {
                                    showNotice(respDto);
                                    NoticeUtil.saveLastNotice(HomeActivity.this, todayDate);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, List<Header> headers, int errorCode, String errorMsg, Throwable exception) {
                        LogUtil.e(MainActivity.class, errorMsg);
                    }
                }
        );
    }

    /**
     * The popup, its texts and its button action are set up only while popupWindowNotice is null.
     * Later calls inflate a view that goes unused and show the existing popup again.
     */
    private void showNotice( final GetComNoticeResponse respDto) {
        LayoutInflater layoutInflater = (LayoutInflater) this
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        popViewNotice = (RelativeLayout) layoutInflater.inflate(
                R.layout.view_home_notice_popup, null);

        if (popupWindowNotice == null) {
            popupWindowNotice = new PopupWindow(popViewNotice);

            popupWindowNotice.setWidth(caculateScreenWidth() * 4 / 5);
            popupWindowNotice.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindowNotice.update();

            popupWindowNotice.setBackgroundDrawable(new ColorDrawable(0));
            popupWindowNotice.setOutsideTouchable(false);
            popupWindowNotice.setAnimationStyle(R.style.PopupAnimation);
            popupWindowNotice.setFocusable(true);

            // 拦截窗口外的点击
            popupWindowNotice.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return event.getAction() == MotionEvent.ACTION_OUTSIDE;
                }
            });
            popupWindowNotice.setOnDismissListener(new PopupWindow.OnDismissListener() {

                @Override
                public void onDismiss() {
                    lp.alpha = 1.0f;
                    getWindow().setAttributes(lp);
                }
            });

            TextView textViewTitle = (TextView) popViewNotice.findViewById(R.id.textViewTitle);
            if (StrUtil.isNotEmpty(respDto.getTitle())) {
                textViewTitle.setVisibility(View.VISIBLE);
                textViewTitle.setText(respDto.getTitle());
            } else {
                textViewTitle.setVisibility(View.GONE);
            }

            TextView textViewNote = (TextView) popViewNotice.findViewById(R.id.textViewNote);
            textViewNote.setMovementMethod(ScrollingMovementMethod.getInstance());
            // Adding "" always gives setText a String; a null content appears as the text null.
            textViewNote.setText(respDto.getContent()+ "");

            Button buttonOkay = (Button) popViewNotice.findViewById(R.id.buttonOkay);
            // The button reads as a detail link when the reply has a detail URL, and as an
            // acknowledgement otherwise.
            buttonOkay.setText(getString(StrUtil.isNotEmpty(respDto.getDetailUrl()) ? R.string.main_notice_detail : R.string.main_notice_know));
            buttonOkay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindowNotice.dismiss();

                    //显示广告内容
                    if (StrUtil.isNotEmpty(respDto.getDetailUrl())) {
                        Intent intent = new Intent();
                        intent.putExtra("AdContentUrl", respDto.getDetailUrl());
                        intent.putExtra("title", respDto.getTitle());
                        intent.setClass(HomeActivity.this, AdContentActivity.class);
                        startActivity(intent);
                    }
                }
            });
        }

        // Dims the window through lp before showing, as showNeedAuthAlert does. The popup's
        // dismiss listener restores full opacity.
        if (null != popupWindowNotice && !popupWindowNotice.isShowing()) {
            lp = getWindow().getAttributes();
            lp.alpha = 0.3f;
            getWindow().setAttributes(lp);
            popupWindowNotice.showAtLocation(layoutMain, Gravity.CENTER, 0, 0);
        }
    }

    /**
     * Created by showGridPwd and reused while it is showing. A call that finds it closed replaces
     * it.
     */
    private Dialog dialogPassword;
}
