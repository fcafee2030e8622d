package com.neusoft.gopayjy.main;

import android.app.Activity;

/**
 * The former main screen; HomeActivity logs under its name.
 * Only a navigation target here: the screen itself is outside this app's scope.
 */
public class MainActivity extends Activity {
}
