/*
 * Maps the face type to a vendor camera mode, starts detection and forwards each of its three
 * outcomes to the matching LivenessAgent method.
 */
package com.neusoft.si.liveness.manager;

import android.content.Context;

import com.neusoft.si.liveness.auth.AuthManager;

import java.util.Map;

import vendor.liveness.camera.LivenessCamera;

/**
 * Runs the vendor's liveness detection for the face type and hands its outcome to the agent.
 */
public class LivenessManager {

    public static void run(Context context, final LivenessAgent agent, String faceType) {
        // Only "st" picks ST mode. "face", any other value and null pick face mode, since equals
        // is called on the constant.
        String mode = AuthManager.FACE_TYPE_ST.equals(faceType) ? LivenessCamera.MODE_ST : LivenessCamera.MODE_FACE;
        LivenessCamera.detect(context, mode, new LivenessCamera.Listener() {
            @Override
            public void onDetected(Map<String, byte[]> images, String delta) {
                agent.onSuccess(images, delta);
            }

            @Override
            public void onError(String error) {
                agent.onFail(error);
            }

            @Override
            public void onCancel() {
                agent.onCancel();
            }
        });
    }
}
