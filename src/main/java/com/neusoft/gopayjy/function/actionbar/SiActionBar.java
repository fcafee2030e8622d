package com.neusoft.gopayjy.function.actionbar;

import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.neusoft.gopayjy.R;

/** Action bars of the app's screens. */
public class SiActionBar {

    /** A title with a back button on the support action bar; returns its view. */
    public static View getTitleAndBackActionBar(ActionBar actionBar, View.OnClickListener back, String title) {
        if (actionBar == null) {
            return null;
        }
        View view = LayoutInflater.from(actionBar.getThemedContext()).inflate(R.layout.view_actionbar_title_back, null);
        ((TextView) view.findViewById(R.id.actionbar_title)).setText(title);
        view.findViewById(R.id.actionbar_back).setOnClickListener(back);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setCustomView(view);
        return view;
    }
}
