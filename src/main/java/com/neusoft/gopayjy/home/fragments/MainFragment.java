/*
 * Builds the main tab from lists that HomeActivity holds, not from lists of its own. onStart asks
 * the activity to load the home data. initMain then asks it for the custom entries and, on the
 * first load only, for the news. initMenus and initNews read the activity's current lists and
 * rebuild their views from scratch. showReadmeByVersion compares against the version stored by
 * NoticeUtil, so each app version's readme shows at most once.
 */
package com.neusoft.gopayjy.home.fragments;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.afollestad.materialdialogs.MaterialDialog;
import com.neusoft.gopayjy.R;
import com.neusoft.gopayjy.base.utils.LogUtil;
import com.neusoft.gopayjy.function.account.LoginModel;
import com.neusoft.gopayjy.home.HomeActivity;
import com.neusoft.gopayjy.home.data.ComEbDynamicEntity;
import com.neusoft.gopayjy.home.data.GetComNoticeResponse;
import com.neusoft.gopayjy.home.data.HomePageResponseDto;
import com.neusoft.gopayjy.home.data.MainEntryModel;
import com.neusoft.gopayjy.home.utils.NoticeUtil;

import java.util.List;

/**
 * The main tab: the menu entries as a grid of icon and title (a tap runs the entry through
 * HomeActivity.executeFunc) and the news titles, one at a time in turn.
 */
public class MainFragment extends Fragment {

    /**
     * Entries per grid row and each row's weight sum; for example 10 entries give rows of 4, 4 and
     * 2 items.
     */
    private static final int MENU_COLUMNS = 4;

    private LinearLayout layoutMenus;
    private ViewFlipper flipperNews;
    /** The news are loaded with the first home data only; later starts reload the data. */
    private boolean newsLoaded;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Not attached here (false) because the fragment manager attaches the returned view
        // itself.
        View view = inflater.inflate(R.layout.fragment_main, container, false);
        // Both views are kept so that initMenus and initNews can rebuild them later; both methods
        // return early while these fields are still null.
        layoutMenus = (LinearLayout) view.findViewById(R.id.layoutMenus);
        flipperNews = (ViewFlipper) view.findViewById(R.id.flipperNews);
        return view;
    }

    /** Loads the home data: with the session when signed in, without it otherwise. */
    @Override
    public void onStart() {
        super.onStart();
        HomeActivity home = (HomeActivity) getActivity();
        // The flag is true only until initMain has run with adLoad, so later starts ask for the
        // data without the news.
        if (LoginModel.hasLogin()) {
            home.loadHomeDatas(!newsLoaded);
        } else {
            home.loadHomeDatasWithoutLogin(!newsLoaded);
        }
    }

    /**
     * The home data has come (null when it failed): loads the menu entries and, with adLoad, the
     * news.
     */
    public void initMain(HomePageResponseDto homePageResponseDto, boolean adLoad) {
        // Entries are reloaded on every call. newsLoaded is set before loadNews, so the next
        // onStart passes false.
        HomeActivity home = (HomeActivity) getActivity();
        home.loadDiyFunc();
        if (adLoad) {
            newsLoaded = true;
            home.loadNews();
        }
    }

    public void initMenus() {
        final HomeActivity home = (HomeActivity) getActivity();
        List<MainEntryModel> entries = home.getDiyEntryList();
        // Does nothing before the view exists or while the activity has no entry list.
        if (layoutMenus == null || entries == null) {
            return;
        }
        // Cleared first, so a rebuild replaces the grid instead of adding a second copy below the
        // first.
        layoutMenus.removeAllViews();
        LinearLayout row = null;
        for (int i = 0; i < entries.size(); i++) {
            // A new row starts at i = 0, 4, 8 and so on, and row is never null when an item is
            // added to it.
            if (i % MENU_COLUMNS == 0) {
                row = new LinearLayout(home);
                row.setWeightSum(MENU_COLUMNS);
                layoutMenus.addView(row);
            }
            final MainEntryModel entry = entries.get(i);
            // The item is inflated with row as parent for its layout params but not attached; it
            // is added below.
            View item = LayoutInflater.from(home).inflate(R.layout.view_home_menu_item, row, false);
            ((ImageView) item.findViewById(R.id.imageViewIcon)).setImageResource(entry.getIconResId());
            ((TextView) item.findViewById(R.id.textViewTitle)).setText(entry.getTitle());
            // Each listener captures its own final entry, so a tap runs the entry of that cell.
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    home.executeFunc(entry.getEventType(), entry.getEventContent(), entry.getTitle());
                }
            });
            row.addView(item);
        }
    }

    public void initNews() {
        // The loop below needs a non-null list from the activity.
        List<ComEbDynamicEntity> news = ((HomeActivity) getActivity()).getNewsList();
        if (flipperNews == null) {
            return;
        }
        // The flipper is stopped and emptied first, so the old titles do not keep cycling
        // alongside the new ones.
        flipperNews.stopFlipping();
        flipperNews.removeAllViews();
        for (ComEbDynamicEntity entity : news) {
            TextView textView = (TextView) LayoutInflater.from(getActivity())
                    .inflate(R.layout.view_home_news_item, flipperNews, false);
            textView.setText(entity.getTitle());
            flipperNews.addView(textView);
        }
        // With one title there is nothing to flip to. With none, the flipper stays empty and
        // stopped.
        if (news.size() > 1) {
            flipperNews.startFlipping();
        }
    }

    /** Shows a version's readme once: not again until the app's version changes. */
    public void showReadmeByVersion(GetComNoticeResponse notice) {
        String version;
        try {
            // The installed package's versionName; if it cannot be read, the error is logged and
            // nothing is shown.
            version = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.e(MainFragment.class, e.getMessage());
            return;
        }
        // For example, with "2.1" stored and the app at "2.1" the method returns; with the app at
        // "2.2" it saves "2.2" and shows the dialog.
        if (version == null || version.equals(NoticeUtil.getReadmeVersion(getActivity()))) {
            return;
        }
        // Saved before the dialog opens, so the readme counts as shown even if it is dismissed at
        // once.
        NoticeUtil.saveReadmeVersion(getActivity(), version);
        // A null title is shown as an empty string.
        new MaterialDialog.Builder(getActivity())
                .title(notice.getTitle() == null ? "" : notice.getTitle())
                .content(notice.getContent() + "")
                .positiveText(R.string.main_notice_know)
                .show();
    }
}
