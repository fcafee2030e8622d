/*
 * Shows a paged list of in-hospital payment records for the currently selected insured person over
 * a fixed date range, and keeps that person chosen and authorized. Startup runs initView, initData
 * and initEvent in that order, and the last step asks the insurance agent for the person. The
 * agent's answer then leads to one of three outcomes: the add-person screen, an authorization
 * popup, or the first page query. Pull-down reloads page one and pull-up asks for the page after
 * currentPage. Results from the picker, add and authorization screens all pass through
 * processActivityResult, which updates personInfo, the title and the list.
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
import com.neusoft.gopayjy.hrss.adapter.InHosInfoAdapter;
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
 * Shared state is personInfo, which every query needs, plus the date range and currentPage, which
 * getDataList reads and updates.
 */
public class InHosInfoActivity extends SiActivity {

	private static final String dateFormat = "yyyyMMdd";//日期格式
	private RelativeLayout layoutMain;
	private RelativeLayout layoutTitle;
	private TextView textViewTitle;
	private PullToRefreshListView pullListView;
	private ListView realListView;
	private RelativeLayout emptyView;//数据为空时的UI
	private DrugLoadingDialog loadingDialog;//数据加载进度条
	private InHosInfoAdapter listAdapter;
	private List<SiExtEntity> dataList;
	private RelativeLayout popView;
	private PopupWindow popupWindowNeedAuth;
	/**
	 * Window attributes saved when the popup is shown, so the dismiss listener can restore full
	 * opacity on the same object.
	 */
	private WindowManager.LayoutParams lp;
	private PersonInfoEntity personInfo;//当前人员信息
	private DefaultInsuranceAgent defaultInsuranceAgent;

	/**
	 * Request codes for the person picker and the add-person screen; 333 is the third code
	 * processActivityResult handles, used by the authorization flow.
	 */
	public static final int REQUEST_CODE_INSURANCE_SELECT = 1;
	public static final int REQUEST_CODE_INSURANCE_ADD = 2;
	
