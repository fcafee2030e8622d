/*
 * Shows a person's unpaid-fee records for a fixed span of months as a paged, pull-to-refresh list.
 * On start it fetches the current social-security account. If there is none it opens the
 * add-account screen. If the account is not authenticated it shows an authentication prompt.
 * Otherwise it loads page 1. Each path that yields a new account (selection, addition,
 * authentication) goes through personInfo, putSiInfoData and getDataList. Below Lollipop, screen
 * results can also arrive as bus events that reach the same handler.
 */
package com.neusoft.gopayjy.hrss;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fasterxml.jackson.core.type.TypeReference;
import com.neusoft.gopayjy.R;
import com.neusoft.gopayjy.base.http.HttpHelper;
import com.neusoft.gopayjy.base.net.NCallback;
import com.neusoft.gopayjy.base.net.NRestAdapter;
import com.neusoft.gopayjy.base.ui.DrugLoadingDialog;
import com.neusoft.gopayjy.base.utils.BusProvider;
import com.neusoft.gopayjy.base.utils.DateUtil;
import com.neusoft.gopayjy.base.utils.LogUtil;
import com.neusoft.gopayjy.base.utils.StrUtil;
import com.neusoft.gopayjy.core.net.cookie.PersistentCookieStore;
import com.neusoft.gopayjy.core.ui.activity.SiActivity;
import com.neusoft.gopayjy.core.ui.view.pull2fresh.PullToRefreshBase;
import com.neusoft.gopayjy.core.ui.view.pull2fresh.PullToRefreshListView;
import com.neusoft.gopayjy.ecard.util.ECardAgent;
import com.neusoft.gopayjy.function.actionbar.SiActionBar;
import com.neusoft.gopayjy.function.pagination.PaginationEntity;
import com.neusoft.gopayjy.hrss.adapter.OverFeeAdapter;
import com.neusoft.gopayjy.hrss.data.SiExtEntity;
import com.neusoft.gopayjy.hrss.data.XinXiangRequest;
import com.neusoft.gopayjy.hrss.net.HrssNetOperate;
import com.neusoft.gopayjy.insurance.InsuranceAuthInfoActivity;
import com.neusoft.gopayjy.insurance.InsuranceBaseInfoActivity;
import com.neusoft.gopayjy.insurance.InsuranceManagementActivity;
import com.neusoft.gopayjy.insurance.data.AgentEvent;
import com.neusoft.gopayjy.insurance.data.PersonInfoEntity;
import com.neusoft.gopayjy.insurance.utils.DefaultInsuranceAgent;
import com.squareup.otto.Subscribe;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import retrofit.client.Header;

/**
 * 欠费信息列表
 */
public class OverFeeActivity extends SiActivity {
    /**
     * Month pattern for both ends of the query range: four-digit year then two-digit month, with
     * no separator.
     */
    private static final String dateFormat = "yyyyMM";
    public static final int REQUEST_CODE_INSURANCE_SELECT = 1;// 选择社保账户
    public static final int REQUEST_CODE_INSURANCE_ADD = 2;// 新增社保账户

    // 主布局
    private RelativeLayout layoutMain;

    // 选择社保账户
    private RelativeLayout layoutTitle;
    private TextView textViewTitle;

    // 列表
    private PullToRefreshListView pullListView;
    private ListView realListView;
    /**
     * This same list instance is handed to the adapter in initEvent. It must be changed in place
     * (clear/addAll), never reassigned, or the adapter would keep showing the old list.
     */
    private List<SiExtEntity> dataList;
    private OverFeeAdapter listAdapter;
    private RelativeLayout emptyView;

    // 加载窗
    private DrugLoadingDialog loadingDialog;

    // 查询时间段
    private String startDate = "0";
    /**
     * Both bounds keep their placeholder values until initData overwrites them, so a query made
     * before initData would send them as they are.
     */
    private String endDate = "0";

