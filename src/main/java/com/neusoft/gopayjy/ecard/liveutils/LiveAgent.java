package com.neusoft.gopayjy.ecard.liveutils;

import android.content.Context;

import com.neusoft.sdk.bean.CompareResp;
import com.neusoft.sdk.configure.Configuration;
import com.neusoft.sdk.manager.CommSiFaceAgent;
import com.neusoft.sdk.manager.CommSiFaceManager;

/**
 * Face verification of a person through the face SDK: on success the verified face token comes
 * back, which the server asks for when a password is reset or a person authorised.
 */
public abstract class LiveAgent {

    /** Error code of a failed verification; its message can be shown. */
    public static final int ERROR_FACE = -1;

    private final Context context;
    private final String name;
    private final String idCardNo;

    public LiveAgent(Context context, String name, String idCardNo) {
        this.context = context;
        this.name = name;
        this.idCardNo = idCardNo;
    }

    public void process() {
        Configuration.getInstance().setName(name);
        Configuration.getInstance().setIdNo(idCardNo);
        CommSiFaceManager.start(context, new CommSiFaceAgent() {
            @Override
            public void onSuccess(CompareResp resp) {
                onProcessSuccess(resp.getFace_token());
            }

            @Override
            public void onFail(String msg) {
                onProcessError(ERROR_FACE, msg);
            }

            @Override
            public void onCancel() {
                onProcessCancel();
            }
        });
    }

    protected abstract void onProcessSuccess(String faceToken);

    protected abstract void onProcessError(int errorCode, String errorMsg);

    protected abstract void onProcessCancel();
}
