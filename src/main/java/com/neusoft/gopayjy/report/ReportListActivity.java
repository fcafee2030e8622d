package com.neusoft.gopayjy.report;

import android.app.Activity;

/**
 * Test reports (home entry 4).
 * Only a navigation target here: the screen itself is outside this app's scope.
 */
public class ReportListActivity extends Activity {
}
