package com.neusoft.gopayjy.waiting;

import android.app.Activity;

/**
 * Waiting-room queue (home entry 2).
 * Only a navigation target here: the screen itself is outside this app's scope.
 */
public class IntelligentWaitingActivity extends Activity {
}
