/*
 * Runs an identity check for the logged-in insured person through the ESSC SDK and reports success
 * to a subclass. startVerify goes through LoginManager.run, then uses the person cached by
 * InsuranceUtils or first fetches it with DefaultInsuranceAgent. A person who is not authorised is
 * sent to the first-login guide instead. For an authorised person, getSignForECard posts city, ID
 * number, name and sign number to get a signature string, opens the SDK with it, and calls
 * processed once the SDK reports actionType "009".
 */
package com.neusoft.gopayjy.hrss.util;

import android.content.Context;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.neusoft.gopayjy.base.http.HttpHelper;
import com.neusoft.gopayjy.base.net.NCallback;
import com.neusoft.gopayjy.base.net.NRestAdapter;
import com.neusoft.gopayjy.base.ui.DrugLoadingDialog;
import com.neusoft.gopayjy.base.utils.LogUtil;
import com.neusoft.gopayjy.base.utils.StrUtil;
import com.neusoft.gopayjy.city.utils.CityUtils;
import com.neusoft.gopayjy.core.net.cookie.PersistentCookieStore;
import com.neusoft.gopayjy.ecard.data.ECardSignDto;
import com.neusoft.gopayjy.ecard.net.EcardNetOperate;
import com.neusoft.gopayjy.function.account.LoginAgent;
import com.neusoft.gopayjy.function.account.LoginManager;
import com.neusoft.gopayjy.function.account.LoginModel;
import com.neusoft.gopayjy.insurance.data.PersonInfoEntity;
import com.neusoft.gopayjy.insurance.utils.DefaultInsuranceAgent;
import com.neusoft.gopayjy.insurance.utils.InsuranceUtils;

import essclib.pingan.ai.request.biap.Biap;

import hc.mhis.paic.com.essclibrary.EsscSDK;
import hc.mhis.paic.com.essclibrary.listener.ESSCCallBack;

import java.util.List;

import retrofit.client.Header;

/**
 * Subclasses implement processed, and callers construct an instance with a Context and then call
 * startVerify.
 */
public abstract class VerifyAuthAgent {

    private Context context;
    /**
     * The field is set only inside startVerify and read straight afterwards; getSignForECard takes
     * the person as a parameter instead of reading this field.
     */
    private PersonInfoEntity self;
    private DrugLoadingDialog loadingDialog;

    public VerifyAuthAgent(Context context) {
        this.context = context;
        // The dialog is created once per agent, so repeated verifications reuse it; the isShow
        // checks below prevent showing it twice or hiding it when it is not shown.
        loadingDialog = DrugLoadingDialog.createProgrssDialog(context);
    }

    public void startVerify() {
        LoginManager.run(context, new LoginAgent() {
            @Override
            public void execute() {
                // With no cached person the data is fetched first. onGetDataSuccess ignores its
                // argument and re-reads InsuranceUtils.getSelf, and it stops if that is still
                // null.
                if (InsuranceUtils.getSelf(context) == null) {
                    new DefaultInsuranceAgent(context) {
                        @Override
                        protected void onGetDataSuccess(PersonInfoEntity personInfoEntity) {
                            self = InsuranceUtils.getSelf(context);
                            if (self == null) {
                                return;
                            }
                            if (!self.isAuth()) {// 如果未授权则提醒授权
                                LoginModel.Instance(context).startFirstLoginGuide();
                                return;
                            }
                            getSignForECard(self);
                        }

                        // A failed fetch ends the flow silently: no dialog has been shown yet and
                        // processed is not called.
                        @Override
                        protected void onGetDataError(int statusCode, List<Header> headers,
                                                      int responseCode, String responseString,
                                                      Throwable error) {
                        }
                    }.getData();
                } else {
                    // The outcomes match the fetch path: no person stops, an unauthorised person
                    // opens the first-login guide, and an authorised person goes on to the
                    // signature request.
                    self = InsuranceUtils.getSelf(context);
                    if (self == null) {
                        return;
                    }
                    if (!self.isAuth()) {// 如果未授权则提醒授权
                        LoginModel.Instance(context).startFirstLoginGuide();
                        return;
                    }
                    getSignForECard(self);
                }
            }
        });
    }

