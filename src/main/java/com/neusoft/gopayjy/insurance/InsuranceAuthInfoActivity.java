/*
 * Runs a face check for one person, then exchanges the resulting face token for that person's
 * authorised record. onCreate runs initView, initData and initEvent in that order, so the loading
 * dialog and personInfo exist before any check can start. LiveAgent's callbacks lead to
 * authByFace, to a toast, or, when cancelled under directSelect, to finish. A successful server
 * answer refreshes the cached self and selected person where their ids match, sets RESULT_OK and
 * ends the screen.
 */
package com.neusoft.gopayjy.insurance;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import com.neusoft.gopayjy.R;
import com.neusoft.gopayjy.base.http.HttpHelper;
import com.neusoft.gopayjy.base.net.NCallback;
import com.neusoft.gopayjy.base.net.NRestAdapter;
import com.neusoft.gopayjy.base.ui.DrugLoadingDialog;
import com.neusoft.gopayjy.base.utils.StrUtil;
import com.neusoft.gopayjy.base.utils.StringUtil;
import com.neusoft.gopayjy.core.net.cookie.PersistentCookieStore;
import com.neusoft.gopayjy.core.ui.activity.SiActivity;
import com.neusoft.gopayjy.ecard.liveutils.LiveAgent;
import com.neusoft.gopayjy.function.actionbar.SiActionBar;
import com.neusoft.gopayjy.insurance.data.PersonInfoEntity;
import com.neusoft.gopayjy.insurance.net.InsuranceNetOperate;
import com.neusoft.gopayjy.insurance.utils.InsuranceUtils;

import java.util.List;

import retrofit.client.Header;

/**
 * Authorises the person "personInfoEntity" (a Bundle extra): face verification through LiveAgent,
 * then the face token to the server, which answers the authorised person; it is cached where it
 * replaces self or the selected person and returned as "personInfoEntity". "directSelect" starts
 * the face verification at once. Leaving without authorising returns RESULT_CANCELED.
 */
public class InsuranceAuthInfoActivity extends SiActivity {

    /**
     * Read from the intent in initData and used by both the face check and the request; it must be
     * present, since initData reads its name at once.
     */
    private PersonInfoEntity personInfo;
    /**
     * When true, the check starts without a tap, and cancelling it closes the screen.
     */
    private boolean directSelect;
    private DrugLoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insurance_auth_info);
        initView();
        initData();
        initEvent();
    }

    @Override
    protected void initView() {
        // Created first because initEvent may start a check, and its request shows this dialog.
        loadingDialog = DrugLoadingDialog.createProgrssDialog(this);
    }

    @Override
    protected void initData() {
        personInfo = (PersonInfoEntity) getIntent().getSerializableExtra("personInfoEntity");
        directSelect = getIntent().getBooleanExtra("directSelect", false);
        // The back arrow runs onBackPressed, so leaving this way keeps the default result.
        SiActionBar.getTitleAndBackActionBar(getSupportActionBar(), (v) -> onBackPressed(),
                getString(R.string.insurance_auth_title));
        ((TextView) findViewById(R.id.textViewName)).setText(personInfo.getName());
        ((TextView) findViewById(R.id.textViewIdNo)).setText(StringUtil.getMaskedIdNo(personInfo.getIdCardNo()));
    }

    @Override
    protected void initEvent() {
        findViewById(R.id.buttonSubmit).setOnClickListener((v) -> startFaceDetect());
        // The button stays wired, so a retry is possible after an error.
        if (directSelect) {
            startFaceDetect();
        }
    }

    private void startFaceDetect() {
        // Name and ID number go to LiveAgent; process starts the check and the callbacks below
        // receive its outcome.
        new LiveAgent(this, personInfo.getName(), personInfo.getIdCardNo()) {
            @Override
            protected void onProcessSuccess(String faceToken) {
                authByFace(faceToken);
            }

            @Override
            protected void onProcessError(int errorCode, String errorMsg) {
                toastError(errorCode, errorMsg);
            }

            @Override
            protected void onProcessCancel() {
                // started at once, the screen has nothing else to offer
                if (directSelect) {
                    // Without directSelect, a cancel leaves the screen open so the button can
                    // start a new check.
                    finish();
                }
            }
        }.process();
    }

    private void authByFace(String faceToken) {
        // A fresh adapter with the persistent cookie store attached. If create returns null,
        // nothing is sent and no dialog appears.
        InsuranceNetOperate operate = new NRestAdapter<InsuranceNetOperate>(this, HttpHelper.loadBaseHttpUrl(this),
                InsuranceNetOperate.class).setCookie(new PersistentCookieStore(this)).create();
        if (operate == null) {
            return;
        }
        // Shown only once a request will be made, and hidden in both callbacks.
        loadingDialog.showLoading(null);
        operate.authByFace(personInfo.getId(), faceToken, new NCallback<PersonInfoEntity>(this, PersonInfoEntity.class) {
            @Override
            public void onSuccess(int statusCode, List<Header> headers, PersonInfoEntity person) {
                loadingDialog.hideLoading();
                PersonInfoEntity self = InsuranceUtils.getSelf(InsuranceAuthInfoActivity.this);
                // Only a cache entry whose id matches is replaced. For example, with self "A", the
                // selected person "B" and an answer for "A", self is updated and "B" is kept.
                if (self != null && self.getId().equals(person.getId())) {
                    InsuranceUtils.saveSelf(InsuranceAuthInfoActivity.this, person);
                }
                PersonInfoEntity insurance = InsuranceUtils.getInsurance(InsuranceAuthInfoActivity.this);
                if (insurance != null && insurance.getId().equals(person.getId())) {
                    InsuranceUtils.saveInsurance(InsuranceAuthInfoActivity.this, person);
                }
                // Returned under the same key the person arrived with.
                setResult(RESULT_OK, new Intent().putExtra("personInfoEntity", person));
                finish();
            }

            @Override
            public void onFailure(int statusCode, List<Header> headers, int errorCode, String errorMsg, Throwable error) {
                loadingDialog.hideLoading();
                toastError(errorCode, errorMsg);
            }
        });
    }

    private void toastError(int errorCode, String errorMsg) {
        // Only codes from -9 to 9 that carry a message are toasted; for example, -10, 10, or 0
        // with an empty message stay silent.
        if (errorCode > -10 && errorCode < 10 && StrUtil.isNotEmpty(errorMsg)) {
            Toast.makeText(this, errorMsg, Toast.LENGTH_LONG).show();
        }
    }
}
