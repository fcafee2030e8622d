package com.neusoft.sdk.manager;

import com.neusoft.sdk.bean.CompareResp;

/**
 * The caller's side of a face verification: exactly one of these is called.
 */
public interface CommSiFaceAgent {

    void onSuccess(CompareResp resp);

    void onFail(String msg);

    void onCancel();
}
