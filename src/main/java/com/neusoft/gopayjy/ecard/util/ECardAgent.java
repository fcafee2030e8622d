/*
 * Drives the BU-channel authorisation of one person once ECardRouter has picked the channel.
 * startCheck asks the router; the BU branch fetches a sign string and opens the ESSC SDK page with
 * it. On a bind result, it posts the person with the returned sign number. Each call builds a
 * fresh client that carries cookies. The server's answer replaces any cached self or insured
 * person with the same id before onApplySuccess runs. Network, parse and server failures of these
 * two calls reach onApplyError, and messages with short codes are toasted first.
 */
package com.neusoft.gopayjy.ecard.util;

import android.content.Context;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.neusoft.gopayjy.base.http.HttpHelper;
import com.neusoft.gopayjy.base.net.NCallback;
import com.neusoft.gopayjy.base.net.NRestAdapter;
import com.neusoft.gopayjy.base.utils.LogUtil;
import com.neusoft.gopayjy.base.utils.StrUtil;
import com.neusoft.gopayjy.city.utils.CityUtils;
import com.neusoft.gopayjy.core.net.cookie.PersistentCookieStore;
import com.neusoft.gopayjy.ecard.data.ECardSignDto;
import com.neusoft.gopayjy.ecard.data.ValidRequest;
import com.neusoft.gopayjy.ecard.net.EcardNetOperate;
import com.neusoft.gopayjy.insurance.data.PersonInfoEntity;
import com.neusoft.gopayjy.insurance.utils.InsuranceUtils;

import java.util.Collections;
import java.util.List;

import essclib.pingan.ai.request.biap.Biap;
import hc.mhis.paic.com.essclibrary.EsscSDK;
import hc.mhis.paic.com.essclibrary.listener.ESSCCallBack;
import retrofit.client.Header;

/**
 * Authorises a person. The local channel is the caller's (onLocalFlow, an auth screen). The BU
 * channel is done here: a sign string, the ESSC SDK's main page, and on a bind answer ("001",
 * "005", "006") the bind call; the authorised person the server answers goes to onApplySuccess
 * (and to the InsuranceUtils cache it replaces), any failure to onApplyError.
 */
public abstract class ECardAgent {

    private final Context context;
    private final PersonInfoEntity personInfo;

    public ECardAgent(Context context, PersonInfoEntity personInfo) {
        this.context = context;
        this.personInfo = personInfo;
    }

    /**
     * The router's local branch goes straight to the subclass, and its BU branch starts getSign.
     * When the router's own call fails, neither branch runs, so no callback of this class fires.
     */
    public void startCheck() {
        new ECardRouter(context, personInfo) {
            @Override
            protected void onLocalFlow() {
                ECardAgent.this.onLocalFlow();
            }

            @Override
            protected void onBuFlow() {
                getSign();
            }
        }.startRouter();
    }

    /**
     * Builds the client on the base URL with the persistent cookie store. Stored cookies therefore
     * go along with these calls, unlike the router's cookie-less isSignable call.
     */
    private EcardNetOperate createOperate() {
        return new NRestAdapter<EcardNetOperate>(context, HttpHelper.loadBaseHttpUrl(context), EcardNetOperate.class)
                .setCookie(new PersistentCookieStore(context)).create();
    }

