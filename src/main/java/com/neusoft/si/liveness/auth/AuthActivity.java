/*
 * Asks AuthManager for the vendor licence of the face type in the intent, showing a progress bar
 * while it does. On refusal it hides the bar, shows the vendor's error text and offers a retry
 * button that repeats the same request. On success it sets RESULT_OK and finishes.
 */
package com.neusoft.si.liveness.auth;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.neusoft.si.liveness.R;

/**
 * Asks the vendor for the licence of the face type it is given; a refusal is shown with a button to
 * ask again. RESULT_OK only once the licence is granted; back returns without it.
 */
public class AuthActivity extends Activity {

    public static final String FACE_TYPE_EXTRA = "faceType";

    private View warrantyBar;
    private TextView warrantyText;
    private Button againButton;
    private String faceType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.module_fs_activity_auth);
        warrantyBar = findViewById(R.id.loading_layout_WarrantyBar);
        warrantyText = (TextView) findViewById(R.id.loading_layout_WarrantyText);
        againButton = (Button) findViewById(R.id.loading_layout_againWarrantyBtn);
        // Null when the extra is missing; it goes to AuthManager unchanged.
        faceType = getIntent().getStringExtra(FACE_TYPE_EXTRA);
        againButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestLicence();
            }
        });
        requestLicence();
    }

    /**
     * Resets the screen to its waiting state before each attempt, so a retry clears the previous
     * error and hides the button. AuthManager.init answers before it returns, so the listener has
     * already run when this method ends.
     */
    private void requestLicence() {
        warrantyBar.setVisibility(View.VISIBLE);
        againButton.setVisibility(View.GONE);
        warrantyText.setText(null);
        AuthManager.init(this, faceType, new AuthManager.IAuthListener() {
            @Override
            public void onAuthSuccess() {
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onAuthFailed() {
                warrantyBar.setVisibility(View.GONE);
                warrantyText.setText(AuthManager.getError());
                againButton.setVisibility(View.VISIBLE);
            }
        });
    }
}