    private void getSignForECard(final PersonInfoEntity personInfoEntity) {
        // The adapter is built with a PersistentCookieStore so the request carries that store's
        // cookies; a null result from create() ends the flow before the dialog appears.
        PersistentCookieStore cookieStore = new PersistentCookieStore(
                context);
        final EcardNetOperate operate = new NRestAdapter<EcardNetOperate>(context,
                HttpHelper.loadBaseHttpUrl(context), EcardNetOperate.class)
                .setCookie(cookieStore).create();
        if (operate == null) {
            return;
        }
        String cityId = CityUtils.getCityId(context);
        // The city id must be a decimal integer string, otherwise parseInt throws
        // NumberFormatException before any request is made. The entity is changed in place, so the
        // object later handed to processed carries this city id.
        personInfoEntity.setCityId(Integer.parseInt(cityId));
        ECardSignDto eCardSignDto = new ECardSignDto();
        eCardSignDto.setCityId(cityId);
        eCardSignDto
                .setIdNo(personInfoEntity.getIdCardNo());
        eCardSignDto.setName(personInfoEntity.getName());
        // 绑定人信息
        if (personInfoEntity.isAuth()) {
            eCardSignDto.setSignNo(personInfoEntity.getMgwId());
        }
        if (loadingDialog != null && !loadingDialog.isShow()) {
            loadingDialog.showLoading(null);
        }
        operate.getSign("7", "1", eCardSignDto,
                new NCallback<String>(context, String.class) {
                    @Override
                    public void onSuccess(int statusCode, List<Header> headers,
                                          String resp) {
                        if (loadingDialog != null && loadingDialog.isShow()) {
                            loadingDialog.hideLoading();
                        }
                        // A successful but empty response only hides the dialog; the SDK is not
                        // opened and processed is not called. A non-empty response becomes the
                        // query string of Biap's password-validation URL, as base + "?" + resp.
                        if (StrUtil.isNotEmpty(resp)) {
                            EsscSDK.getInstance().startSdk(context,
                                    Biap.getInstance().getPwdValidate() + "?"
                                            + resp, new ESSCCallBack() {
                                        @Override
                                        public void onESSCResult(String resp) {
                                            // Every SDK result is parsed, but only actionType
                                            // "009" closes the SDK and then calls processed; any
                                            // other type leaves the SDK open.
                                            JSONObject jo = JSONObject.parseObject(resp);
                                            String actionType = jo.getString("actionType");
                                            jo.getString("busiSeq");
                                            if ("009".equals(actionType)) {
                                                EsscSDK.getInstance().closeSDK();
                                                processed(personInfoEntity);
                                            }
                                        }
                                    });
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, List<Header> headers,
                                          int responseCode, String responseString,
                                          Throwable error) {
                        // The error text is toasted only for response codes -9 through 9 with a
                        // non-empty message. For example, code 3 with text shows a toast, while
                        // 404 or -10 is only logged; every failure is logged and hides the dialog.
                        if (responseCode > -10 && responseCode < 10
                                && StrUtil.isNotEmpty(responseString)) {
                            Toast.makeText(context, responseString,
                                    Toast.LENGTH_LONG).show();
                        }
                        LogUtil.e(VerifyAuthAgent.class.getSimpleName(), responseString);
                        if (loadingDialog != null && loadingDialog.isShow()) {
                            loadingDialog.hideLoading();
                        }
                    }
                });
    }

    /**
     * Called only after the SDK reports actionType "009" and has been closed, with the entity
     * whose city id getSignForECard set.
     */
    protected abstract void processed(PersonInfoEntity personInfoEntity);
}
