package com.neusoft.gopayjy.hrss;

import android.app.Activity;

/**
 * Cancel the card's loss report (home entry 27).
 * Only a navigation target here: the screen itself is outside this app's scope.
 */
public class SiUnlockActivity extends Activity {
}
