package com.neusoft.gopayjy.message;

import android.app.Activity;

/**
 * Message categories (home entry 71).
 * Only a navigation target here: the screen itself is outside this app's scope.
 */
public class MessageCategoryListActivity extends Activity {
}
