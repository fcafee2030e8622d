/*
 * Shows a pull-to-refresh, paged list of records that queryInAccountNow returns for one insured
 * person over a date range. onCreate runs initView, initData and initEvent in that order, and
 * initEvent starts the person lookup through defaultInsuranceAgent. A found and authenticated
 * person leads to getDataList, an unauthenticated one to the authentication popup, and no person
 * to the add-person screen. The personInfo field is the state they all share, since getDataList
 * puts its id in each request. Results from the add, authentication and selection screens arrive
 * through onActivityResult or, below Lollipop, through bus events, and both feed
 * processActivityResult.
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
import android.view.ViewGroup;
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
import com.neusoft.gopayjy.hrss.adapter.InAccountAdapter;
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
 * 入账查询 Activity
 */
public class InAccountActivity extends SiActivity {
    private RelativeLayout layoutMain;
    private RelativeLayout layoutTitle;
    private TextView textViewTitle;
    private PullToRefreshListView pullListView;
    private ListView realListView;
    private RelativeLayout emptyView;
    private PersonInfoEntity personInfo;
    private DefaultInsuranceAgent defaultInsuranceAgent;
    /**
     * Pattern for both query dates, so each is an eight-digit year-month-day string.
     */
    private static final String dateFormat = "yyyyMMdd";
    /**
     * Holds "0" only until initData overwrites both dates with DateUtil results; the same pair is
     * reused by every later query.
     */
    private String startDate = "0";
    private String endDate = "0";
    /**
     * Page number last reported by the server, not the page last requested; an append asks for the
     * page after it.
     */
    private int currentPage = 1;
    private InAccountAdapter listAdapter;
    /**
     * The same list instance is handed to the adapter in initEvent, so it is cleared and filled in
     * place, never replaced.
     */
    private List<SiExtEntity> dataList;
    private DrugLoadingDialog loadingDialog;
    //提醒认证信息
    private RelativeLayout popView;
    private PopupWindow popupWindowNeedAuth;
    /**
     * Window attributes saved when the popup is shown, so the dismiss listener can restore full
     * opacity on the same object.
     */
    private WindowManager.LayoutParams lp;
    public static final int REQUEST_CODE_INSURANCE_SELECT = 1;
    public static final int REQUEST_CODE_INSURANCE_ADD = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hrss_main_list);
        // Below Lollipop this activity also listens on the bus, because selection results then
        // come back as AgentEvent rather than through onActivityResult; onDestroy unregisters
        // under the same check.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            BusProvider.getInstance().register(this);
        }
        // Order matters: initEvent uses the views from initView and the list and agent from
        // initData.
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
        // Setting BOTH here means the BOTH branch in initEvent is the one that installs the
        // listener, giving pull-down refresh and pull-up append.
        pullListView.setMode(PullToRefreshBase.Mode.BOTH);
        pullListView.setScrollingWhileRefreshingEnabled(true);
        emptyView = (RelativeLayout) findViewById(R.id.emptyView);
        loadingDialog = DrugLoadingDialog.createProgrssDialog(this);
        //未认证栏目
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        // Inflated once and reused as the content of every authentication popup that
        // showNeedAuthAlert builds.
        popView = (RelativeLayout) inflater.inflate(R.layout.view_insurance_auth_need_popup, null);
    }

    @Override
    protected void initData() {
        // The range runs from a date offset by DateUtil up to today, both in the yyyyMMdd pattern.
        startDate = DateUtil.getCurrentDateByOffset(dateFormat, 1, -2);
        endDate = DateUtil.getCurrentDate(dateFormat);
        SiActionBar.getTitleAndBackActionBar(getSupportActionBar(),
                (v) -> onBackPressed(),
                getResources().getString(R.string.hrss_query_title6));
        defaultInsuranceAgent = new DefaultInsuranceAgent(this) {
            @Override
            protected void onGetDataSuccess(final PersonInfoEntity entity) {
                // Three outcomes: a person without authentication gets the popup, an authenticated
                // one gets page 1 of the list, and no person at all opens the add screen.
                if (entity != null) {
                    personInfo = entity;
                    putSiInfoData();
                    if (!entity.isAuth()) {
                        // The alert is posted 200 ms later rather than shown at once, so the popup
                        // is anchored to layoutMain after this callback returns.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                showNeedAuthAlert(MessageFormat.format(getString(R.string.insurance_addmod_auth_req), entity.getName()), entity);
                            }
                        },200);
                    } else {
                        //获取信息成功
                        getDataList(false, startDate, endDate);
                    }
                } else {
                    //去服务器未取到个人信息数据
                    Intent intent = new Intent();
                    intent.putExtra("OperaterType", InsuranceManagementActivity.OperaterType.add);
                    intent.setClass(InAccountActivity.this, InsuranceBaseInfoActivity.class);
                    // Its result comes back as REQUEST_CODE_INSURANCE_ADD, where a cancel finishes
                    // this activity.
                    startActivityForResult(intent, REQUEST_CODE_INSURANCE_ADD);
                }
            }

            @Override
            protected void onGetDataError(int statusCode, List<Header> headers, int errorCode, String errorMsg, Throwable error) {
                // Shown as a failed list query is: the message of codes -9 to 9, and the empty view.
                if (errorCode > -10 && errorCode < 10 && StrUtil.isNotEmpty(errorMsg)) {
                    Toast.makeText(InAccountActivity.this, errorMsg, Toast.LENGTH_LONG).show();
                }
                realListView.setEmptyView(emptyView);
            }
        };
        dataList = new ArrayList<>();
    }

    @SuppressLint("HandlerLeak")
    @Override
    protected void initEvent() {
        layoutTitle.setOnClickListener((v) -> {
            // Tapping the title does nothing until a person has been loaded.
            if (personInfo != null) {
                Intent intent = new Intent();
                intent.putExtra("isSelectMode", true);
                intent.setClass(this, InsuranceManagementActivity.class);
                // Below Lollipop the request code travels as an extra, and the answer is expected
                // on the bus instead of onActivityResult.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    intent.putExtra("REQUEST_CODE", REQUEST_CODE_INSURANCE_SELECT);
                    startActivity(intent);
                } else {
                    startActivityForResult(intent, REQUEST_CODE_INSURANCE_SELECT);
                }
            }
        });
        listAdapter = new InAccountAdapter(this, dataList);
        pullListView.setAdapter(listAdapter);
        //支持下拉刷新还是上下都支持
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
        // Starts the whole flow; every list query after this depends on the person the agent
        // delivers.
        defaultInsuranceAgent.getData();
    }

    /**
     * Only ends the pull while personInfo, whose id goes into the request, is unset. A refresh
     * requests page 1. An append requests currentPage + 1, so with currentPage 3 it asks for page 4.
     */
    private void getDataList(final boolean isAddToLast, String startDate, String endDate) {
        int page = 1;
        if (isAddToLast) {
            page += currentPage;
        }
        // A new cookie-backed adapter is built for each call, so every query carries the stored
        // cookies.
        PersistentCookieStore persistentCookieStore = new PersistentCookieStore(this);
        HrssNetOperate operate = new NRestAdapter<HrssNetOperate>(this, HttpHelper.loadBaseHttpUrl(this), HrssNetOperate.class)
                .setCookie(persistentCookieStore).create();
        if (operate == null || personInfo == null) {
            pullListView.onRefreshComplete();
            return;
        }
        // The dialog is shown only if not already up, and both callbacks hide it, so overlapping
        // pulls share one dialog.
        if (loadingDialog != null && !loadingDialog.isShow()) {
            loadingDialog.showLoading(null);
        }
        XinXiangRequest xinXiangRequest = new XinXiangRequest();
        xinXiangRequest.setPersonId(personInfo.getId());
        xinXiangRequest.setBeginDate(startDate);
        xinXiangRequest.setEndDate(endDate);
        xinXiangRequest.setPage(String.valueOf(page));
        operate.queryInAccountNow(xinXiangRequest, new NCallback<PaginationEntity<SiExtEntity>>(this, new TypeReference<PaginationEntity<SiExtEntity>>() {
        }) {

            @Override
            public void onSuccess(int statusCode, List<Header> headers, PaginationEntity<SiExtEntity> result) {
                // A refresh drops the old rows before adding the new page, while an append keeps
                // them; for example, two appends of 10 rows each after a 10-row refresh leave 30
                // rows.
                if (!isAddToLast) {
                    dataList.clear();
                }
                // Taken from the response, so the next append follows the page the server says it
                // sent.
                currentPage = result.getPageNo();
                dataList.addAll(result.getList());
                listAdapter.notifyDataSetChanged();
                // The empty view is attached only when no rows remain, so an append that returns
                // nothing leaves the shown rows alone.
                if (dataList.isEmpty()) {
                    realListView.setEmptyView(emptyView);
                }
                if (loadingDialog != null && loadingDialog.isShow()) {
                    loadingDialog.hideLoading();
                }
                pullListView.onRefreshComplete();
            }

            @Override
            public void onFailure(int statusCode, List<Header> headers,
                                  int errorCode, String errorMsg, Throwable error) {
                // Only codes from -9 to 9 with a non-empty message reach the user; every failure
                // is logged.
                if (errorCode > -10 && errorCode < 10) {
                    if (StrUtil.isNotEmpty(errorMsg)) {
                        Toast.makeText(InAccountActivity.this,
                                errorMsg, Toast.LENGTH_LONG).show();
                    }
                }
                LogUtil.e(InAccountActivity.class.getSimpleName(), errorMsg);
                // Rows already loaded stay on screen after a failed query; the empty view appears
                // only if there are none.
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

    private void putSiInfoData() {
        if (personInfo != null) {
            textViewTitle.setText(personInfo.getName());
        }
    }

    /**
     * 需要弹出认证页面
     *
     * @param message
     */
    private void showNeedAuthAlert(String message, final PersonInfoEntity personInfo) {
        // The popup is built again on each call that finds it not showing, so the note text and
        // the Okay handler are this call's.
        if (popupWindowNeedAuth == null || !popupWindowNeedAuth.isShowing()) {
            popupWindowNeedAuth = new PopupWindow(popView);
            // Width is four fifths of the visible frame's right edge; a right edge of 1080 gives
            // 864.
            popupWindowNeedAuth.setWidth(caculateScreenWidth() * 4 / 5);
            popupWindowNeedAuth.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindowNeedAuth.update();
            // A background drawable is set so the popup can be dismissed by system events such as
            // the back key while focusable.
            popupWindowNeedAuth.setBackgroundDrawable(new ColorDrawable(0));
            popupWindowNeedAuth.setOutsideTouchable(false);
            popupWindowNeedAuth.setAnimationStyle(R.style.PopupAnimation);
            popupWindowNeedAuth.setFocusable(true);
            // Returning true for ACTION_OUTSIDE consumes outside touches, so tapping beside the
            // popup does not close it.
            popupWindowNeedAuth.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return event.getAction() == MotionEvent.ACTION_OUTSIDE;
                }
            });
            popupWindowNeedAuth.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Undoes the 0.3 dimming applied when the popup was shown.
                    lp.alpha = 1f;
                    InAccountActivity.this.getWindow().setAttributes(lp);
                }
            });
            TextView textViewNote = (TextView) popView.findViewById(R.id.textViewNote);
            textViewNote.setMovementMethod(ScrollingMovementMethod.getInstance());
            textViewNote.setText(message);
            // The handler uses the personInfo parameter of this call, not the field, when starting
            // the check.
            popView.findViewById(R.id.buttonOkay).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindowNeedAuth.dismiss();
                    // startCheck decides between a local flow, which opens the authentication
                    // screen with request code 333, and a direct apply, whose success replaces the
                    // field and reloads page 1.
                    new ECardAgent(InAccountActivity.this, personInfo) {
                        @Override
                        protected void onLocalFlow() {
                            Intent intent = new Intent();
                            intent.setClass(InAccountActivity.this, InsuranceAuthInfoActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("personInfoEntity", personInfo);
                            bundle.putBoolean("directSelect", false);
                            intent.putExtras(bundle);
                            // Code 333 is handled in processActivityResult together with
                            // REQUEST_CODE_INSURANCE_ADD.
                            startActivityForResult(intent, 333);
                        }

                        @Override
                        protected void onApplySuccess(PersonInfoEntity personInfo) {
                            InAccountActivity.this.personInfo = personInfo;
                            putSiInfoData();
                            getDataList(false, startDate, endDate);
                        }

                        @Override
                        protected void onApplyError(int statusCode, List<Header> headers, int errorCode, String errorMsg, Throwable error) {

                        }
                    }.startCheck();
                }
            });
        }
        // Dims the activity window to 30% before showing, and keeps the attributes in lp for the
        // dismiss listener.
        if (popupWindowNeedAuth != null && !popupWindowNeedAuth.isShowing()) {
            lp = getWindow().getAttributes();
            lp.alpha = 0.3f;
            getWindow().setAttributes(lp);
            popupWindowNeedAuth.showAtLocation(layoutMain, Gravity.CENTER, 0, 0);
        }
    }

    private int caculateScreenWidth() {
        Rect outRect = new Rect();
        InAccountActivity.this.getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect);
        // The right edge of the visible frame is used as the screen width, which assumes the frame
        // starts at the left edge.
        return outRect.right;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both this path and onAgentEvent end in processActivityResult, so results are handled the
        // same way whether they come back directly or over the bus.
        processActivityResult(requestCode, resultCode, data);
    }

    @Subscribe
    public void onAgentEvent(AgentEvent agentEvent) {
        // Bus delivery of a result, used below Lollipop where the selection screen is started
        // without a result request.
        processActivityResult(agentEvent.getRequestCode(), agentEvent.getResultCode(), agentEvent.getData());
    }

    protected void processActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // Add and authenticate share one path: OK adopts the returned person and shows the
            // popup again or loads the list, while a cancel closes this screen.
            case REQUEST_CODE_INSURANCE_ADD:
            case 333: {
                if (resultCode == RESULT_OK) {
                    // The returned intent must carry the person under the key personInfoEntity.
                    PersonInfoEntity personInfoEntity = (PersonInfoEntity) data.getSerializableExtra("personInfoEntity");
                    personInfo = personInfoEntity;
                    putSiInfoData();
                    if (!personInfoEntity.isAuth()) {
                        showNeedAuthAlert(MessageFormat.format(getString(R.string.insurance_addmod_auth_req), personInfoEntity.getName()), personInfoEntity);
                    } else {
                        //获取信息成功
                        getDataList(false, startDate, endDate);
                    }
                } else if (resultCode == RESULT_CANCELED) {
                    finish();
                }
            }
            break;
            case REQUEST_CODE_INSURANCE_SELECT: {
                if (resultCode == RESULT_OK) {
                    // The selection result is read under the key PersonInfoEntity, with a capital
                    // P, unlike the add and authentication results.
                    personInfo = (PersonInfoEntity) data.getSerializableExtra("PersonInfoEntity");
                    putSiInfoData();
                    getDataList(false, startDate, endDate);
                }
            }
            break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Mirrors the registration condition in onCreate so the bus never holds this activity
        // after it is destroyed.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP) {
            BusProvider.getInstance().unregister(this);
        }
        super.onDestroy();
    }
}
