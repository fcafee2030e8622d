/*
 * Lets the user change or reset the payment password of an insured person. It first loads that
 * person and shows their name, plus the options that fit their auth state. Each tap asks
 * ECardRouter which flow applies. The remote flow fetches a sign string, opens the e-card SDK with
 * it, then binds or unbinds the card on the server according to the action type the SDK returns.
 * The local flow opens the change screen, or checks auth status, runs face detection and opens the
 * reset screen, whose returned password is encrypted and posted with the face-detection token. All
 * steps share the personInfo field and one loading dialog, and below API 21 results arrive through
 * onAgentEvent instead of onActivityResult, handled the same way.
 */
package com.neusoft.gopayjy.insurance;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.fasterxml.jackson.core.type.TypeReference;
import com.neusoft.gopayjy.R;
import com.neusoft.gopayjy.base.http.HttpHelper;
import com.neusoft.gopayjy.base.net.NCallback;
import com.neusoft.gopayjy.base.net.NRestAdapter;
import com.neusoft.gopayjy.base.ui.DrugLoadingDialog;
import com.neusoft.gopayjy.base.utils.BusProvider;
import com.neusoft.gopayjy.base.utils.LogUtil;
import com.neusoft.gopayjy.base.utils.PasswordUtil;
import com.neusoft.gopayjy.base.utils.StrUtil;
import com.neusoft.gopayjy.city.utils.CityUtils;
import com.neusoft.gopayjy.core.net.cookie.PersistentCookieStore;
import com.neusoft.gopayjy.core.ui.activity.SiActivity;
import com.neusoft.gopayjy.ecard.data.ECardSignDto;
import com.neusoft.gopayjy.ecard.data.EsscResultData;
import com.neusoft.gopayjy.ecard.data.ValidRequest;
import com.neusoft.gopayjy.ecard.liveutils.LiveAgent;
import com.neusoft.gopayjy.ecard.net.EcardNetOperate;
import com.neusoft.gopayjy.ecard.util.ECardRouter;
import com.neusoft.gopayjy.function.account.LoginModel;
import com.neusoft.gopayjy.function.account.data.AuthExtra;
import com.neusoft.gopayjy.function.actionbar.SiActionBar;
import com.neusoft.gopayjy.insurance.data.AgentEvent;
import com.neusoft.gopayjy.insurance.data.PersonInfoEntity;
import com.neusoft.gopayjy.insurance.data.PersonRelation;
import com.neusoft.gopayjy.insurance.net.InsuranceNetOperate;
import com.neusoft.gopayjy.insurance.utils.DefaultInsuranceAgent;
import com.neusoft.gopayjy.insurance.utils.InsuranceUtils;
import com.neusoft.si.base.core.utils.JsonUtil;
import com.squareup.otto.Subscribe;

import essclib.pingan.ai.request.biap.Biap;

import hc.mhis.paic.com.essclibrary.EsscSDK;
import hc.mhis.paic.com.essclibrary.listener.ESSCCallBack;

import java.util.List;

import retrofit.client.Header;

/**
 * Every tap handler here does nothing until personInfo has been set, either by the agent's first
 * load or by a selection result, so the screen is inert while loading or after a failed load.
 */
public class InsurancePwdEntryActivity extends SiActivity
{
    // 切换人员
    private RelativeLayout layoutTitle;

    /**
     * Shows the current person's name; filled only in putSiInfoData.
     */
    private TextView textViewTitle;

    /**
     * Row for changing the password; hidden for a person who is not authenticated, so only the
     * reset row remains for them.
     */
    private RelativeLayout layoutPwdChange;

    /**
     * Row for resetting the password; for an unauthenticated person the same row is relabelled as
     * setting a password, and its tap still goes through getChannel(2).
     */
    private RelativeLayout layoutPwdReset;

    /**
     * Icon of the reset row, swapped in putSiInfoData together with textViewPwdReset.
     */
    private ImageView imageViewPwdReset;

    private TextView textViewPwdReset;

    // 进度条
    private DrugLoadingDialog loadingDialog;

    /**
     * Loads the person once, from initEvent; its callbacks fill personInfo and close the loading
     * dialog on both success and error.
     */
    private DefaultInsuranceAgent defaultInsuranceAgent;

