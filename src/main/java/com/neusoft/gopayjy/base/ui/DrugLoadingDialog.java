/*
 * A modal spinner with a message: it is made by createProgrssDialog, shown by showLoading and
 * closed by hideLoading. The user cannot cancel it, so whoever shows it must also hide it.
 */
package com.neusoft.gopayjy.base.ui;

import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The loading dialog shown while a request runs.
 */
public class DrugLoadingDialog extends Dialog {

    private final TextView textView;

    private DrugLoadingDialog(Context context) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setPadding(40, 40, 40, 40);
        layout.addView(new ProgressBar(context));
        textView = new TextView(context);
        layout.addView(textView);
        setContentView(layout);
        setCancelable(false);
    }

    public static DrugLoadingDialog createProgrssDialog(Context context) {
        return new DrugLoadingDialog(context);
    }

    public boolean isShow() {
        return isShowing();
    }

    /**
     * Calling this while the dialog is already showing only changes the message.
     */
    public void showLoading(String msg) {
        textView.setText(msg);
        show();
    }

    public void hideLoading() {
        dismiss();
    }
}