	/**
	 * Placeholder values; initData replaces both before any query can run.
	 */
	private String startDate = "0";
	private String endDate = "0";
	/**
	 * Last page number the server reported, used as the base for the next pull-up request.
	 */
	private int currentPage = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hrss_main_list);
		// Below Lollipop this activity joins the bus so that onAgentEvent can receive results;
		// onDestroy unregisters under the same condition.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			BusProvider.getInstance().register(this);
		}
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
		// Mode BOTH is set here, before initEvent reads it, so initEvent installs the two-way
		// refresh listener.
		pullListView.setMode(PullToRefreshBase.Mode.BOTH);
		pullListView.setScrollingWhileRefreshingEnabled(true);
		emptyView = (RelativeLayout) findViewById(R.id.emptyView);
		loadingDialog = DrugLoadingDialog.createProgrssDialog(this);
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		popView = (RelativeLayout) inflater.inflate(R.layout.view_insurance_auth_need_popup, null);
	}

	@Override
	protected void initData() {
		// Both dates use the yyyyMMdd pattern, with the end date being today; they are fixed for
		// the activity's life and reused by every query.
		startDate = DateUtil.getCurrentDateByOffset(dateFormat,1,-2);
		endDate = DateUtil.getCurrentDate(dateFormat);
		SiActionBar.getTitleAndBackActionBar(getSupportActionBar(), new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onBackPressed();
			}
		}, getResources().getString(R.string.hrss_query_title5));
		defaultInsuranceAgent = new DefaultInsuranceAgent(this) {
			@Override
			protected void onGetDataSuccess(PersonInfoEntity entity) {
				if (entity != null) {
					InHosInfoActivity.this.personInfo = entity;
					InHosInfoActivity.this.putSiInfoData();
					if (!entity.isAuth()) {
						// The popup is posted with a 200 ms delay rather than shown directly, so
						// it is not opened in the same pass as the data callback.
						new Handler().postDelayed(new Runnable(){
							@Override
							public void run() {
								InHosInfoActivity.this.showNeedAuthAlert(MessageFormat.format(InHosInfoActivity.this.getString(R.string.insurance_addmod_auth_req), entity.getName()), entity);
							}
						}, 200);
					} else {
						InHosInfoActivity.this.getDataList(false, startDate, endDate);
					}
				} else {
					Intent intent = new Intent();
					intent.putExtra("OperaterType", InsuranceManagementActivity.OperaterType.add);
					intent.setClass(InHosInfoActivity.this, InsuranceBaseInfoActivity.class);
					InHosInfoActivity.this.startActivityForResult(intent, REQUEST_CODE_INSURANCE_ADD);
				}
			}

			@Override
			protected void onGetDataError(int statusCode, List<Header> headers, int errorCode, String strMsg, Throwable throwable) {
				// Shown as a failed list query is: the message of codes -9 to 9, and the empty view.
				if (errorCode > -10 && errorCode < 10 && StrUtil.isNotEmpty(strMsg)) {
					Toast.makeText(InHosInfoActivity.this, strMsg, Toast.LENGTH_LONG).show();
				}
				realListView.setEmptyView(emptyView);
			}
		
		};
		// The list is created here because initEvent hands this same instance to the adapter, and
		// later queries change it in place.
		dataList = new ArrayList<SiExtEntity>();
	}

	@Override
	@SuppressLint("HandlerLeak")
	protected void initEvent() {
		// Tapping the title opens the person picker in select mode, but only once a person is
		// loaded.
		layoutTitle.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (personInfo != null) {
					Intent intent = new Intent();
					intent.putExtra("isSelectMode", true);
					intent.setClass(InHosInfoActivity.this,
							InsuranceManagementActivity.class);
					// Below Lollipop the picker is started without a result request, so the
					// request code travels as an extra and the outcome is expected through the bus
					// handler.
					if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
						intent.putExtra("REQUEST_CODE",REQUEST_CODE_INSURANCE_SELECT);
						InHosInfoActivity.this.startActivity(intent);
					} else {
						InHosInfoActivity.this.startActivityForResult(intent, REQUEST_CODE_INSURANCE_SELECT);
					}
				}
			}
		});
		listAdapter = new InHosInfoAdapter(this, dataList);
		pullListView.setAdapter(listAdapter);
		// Only the BOTH branch applies with the mode set in initView; the single-listener branch
		// would refresh page one only.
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
		// Called last so the listeners and adapter exist before the agent's callback can trigger a
		// query.
		defaultInsuranceAgent.getData();
	}

	/**
	 * Loads one page for personInfo. A refresh asks for page 1 and replaces the list, while a
	 * pull-up asks for currentPage + 1 and appends.
	 */
	private void getDataList(final boolean isAddToLast, String bDate, String eDate) {
		int pageNo = 1;
		if (isAddToLast) {
			// For example, with currentPage 3 a pull-up requests page 4, and on success
			// currentPage becomes whatever page number the server returns.
			pageNo = currentPage + 1;
		}
		PersistentCookieStore cookieStore = new PersistentCookieStore(this);
		HrssNetOperate operate = new NRestAdapter<HrssNetOperate>(this, HttpHelper.loadBaseHttpUrl(this), HrssNetOperate.class).setCookie(cookieStore).create();
		// Every early return still ends the pull gesture, otherwise the refresh indicator would
		// keep spinning.
		if (operate == null) {
			pullListView.onRefreshComplete();
			return;
		}
		// 人员信息尚未获取时无法查询
		if (personInfo == null) {
			pullListView.onRefreshComplete();
			return;
		}
		// The dialog is shown only if it is not already up, so overlapping queries share one
		// dialog.
		if (loadingDialog != null && !loadingDialog.isShow()) {
			loadingDialog.showLoading(null);
		}
		XinXiangRequest reqParam = new XinXiangRequest();
		reqParam.setPersonId(personInfo.getId());
		reqParam.setBeginDate(bDate);
		reqParam.setEndDate(eDate);
		reqParam.setPage(String.valueOf(pageNo));
		operate.queryInPayFee(reqParam,
				new NCallback<PaginationEntity<SiExtEntity>>(this,
						new TypeReference<PaginationEntity<SiExtEntity>>() {
				
						}) {
					@Override
					public void onSuccess(int statusCode,
							List<Header> headerList,
							PaginationEntity<SiExtEntity> data) {
						// Clearing happens in the callback, not before the request, so the old
						// rows stay visible until new data arrives.
						if (!isAddToLast) {
							dataList.clear();
						}
						currentPage = data.getPageNo();
						// 数据更新，刷新列表显示
						dataList.addAll(data.getList());
						listAdapter.notifyDataSetChanged();
						// 最初打开，未获取新数据，在列表中显示数据为无
						if (dataList.isEmpty()) {
							realListView.setEmptyView(emptyView);
						}
						if (loadingDialog != null && loadingDialog.isShow()) {
							loadingDialog.hideLoading();
						}
						pullListView.onRefreshComplete();
					}

					@Override
					public void onFailure(int statusCode,
							List<Header> headerList, int errorCode,
							String strMsg, Throwable throwable) {
						// Every failure is logged, but only codes -9 to 9 with a message produce a
						// toast. The empty view is set only when nothing is loaded, so a failed
						// pull-up keeps the rows already shown.
						if (errorCode > -10 && errorCode < 10 && StrUtil.isNotEmpty(strMsg)) {
							Toast.makeText(InHosInfoActivity.this, strMsg, Toast.LENGTH_LONG).show();
						}
						LogUtil.e(InHosInfoActivity.class.getSimpleName(), strMsg);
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
	 * Puts the person's name in the title bar; it does nothing while no person is known.
	 */
	private void putSiInfoData() {
		if (personInfo != null) {
			textViewTitle.setText(personInfo.getName());
		}
	}

	/**
	 * The popup and its button listener are built again on each call that finds the popup not
	 * showing, so the note text and the person bound to the button are this call's.
	 */
	private void showNeedAuthAlert(String noteInfo, final PersonInfoEntity personInfo) {
		if (popupWindowNeedAuth == null || !popupWindowNeedAuth.isShowing()) {
			popupWindowNeedAuth = new PopupWindow(popView);
			// The width is four fifths of the visible frame's right edge, e.g. 1080 px gives 864
			// px.
			popupWindowNeedAuth.setWidth(caculateScreenWidth() * 4 / 5);
			popupWindowNeedAuth.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
			popupWindowNeedAuth.update();
			// A transparent background together with the interceptor below makes outside touches
			// get consumed rather than closing the popup.
			popupWindowNeedAuth.setBackgroundDrawable(new ColorDrawable(0));
			popupWindowNeedAuth.setOutsideTouchable(false);
			popupWindowNeedAuth.setAnimationStyle(R.style.PopupAnimation);
			popupWindowNeedAuth.setFocusable(true);
			popupWindowNeedAuth.setTouchInterceptor(new View.OnTouchListener() {
				public boolean onTouch(View v, MotionEvent event) {
					return event.getAction() == MotionEvent.ACTION_OUTSIDE;
				}
			});
			popupWindowNeedAuth.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {
					// Undoes the dimming applied just before the popup is shown.
					lp.alpha = 1f;
					getWindow().setAttributes(lp);
				}
			});
			TextView textViewNote = (TextView)popView.findViewById(R.id.textViewNote);
			textViewNote.setMovementMethod(ScrollingMovementMethod.getInstance());
			textViewNote.setText(noteInfo);
			popView.findViewById(R.id.buttonOkay).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The popup is closed before the check starts, which also restores the
					// window's opacity.
					InHosInfoActivity.this.popupWindowNeedAuth.dismiss();
					new ECardAgent(InHosInfoActivity.this, personInfo){
						@Override
						protected void onLocalFlow() {
							Intent intent = new Intent();
							intent.setClass(InHosInfoActivity.this, InsuranceAuthInfoActivity.class);
							Bundle bundle = new Bundle();
							bundle.putSerializable("personInfoEntity", personInfo);
							bundle.putBoolean("directSelect", false);
							intent.putExtras(bundle);
							InHosInfoActivity.this.startActivityForResult(intent, 333);
						}
						@Override
						protected void onApplySuccess(final PersonInfoEntity personInfo) {
							// A successful online application replaces the current person and
							// reloads page one with the stored date range.
							InHosInfoActivity.this.personInfo = personInfo;
							InHosInfoActivity.this.putSiInfoData();
							InHosInfoActivity.this.getDataList(false, startDate, endDate);
						}
						@Override
						protected void onApplyError(int statusCode,
								List<Header> headerList, int errorCode,
								String strMsg, Throwable throwable) {
						}
						
					}.startCheck();
				}
				
			});
		}
		// While showing, the window is dimmed to 30% opacity and the popup is centred over the
		// main layout.
		if (popupWindowNeedAuth != null && !popupWindowNeedAuth.isShowing()) {
			lp = this.getWindow().getAttributes();
			lp.alpha = 0.3f;
			this.getWindow().setAttributes(lp);
			popupWindowNeedAuth.showAtLocation(layoutMain, Gravity.CENTER, 0, 0);
		}
	}
	
	/**
	 * Takes the right edge of the visible display frame as the width, which assumes the frame
	 * starts at x = 0.
	 */
	private int caculateScreenWidth() {
		Rect frame = new Rect();
		this.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		return frame.right;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		this.processActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * The bus delivers picker results here as AgentEvent, and they are handled exactly like
	 * onActivityResult.
	 */
	@Subscribe
	public void onAgentEvent(AgentEvent event) {
		this.processActivityResult(event.getRequestCode(), event.getResultCode(), event.getData());
	}
	
	protected void processActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case REQUEST_CODE_INSURANCE_SELECT: // 返回结果来自：INSURANCE_SELECT
			// The picker returns the person under the key "PersonInfoEntity", while the add and
			// authorization screens use "personInfoEntity".
			if (resultCode == RESULT_OK) {
				this.personInfo = (PersonInfoEntity) data
						.getSerializableExtra("PersonInfoEntity");
				this.putSiInfoData();
				this.getDataList(false, startDate, endDate);
			}
			break;
			
		case REQUEST_CODE_INSURANCE_ADD: // 返回结果来自：INSURANCE_ADD
		case 333: // 返回结果来自: 在线申请医保授权
			if (resultCode == RESULT_OK) {
				PersonInfoEntity added = (PersonInfoEntity) data
						.getSerializableExtra("personInfoEntity");
				this.personInfo = added;
				this.putSiInfoData();
				if (!added.isAuth()) {
					this.showNeedAuthAlert(MessageFormat.format(getString(R.string.insurance_addmod_auth_req), added.getName()), added);
				} else {
					this.getDataList(false, startDate, endDate);
				}
			} else if (resultCode == RESULT_CANCELED) {
				// Cancelling the add or authorization screen closes this activity, since no
				// authorized person is available to query.
				finish();
			}
			break;
		
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// This condition must match the registration in onCreate so the bus never keeps a
		// reference to a destroyed activity.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			BusProvider.getInstance().unregister(this);
		}
		super.onDestroy();
	}

}
