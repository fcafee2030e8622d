package com.neusoft.gopayjy.getoffer;

import android.app.Activity;

/**
 * Appointment numbers (home entry 8).
 * Only a navigation target here: the screen itself is outside this app's scope.
 */
public class GetOfferListActivity extends Activity {
}
