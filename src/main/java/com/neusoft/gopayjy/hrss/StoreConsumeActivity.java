/*
 * Shows a pull-to-refresh, paged list of consumption records (SiExtEntity) for one insured person,
 * over a date range fixed in initData. Startup runs initView, initData and initEvent in that
 * order. initEvent ends by asking defaultInsuranceAgent for the person, and its callback stores
 * personInfo. If that person is not authorized, an auth popup is shown first; otherwise
 * getDataList queries HrssNetOperate.queryPayFee and its callbacks fill dataList, which the
 * adapter displays. Results from the select, add and auth screens arrive through onActivityResult
 * or, below Lollipop, through an AgentEvent on the Otto bus, and both paths lead into
 * processActivityResult.
 */
package com.neusoft.gopayjy.hrss;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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
import com.neusoft.gopayjy.core.ui.view.pull2fresh.PullToRefreshBase.OnRefreshListener;
import com.neusoft.gopayjy.core.ui.view.pull2fresh.PullToRefreshBase.OnRefreshListener2;
import com.neusoft.gopayjy.core.ui.view.pull2fresh.PullToRefreshListView;
import com.neusoft.gopayjy.ecard.util.ECardAgent;
import com.neusoft.gopayjy.function.actionbar.SiActionBar;
import com.neusoft.gopayjy.function.pagination.PaginationEntity;
import com.neusoft.gopayjy.hrss.adapter.StoreConsumeAdapter;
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

public class StoreConsumeActivity extends SiActivity {

    /**
     * Pattern for the startDate and endDate strings that are put into every query request.
     */
    private static final String dateFormat = "yyyyMMdd";
    public static final int REQUEST_CODE_INSURANCE_SELECT = 1;    //保险列表
    public static final int REQUEST_CODE_INSURANCE_ADD = 2;    //保险维护

    private RelativeLayout layoutMain, layoutTitle;
    private TextView textViewTitle;
    private PullToRefreshListView pullListView;
    private RelativeLayout emptyView;

    /**
     * The same list instance is handed to listAdapter in initEvent, and afterwards the query
     * callbacks only change it in place with clear and addAll.
     */
    private List<SiExtEntity> dataList;
    private StoreConsumeAdapter listAdapter;

    private ListView realListView;
    private DrugLoadingDialog loadingDialog;
    private DefaultInsuranceAgent defaultInsuranceAgent;
    private PersonInfoEntity personInfo;

    /**
     * The "0" values are replaced in initData before any request can be sent.
     */
    private String startDate = "0";
    private String endDate = "0";
    /**
     * Page number last reported by the server. A pull-up asks for this value plus one, and a
     * pull-down or reload asks for page 1.
     */
    private int currentPage = 1;

