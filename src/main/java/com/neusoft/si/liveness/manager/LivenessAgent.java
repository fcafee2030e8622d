package com.neusoft.si.liveness.manager;

import android.util.Log;

import java.util.Map;

/**
 * The caller's side of a liveness detection: the captured images (keys image_best, image_env,
 * action1, action2, and delta in ST mode) with the delta, or a failure, or a cancel.
 */
public abstract class LivenessAgent {

    private static final String TAG = "LivenessAgent";

    public abstract void onSuccess(Map<String, byte[]> images, String delta);

    public void onFail(String erro) {
        Log.e(TAG, "liveness failed: " + erro);
    }

    public void onCancel() {
        Log.i(TAG, "liveness cancelled");
    }
}
