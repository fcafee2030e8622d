package com.neusoft.gopayjy.hospital;

import android.app.Activity;

/**
 * Hospitals to register at (home entry 1).
 * Only a navigation target here: the screen itself is outside this app's scope.
 */
public class HospitalListActivity extends Activity {
}
