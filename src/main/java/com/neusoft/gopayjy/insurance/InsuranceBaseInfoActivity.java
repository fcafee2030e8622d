/*
 * Collects a name and ID number and submits them as a new PersonInfoEntity. onCreate binds the
 * fields and the loading dialog before initEvent wires the button, so submit always finds them.
 * The server's answer, not the typed values, goes back to the caller. On failure the screen stays
 * open for another try.
 */
package com.neusoft.gopayjy.insurance;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import com.neusoft.gopayjy.R;
import com.neusoft.gopayjy.base.http.HttpHelper;
import com.neusoft.gopayjy.base.net.NCallback;
import com.neusoft.gopayjy.base.net.NRestAdapter;
import com.neusoft.gopayjy.base.ui.DrugLoadingDialog;
import com.neusoft.gopayjy.base.utils.StrUtil;
import com.neusoft.gopayjy.core.net.cookie.PersistentCookieStore;
import com.neusoft.gopayjy.core.ui.activity.SiActivity;
import com.neusoft.gopayjy.function.actionbar.SiActionBar;
import com.neusoft.gopayjy.insurance.data.PersonInfoEntity;
import com.neusoft.gopayjy.insurance.net.InsuranceNetOperate;

import java.util.List;

import retrofit.client.Header;

/**
 * Adds an insured person ("OperaterType" add): name and ID number go to the server, and the person
 * it answers is returned as "personInfoEntity". Leaving without adding returns RESULT_CANCELED.
 */
public class InsuranceBaseInfoActivity extends SiActivity {

    /**
     * Read again on each submit, so a retry sends the current text.
     */
    private EditText editTextName;
    private EditText editTextIdNo;
    private DrugLoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insurance_base_info);
        initView();
        initData();
        initEvent();
    }

    @Override
    protected void initView() {
        editTextName = (EditText) findViewById(R.id.editTextName);
        editTextIdNo = (EditText) findViewById(R.id.editTextIdNo);
        loadingDialog = DrugLoadingDialog.createProgrssDialog(this);
    }

    @Override
    protected void initData() {
        // The back arrow runs onBackPressed, which keeps the default result.
        SiActionBar.getTitleAndBackActionBar(getSupportActionBar(), (v) -> onBackPressed(),
                getString(R.string.insurance_base_title));
    }

    @Override
    protected void initEvent() {
        findViewById(R.id.buttonSubmit).setOnClickListener((v) -> submit());
    }

    private void submit() {
        // A fresh adapter with the persistent cookie store attached. If create returns null,
        // nothing is sent and no dialog appears.
        InsuranceNetOperate operate = new NRestAdapter<InsuranceNetOperate>(this, HttpHelper.loadBaseHttpUrl(this),
                InsuranceNetOperate.class).setCookie(new PersistentCookieStore(this)).create();
        if (operate == null) {
            return;
        }
        PersonInfoEntity person = new PersonInfoEntity();
        // Surrounding spaces are trimmed; no other check is made, so empty strings are sent as
        // they are.
        person.setName(editTextName.getText().toString().trim());
        person.setIdCardNo(editTextIdNo.getText().toString().trim());
        // Hidden again in both callbacks below.
        loadingDialog.showLoading(null);
        operate.addInsurance(person, new NCallback<PersonInfoEntity>(this, PersonInfoEntity.class) {
            @Override
            public void onSuccess(int statusCode, List<Header> headers, PersonInfoEntity added) {
                loadingDialog.hideLoading();
                Intent data = new Intent();
                // The person from the server's answer, which can differ from the typed name and
                // number.
                data.putExtra("personInfoEntity", added);
                setResult(RESULT_OK, data);
                finish();
            }

            @Override
            public void onFailure(int statusCode, List<Header> headers, int errorCode, String errorMsg, Throwable error) {
                loadingDialog.hideLoading();
                // Only codes from -9 to 9 that carry a message are toasted; any other failure is
                // silent.
                if (errorCode > -10 && errorCode < 10 && StrUtil.isNotEmpty(errorMsg)) {
                    Toast.makeText(InsuranceBaseInfoActivity.this, errorMsg, Toast.LENGTH_LONG).show();
                }
            }
        });
    }
}
