/*
 * Shows a paged list of medical-fee records for one insured person over a month range, and makes
 * sure that person is loaded and authenticated before any query runs. On creation, a
 * DefaultInsuranceAgent loads the person. If there is none, the add screen opens. An
 * unauthenticated person gets an auth popup, and an authenticated one starts the first-page query.
 * Pull-down reloads page 1 and pull-up asks for the next page, both through getDataList, which
 * shares dataList, currentPage and personInfo with the request callbacks. Results from started
 * screens reach processActivityResult through onActivityResult or, below Lollipop, through bus
 * AgentEvents.
 */
package com.neusoft.gopayjy.hrss;

import android.annotation.SuppressLint;
import android.content.Context;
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
import com.neusoft.gopayjy.hrss.adapter.MedcialFeeAdapter;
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

public class MedcialFeeActivity extends SiActivity
{
    /**
     * Below Lollipop this code is not used with startActivityForResult; it travels in the
     * "REQUEST_CODE" extra instead.
     */
    public static final int REQUEST_CODE_INSURANCE_SELECT =1;
    /**
     * The add screen's result for this code goes through the same branch as the auth screen's 333,
     * where RESULT_CANCELED finishes this activity.
     */
    public static final int REQUEST_CODE_INSURANCE_ADD =2;

	/**
	 * Both date bounds use this pattern, so they are six-digit year-then-month strings.
	 */
	private final static String dateFormat = "yyyyMM";

	/**
	 * The "0" values are replaced in initData before any query can run.
	 */
	private String startDate = "0";
	private String endDate = "0";

    /**
     * Holds the page number last reported by the server; pull-up requests one past it.
     */
    private int currentPage = 1;

	private RelativeLayout layoutMain;
	private RelativeLayout layoutTitle;
	private TextView textViewTitle;

	private PullToRefreshListView pullListView;
	private ListView realListView;
	private MedcialFeeAdapter listAdapter;
	private RelativeLayout emptyView;

	private DrugLoadingDialog loadingDialog;
	private RelativeLayout popView;
	private PopupWindow popupWindowNeedAuth;
	/**
	 * Saved when the popup is shown so the dismiss listener can restore the alpha it lowered.
	 */
	private WindowManager.LayoutParams lp;

    private PersonInfoEntity personInfo;
	/**
	 * This list object is shared with the adapter, so it is cleared and refilled in place rather
	 * than replaced.
	 */
	private List<SiExtEntity> dataList;
    private DefaultInsuranceAgent defaultInsuranceAgent;

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// initView must run first because the agent callbacks built in initData touch the views,
		// and initEvent runs last because it fires the first load.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hrss_main_list);

        // Bus registration happens only below Lollipop, matching the unregister in onDestroy; on
        // those versions the select screen's result comes back as an AgentEvent.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
        {
            //  向eventbus注册自己，以便获得事件通知
            BusProvider.getInstance().register(this);
        }

