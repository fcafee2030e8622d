/*
 * Shows the logged-in user's masked ID number and name for a code handed over in the launching
 * intent, and on confirmation posts that code with the current account to the server. onCreate
 * binds the views, reads the intent and login state, then wires the clicks. The screen closes
 * itself when no user is logged in or the code extra is empty. Tapping login builds a Retrofit
 * client with a persistent cookie store and shows a loading dialog. The callback hides that dialog
 * and closes the screen only when the response body is exactly "OK".
 */
package com.neusoft.gopayjy.ytj;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.neusoft.gopayjy.R;
import com.neusoft.gopayjy.base.http.HttpHelper;
import com.neusoft.gopayjy.base.net.NCallback;
import com.neusoft.gopayjy.base.net.NRestAdapter;
import com.neusoft.gopayjy.base.ui.DrugLoadingDialog;
import com.neusoft.gopayjy.base.utils.LogUtil;
import com.neusoft.gopayjy.base.utils.StrUtil;
import com.neusoft.gopayjy.base.utils.StringUtil;
import com.neusoft.gopayjy.core.net.cookie.PersistentCookieStore;
import com.neusoft.gopayjy.core.ui.activity.SiActivity;
import com.neusoft.gopayjy.function.account.LoginModel;
import com.neusoft.gopayjy.ytj.data.OnlineCardLoginRequest;

import java.util.List;

import retrofit.client.Header;
import retrofit.http.Body;
import retrofit.http.POST;

/**
 * 二维码登录
 * 
 */

public class YtjLoginActivity extends SiActivity {

	public static final String PARAMS_YTJ_PREFIX = "YTJ$$";
	/**
	 * Name of the intent extra that getIntentData reads the code from.
	 */
	public static final String REQUEST_YTJ_PARAM = "ytjCode";

	private ImageView imageViewBack;
	private TextView textViewIdNo;
	private TextView textViewName;
	private Button buttonLogin;
	private TextView textViewCancel;
	private DrugLoadingDialog loadingDialog;
	/**
	 * Filled by getIntentData; sent as the qrcode field of the upload request.
	 */
	private String ytjCode; // 二维码信息

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ytj_login);
		// initView must run first because initData writes into the text views it looks up.
		initView();
		initData();
		initEvent();
	}

	protected void initView() {
		imageViewBack = (ImageView) findViewById(R.id.imageViewBack);
		textViewIdNo = (TextView) findViewById(R.id.textViewIdNo);
		textViewName = (TextView) findViewById(R.id.textViewName);
		buttonLogin = (Button) findViewById(R.id.buttonLogin);
		textViewCancel = (TextView) findViewById(R.id.textViewCancel);
		loadingDialog = DrugLoadingDialog.createProgrssDialog(this);
	}

	protected void initData() {
		getIntentData();
		// finish() only marks the activity to close, so this check still runs after getIntentData
		// finishes on an empty code.
		if (LoginModel.hasLogin()) {
			textViewIdNo.setText(StringUtil.getMaskedIdNo(LoginModel.getLoginAccount()));
			textViewName.setText(LoginModel.getLoginName());
		} else {
			finish();
		}

	}

	protected void initEvent() {
		imageViewBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				YtjLoginActivity.this.onBackPressed();
			}
		});
		buttonLogin.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				loginYtj();
			}
		});
		textViewCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				YtjLoginActivity.this.onBackPressed();
			}
		});
	}

	/**
	 * 获取Intent中传过来的二维码，用于登陆；为空时关闭页面
	 * 
	 */
	private void getIntentData() {
		Intent intent = getIntent();
		if (intent == null) {
			return;
		}
		// StrUtil.isEmpty treats a missing extra (null) like an empty one, so either case closes
		// the page.
		ytjCode = intent.getStringExtra(REQUEST_YTJ_PARAM);
		if (StrUtil.isEmpty(ytjCode)) {
			finish();
		}
	}

	/**
	 * 使用二维码及当前登陆账户上传二维码数据进行登录
	 */
	private void loginYtj() {
		// A new cookie store and adapter are built on every tap, so the request carries whatever
		// session cookies are currently persisted.
		PersistentCookieStore cookieStore = new PersistentCookieStore(this);
		YtjNetOperate netOperate = new NRestAdapter<YtjNetOperate>(this, HttpHelper.loadBaseHttpUrl(this), YtjNetOperate.class).setCookie(cookieStore)
				.create();
		// If the adapter cannot be created, the method returns before the dialog is shown and no
		// request is sent.
		if (netOperate == null) {
			return;
		}
		// Guarding with isShow avoids calling showLoading again while a previous request is still
		// pending.
		if (loadingDialog != null && !loadingDialog.isShow()) {
			loadingDialog.showLoading(null);
		}
		OnlineCardLoginRequest requestParam = new OnlineCardLoginRequest();
		requestParam.setQrcode(ytjCode);
		requestParam.setUseraccount(LoginModel.getLoginAccount());
		netOperate.login(requestParam, new NCallback<String>(this, String.class) {

			@Override
			public void onSuccess(int statusCode, List<Header> headers, String result) {
				if (YtjLoginActivity.this.loadingDialog != null && YtjLoginActivity.this.loadingDialog.isShow()) {
					YtjLoginActivity.this.loadingDialog.hideLoading();
				}
				// Any body other than exactly "OK" hides the dialog but leaves the page open with
				// no message.
				if ("OK".equals(result)) {
					YtjLoginActivity.this.finish();
				}
			}

			@Override
			public void onFailure(int statusCode, List<Header> headers, int errorCode, String message, Throwable throwable) {
				// 错误码在-10到10之间时toast错误信息
				if (errorCode > -10 && errorCode < 10) {
					if (StrUtil.isNotEmpty(message)) {
						Toast.makeText(YtjLoginActivity.this, message, Toast.LENGTH_LONG)
								.show();
					}
				}
				// The message is logged for every failure, whether or not a toast was shown.
				LogUtil.e(YtjLoginActivity.class.getSimpleName(), message);
				if (YtjLoginActivity.this.loadingDialog != null && YtjLoginActivity.this.loadingDialog.isShow()) {
					YtjLoginActivity.this.loadingDialog.hideLoading();
				}
			}
		});
	}

	// Retrofit的网络访问接口
	public interface YtjNetOperate {
		/**
		 * The path is resolved against the base URL from HttpHelper. The void return with a
		 * callback parameter makes the call asynchronous.
		 */
		@POST("/onlinecard/v1.0/uploadQrData.do")
		public void login(@Body OnlineCardLoginRequest requestParam, NCallback<String> netCallBack);

	}

}
