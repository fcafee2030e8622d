/*
 * Lets the user change the pay password of the person passed in the "personInfo" extra. A submit
 * click checks locally that the old and new passwords are six digits each and that the new one was
 * typed the same twice. It then builds the REST service, shows the loading dialog and sends both
 * passwords RSA-encrypted under the person's id. Only an "OK" body ends the screen with RESULT_OK.
 */
package com.neusoft.gopayjy.insurance;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import com.neusoft.gopayjy.R;
import com.neusoft.gopayjy.base.http.HttpHelper;
import com.neusoft.gopayjy.base.net.NCallback;
import com.neusoft.gopayjy.base.net.NRestAdapter;
import com.neusoft.gopayjy.base.ui.DrugLoadingDialog;
import com.neusoft.gopayjy.base.utils.PasswordUtil;
import com.neusoft.gopayjy.base.utils.StrUtil;
import com.neusoft.gopayjy.core.net.cookie.PersistentCookieStore;
import com.neusoft.gopayjy.core.ui.activity.SiActivity;
import com.neusoft.gopayjy.function.actionbar.SiActionBar;
import com.neusoft.gopayjy.insurance.data.PersonInfoEntity;
import com.neusoft.gopayjy.insurance.net.InsuranceNetOperate;

import java.util.List;

import retrofit.client.Header;

/**
 * Changes the pay password of "personInfo": the old and the new one (six digits, typed twice) go to
 * the server RSA-encrypted; "OK" returns RESULT_OK.
 */
public class InsurancePwdChangeActivity extends SiActivity {

    /**
     * Set from the "personInfo" extra in initData; submit reads its id, so the screen needs that
     * extra.
     */
    private PersonInfoEntity personInfo;
    private EditText editTextOldPwd;
    private EditText editTextNewPwd;
    private EditText editTextNewPwd2;
    private DrugLoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insurance_pwd_change);
        initView();
        initData();
        initEvent();
    }

    @Override
    protected void initView() {
        editTextOldPwd = (EditText) findViewById(R.id.editTextOldPwd);
        editTextNewPwd = (EditText) findViewById(R.id.editTextNewPwd);
        editTextNewPwd2 = (EditText) findViewById(R.id.editTextNewPwd2);
        loadingDialog = DrugLoadingDialog.createProgrssDialog(this);
    }

    @Override
    protected void initData() {
        personInfo = (PersonInfoEntity) getIntent().getSerializableExtra("personInfo");
        SiActionBar.getTitleAndBackActionBar(getSupportActionBar(), (v) -> onBackPressed(),
                getString(R.string.insurance_pwd_entry_change));
    }

    @Override
    protected void initEvent() {
        findViewById(R.id.buttonSubmit).setOnClickListener((v) -> submit());
    }

    private void submit() {
        String oldPwd = editTextOldPwd.getText().toString();
        String newPwd = editTextNewPwd.getText().toString();
        // Each must be exactly six ASCII digits: "12345" or "12a456" fail, "123456" passes. The
        // repeat field needs no check of its own, since it must equal the new one.
        if (!oldPwd.matches("\\d{6}") || !newPwd.matches("\\d{6}")) {
            Toast.makeText(this, R.string.insurance_pwd_format_err, Toast.LENGTH_LONG).show();
            return;
        }
        // Runs after the format check, so a mismatch message only shows for well-formed input.
        if (!newPwd.equals(editTextNewPwd2.getText().toString())) {
            Toast.makeText(this, R.string.insurance_pwd_not_same, Toast.LENGTH_LONG).show();
            return;
        }
        InsuranceNetOperate operate = new NRestAdapter<InsuranceNetOperate>(this, HttpHelper.loadBaseHttpUrl(this),
                InsuranceNetOperate.class).setCookie(new PersistentCookieStore(this)).create();
        // No service could be built; the loading dialog is not shown yet, so returning here leaves
        // nothing to hide.
        if (operate == null) {
            return;
        }
        loadingDialog.showLoading(null);
        // Each password is encrypted on its own and goes into the URL path beside the person id.
        operate.pwdChange(personInfo.getId(), PasswordUtil.encryptByRSA(oldPwd), PasswordUtil.encryptByRSA(newPwd),
                new NCallback<String>(this, String.class) {
                    @Override
                    public void onSuccess(int statusCode, List<Header> headers, String body) {
                        loadingDialog.hideLoading();
                        // Any other success body only hides the dialog; the screen stays open and
                        // says nothing.
                        if ("OK".equals(body)) {
                            Toast.makeText(InsurancePwdChangeActivity.this, R.string.insurance_pwd_change_success, Toast.LENGTH_LONG).show();
                            setResult(RESULT_OK);
                            finish();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, List<Header> headers, int errorCode, String errorMsg, Throwable error) {
                        loadingDialog.hideLoading();
                        // Only codes from -9 to 9 with a non-empty message get a toast here. For
                        // example, errorCode 3 with "wrong password" shows it, while errorCode 10
                        // shows nothing from this override.
                        if (errorCode > -10 && errorCode < 10 && StrUtil.isNotEmpty(errorMsg)) {
                            Toast.makeText(InsurancePwdChangeActivity.this, errorMsg, Toast.LENGTH_LONG).show();
                        }
                    }
                });
    }
}
