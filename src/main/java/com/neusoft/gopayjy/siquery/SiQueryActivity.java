package com.neusoft.gopayjy.siquery;

import android.app.Activity;

/**
 * Basic social insurance information (home entry 20).
 * Only a navigation target here: the screen itself is outside this app's scope.
 */
public class SiQueryActivity extends Activity {
}
