package com.neusoft.gopayjy.siquery;

import android.app.Activity;

/**
 * Report the social security card lost (home entry 26).
 * Only a navigation target here: the screen itself is outside this app's scope.
 */
public class SiLossInfoActivity extends Activity {
}
