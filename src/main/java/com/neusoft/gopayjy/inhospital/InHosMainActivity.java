package com.neusoft.gopayjy.inhospital;

import android.app.Activity;

/**
 * In-hospital services (home entry 5).
 * Only a navigation target here: the screen itself is outside this app's scope.
 */
public class InHosMainActivity extends Activity {
}