    /**
     * Current person; null until loaded. Replaced by a selection result or a bind result, and
     * changed in place by the sign, bind and unbind steps.
     */
    private PersonInfoEntity personInfo;

    /**
     * Token from a successful face detection; submitResetPwd sends it, so a reset submit relies on
     * startFaceDetect having succeeded earlier in this same instance.
     */
    private String token;

    /**
     * Request code for the person selection screen; below API 21 it travels as an intent extra
     * instead and is matched again in onAgentEvent.
     */
    public static final int REQUEST_CODE_INSURANCE_SELECT = 1;

    /**
     * Request code for the change screen; an OK result simply closes this screen.
     */
    public static final int REQUEST_CODE_PWD_CHANGE = 3;

    /**
     * Request code for the reset screen; an OK result must carry the new password under the "pwd"
     * extra.
     */
    public static final int REQUEST_CODE_PWD_RESET = 4;

    /**
     * Order matters: views must exist before initData builds the agent, and initEvent needs both,
     * since it attaches listeners to the views and starts the load through the agent.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insurance_pwd_entry);

        // The bus is registered only below API 21, paired with the same check in onDestroy; only
        // on those versions do results arrive as AgentEvent objects.
        if (Build.VERSION.SDK_INT < 21)
        {
            BusProvider.getInstance().register(this);
        }

        initView();

        initData();

        initEvent();
    }

    @Override
    protected void initView()
    {
        layoutTitle = (RelativeLayout) findViewById(R.id.layoutTitle);
        textViewTitle = (TextView) findViewById(R.id.textViewTitle);

        layoutPwdChange = (RelativeLayout) findViewById(R.id.layoutPwdChange);
        layoutPwdReset = (RelativeLayout) findViewById(R.id.layoutPwdReset);

        imageViewPwdReset = (ImageView) findViewById(R.id.imageViewPwdReset);
        textViewPwdReset = (TextView) findViewById(R.id.textViewPwdReset);

        // 进度条
        loadingDialog = DrugLoadingDialog.createProgrssDialog(InsurancePwdEntryActivity.this);
    }

    @Override
    protected void initData()
    {

        // The action bar back button behaves exactly like the system back key.
        SiActionBar.getTitleAndBackActionBar(getSupportActionBar(), new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                onBackPressed();
            }
        }, getResources().getString(R.string.insurance_pwd_entry_title));

        defaultInsuranceAgent = new DefaultInsuranceAgent(InsurancePwdEntryActivity.this)
        {
            @Override
            protected void onGetDataSuccess(PersonInfoEntity entity)
            {
                // A null entity keeps the previous personInfo and leaves the views as they were,
                // but the dialog below is still closed.
                if (entity != null)
                {
                    personInfo = entity;
                    putSiInfoData();
                }

                if (loadingDialog != null && loadingDialog.isShow())
                {
                    loadingDialog.hideLoading();
                }
            }

            @Override
            protected void onGetDataError(int code, List<Header> headerList, int errMsgId,
                    String errMsg, Throwable throwable)
            {
                // Load errors only close the dialog; personInfo stays null, so the taps stay
                // disabled.
                if (loadingDialog != null && loadingDialog.isShow())
                {
                    loadingDialog.hideLoading();
                }
            }
        };
    }

    @Override
    protected void initEvent()
    {
        // Opens the management screen in selection mode, where unauthorized persons may also be
        // picked.
        layoutTitle.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (null != personInfo)
                {
                    Intent intent = new Intent();
                    intent.setClass(InsurancePwdEntryActivity.this,
                            InsuranceManagementActivity.class);
                    intent.putExtra("isSelectMode", true);
                    intent.putExtra("canSelectUnauthorized", true);

                    // Below API 21 the selection screen is started without a result callback and
                    // is told the request code by extra; from API 21 the normal result path is
                    // used.
                    if (Build.VERSION.SDK_INT < 21)
                    {
                        intent.putExtra("REQUEST_CODE", REQUEST_CODE_INSURANCE_SELECT);
                        startActivity(intent);
                    }
                    else
                    {
                        startActivityForResult(intent, REQUEST_CODE_INSURANCE_SELECT);
                    }
                }
            }
        });

        // Change goes through the router with type 1.
        layoutPwdChange.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (null != personInfo)
                {
                    // 获取流程通道
                    getChannel(1);
                }
            }
        });

        // 密码重置
        layoutPwdReset.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (null != personInfo)
                {
                    // 获取流程通道
                    getChannel(2);
                }
            }
        });

        // The dialog shown here is closed by the agent's callbacks set up in initData.
        if (loadingDialog != null && !loadingDialog.isShow())
        {
            loadingDialog.showLoading(null);
        }

        defaultInsuranceAgent.getData();
    }

    // 绑定参保人相关数据
    private void putSiInfoData()
    {
        // Does nothing while no person is loaded, so a null selection result leaves the old views
        // untouched.
        if (null != personInfo)
        {
            textViewTitle.setText(personInfo.getName());

            // Not authenticated: the change row is hidden and the reset row gets the set-password
            // icon and title; authenticated restores both.
            if (!personInfo.isAuth())
            {
                layoutPwdChange.setVisibility(View.GONE);
                imageViewPwdReset.setImageResource(R.drawable.ico_szzfmm);
                textViewPwdReset.setText(getString(R.string.insurance_pwd_reset_title));
            }
            else
            {
                layoutPwdChange.setVisibility(View.VISIBLE);
                imageViewPwdReset.setImageResource(R.drawable.ico_wjmm);
                textViewPwdReset.setText(getString(R.string.insurance_pwd_entry_reset));
            }
        }
    }

    /**
     * 获取流程通道
     *
     * @param type 1: 修改 2: 重置
     */
    private void getChannel(final int type)
    {
        // The two overrides only define what each flow does; startRouter below makes the choice
        // from the person passed here.
        ECardRouter router = new ECardRouter(this, personInfo)
        {
            @Override
            protected void onBuFlow()
            {
                getSignForECard(type);
            }

            @Override
            protected void onLocalFlow()
            {
                // Type 1 opens the change screen with the whole person as an extra; its OK result
                // closes this screen.
                if (type == 1)
                {
                    Intent intent = new Intent();

                    intent.putExtra("personInfo", InsurancePwdEntryActivity.this.personInfo);

                    intent.setClass(InsurancePwdEntryActivity.this, InsurancePwdChangeActivity.class);
                    startActivityForResult(intent, REQUEST_CODE_PWD_CHANGE);
                }
                else if (type == 2)
                {
                    // For a reset, an unauthenticated person first has their auth status checked
                    // on the server; an authenticated person goes straight to face detection.
                    if (!InsurancePwdEntryActivity.this.personInfo.isAuth())
                    {
                        getAuthStatus();
                    }
                    else
                    {
                        startFaceDetect();
                    }
                }
            }
        };

        router.startRouter();
    }