		initView();
		initData();
		initEvent();
	}

	@Override
	protected void initView()
	{
		layoutMain = (RelativeLayout) findViewById(R.id.layoutMain);
		layoutTitle = (RelativeLayout) findViewById(R.id.layoutTitle);
		textViewTitle = (TextView) findViewById(R.id.textViewTitle);

		pullListView = (PullToRefreshListView) findViewById(R.id.pullListView);
		// The inner ListView is kept because setEmptyView is applied to it, not to the pull
		// wrapper.
		realListView = pullListView.getRefreshableView();
		// BOTH mode makes initEvent take the OnRefreshListener2 branch, so pull-up paging is
		// available.
		pullListView.setMode(PullToRefreshBase.Mode.BOTH);
		pullListView.setScrollingWhileRefreshingEnabled(true);
		emptyView = (RelativeLayout) findViewById(R.id.emptyView);

		loadingDialog = DrugLoadingDialog.createProgrssDialog(this);
		LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated once with no parent; every popup built in showNeedAuthAlert reuses this same
		// view.
		popView = (RelativeLayout) layoutInflater.inflate(
				R.layout.view_insurance_auth_need_popup, null);
	}

	@Override
	protected void initData()
	{
		// Both bounds are computed once here and reused by every later query, including refreshes
		// and paging.
		startDate = DateUtil.getCurrentDateByOffset(dateFormat, 1,
				-2);
		endDate = DateUtil.getCurrentDate(dateFormat);

		SiActionBar.getTitleAndBackActionBar(getSupportActionBar(),
				new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						onBackPressed();
					}
				}, getResources().getString(R.string.hrss_query_title2));

        defaultInsuranceAgent = new DefaultInsuranceAgent(this)
        {
            @Override
            protected void onGetDataSuccess(final PersonInfoEntity entity)
            {
                // A null entity means there is no person to query for, so the add screen is opened
                // instead.
                if (entity != null)
                {
                    personInfo = entity;
                    putSiInfoData();

                    if (!entity.isAuth())
                    {
                        // The auth popup is posted 200 ms later on a new Handler rather than shown
                        // inside the callback.
                        new Handler().postDelayed(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                showNeedAuthAlert(MessageFormat.format(getString(R.string.insurance_addmod_auth_req), entity.getName()), entity);
                            }
                        }, 200);
                    }
                    else
                    {
                        // Only an authenticated person gets the first-page query straight away.
                        getDataList(false, startDate, endDate);
                    }
                }
                else
                {
                    Intent intent = new Intent();
                    intent.putExtra("OperaterType", InsuranceManagementActivity.OperaterType.add);
                    intent.setClass(MedcialFeeActivity.this, InsuranceBaseInfoActivity.class);
                    startActivityForResult(intent, MedcialFeeActivity.REQUEST_CODE_INSURANCE_ADD);
                }
            }

            @Override
            protected void onGetDataError(int statusCode, List<Header> headers, int errorCode, String errorString, Throwable throwable)
            {
                // Shown as a failed list query is: the message of codes -9 to 9, and the empty view.
                if (errorCode > -10 && errorCode < 10 && StrUtil.isNotEmpty(errorString))
                {
                    Toast.makeText(MedcialFeeActivity.this, errorString, Toast.LENGTH_LONG).show();
                }
                // On a load error the list stays empty, so the empty view is attached.
                realListView.setEmptyView(emptyView);
            }
        };

		// Created before initEvent hands it to the adapter; initData must therefore precede
		// initEvent.
		dataList = new ArrayList<SiExtEntity>();
	}

	@SuppressLint("HandlerLeak")
	@Override
	protected void initEvent()
	{
		layoutTitle.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
                // Tapping the title does nothing until a person has been loaded.
                if (personInfo != null)
                {
                    Intent intent = new Intent();
                    intent.putExtra("isSelectMode", true);
                    intent.setClass(MedcialFeeActivity.this, InsuranceManagementActivity.class);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        startActivityForResult(intent, REQUEST_CODE_INSURANCE_SELECT);
                    } else {
                        // Without a result callback, the target screen receives the code as an
                        // extra, and its outcome arrives through onAgentEvent.
                        intent.putExtra("REQUEST_CODE", REQUEST_CODE_INSURANCE_SELECT);
                        startActivity(intent);
                    }
                }
			}
		});

		listAdapter = new MedcialFeeAdapter(this, dataList);

		pullListView.setAdapter(listAdapter);

		// Since initView sets BOTH, this first branch is not taken with the current setup.
		if (pullListView.getMode() == PullToRefreshBase.Mode.PULL_FROM_START)
		{
			pullListView
					.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>()
					{
						@Override
						public void onRefresh(
								PullToRefreshBase<ListView> refreshView)
						{
							getDataList(false, startDate, endDate);
						}
					});
		}
		else if (pullListView.getMode() == PullToRefreshBase.Mode.BOTH)
		{
			pullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>()
			{
				@Override
				public void onPullDownToRefresh(
						PullToRefreshBase<ListView> refreshView)
				{
					getDataList(false, startDate, endDate);
				}

				@Override
				public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
				{
					// Pull-up passes true so getDataList appends the next page instead of
					// replacing the list.
					getDataList(true, startDate, endDate);
				}
			});
		}

        // The person load starts only after the adapter and refresh listeners exist, because its
        // callback may fill the list.
        defaultInsuranceAgent.getData();
	}

	private void getDataList(final boolean isAddToLast, String beginDate,
                             String endDate)
    {
		// With currentPage 3, a pull-up requests page 4 and a pull-down requests page 1.
		final int page = isAddToLast ? currentPage + 1 : 1;

		// A new REST adapter with the persistent cookie store is built on every call.
		PersistentCookieStore cookieStore = new PersistentCookieStore(this);
		HrssNetOperate hrssNetOperate = new NRestAdapter<HrssNetOperate>(
				this, HttpHelper.loadBaseHttpUrl(this), HrssNetOperate.class)
				.setCookie(cookieStore).create();
		// Without a person the request is skipped, but the refresh indicator is still stopped so
		// the pull gesture does not hang.
		if (hrssNetOperate == null || personInfo == null)
		{
			pullListView.onRefreshComplete();
			return;
		}

		// The dialog is shown only when it is not already up, so overlapping loads do not stack
		// dialogs.
		if (loadingDialog != null && !loadingDialog.isShow())
		{
			loadingDialog.showLoading(null);
		}

		XinXiangRequest request = new XinXiangRequest();
		// The query is tied to the current personInfo id, so switching person needs a fresh page-1
		// load.
		request.setPersonId(personInfo.getId());
        request.setBeginDate(beginDate);
        request.setEndDate(endDate);
		request.setPage(String.valueOf(page));

		hrssNetOperate.queryInAccount(request,
                new NCallback<PaginationEntity<SiExtEntity>>(this, new TypeReference<PaginationEntity<SiExtEntity>>()
                {
                })
                {
                    @Override
                    public void onSuccess(int statusCode, List<Header> headers, PaginationEntity<SiExtEntity> entity)
                    {
                        // A full reload clears old rows first; an append keeps them.
                        if (!isAddToLast)
                        {
                            dataList.clear();
                        }
                        // The page number comes from the response, not from the requested page, so
                        // paging follows what the server returned.
                        currentPage = entity.getPageNo();
                        dataList.addAll(entity.getList());

                        listAdapter.notifyDataSetChanged();

                        // The empty view is attached only when no rows exist after the update.
                        if (dataList.isEmpty())
                        {
                            realListView.setEmptyView(emptyView);
                        }

                        if (loadingDialog != null && loadingDialog.isShow())
                        {
                            loadingDialog.hideLoading();
                        }

                        pullListView.onRefreshComplete();
                    }

                    @Override
                    public void onFailure(int statusCode, List<Header> headers, int errorCode, String errorString, Throwable throwable)
                    {
                        // This uses the same message filter as the agent's error handler, but the
                        // error is logged here as well.
                        if (errorCode > -10 && errorCode < 10
                                && StrUtil.isNotEmpty(errorString))
                        {
                            Toast.makeText(MedcialFeeActivity.this,
                                    errorString,
                                    Toast.LENGTH_LONG).show();
                        }
                        LogUtil.e(MedcialFeeActivity.class.getSimpleName(),
                                errorString);

                        // On failure the rows already loaded are kept; the empty view appears only
                        // if there are none.
                        if (dataList.isEmpty())
                        {
                            realListView.setEmptyView(emptyView);
                        }

                        if (loadingDialog != null && loadingDialog.isShow())
                        {
                            loadingDialog.hideLoading();
                        }

                        // The refresh indicator is stopped on both success and failure so the list
                        // can be pulled again.
                        pullListView.onRefreshComplete();
                    }
                }
        );
	}

    private void putSiInfoData()
    {
        if (personInfo != null)
        {
            // The title bar shows the selected person's name; a null personInfo leaves the old
            // text in place.
            textViewTitle.setText(personInfo.getName());
        }
    }

    private void showNeedAuthAlert(String msg,
                                   final PersonInfoEntity personInfo)
    {
        // The popup, its message text and its Okay handler are built again on each call that finds
        // the popup not showing, so they carry this call's text and personInfo.
        if (popupWindowNeedAuth == null || !popupWindowNeedAuth.isShowing())
        {
            popupWindowNeedAuth = new PopupWindow(popView);
            // Uses four fifths of the visible frame's right edge; for a 1080-pixel frame that is
            // 864.
            popupWindowNeedAuth.setWidth(caculateScreenWidth() * 4 / 5);
            popupWindowNeedAuth.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindowNeedAuth.update();
            // A zero-color drawable gives the popup a transparent background.
            popupWindowNeedAuth.setBackgroundDrawable(new ColorDrawable(0));
            popupWindowNeedAuth.setOutsideTouchable(false);
            popupWindowNeedAuth
                    .setAnimationStyle(R.style.PopupAnimation);
            popupWindowNeedAuth.setFocusable(true);
            // Returning true consumes ACTION_OUTSIDE events; every other event is passed on.
            popupWindowNeedAuth.setTouchInterceptor(new View.OnTouchListener()
            {
                @Override
                public boolean onTouch(View v, MotionEvent event)
                {
                    if (event.getAction() == MotionEvent.ACTION_OUTSIDE)
                    {
                        return true;
                    }
                    return false;
                }
            });
            popupWindowNeedAuth
                    .setOnDismissListener(new PopupWindow.OnDismissListener()
                    {
                        @Override
                        public void onDismiss()
                        {
                            // This undoes the 0.3 dimming applied just before the popup is shown.
                            lp.alpha = 1.0f;
                            getWindow().setAttributes(lp);
                        }
                    });

            TextView textViewNote = (TextView) popView
                    .findViewById(R.id.textViewNote);
            textViewNote.setMovementMethod(ScrollingMovementMethod.getInstance());
            textViewNote.setText(msg);

            popView.findViewById(R.id.buttonOkay).setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // The popup is dismissed before the ECardAgent check starts, which also
                    // restores the window alpha.
                    popupWindowNeedAuth.dismiss();

                    new ECardAgent(MedcialFeeActivity.this, personInfo)
                    {
                        @Override
                        protected void onLocalFlow()
                        {
                            // Opens the auth info screen with request code 333, whose result
                            // processActivityResult handles together with
                            // REQUEST_CODE_INSURANCE_ADD.
                            Intent intent = new Intent();
                            intent.setClass(MedcialFeeActivity.this,
                                    InsuranceAuthInfoActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable(
                                    "personInfoEntity",
                                    personInfo);
                            bundle.putBoolean("directSelect", false);
                            intent.putExtras(bundle);
                            startActivityForResult(intent,
                                    333);
                        }

                        @Override
                        protected void onApplySuccess(
                                PersonInfoEntity entity)
                        {
                            // The outer field is named explicitly because the method parameter of
                            // the same name shadows it.
                            MedcialFeeActivity.this.personInfo = entity;
                            putSiInfoData();
                            // After a successful apply, the list is reloaded from page 1 for the
                            // updated person.
                            getDataList(false, startDate, endDate);
                        }

                        @Override
                        protected void onApplyError(int statusCode, List<Header> headers, int errorCode, String errorString, Throwable throwable)
                        {

                        }
                    }.startCheck();
                }
            });
        }

        // This returns when the popup is already showing, so a second call does not show it twice.
        if (popupWindowNeedAuth == null || popupWindowNeedAuth.isShowing())
        {
            return;
        }

        // The window attributes are kept in lp so the dismiss listener can restore full opacity.
        lp = getWindow().getAttributes();
        lp.alpha = 0.3f;
        getWindow().setAttributes(lp);
        popupWindowNeedAuth.showAtLocation(layoutMain, Gravity.CENTER, 0, 0);
    }

    private int caculateScreenWidth()
    {
        Rect rect = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        // The right edge of the visible frame is used as the screen width.
        return rect.right;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both result paths share processActivityResult so that they behave the same.
        processActivityResult(requestCode,resultCode, data);
    }

    /**
     * This is an Otto subscriber; it receives events only while the activity is registered, which
     * happens below Lollipop.
     */
    @Subscribe
    public void onAgentEvent(AgentEvent agentEvent) {
        processActivityResult(agentEvent.getRequestCode(),
                agentEvent.getResultCode(), agentEvent.getData());
    }

    protected void processActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_CODE_INSURANCE_SELECT:
                if (resultCode == RESULT_OK) {
                    // The select screen returns the person under a key starting with an uppercase
                    // letter, unlike the lowercase key read for the add and auth results.
                    personInfo = (PersonInfoEntity) data.getSerializableExtra("PersonInfoEntity");
                    putSiInfoData();
                    // Changing person restarts the list at page 1.
                    getDataList(false, startDate, endDate);
                }
                break;
            case REQUEST_CODE_INSURANCE_ADD:
            case 333:
                if (resultCode == RESULT_OK) {
                    final PersonInfoEntity entity = (PersonInfoEntity) data
                            .getSerializableExtra("personInfoEntity");
                    personInfo = entity;
                    putSiInfoData();

                    // A newly added or returned person still needs auth before the list can be
                    // queried.
                    if (!entity.isAuth()) {
                        showNeedAuthAlert(MessageFormat.format(
                                getString(R.string.insurance_addmod_auth_req),
                                entity.getName()), entity);
                    } else {
                        getDataList(false, startDate, endDate);
                    }
                } else if (resultCode == RESULT_CANCELED) {
                    // Cancelling the add or auth screen closes this activity too.
                    finish();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // The unregister uses the same version check as onCreate, so it runs only where
        // registration happened.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            //  从eventbus注销自己
            BusProvider.getInstance().unregister(this);
        }
        super.onDestroy();
    }
}
