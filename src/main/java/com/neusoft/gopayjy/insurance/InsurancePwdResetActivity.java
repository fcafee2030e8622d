/*
 * Collects a new pay password for a caller that started this screen for a result. A submit click
 * accepts it only as six digits typed the same in both fields, and returns it in the "pwd" extra
 * with RESULT_OK. On any failed check a toast shows and the screen stays open.
 */
package com.neusoft.gopayjy.insurance;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import com.neusoft.gopayjy.R;
import com.neusoft.gopayjy.core.ui.activity.SiActivity;
import com.neusoft.gopayjy.function.actionbar.SiActionBar;

/**
 * The new pay password, typed twice: six digits, both the same; returned as "pwd" (plain text, the
 * caller encrypts it).
 */
public class InsurancePwdResetActivity extends SiActivity {

    private EditText editTextNewPwd;
    private EditText editTextNewPwd2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insurance_pwd_reset);
        initView();
        initData();
        initEvent();
    }

    @Override
    protected void initView() {
        editTextNewPwd = (EditText) findViewById(R.id.editTextNewPwd);
        editTextNewPwd2 = (EditText) findViewById(R.id.editTextNewPwd2);
    }

    @Override
    protected void initData() {
        SiActionBar.getTitleAndBackActionBar(getSupportActionBar(), (v) -> onBackPressed(),
                getString(R.string.insurance_pwd_reset_title));
    }

    @Override
    protected void initEvent() {
        findViewById(R.id.buttonSubmit).setOnClickListener((v) -> {
            String pwd = editTextNewPwd.getText().toString();
            // The format is checked first: "12345" fails here before the two fields are compared.
            if (!pwd.matches("\\d{6}")) {
                Toast.makeText(this, R.string.insurance_pwd_format_err, Toast.LENGTH_LONG).show();
            } else if (!pwd.equals(editTextNewPwd2.getText().toString())) {
                Toast.makeText(this, R.string.insurance_pwd_not_same, Toast.LENGTH_LONG).show();
            } else {
                // The password leaves as plain text through the result; a back press finishes
                // without RESULT_OK or the extra.
                setResult(RESULT_OK, new Intent().putExtra("pwd", pwd));
                finish();
            }
        });
    }
}