    // 签约
    private void getSignForECard(final int type)
    {
        // Each request builds its own adapter with a persistent cookie store; if creation fails
        // the method returns before showing the dialog, so none is left open.
        PersistentCookieStore cookieStore = new PersistentCookieStore(this);

        EcardNetOperate ecardNetOperate = new NRestAdapter<>(this, HttpHelper.loadBaseHttpUrl(this), EcardNetOperate.class).setCookie(cookieStore).create();

        if (null == ecardNetOperate)
        {
            return;
        }

        String cityId = CityUtils.getCityId(this);

        // The city id is stored on the person as an int while the sign request carries the string
        // form, so a non-numeric city id would throw here, before any request is sent.
        personInfo.setCityId(Integer.parseInt(cityId));

        ECardSignDto signDto = new ECardSignDto();

        signDto.setCityId(cityId);

        signDto.setIdNo(personInfo.getIdCardNo());

        signDto.setName(personInfo.getName());

        // The sign number is sent only for an authenticated person, taken from their mgwId;
        // otherwise it is left unset.
        if (personInfo.isAuth())
        {
            signDto.setSignNo(personInfo.getMgwId());
        }

        if (loadingDialog != null && !loadingDialog.isShow())
        {
            loadingDialog.showLoading(null);
        }

        ecardNetOperate.getSign("2", "0", signDto, new NCallback<String>(InsurancePwdEntryActivity.this, String.class)
        {
            @Override
            public void onSuccess(int statusCode, List<Header> headers, String signUrl)
            {
                if (loadingDialog != null && loadingDialog.isShow())
                {
                    loadingDialog.hideLoading();
                }

                // An empty sign string just ends the flow after the dialog has been closed.
                if (StrUtil.isNotEmpty(signUrl))
                {
                    // The SDK page address is the Biap main URL, then "?", then the returned sign
                    // string used as the whole query.
                    EsscSDK.getInstance().startSdk(InsurancePwdEntryActivity.this, Biap.getInstance().getMainUrl() + "?" + signUrl, new ESSCCallBack()
                    {
                        @Override
                        public void onESSCResult(String json)
                        {
                            try
                            {
                                EsscResultData esscResultData = JsonUtil.decode(json,
                                        EsscResultData.class);

                                // The returned sign number is stored on the person for every
                                // action type, before branching.
                                personInfo.setMgwId(esscResultData.getSignNo());

                                // Action types "001", "005" and "006" lead to binding, "002"
                                // closes the SDK, "003" leads to unbinding, and any other value
                                // does nothing further.
                                if (esscResultData.getActionType().equals("001")
                                        || esscResultData.getActionType().equals("005")
                                        || esscResultData.getActionType().equals("006"))
                                {
                                    // 绑卡
                                    checkBindCardBu(esscResultData.getSignNo());
                                }
                                else if (esscResultData.getActionType().equals("002"))
                                {
                                    EsscSDK.getInstance().closeSDK();
                                }
                                else if (esscResultData.getActionType().equals("003"))
                                {
                                    // 解绑
                                    unbindCardBu();
                                }
                            }
                            catch (Exception e)
                            {
                                // A result that fails to decode, or has no action type, is only
                                // logged; the user sees nothing.
                                LogUtil.e(InsurancePwdEntryActivity.class, e.getMessage());
                            }
                        }
                    });
                }
            }

            @Override
            public void onFailure(int statusCode, List<Header> headers, int errorCode, String message, Throwable throwable)
            {
                // Only error codes from -9 to 9 with a non-empty message are shown; for example
                // code 3 shows its message, while code 500 is only logged.
                if (errorCode > -10 && errorCode < 10 && StrUtil.isNotEmpty(message))
                {
                    Toast.makeText(InsurancePwdEntryActivity.this, message, Toast.LENGTH_LONG).show();
                }

                LogUtil.e(InsurancePwdEntryActivity.class, message);

                if (loadingDialog != null && loadingDialog.isShow())
                {
                    loadingDialog.hideLoading();
                }
            }
        });
    }

