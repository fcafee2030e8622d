package com.neusoft.gopayjy.insurance;

import android.app.Activity;

/**
 * The e-card QR codes of the account's persons (home entry 9).
 * Only a navigation target here: the screen itself is outside this app's scope.
 */
public class InsuranceQrListActivity extends Activity {
}