    private void getSign() {
        EcardNetOperate operate = createOperate();
        // A null client is reported as a network error with status 0, no headers and no message.
        if (operate == null) {
            onApplyError(0, Collections.<Header>emptyList(), NCallback.ERROR_NETWORK, null, null);
            return;
        }
        ECardSignDto dto = new ECardSignDto();
        dto.setCityId(CityUtils.getCityId(context));
        dto.setIdNo(personInfo.getIdCardNo());
        dto.setName(personInfo.getName());
        // Both path values are "1"; they fill the signType and isIndep segments of the sign path.
        operate.getSign("1", "1", dto, new NCallback<String>(context, String.class) {
            @Override
            public void onSuccess(int statusCode, List<Header> headers, String sign) {
                // An empty sign string cannot form the SDK address, so it is reported as a parse
                // error with the real status and headers.
                if (StrUtil.isEmpty(sign)) {
                    onApplyError(statusCode, headers, NCallback.ERROR_PARSE, null, null);
                    return;
                }
                // The address is the SDK's main URL, then "?", then the sign string, so the sign
                // string becomes the query.
                EsscSDK.getInstance().startSdk(context, Biap.getInstance().getMainUrl() + "?" + sign, new ESSCCallBack() {
                    @Override
                    public void onESSCResult(String json) {
                        JSONObject result = JSONObject.parseObject(json);
                        String actionType = result.getString("actionType");
                        // Action types 001, 005 and 006 lead to the bind call with the SDK's
                        // signNo, and 002 closes the SDK. Any other type is ignored and the SDK
                        // stays open.
                        if ("001".equals(actionType) || "005".equals(actionType) || "006".equals(actionType)) {
                            bind(result.getString("signNo"));
                        } else if ("002".equals(actionType)) {
                            EsscSDK.getInstance().closeSDK();
                        }
                    }
                });
            }

            @Override
            public void onFailure(int statusCode, List<Header> headers, int errorCode, String errorMsg, Throwable error) {
                fail(statusCode, headers, errorCode, errorMsg, error);
            }
        });
    }

    private void bind(String signNo) {
        EcardNetOperate operate = createOperate();
        if (operate == null) {
            onApplyError(0, Collections.<Header>emptyList(), NCallback.ERROR_NETWORK, null, null);
            return;
        }
        ValidRequest validRequest = new ValidRequest();
        validRequest.setSignNo(signNo);
        // The sign number travels inside the person sent to bindCardBu, so the caller's
        // PersonInfoEntity object is changed too.
        personInfo.setValidRequest(validRequest);
        operate.bindCardBu(personInfo, new NCallback<PersonInfoEntity>(context, PersonInfoEntity.class) {
            @Override
            public void onSuccess(int statusCode, List<Header> headers, PersonInfoEntity person) {
                // The SDK is closed on both the success and the failure of the bind, so it stays
                // open only until the bind answers.
                EsscSDK.getInstance().closeSDK();
                PersonInfoEntity self = InsuranceUtils.getSelf(context);
                // Self and insured are checked separately, and each is replaced only when its id
                // matches the answered one. A single answer can therefore update both caches.
                if (self != null && self.getId().equals(person.getId())) {
                    InsuranceUtils.saveSelf(context, person);
                }
                PersonInfoEntity insurance = InsuranceUtils.getInsurance(context);
                if (insurance != null && insurance.getId().equals(person.getId())) {
                    InsuranceUtils.saveInsurance(context, person);
                }
                onApplySuccess(person);
            }

            @Override
            public void onFailure(int statusCode, List<Header> headers, int errorCode, String errorMsg, Throwable error) {
                EsscSDK.getInstance().closeSDK();
                fail(statusCode, headers, errorCode, errorMsg, error);
            }
        });
    }

    private void fail(int statusCode, List<Header> headers, int errorCode, String errorMsg, Throwable error) {
        // A code strictly between -10 and 10 with a message is toasted: -1 with text shows, while
        // 500 does not. Every failure is logged and then forwarded.
        if (errorCode > -10 && errorCode < 10 && StrUtil.isNotEmpty(errorMsg)) {
            Toast.makeText(context, errorMsg, Toast.LENGTH_LONG).show();
        }
        LogUtil.e(ECardAgent.class, errorMsg);
        onApplyError(statusCode, headers, errorCode, errorMsg, error);
    }

    protected abstract void onLocalFlow();

    protected abstract void onApplySuccess(PersonInfoEntity personInfoEntity);

    protected abstract void onApplyError(int statusCode, List<Header> headers, int errorCode, String errorMsg, Throwable error);
}
