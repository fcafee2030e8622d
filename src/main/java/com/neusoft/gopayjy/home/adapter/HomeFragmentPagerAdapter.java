package com.neusoft.gopayjy.home.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.neusoft.gopayjy.R;
import com.neusoft.gopayjy.home.HomeActivity;
import com.neusoft.gopayjy.home.fragments.MainFragment;
import com.neusoft.gopayjy.home.fragments.MineFragment;

/**
 * The home pager's three pages: main, scan-pay (an empty page: its tab opens the e-card QR
 * instead) and mine, each with a tab view of icon, title and a badge dot (tab_badge).
 */
public class HomeFragmentPagerAdapter extends FragmentPagerAdapter {

    private static final int[] TITLES = {R.string.home_tab_main, R.string.home_tab_scanpay, R.string.home_tab_mine};
    private static final int[] ICONS = {R.drawable.ico_tab_main, R.drawable.ico_tab_scanpay, R.drawable.ico_tab_mine};

    private final Context context;
    private MineFragment mineFragment;

    public HomeFragmentPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case HomeActivity.MAIN_TAB_POS_MAIN:
                return new MainFragment();
            case HomeActivity.MAIN_TAB_POS_MINE:
                return new MineFragment();
            default:
                return new Fragment();
        }
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return context.getString(TITLES[position]);
    }

    /** Keeps the Mine page (new or restored by the fragment manager) for update. */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object fragment = super.instantiateItem(container, position);
        if (position == HomeActivity.MAIN_TAB_POS_MINE) {
            mineFragment = (MineFragment) fragment;
        }
        return fragment;
    }

    public View getTabView(int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_home_tab_item, null);
        ((ImageView) view.findViewById(R.id.tab_icon)).setImageResource(ICONS[position]);
        ((TextView) view.findViewById(R.id.tab_title)).setText(TITLES[position]);
        return view;
    }

    /** Refreshes the page at pos; only the Mine page has anything to refresh. */
    public void update(int pos) {
        if (pos == HomeActivity.MAIN_TAB_POS_MINE && mineFragment != null) {
            mineFragment.setData();
        }
    }
}
