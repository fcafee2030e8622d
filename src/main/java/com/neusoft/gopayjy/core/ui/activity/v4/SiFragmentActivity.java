package com.neusoft.gopayjy.core.ui.activity.v4;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.neusoft.gopayjy.core.ui.activity.SiActivity;

/**
 * Base of the fragment-hosting screens; like SiActivity, subclasses call the init methods and the
 * screen closes on the exit broadcast.
 */
public abstract class SiFragmentActivity extends AppCompatActivity {

    private final BroadcastReceiver exitReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerReceiver(exitReceiver, new IntentFilter(SiActivity.EXIT_ACTION), Context.RECEIVER_NOT_EXPORTED);
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(exitReceiver);
        super.onDestroy();
    }

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void initEvent();

    public void hideInputMethod() {
        SiActivity.hideInputMethod(this, getCurrentFocus());
    }
}
