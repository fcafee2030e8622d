/*
 * Runs a face verification flow and reports its outcome to the agent returned by
 * CommSiFaceManager.getAgent(). On creation it calls a check endpoint with the configured token
 * parameter and the package name. The response's type picks faceType and its face token is saved,
 * then AuthManager is initialised. Once auth succeeds, either directly or through AuthActivity's
 * result, comeOnBaby runs liveness capture. toCompare then uploads the captured images as a
 * multipart form with the saved access cookie. cpd is shown during each network call and dismissed
 * in its callbacks. Outcomes reach the agent as onSuccess, onFail or onCancel, after which the
 * activity finishes.
 */
package com.neusoft.sdk.activity;

import android.content.Intent;
import android.os.Bundle;

import com.neusoft.commsiface.R;
import com.neusoft.sdk.bean.AuthToken;
import com.neusoft.sdk.bean.CheckResp;
import com.neusoft.sdk.bean.CompareResp;
import com.neusoft.sdk.configure.Configuration;
import com.neusoft.sdk.helper.AuthTokenHelper;
import com.neusoft.sdk.manager.CommSiFaceAgent;
import com.neusoft.sdk.manager.CommSiFaceManager;
import com.neusoft.sdk.net.CommSiFaceNetInf;
import com.neusoft.sdk.net.ISCallback;
import com.neusoft.sdk.net.ISRestAdapter;
import com.neusoft.sdk.view.CustomPD;
import com.neusoft.si.base.net.error.NetErrorKind;
import com.neusoft.si.base.ui.activity.SiActivity;
import com.neusoft.si.liveness.auth.AuthActivity;
import com.neusoft.si.liveness.auth.AuthManager;
import com.neusoft.si.liveness.manager.LivenessAgent;
import com.neusoft.si.liveness.manager.LivenessManager;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class LoadingActivity extends SiActivity {

    /**
     * Image parts are sent as JPEG and the delta part as plain text.
     */
    private static final MediaType _JPEG = MediaType.parse("image/jpeg");
    private static final MediaType _PLAIN = MediaType.parse("text/plain");
    /**
     * Request code that lets onActivityResult recognise the return from AuthActivity.
     */
    private static final int RESULT_FOR_AUTH = 101;

    /**
     * Keeps FACE_TYPE_FACE unless the check response's type is "1".
     */
    private String faceType = AuthManager.FACE_TYPE_FACE;
    private CheckResp checkResp;
    /**
     * Set in initData; every reported result goes through it.
     */
    private CommSiFaceAgent faceAgent;

    private CustomPD cpd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loading);
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        cpd = new CustomPD(this);
    }

    @Override
    public void initData() {
        faceAgent = CommSiFaceManager.getAgent();
        // The base URL is the first entry of the string array resource. Unlike toCompare, no
        // cookie is attached to this call.
        CommSiFaceNetInf netInf = new ISRestAdapter<CommSiFaceNetInf>(this, getResources().getStringArray(R.array.commsiface_http)[0], CommSiFaceNetInf.class).create();
        if (!cpd.isShowing()) {
            cpd.show();
        }
        netInf.check(Configuration.getInstance().getTokenParam(), getPackageName()).enqueue(new ISCallback<CheckResp>(this, CheckResp.class) {
            @Override
            public void onSuccess(int statusCode, CheckResp resp) {
                checkResp = resp;
                // Type "0" selects FACE_TYPE_FACE and "1" selects FACE_TYPE_ST. Any other value
                // keeps the current faceType, which is FACE by default.
                if ("0".equals(checkResp.getType())) {
                    faceType = AuthManager.FACE_TYPE_FACE;
                } else if ("1".equals(checkResp.getType())) {
                    faceType = AuthManager.FACE_TYPE_ST;
                }
                AuthToken token = new AuthToken();
                token.setToken(checkResp.getFace_token());
                // The face token from the check response is persisted through AuthTokenHelper
                // before auth starts.
                AuthTokenHelper.saveAuthToken(LoadingActivity.this, token);
                if (cpd.isShowing()) {
                    cpd.dismiss();
                }
                // On auth success the flow goes straight to liveness. On failure AuthActivity is
                // opened with the same face type, unless the activity is already finishing.
                AuthManager.init(LoadingActivity.this, faceType, new AuthManager.IAuthListener() {
                    @Override
                    public void onAuthSuccess() {
                        comeOnBaby();
                    }

                    @Override
                    public void onAuthFailed() {
                        if (!isFinishing()) {
                            Intent intent = new Intent(LoadingActivity.this, AuthActivity.class);
                            intent.putExtra(AuthActivity.FACE_TYPE_EXTRA, faceType);
                            startActivityForResult(intent, RESULT_FOR_AUTH);
                        }
                    }
                });
            }

            @Override
            public void onFailure(NetErrorKind kind, String erro) {
                if (cpd.isShowing()) {
                    cpd.dismiss();
                }
                // The toast needs a non-blank message, but the agent receives erro even when it is
                // null or blank.
                if (erro != null && erro.trim().length() > 0) {
                    showToast(erro);
                }
                faceAgent.onFail(erro);
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The flow continues only when all three hold: our request code, RESULT_OK, and
        // AuthManager.hasAuth(). Back from AuthActivity without the licence reports a cancel.
        if (requestCode == RESULT_FOR_AUTH && resultCode == RESULT_OK && AuthManager.hasAuth()) {
            comeOnBaby();
        } else if (requestCode == RESULT_FOR_AUTH) {
            faceAgent.onCancel();
            finish();
        }
    }

    /**
     * Liveness runs with the chosen faceType. Its image map and delta string go to toCompare,
     * while a failure or cancel is forwarded to the agent and the activity closes.
     */
    private void comeOnBaby() {
        LivenessManager.run(this, new LivenessAgent() {
            @Override
            public void onSuccess(Map<String, byte[]> images, String delta) {
                toCompare(images, delta);
            }

            @Override
            public void onFail(String erro) {
                super.onFail(erro);
                try {
                    // A JSON failure text is reduced to its "result" string; for example
                    // {"result":"timeout"} becomes "timeout". If parsing fails or the key is
                    // absent, the JSONException is caught and the original text is passed on.
                    JSONObject obj = new JSONObject(erro);
                    erro = obj.getString("result");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                faceAgent.onFail(erro);
                finish();
            }

            @Override
            public void onCancel() {
                super.onCancel();
                faceAgent.onCancel();
                finish();
            }
        }, faceType);
    }

    private void toCompare(Map<String, byte[]> images, String delta) {
        // Attaches the access cookie loaded by AuthTokenHelper to the compare request.
        CommSiFaceNetInf netInf = new ISRestAdapter<CommSiFaceNetInf>(this, getResources().getStringArray(R.array.commsiface_http)[0], CommSiFaceNetInf.class)
                .setCookie(AuthTokenHelper.loadHttpAccessCookie(LoadingActivity.this)).create();
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        // FACE sends bestf and envf (from image_best and image_env), the delta string, and
        // action2. ST sends action2 and a delta taken as bytes from the map's "delta" entry.
        if (faceType.equals(AuthManager.FACE_TYPE_FACE)) {
            byte[] bestf = images.get("image_best");
            builder.addPart(MultipartBody.Part.createFormData("bestf", "bestf", RequestBody.create(_JPEG, bestf)));
            byte[] envf = images.get("image_env");
            builder.addPart(MultipartBody.Part.createFormData("envf", "envf", RequestBody.create(_JPEG, envf)));
            builder.addPart(MultipartBody.Part.createFormData("delta", "delta", RequestBody.create(_PLAIN, delta)));
            byte[] action2 = images.get("action2");
            // A missing action2 image is replaced by the one-byte array {0}, so the form still
            // carries an action2 part.
            if (action2 == null) {
                action2 = new byte[]{0};
            }
            builder.addPart(MultipartBody.Part.createFormData("action2", "action2", RequestBody.create(_JPEG, action2)));
        } else if (faceType.equals(AuthManager.FACE_TYPE_ST)) {
            byte[] action2 = images.get("action2");
            if (action2 == null) {
                action2 = new byte[]{0};
            }
            builder.addPart(MultipartBody.Part.createFormData("action2", "action2", RequestBody.create(_JPEG, action2)));
            builder.addPart(MultipartBody.Part.createFormData("delta", "delta", RequestBody.create(_PLAIN, images.get("delta"))));
        }
        // action1 is appended after either branch, so it is part of the form for both face types.
        byte[] action1 = images.get("action1");
        builder.addPart(MultipartBody.Part.createFormData("action1", "action1", RequestBody.create(_JPEG, action1)));
        MultipartBody requestBody = builder.build();
        if (!cpd.isShowing()) {
            cpd.show();
        }
        netInf.compare(requestBody).enqueue(new ISCallback<CompareResp>(this, CompareResp.class) {
            @Override
            public void onSuccess(int statusCode, CompareResp resp) {
                if (cpd.isShowing()) {
                    cpd.dismiss();
                }
                // The whole compare response is passed to the agent before the activity closes.
                faceAgent.onSuccess(resp);
                finish();
            }

            @Override
            public void onFailure(NetErrorKind kind, String erro) {
                if (cpd.isShowing()) {
                    cpd.dismiss();
                }
                if (erro != null && erro.trim().length() > 0) {
                    showToast(erro);
                }
                faceAgent.onFail(erro);
                finish();
            }
        });
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Back reports a cancel to the agent before closing.
        faceAgent.onCancel();
        finish();
    }

    @Override
    public void initEvent() {

    }

}
