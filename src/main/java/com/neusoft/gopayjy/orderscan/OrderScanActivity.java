package com.neusoft.gopayjy.orderscan;

import android.app.Activity;

/**
 * Pays the scanned drug store order (extra "MedStoreOrderEntity").
 * Only a navigation target here: the screen itself is outside this app's scope.
 */
public class OrderScanActivity extends Activity {
}