    // BU通道 绑卡
    private void checkBindCardBu(String signNo)
    {
        // Same adapter setup and early return as in getSignForECard.
        PersistentCookieStore cookieStore = new PersistentCookieStore(this);

        EcardNetOperate ecardNetOperate = new NRestAdapter<>(this, HttpHelper.loadBaseHttpUrl(this), EcardNetOperate.class).setCookie(cookieStore).create();

        if (null == ecardNetOperate)
        {
            return;
        }

        // requestEntity is the same object as personInfo, so the ValidRequest attached below stays
        // on personInfo too.
        PersonInfoEntity requestEntity = personInfo;

        ValidRequest validRequest = new ValidRequest();

        validRequest.setSignNo(signNo);

        requestEntity.setValidRequest(validRequest);

        if (loadingDialog != null && !loadingDialog.isShow())
        {
            loadingDialog.showLoading(null);
        }

        ecardNetOperate.bindCardBu(requestEntity, new NCallback<PersonInfoEntity>(InsurancePwdEntryActivity.this, PersonInfoEntity.class)
        {
            @Override
            public void onSuccess(int statusCode, List<Header> headers, PersonInfoEntity dto)
            {
                if (loadingDialog != null && loadingDialog.isShow())
                {
                    loadingDialog.hideLoading();
                }

                // On success the server's person replaces the current one; a null body leaves
                // everything unchanged.
                if (dto != null)
                {
                    personInfo = dto;

                    // The cached selected insurance is overwritten only when it holds the same
                    // person by id, keeping that cache in step with this screen.
                    if (InsuranceUtils.hasSelectedInsurance(InsurancePwdEntryActivity.this))
                    {
                        PersonInfoEntity sourcePersonInfo = InsuranceUtils.getInsurance(InsurancePwdEntryActivity.this);

                        if (personInfo.getId().equals(sourcePersonInfo.getId()))
                        {
                            InsuranceUtils.saveInsurance(InsurancePwdEntryActivity.this, personInfo);
                        }
                    }

                    // The relation is stored as the decimal string of the enum ordinal, so "self"
                    // is matched by comparing against String.valueOf of that ordinal.
                    if (String.valueOf(PersonRelation.self.ordinal()).equals(personInfo.getRelation()))
                    {
                        // 保存用户信息
                        LoginModel.Instance(InsurancePwdEntryActivity.this).saveUserLevel("l2");
                        LoginModel.Instance(InsurancePwdEntryActivity.this).saveAuthExtra(
                                new AuthExtra("411800", "\u6d4e\u6e90\u5e02\u672c\u7ea7\u533b\u4fdd"));

                        // 缓存代理人
                        InsuranceUtils.saveSelf(InsurancePwdEntryActivity.this, personInfo);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, List<Header> headers, int errorCode, String message, Throwable throwable)
            {
                if (errorCode > -10 && errorCode < 10 && StrUtil.isNotEmpty(message))
                {
                    Toast.makeText(InsurancePwdEntryActivity.this, message, Toast.LENGTH_LONG).show();
                }

                LogUtil.e(InsurancePwdEntryActivity.class, message);

                if (loadingDialog != null && loadingDialog.isShow())
                {
                    loadingDialog.hideLoading();
                }
            }
        });
    }

    // BU通道 解绑
    private void unbindCardBu()
    {
        PersistentCookieStore cookieStore = new PersistentCookieStore(this);

        EcardNetOperate ecardNetOperate = new NRestAdapter<>(this, HttpHelper.loadBaseHttpUrl(this), EcardNetOperate.class).setCookie(cookieStore).create();

        if (null == ecardNetOperate)
        {
            return;
        }

        // No early person check here; it is reached only from the SDK callback after a sign string
        // was obtained for a loaded person.
        if (loadingDialog != null && !loadingDialog.isShow())
        {
            loadingDialog.showLoading(null);
        }

        ecardNetOperate.unbindCardBu(personInfo.getId(), new NCallback<String>(InsurancePwdEntryActivity.this, String.class)
        {
            @Override
            public void onSuccess(int statusCode, List<Header> headers, String result)
            {
                if (loadingDialog != null && loadingDialog.isShow())
                {
                    loadingDialog.hideLoading();
                }

                // Only the exact string "OK" counts as success; any other body just leaves the
                // dialog closed.
                if ("OK".equals(result))
                {
                    EsscSDK.getInstance().closeSDK();

                    // Local state mirrors the unbind: the person becomes unauthenticated and loses
                    // the mgwId, then the same cache sync as after binding follows.
                    personInfo.setAuth(false);
                    personInfo.setMgwId(null);

                    if (InsuranceUtils.hasSelectedInsurance(InsurancePwdEntryActivity.this))
                    {
                        PersonInfoEntity sourcePersonInfo = InsuranceUtils.getInsurance(InsurancePwdEntryActivity.this);

                        if (personInfo.getId().equals(sourcePersonInfo.getId()))
                        {
                            InsuranceUtils.saveInsurance(InsurancePwdEntryActivity.this, personInfo);
                        }
                    }

                    if (String.valueOf(PersonRelation.self.ordinal()).equals(personInfo.getRelation()))
                    {
                        // 保存用户信息
                        LoginModel.Instance(InsurancePwdEntryActivity.this).saveUserLevel("l1");
                        LoginModel.Instance(InsurancePwdEntryActivity.this).saveAuthExtra(
                                new AuthExtra("411800", "\u6d4e\u6e90\u5e02\u672c\u7ea7\u533b\u4fdd"));

                        // 缓存代理人
                        InsuranceUtils.saveSelf(InsurancePwdEntryActivity.this, personInfo);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, List<Header> headers, int errorCode, String message, Throwable throwable)
            {
                if (errorCode > -10 && errorCode < 10 && StrUtil.isNotEmpty(message))
                {
                    Toast.makeText(InsurancePwdEntryActivity.this, message, Toast.LENGTH_LONG).show();
                }

                LogUtil.e(InsurancePwdEntryActivity.class, message);

                if (loadingDialog != null && loadingDialog.isShow())
                {
                    loadingDialog.hideLoading();
                }
            }
        });
    }

    /**
     * 重置时，判断认证状态
     */
    private void getAuthStatus()
    {
        // Guards the direct call from the router as well.
        if (null == personInfo)
        {
            return;
        }

        PersistentCookieStore cookieStore = new PersistentCookieStore(this);

        InsuranceNetOperate apiService = new NRestAdapter<>(this, HttpHelper.loadBaseHttpUrl(this), InsuranceNetOperate.class).setCookie(cookieStore).create();

        if (null == apiService)
        {
            return;
        }

        if (loadingDialog != null && !loadingDialog.isShow())
        {
            loadingDialog.showLoading(null);
        }

        // The response type is given as a TypeReference instead of a Class, so the callback
        // decodes into PersonInfoEntity that way.
        apiService.getAuthStatus(personInfo.getIdCardNo(), new NCallback<PersonInfoEntity>(InsurancePwdEntryActivity.this, new TypeReference<PersonInfoEntity>()
        {}) {
            @Override
            public void onSuccess(int statusCode, List<Header> headers, PersonInfoEntity dto)
            {
                if (loadingDialog != null && loadingDialog.isShow())
                {
                    loadingDialog.hideLoading();
                }

                // A null result continues to face detection; any returned person stops the flow
                // and only shows an alert.
                if (null == dto)
                {
                    startFaceDetect();
                }
                else
                {
                    // The alert cannot be cancelled by back or by tapping outside, only closed by
                    // its confirm button.
                    new MaterialDialog.Builder(InsurancePwdEntryActivity.this).title(R.string.prompt_alert).content(getString(R.string.insurance_auth_only_one2)).positiveText(
                            R.string.action_confirm).onPositive(new MaterialDialog.SingleButtonCallback()
                    {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which)
                        {
                            dialog.dismiss();
                        }
                    }).cancelable(false).show();
                }
            }

            @Override
            public void onFailure(int statusCode, List<Header> headers, int errorCode, String message, Throwable throwable)
            {
                if (loadingDialog != null && loadingDialog.isShow())
                {
                    loadingDialog.hideLoading();
                }

                if (errorCode > -10 && errorCode < 10 && StrUtil.isNotEmpty(message))
                {
                    Toast.makeText(InsurancePwdEntryActivity.this, message, Toast.LENGTH_LONG).show();
                }

                LogUtil.e(InsurancePwdEntryActivity.class.getSimpleName(), message);
            }
        });
    }

    // 启动人脸识别
    private void startFaceDetect()
    {
        // Face detection runs on the current person's name and id number; nothing happens until
        // process is called.
        LiveAgent liveAgent = new LiveAgent(this, personInfo.getName(), personInfo.getIdCardNo())
        {
            @Override
            protected void onProcessSuccess(String responseToken)
            {
                // The token is stored before the reset screen opens, since it is needed later in
                // submitResetPwd.
                token = responseToken;

                Intent intent = new Intent();

                intent.setClass(InsurancePwdEntryActivity.this, InsurancePwdResetActivity.class);
                startActivityForResult(intent, REQUEST_CODE_PWD_RESET);
            }

            @Override
            protected void onProcessError(int errorCode, String errorMsg)
            {
                // Same error code filter as the network failures, but errors are not logged here.
                if (errorCode > -10 && errorCode < 10 && StrUtil.isNotEmpty(errorMsg))
                {
                    Toast.makeText(InsurancePwdEntryActivity.this, errorMsg, Toast.LENGTH_LONG).show();
                }
            }

            // Cancelling face detection ends the reset flow without any message.
            @Override
            protected void onProcessCancel()
            {

            }
        };

        liveAgent.process();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Handles results from API 21 on; onAgentEvent repeats this logic for older versions, so
        // changes must go into both.
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode)
        {
            case InsurancePwdEntryActivity.REQUEST_CODE_INSURANCE_SELECT:
                if (resultCode == RESULT_OK)
                {
                    // The selected person replaces the current one and the views are bound again.
                    personInfo = (PersonInfoEntity) data.getSerializableExtra("PersonInfoEntity");

                    putSiInfoData();
                }
                break;

            case REQUEST_CODE_PWD_CHANGE:
                if (resultCode == RESULT_OK)
                {
                    finish();
                }
                break;

            case REQUEST_CODE_PWD_RESET:
                if (resultCode == RESULT_OK)
                {
                    // The new password arrives in plain text and is encrypted only in
                    // submitResetPwd.
                    String pwd = data.getStringExtra("pwd");

                    submitResetPwd(pwd);
                }
                break;

            default:
                break;
        }
    }

    /**
     * Receives results posted on the bus, which is registered only below API 21; the cases match
     * onActivityResult one to one.
     */
    @Subscribe
    public void onAgentEvent(AgentEvent event)
    {
        int requestCode = event.getRequestCode();
        int resultCode = event.getResultCode();
        Intent data = event.getData();

        switch (requestCode)
        {
            case REQUEST_CODE_INSURANCE_SELECT:
                if (resultCode == RESULT_OK)
                {
                    // Same handling as the selection result in onActivityResult.
                    personInfo = (PersonInfoEntity) data.getSerializableExtra("PersonInfoEntity");

                    putSiInfoData();
                }
                break;

            case REQUEST_CODE_PWD_CHANGE:
                if (resultCode == RESULT_OK)
                {
                    finish();
                }
                break;

            case REQUEST_CODE_PWD_RESET:
                if (resultCode == RESULT_OK)
                {
                    // Same handling as the reset result in onActivityResult.
                    String pwd = data.getStringExtra("pwd");

                    submitResetPwd(pwd);
                }
                break;

            default:
                break;
        }
    }

    // 提交重置密码
    private void submitResetPwd(String pwd)
    {
        // Same adapter setup and early return as the other requests.
        PersistentCookieStore cookieStore = new PersistentCookieStore(this);

        InsuranceNetOperate apiService = new NRestAdapter<>(this, HttpHelper.loadBaseHttpUrl(this), InsuranceNetOperate.class).setCookie(cookieStore).create();

        if (null == apiService)
        {
            return;
        }

        if (loadingDialog != null && !loadingDialog.isShow())
        {
            loadingDialog.showLoading(null);
        }

        // The request carries the person id, the face-detection token and the RSA-encrypted
        // password.
        apiService.pwdReset(personInfo.getId(), token, PasswordUtil.encryptByRSA(pwd), new NCallback<String>(InsurancePwdEntryActivity.this, String.class)
        {
            @Override
            public void onSuccess(int statusCode, List<Header> headers, String result)
            {
                // A literal "OK" shows success and closes this screen; any other body shows the
                // reset error, and the dialog is closed in both cases.
                if ("OK".equals(result))
                {
                    Toast.makeText(InsurancePwdEntryActivity.this, getString(R.string.insurance_pwd_reset_success), Toast.LENGTH_LONG).show();

                    finish();// 关闭当前页面
                }
                else
                {
                    Toast.makeText(InsurancePwdEntryActivity.this, getString(R.string.insurance_pwd_reset_err), Toast.LENGTH_LONG).show();
                }

                if (loadingDialog != null && loadingDialog.isShow())
                {
                    loadingDialog.hideLoading();
                }
            }

            @Override
            public void onFailure(int statusCode, List<Header> headers, int errorCode, String message, Throwable throwable)
            {
                if (errorCode > -10 && errorCode < 10 && StrUtil.isNotEmpty(message))
                {
                    Toast.makeText(InsurancePwdEntryActivity.this, message, Toast.LENGTH_LONG).show();
                }

                LogUtil.e(InsurancePwdEntryActivity.class.getSimpleName(), message);

                if (loadingDialog != null && loadingDialog.isShow())
                {
                    loadingDialog.hideLoading();
                }

                // On failure the soft keyboard is also hidden, in addition to closing the dialog.
                hideInputMethod();
            }
        });
    }

    @Override
    protected void onDestroy()
    {
        // Unregisters only on the versions where onCreate registered, so register and unregister
        // stay paired.
        if (Build.VERSION.SDK_INT < 21)
        {
            BusProvider.getInstance().unregister(this);
        }
        super.onDestroy();
    }
}