    private RelativeLayout popView;
    private PopupWindow popupWindowNeedAuth;
    /**
     * Window attributes captured when the auth popup is shown, so the dismiss listener can restore
     * full opacity through the same object.
     */
    private WindowManager.LayoutParams lp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hrss_main_list);

        // Below Lollipop the activity subscribes to the bus, because the select screen is then
        // started without a result code and answers with an AgentEvent. onDestroy unregisters
        // under the same condition.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            BusProvider.getInstance().register(this);
        }
        // Order matters: initData creates defaultInsuranceAgent and dataList, which initEvent
        // uses, and initEvent then starts the person lookup.
        initView();
        initData();
        initEvent();
    }

    @Override protected void initView() {
        layoutMain = (RelativeLayout) findViewById(R.id.layoutMain);
        layoutTitle = (RelativeLayout) findViewById(R.id.layoutTitle);
        textViewTitle = (TextView) findViewById(R.id.textViewTitle);
        pullListView = (PullToRefreshListView) findViewById(R.id.pullListView);
        // The inner ListView is kept because the empty view is attached to it, not to the pull
        // wrapper.
        realListView = pullListView.getRefreshableView();

        // With BOTH set here, initEvent takes its OnRefreshListener2 branch, so pull-down reloads
        // and pull-up appends.
        pullListView.setMode(PullToRefreshBase.Mode.BOTH);
        pullListView.setScrollingWhileRefreshingEnabled(true);
        emptyView = (RelativeLayout) findViewById(R.id.emptyView);
        loadingDialog = DrugLoadingDialog.createProgrssDialog(this);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated once with no parent, and reused as the content of every PopupWindow that
        // showNeedAuthAlert creates.
        popView = (RelativeLayout) inflater.inflate(R.layout.view_insurance_auth_need_popup, null);
    }

    @Override protected void initData() {
        // Both dates are computed once, so every refresh and every page request uses the same
        // range.
        startDate = DateUtil.getCurrentDateByOffset(dateFormat, 1, -2);
        endDate = DateUtil.getCurrentDate(dateFormat);
        SiActionBar
                .getTitleAndBackActionBar(getSupportActionBar(), new View.OnClickListener() {
                            @Override public void onClick(View view) {
                                onBackPressed();
                            }
                        }, getResources().getString(R.string.hrss_query_title4));
        defaultInsuranceAgent = new DefaultInsuranceAgent(this) {
            @Override
            protected void onGetDataSuccess(final PersonInfoEntity entity) {
                // A null entity means no person is available, so the add screen is opened instead
                // of the list.
                if (entity != null) {
                    personInfo = entity;
                    putSiInfoData();
                    if (!entity.isAuth()) {
                        // The list is not loaded for an unauthorized person. The popup is posted
                        // on a Handler with a 200 ms delay, and loading waits for a later
                        // successful auth.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                showNeedAuthAlert(MessageFormat.format(getString(R.string.insurance_addmod_auth_req), entity.getName()),
                                        entity);
                            }
                        }, 200);
                    } else {
                        getDataList(false, startDate, endDate);
                    }
                } else {
                    // The result comes back under REQUEST_CODE_INSURANCE_ADD, where
                    // RESULT_CANCELED finishes this activity.
                    Intent intent = new Intent();
                    intent.putExtra("OperaterType", InsuranceManagementActivity.OperaterType.add);
                    intent.setClass(StoreConsumeActivity.this, InsuranceBaseInfoActivity.class);
                    startActivityForResult(intent, REQUEST_CODE_INSURANCE_ADD);
                }
            }

            // A failure here loads no list. It is shown as a failed list query is: the message of
            // codes -9 to 9, and the empty view.
            @Override protected void onGetDataError(int statusCode, List<Header> headers, int errorCode, String errorMsg,
                                                    Throwable error) {
                if (errorCode > -10 && errorCode < 10 && StrUtil.isNotEmpty(errorMsg)) {
                    Toast.makeText(StoreConsumeActivity.this, errorMsg, Toast.LENGTH_LONG).show();
                }
                realListView.setEmptyView(emptyView);
            }
        };
        dataList = new ArrayList<>();
    }

    @SuppressLint("HandlerLeak") @Override protected void initEvent() {
        layoutTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps on the title do nothing until a person has been loaded.
                if (personInfo != null) {
                    Intent intent = new Intent();
                    intent.putExtra("isSelectMode", true);
                    intent.setClass(StoreConsumeActivity.this, InsuranceManagementActivity.class);
                    // Below Lollipop the request code travels as an extra and the screen is
                    // started without a result, so the answer must come through onAgentEvent.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                        intent.putExtra("REQUEST_CODE", REQUEST_CODE_INSURANCE_SELECT);
                        startActivity(intent);
                    } else {
                        startActivityForResult(intent, REQUEST_CODE_INSURANCE_SELECT);
                    }
                }
            }
        });

        listAdapter = new StoreConsumeAdapter(this, dataList);
        pullListView.setAdapter(listAdapter);
		/*
		 * 刷新用的listView
		 */
        if (pullListView.getMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
            pullListView.setOnRefreshListener(new OnRefreshListener<ListView>() {
                @Override public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                    getDataList(false, startDate, endDate);
                }
            });
        } else if (pullListView.getMode() == PullToRefreshBase.Mode.BOTH) {
            pullListView.setOnRefreshListener(new OnRefreshListener2<ListView>() {
                @Override public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                    getDataList(false, startDate, endDate);
                }

                @Override public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                    getDataList(true, startDate, endDate);
                }
            });
        }
        // Starts the person lookup; the first list load happens in its onGetDataSuccess callback.
        defaultInsuranceAgent.getData();
    }

    /**
     * Does nothing but end the pull until personInfo is set. isAddToLast selects append or
     * replace.
     */
    private void getDataList(final boolean isAddToLast, String beginDate, String endDate) {
        // Page 1 is used for a replace. For an append it is currentPage + 1, so if the server last
        // reported page 3, a pull-up requests page 4.
        int page = 1;
        if (isAddToLast) {
            page += currentPage;
        }

        // A new cookie store and a new API proxy are built on every call.
        PersistentCookieStore persistentCookieStore = new PersistentCookieStore(this);
        HrssNetOperate apiOperate = new NRestAdapter<>(this, HttpHelper.loadBaseHttpUrl(this), HrssNetOperate.class)
                .setCookie(persistentCookieStore).create();
        // Without an API proxy or a person no request is sent, and onRefreshComplete stops any
        // running pull indicator. The loading dialog has not been shown yet at this point.
        if (apiOperate == null || personInfo == null) {
            pullListView.onRefreshComplete();
            return;
        }
        // Shown only if not already visible, so overlapping calls do not stack dialogs. Each
        // callback hides it again.
        if (loadingDialog != null && !loadingDialog.isShow()) {
            loadingDialog.showLoading(null);
        }
        XinXiangRequest xinxiang = new XinXiangRequest();
        xinxiang.setPersonId(personInfo.getId());
        xinxiang.setBeginDate(beginDate);
        xinxiang.setEndDate(endDate);
        xinxiang.setPage(String.valueOf(page));
        apiOperate.queryPayFee(xinxiang, new NCallback<PaginationEntity<SiExtEntity>>(this, new TypeReference<PaginationEntity<SiExtEntity>>() {
        }) {
            @Override
            public void onSuccess(int statusCode, List<Header> headers, PaginationEntity<SiExtEntity> entity) {
                // A replace drops the old rows before the new page is added, and an append keeps
                // them.
                if (!isAddToLast) {
                    dataList.clear();
                }
                // currentPage is taken from the response rather than from the requested page, so
                // the next append follows what the server returned.
                currentPage = entity.getPageNo();
                dataList.addAll(entity.getList());
                listAdapter.notifyDataSetChanged();
                // The empty view is attached only when no rows exist after the load.
                if (dataList.isEmpty()) {
                    realListView.setEmptyView(emptyView);
                }
                if (loadingDialog != null && loadingDialog.isShow()) {
                    loadingDialog.hideLoading();
                }
                pullListView.onRefreshComplete();
            }

            @Override
            public void onFailure(int statusCode, List<Header> headers, int errorCode, String errorMsg, Throwable error) {
                // The message is shown only for error codes -9 to 9 and only when it is not empty;
                // it is logged in every case.
                if (errorCode > -10 && errorCode < 10 && StrUtil.isNotEmpty(errorMsg)) {
                    Toast.makeText(StoreConsumeActivity.this, errorMsg, Toast.LENGTH_LONG).show();
                }
                LogUtil.e(StoreConsumeActivity.class.getSimpleName(), errorMsg);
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

    //初始化标题内容
    private void putSiInfoData() {
        // Guarded because callers may have cleared or not yet set personInfo.
        if (personInfo != null) {
            textViewTitle.setText(personInfo.getName());
        }
    }

    /**
     * Shows a centered prompt for the given person and dims the window to 30% while it is up. Its
     * OK button dismisses it and starts an ECardAgent check, which either opens the auth screen or
     * reloads the list on success.
     */
    private void showNeedAuthAlert(String note, final PersonInfoEntity personInfo) {
        // The popup, its note text and its listeners are created on each call that finds the
        // popup not showing.
        if (popupWindowNeedAuth == null || !popupWindowNeedAuth.isShowing()) {
            popupWindowNeedAuth = new PopupWindow(popView);
            // The width is four fifths of the visible frame's right edge; for example, 1080 gives
            // 864 pixels.
            popupWindowNeedAuth.setWidth(caculateScreenWidth() * 4 / 5);
            popupWindowNeedAuth.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindowNeedAuth.update();
            popupWindowNeedAuth.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            popupWindowNeedAuth.setOutsideTouchable(false);
            popupWindowNeedAuth.setAnimationStyle(R.style.PopupAnimation);
            popupWindowNeedAuth.setFocusable(true);
            // Touches outside the popup are consumed rather than passed on, so the OK button is
            // the intended way to close it.
            popupWindowNeedAuth.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                        return true;
                    }
                    return false;
                }
            });
            // Any dismissal restores the window alpha that was lowered just before showing.
            popupWindowNeedAuth.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override public void onDismiss() {
                    lp.alpha = 1f;
                    getWindow().setAttributes(lp);
                }
            });

            TextView textViewNote = (TextView) popView.findViewById(R.id.textViewNote);
            textViewNote.setMovementMethod(ScrollingMovementMethod.getInstance());
            textViewNote.setText(note);

            View buttonOkay = popView.findViewById(R.id.buttonOkay);
            buttonOkay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindowNeedAuth.dismiss();
                    // personInfo here is the parameter, not the field. onLocalFlow opens the auth
                    // screen with request code 333, and onApplySuccess replaces the field and
                    // reloads page 1. onApplyError leaves the list unloaded.
                    new ECardAgent(StoreConsumeActivity.this, personInfo) {
                        @Override protected void onLocalFlow() {
                            Intent intent = new Intent();
                            intent.setClass(StoreConsumeActivity.this, InsuranceAuthInfoActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("personInfoEntity", personInfo);
                            bundle.putBoolean("directSelect", false);
                            intent.putExtras(bundle);
                            startActivityForResult(intent, 333);
                        }

                        @Override protected void onApplySuccess(PersonInfoEntity personInfo) {
                            StoreConsumeActivity.this.personInfo = personInfo;
                            putSiInfoData();
                            getDataList(false, startDate, endDate);
                        }

                        @Override protected void onApplyError(int statusCode, List<Header> headers, int errorCode, String errorMsg, Throwable error) {
                        }
                    }.startCheck();
                }
            });
        }
        // Right after the popup is created it is not yet showing, so this block shows it. The
        // attributes are captured into lp before alpha is lowered, so the dismiss listener can
        // undo it.
        if (popupWindowNeedAuth != null && !popupWindowNeedAuth.isShowing()) {
            lp = getWindow().getAttributes();
            lp.alpha = 0.3f;
            getWindow().setAttributes(lp);
            popupWindowNeedAuth.showAtLocation(layoutMain, Gravity.CENTER, 0, 0);
        }
    }

    private int caculateScreenWidth() {
        Rect rect = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        // The right edge of the visible frame is used as the width, which equals the width when
        // the frame starts at x = 0.
        return rect.right;
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        processActivityResult(requestCode, resultCode, data);
    }

    @Subscribe
    public void onAgentEvent(AgentEvent event) {
        // The event carries the same request code, result code and Intent as onActivityResult, so
        // both delivery paths share one handler.
        processActivityResult(event.getRequestCode(), event.getResultCode(), event.getData());
    }

    protected void processActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_CODE_INSURANCE_SELECT:
                if (resultCode == RESULT_OK) {
                    // RESULT_OK assumes data is present. The select screen returns the person
                    // under the key "PersonInfoEntity", while the add and auth screens use
                    // "personInfoEntity".
                    personInfo = (PersonInfoEntity) data.getSerializableExtra("PersonInfoEntity");
                    putSiInfoData();
                    getDataList(false, startDate, endDate);
                }
                break;
            case REQUEST_CODE_INSURANCE_ADD:
            // 333 is the request code used by onLocalFlow when it opens the auth screen.
            case 333:
                if (resultCode == RESULT_OK) {
                    PersonInfoEntity personInfoEntity = (PersonInfoEntity) data.getSerializableExtra("personInfoEntity");
                    personInfo = personInfoEntity;
                    putSiInfoData();
                    // A person who is still unauthorized gets the popup again immediately, without
                    // the 200 ms delay used at startup.
                    if (!personInfoEntity.isAuth()) {
                        showNeedAuthAlert(MessageFormat.format(getString(R.string.insurance_addmod_auth_req), personInfoEntity.getName()),
                                personInfoEntity);
                    } else {
                        getDataList(false, startDate, endDate);
                    }
                } else if (resultCode == RESULT_CANCELED) {
                    finish();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Mirrors the registration in onCreate, so the bus never holds a destroyed activity.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            BusProvider.getInstance().unregister(this);
        }
        super.onDestroy();
    }
}
