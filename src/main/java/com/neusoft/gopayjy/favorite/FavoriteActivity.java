package com.neusoft.gopayjy.favorite;

import android.app.Activity;

/**
 * My favourites (home entry 72).
 * Only a navigation target here: the screen itself is outside this app's scope.
 */
public class FavoriteActivity extends Activity {
}
