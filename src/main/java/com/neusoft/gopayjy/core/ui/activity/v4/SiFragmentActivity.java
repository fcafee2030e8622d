package com.neusoft.gopayjy.core.ui.activity.v4;

import com.neusoft.gopayjy.core.ui.activity.SiActivity;

/**
 * Base of the fragment-hosting screens (an AppCompat activity is a FragmentActivity): like
 * SiActivity, subclasses call the init methods and the screen closes on the exit broadcast.
 */
public abstract class SiFragmentActivity extends SiActivity {
}
