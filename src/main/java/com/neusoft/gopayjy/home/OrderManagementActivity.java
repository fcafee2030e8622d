package com.neusoft.gopayjy.home;

import android.app.Activity;

/**
 * The account's orders (home entry 6).
 * Only a navigation target here: the screen itself is outside this app's scope.
 */
public class OrderManagementActivity extends Activity {
}
