/*
 * Asks isSignable with the person's city, identity number and name, then branches on the Boolean
 * answer. True goes to onBuFlow; false or null goes to onLocalFlow. Each successful answer runs
 * exactly one of the two. A failed call only toasts and logs, and a null client ends quietly, so
 * no flow starts in either case.
 */
package com.neusoft.gopayjy.ecard.util;

import android.content.Context;
import android.widget.Toast;

import com.neusoft.gopayjy.base.http.HttpHelper;
import com.neusoft.gopayjy.base.net.NCallback;
import com.neusoft.gopayjy.base.net.NRestAdapter;
import com.neusoft.gopayjy.base.utils.LogUtil;
import com.neusoft.gopayjy.base.utils.StrUtil;
import com.neusoft.gopayjy.city.utils.CityUtils;
import com.neusoft.gopayjy.ecard.data.ECardSignDto;
import com.neusoft.gopayjy.ecard.net.EcardNetOperate;
import com.neusoft.gopayjy.insurance.data.PersonInfoEntity;

import java.util.List;

import retrofit.client.Header;

/**
 * Asks the server through which channel the person signs: the BU channel (the ESSC SDK) or the
 * local one, and goes on with onBuFlow or onLocalFlow. A failed question is toasted and ends here.
 */
public abstract class ECardRouter {

    private final Context context;
    private final PersonInfoEntity personInfo;

    public ECardRouter(Context context, PersonInfoEntity personInfo) {
        this.context = context;
        this.personInfo = personInfo;
    }

    public void startRouter() {
        // an ".action" path: asked without the session cookie
        EcardNetOperate operate = new NRestAdapter<EcardNetOperate>(context, HttpHelper.loadBaseHttpUrl(context),
                EcardNetOperate.class).create();
        // Without a client no question is sent, and neither flow is called.
        if (operate == null) {
            return;
        }
        ECardSignDto dto = new ECardSignDto();
        dto.setCityId(CityUtils.getCityId(context));
        dto.setIdNo(personInfo.getIdCardNo());
        dto.setName(personInfo.getName());
        operate.isSignable(dto, new NCallback<Boolean>(context, Boolean.class) {
            @Override
            public void onSuccess(int statusCode, List<Header> headers, Boolean signable) {
                // A null body counts as not signable, so a missing answer takes the local channel.
                if (signable != null && signable) {
                    onBuFlow();
                } else {
                    onLocalFlow();
                }
            }

            @Override
            public void onFailure(int statusCode, List<Header> headers, int errorCode, String errorMsg, Throwable error) {
                // Uses the same toast rule as ECardAgent: a code strictly between -10 and 10 with
                // a message is shown, for example 3 with text. No subclass callback follows, so
                // the caller hears nothing further.
                if (errorCode > -10 && errorCode < 10 && StrUtil.isNotEmpty(errorMsg)) {
                    Toast.makeText(context, errorMsg, Toast.LENGTH_LONG).show();
                }
                LogUtil.e(ECardRouter.class, errorMsg);
            }
        });
    }

    protected abstract void onLocalFlow();

    protected abstract void onBuFlow();
}
