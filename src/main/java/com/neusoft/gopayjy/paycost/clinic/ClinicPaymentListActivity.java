package com.neusoft.gopayjy.paycost.clinic;

import android.app.Activity;

/**
 * Clinic payments (home entry 3).
 * Only a navigation target here: the screen itself is outside this app's scope.
 */
public class ClinicPaymentListActivity extends Activity {
}
