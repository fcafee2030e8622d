package com.neusoft.sdk.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import com.neusoft.commsiface.R;

/**
 * The face SDK's wait dialog: a spinner, shown while a request to the face server runs.
 */
public class CustomPD extends Dialog {

    public CustomPD(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.module_face_view_wait_pd);
        setCancelable(false);
    }
}
