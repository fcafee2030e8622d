package com.neusoft.si.base.ui.activity;

import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

/**
 * Base of the library screens (face SDK, liveness): subclasses call initView, initData and
 * initEvent themselves after setContentView.
 */
public abstract class SiActivity extends AppCompatActivity {

    public abstract void initView();

    public abstract void initData();

    public abstract void initEvent();

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }
}
