/*
 * Each screen registers exitReceiver in onCreate and unregisters it in onDestroy, so one
 * EXIT_ACTION broadcast finishes every screen still alive. Subclasses that override either method
 * must call super, or the registration pairs break.
 */
package com.neusoft.gopayjy.core.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Base of the app's screens: subclasses call initView, initData and initEvent after setContentView;
 * every screen closes on the exit broadcast.
 */
public abstract class SiActivity extends AppCompatActivity {

    public static final String EXIT_ACTION = "SIMOBILE_EXIT_ACTION";

    private final BroadcastReceiver exitReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // RECEIVER_NOT_EXPORTED stops broadcasts sent by other apps from closing the screens.
        registerReceiver(exitReceiver, new IntentFilter(EXIT_ACTION), Context.RECEIVER_NOT_EXPORTED);
    }

    @Override
    protected void onDestroy() {
        // Unregistering a receiver that was never registered throws, so this relies on
        // super.onCreate having run.
        unregisterReceiver(exitReceiver);
        super.onDestroy();
    }

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void initEvent();

    /**
     * Hides the soft keyboard of the focused view, and does nothing when no view has focus.
     */
    public void hideInputMethod() {
        View focus = getCurrentFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }
}