    /**
     * Null until the account lookup or a returned screen supplies an account. getDataList returns
     * early while it is null.
     */
    private PersonInfoEntity personInfo;
    private DefaultInsuranceAgent defaultInsuranceAgent;

    //当前页码
    private int currentPage = 1;

    //认证登录相关
    private RelativeLayout popView;
    private PopupWindow popupWindowNeedAuth;
    /**
     * Window attributes captured when the prompt dims the screen; the dismiss listener reuses them
     * to restore full opacity.
     */
    private WindowManager.LayoutParams lp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hrss_main_list);
        // Bus registration is limited to pre-Lollipop devices, matching the unregister in
        // onDestroy and the older result path used when selecting an account.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            BusProvider.getInstance().register(this);
        }
        // The order matters: initEvent uses views from initView and the adapter list and agent
        // from initData.
        initView();
        initData();
        initEvent();

    }

    @Override
    protected void initView() {
        layoutMain = (RelativeLayout) findViewById(R.id.layoutMain);
        layoutTitle = (RelativeLayout) findViewById(R.id.layoutTitle);
        textViewTitle = (TextView) findViewById(R.id.textViewTitle);

        pullListView = (PullToRefreshListView) findViewById(R.id.pullListView);
        realListView = pullListView.getRefreshableView();

        // BOTH lets pull-down reload page 1 and pull-up append the next page; initEvent picks its
        // listener type from this mode.
        pullListView.setMode(PullToRefreshBase.Mode.BOTH);
        pullListView.setScrollingWhileRefreshingEnabled(true);

        emptyView = (RelativeLayout) findViewById(R.id.emptyView);

        loadingDialog = DrugLoadingDialog.createProgrssDialog(this);

        // 初始化需要实名认证时的提示信息窗口
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        // Inflated once and reused by every rebuilt prompt window, so its text and button listener
        // are reset each time the window is rebuilt.
        popView = (RelativeLayout) inflater.inflate(R.layout.view_insurance_auth_need_popup, null);
    }

    @Override
    protected void initData() {
        // The range start comes from the date helper with these offset arguments; the end is the
        // current month in the same pattern.
        startDate = DateUtil.getCurrentDateByOffset(dateFormat, 1, -2);
        endDate = DateUtil.getCurrentDate(dateFormat);

        SiActionBar.getTitleAndBackActionBar(getSupportActionBar(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        }, getResources().getString(R.string.hrss_query_title3));

        /**
         * 获取社保信息接口
         */
        defaultInsuranceAgent = new DefaultInsuranceAgent(this) {
            @Override
            protected void onGetDataSuccess(final PersonInfoEntity siEntity) {
                //当有社保账号信息时
                if (siEntity != null) {
                    personInfo = siEntity;
                    putSiInfoData();

                    if (!siEntity.isAuth()) {
                        // The prompt is posted 200 ms later instead of being shown right away; the
                        // list is not loaded until authentication succeeds.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                showNeedAuthAlert(MessageFormat.format(
                                        OverFeeActivity.this.getString(R.string.insurance_addmod_auth_req), siEntity.getName()), siEntity);
                            }
                        }, 200);

                    } else {
                        getDataList(false, startDate, endDate);
                    }
                } else {
                    // With no account on record the user is sent to add one; that result comes
                    // back under REQUEST_CODE_INSURANCE_ADD.
                    Intent intent = new Intent();
                    intent.putExtra("OperaterType", InsuranceManagementActivity.OperaterType.add);
                    intent.setClass(OverFeeActivity.this, InsuranceBaseInfoActivity.class);
                    OverFeeActivity.this.startActivityForResult(intent, REQUEST_CODE_INSURANCE_ADD);
                }
            }

            // Shown as a failed list query is: the message of codes -9 to 9, and the empty view.
            @Override
            protected void onGetDataError(int statusCode, List<Header> headers, int errorCode, String errorMsg, Throwable throwable) {
                if (errorCode > -10 && errorCode < 10 && StrUtil.isNotEmpty(errorMsg)) {
                    Toast.makeText(OverFeeActivity.this, errorMsg, Toast.LENGTH_LONG).show();
                }
                realListView.setEmptyView(emptyView);
            }
        };

        // Created here so the adapter built in initEvent wraps a non-null list.
        dataList = new ArrayList<SiExtEntity>();
    }

    @SuppressLint("HandlerLeak")
    @Override
    protected void initEvent() {
        // 通过该布局选择社保账户
        layoutTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Account switching is ignored until an account has been loaded.
                if (personInfo != null) {
                    Intent intent = new Intent();
                    intent.putExtra("isSelectMode", true);
                    intent.setClass(OverFeeActivity.this, InsuranceManagementActivity.class);
                    // Pre-Lollipop devices start the selector without a result and pass the
                    // request code as an extra instead, so the outcome comes back through
                    // onAgentEvent rather than onActivityResult.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                        intent.putExtra("REQUEST_CODE", REQUEST_CODE_INSURANCE_SELECT);
                        startActivity(intent);
                    } else {
                        startActivityForResult(intent, REQUEST_CODE_INSURANCE_SELECT);
                    }
                }
            }
        });

        // The adapter is attached before getData is called at the end of this method, so any later
        // result finds listAdapter set.
        listAdapter = new OverFeeAdapter(this, dataList);
        pullListView.setAdapter(listAdapter);

        // Since initView sets Mode.BOTH, the OnRefreshListener2 branch is the one taken; the
        // single-listener branch applies only if that mode changes.
        if (pullListView.getMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
            pullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
                @Override
                public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                    getDataList(false, startDate, endDate);
                }
            });
        } else if (pullListView.getMode() == PullToRefreshBase.Mode.BOTH) {
            pullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
                @Override
                public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                    getDataList(false, startDate, endDate);
                }

                @Override
                public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                    getDataList(true, startDate, endDate);
                }
            });
        }
        // Starts the whole load chain; the agent's callbacks decide whether to add an account,
        // prompt for authentication or query the list.
        defaultInsuranceAgent.getData();
    }

    /**
     * 获取欠费信息
     * isAddToLast 是否添加到列表的尾部
     */
    private void getDataList(final boolean isAddToLast, String startDate, String endDate) {
        // Refresh always asks for page 1. Appending asks for the page after the last one received:
        // with currentPage 3, pull-up requests page 4.
        int pageNo = 1;
        if (isAddToLast) {
            pageNo = currentPage + 1;
        }

        //接口调用
        PersistentCookieStore persistentCookieStore = new PersistentCookieStore(this);
        // A fresh adapter with the persisted cookie store is built on every call, so the request
        // carries the stored session cookies.
        HrssNetOperate netOperate = new NRestAdapter<>(this, HttpHelper.loadBaseHttpUrl(this),
                HrssNetOperate.class).setCookie(persistentCookieStore).create();
        // Even when no request is sent, the pull indicator must be stopped, or it would stay in
        // its refreshing state.
        if (netOperate == null || personInfo == null) {
            pullListView.onRefreshComplete();
            return;
        }

        // The dialog is only shown when it is not already up, so overlapping loads do not stack
        // spinners.
        if (loadingDialog != null && !loadingDialog.isShow()) {
            loadingDialog.showLoading(null);
        }

        // The dates sent are this method's arguments, which shadow the fields of the same name;
        // each caller passes the fields.
        XinXiangRequest params = new XinXiangRequest();
        params.setPersonId(personInfo.getId());
        params.setBeginDate(startDate);
        params.setEndDate(endDate);
        params.setPage(String.valueOf(pageNo));

        netOperate.queryArrearageInAccount(params, new NCallback<PaginationEntity<SiExtEntity>>(OverFeeActivity.this, new TypeReference<PaginationEntity<SiExtEntity>>() {
        }) {
            @Override
            public void onSuccess(int statusCode, List<Header> headers, PaginationEntity<SiExtEntity> result) {
                // Only a refresh drops the old rows; an appended page is added after them.
                if (!isAddToLast) {
                    dataList.clear();
                }

                // The page counter follows the page number the server reports, not the number that
                // was requested.
                currentPage = result.getPageNo();
                dataList.addAll(result.getList());
                //刷新列表
                listAdapter.notifyDataSetChanged();

                // The empty view is attached only when no rows remain after the merge.
                if (dataList.isEmpty()) {
                    realListView.setEmptyView(emptyView);
                }

                if (loadingDialog != null && loadingDialog.isShow()) {
                    loadingDialog.hideLoading();
                }

                pullListView.onRefreshComplete();
            }

            @Override
            public void onFailure(int statusCode, List<Header> headers, int errorCode, String errorMsg, Throwable throwable) {
                // As in the account lookup, only messages with error codes from -9 to 9 are
                // toasted; every failure message is still logged. Rows already shown are kept.
                if (errorCode > -10 && errorCode < 10 && StrUtil.isNotEmpty(errorMsg)) {
                    Toast.makeText(OverFeeActivity.this, errorMsg, Toast.LENGTH_LONG).show();
                }
                LogUtil.e(OverFeeActivity.class.getSimpleName(), errorMsg);

                if (dataList.isEmpty()) {
                    realListView.setEmptyView(emptyView);
                }

                if (loadingDialog != null && loadingDialog.isShow()) {
                    loadingDialog.hideLoading();
                }

                pullListView.onRefreshComplete();
            }
        });
    }


    /**
     * 将数据放入文本框
     */
    private void putSiInfoData() {
        // Does nothing without an account, leaving the previous title text.
        if (personInfo != null) {
            textViewTitle.setText(personInfo.getName());
        }
    }

    /**
     * 实名登录提示信息窗口
     */
    private void showNeedAuthAlert(String noteMsg, final PersonInfoEntity personInfo) {

        // The window is rebuilt only when none exists or the current one is not showing. The OK
        // listener therefore captures the personInfo argument from the latest build.
        if (popupWindowNeedAuth == null || !popupWindowNeedAuth.isShowing()) {// 提示信息窗口
            popupWindowNeedAuth = new PopupWindow(popView);
            // Width is four fifths of the visible frame's right edge: 1080 gives 1080 * 4 / 5 =
            // 864 pixels.
            popupWindowNeedAuth.setWidth(caculateScreenWidth() * 4 / 5);
            popupWindowNeedAuth.setHeight(RelativeLayout.LayoutParams.WRAP_CONTENT);
            popupWindowNeedAuth.update();
            // A transparent background drawable.
            popupWindowNeedAuth.setBackgroundDrawable(new ColorDrawable(0));
            popupWindowNeedAuth.setOutsideTouchable(false);
            popupWindowNeedAuth.setAnimationStyle(R.style.PopupAnimation);
            popupWindowNeedAuth.setFocusable(true);

            // Touches reported as outside the window are consumed; all other touch events return
            // false.
            popupWindowNeedAuth.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                        return true;
                    }
                    return false;
                }
            });

            // Undoes the 0.3 dimming applied before showing, using the attributes saved in lp.
            popupWindowNeedAuth.setOnDismissListener(new PopupWindow.OnDismissListener() {

                @Override
                public void onDismiss() {
                    lp.alpha = 1f;
                    getWindow().setAttributes(lp);
                }
            });

            ((TextView) popView.findViewById(R.id.textViewNote)).setMovementMethod(ScrollingMovementMethod
                    .getInstance());
            ((TextView) popView.findViewById(R.id.textViewNote)).setText(noteMsg);

            // Pressing OK closes the prompt and hands the account to the card agent's check, which
            // either runs the local authentication screen or reports a successful application.
            popView.findViewById(R.id.buttonOkay).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    popupWindowNeedAuth.dismiss();

                    new ECardAgent(OverFeeActivity.this, personInfo) {

                        @Override
                        protected void onLocalFlow() {
                            // The local flow opens the authentication screen with request code
                            // 333, whose result processActivityResult treats like an added
                            // account.
                            Intent intent = new Intent();
                            intent.setClass(OverFeeActivity.this, InsuranceAuthInfoActivity.class);

                            Bundle bundle = new Bundle();
                            bundle.putSerializable("personInfoEntity", personInfo);
                            bundle.putBoolean("directSelect", false);

                            intent.putExtras(bundle);
                            startActivityForResult(intent, 333);
                        }

                        @Override
                        protected void onApplySuccess(PersonInfoEntity personInfoEntity) {
                            // A successful application replaces the current account and reloads
                            // page 1 for it.
                            OverFeeActivity.this.personInfo = personInfoEntity;
                            putSiInfoData();

                            getDataList(false, startDate, endDate);
                        }

                        @Override
                        protected void onApplyError(int statusCode, List<Header> headers, int errorCode, String errorMsg,
                                                    Throwable throwable) {
                        }
                    }.startCheck();
                }
            });
        }

        // The popup is built again while it is not showing. The isShowing check keeps a second
        // prompt from stacking or dimming twice.
        if (popupWindowNeedAuth != null && !popupWindowNeedAuth.isShowing()) {
            lp = getWindow().getAttributes();
            // The window is dimmed to 30 % opacity while the prompt is up; lp is set here, before
            // showing, so the dismiss listener always has it.
            lp.alpha = 0.3f;
            getWindow().setAttributes(lp);

            popupWindowNeedAuth.showAtLocation(layoutMain, Gravity.CENTER, 0, 0);
        }
    }

    /**
     * 计算屏幕宽度
     */
    private int caculateScreenWidth() {
        // The visible display frame excludes system decorations such as the status bar; its right
        // edge serves as the width.
        Rect frame = new Rect();
        OverFeeActivity.this.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);

        return frame.right;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        processActivityResult(requestCode, resultCode, data);
    }

    @Subscribe
    public void onAgentEvent(AgentEvent agentEvent) {
        // Bus events carry their own request code, result code and data, and are processed exactly
        // like activity results.
        processActivityResult(agentEvent.getRequestCode(), agentEvent.getResultCode(), agentEvent.getData());
    }

    protected void processActivityResult(int requestCode, int resultCode, Intent data) {
        // Result codes not matched below are ignored.
        switch (requestCode) {
            case REQUEST_CODE_INSURANCE_SELECT:
                if (resultCode == RESULT_OK) {
                    // The selector returns its account under the key "PersonInfoEntity"; the add
                    // and authentication screens use "personInfoEntity", with a lower-case first
                    // letter.
                    personInfo = (PersonInfoEntity) data.getSerializableExtra("PersonInfoEntity");
                    putSiInfoData();

                    getDataList(false, startDate, endDate);
                }
                break;
            case REQUEST_CODE_INSURANCE_ADD:
            case 333:
                if (resultCode == RESULT_OK) {
                    PersonInfoEntity personEntity = (PersonInfoEntity) data
                            .getSerializableExtra("personInfoEntity");
                    personInfo = personEntity;
                    putSiInfoData();

                    // An added or re-authenticated account that is still not authenticated prompts
                    // again, this time without the delay used after the first lookup.
                    if (!personEntity.isAuth()) {
                        showNeedAuthAlert(MessageFormat.format(
                                OverFeeActivity.this.getString(R.string.insurance_addmod_auth_req), personEntity.getName()), personEntity);
                    } else {
                        getDataList(false, startDate, endDate);
                    }
                } else if (resultCode == RESULT_CANCELED) {
                    // Cancelling the add or authentication screen closes this screen too, since
                    // there is no usable account to query.
                    finish();
                }
                break;

        }
    }

    @Override
    protected void onDestroy() {
        // Mirrors the version check in onCreate so the bus only unregisters what was registered.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            BusProvider.getInstance().unregister(this);
        }
        super.onDestroy();
    }
}
