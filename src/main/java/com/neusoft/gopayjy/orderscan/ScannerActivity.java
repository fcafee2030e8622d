package com.neusoft.gopayjy.orderscan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.neusoft.gopayjy.R;
import com.neusoft.gopayjy.base.utils.StrUtil;

/**
 * Reads a QR code and returns it as the "value" extra. There is no camera here, so the code is
 * typed into a field and confirmed.
 */
public class ScannerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scanner);
        final EditText editTextCode = (EditText) findViewById(R.id.editTextCode);

        findViewById(R.id.buttonOkay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String value = editTextCode.getText().toString().trim();
                if (StrUtil.isEmpty(value)) {
                    return;
                }
                setResult(RESULT_OK, new Intent().putExtra("value", value));
                finish();
            }
        });
    }
}
