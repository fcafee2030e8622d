/*
 * Supplies PullToRefreshBase with a ListView and tells it when a pull may begin. A pull from the
 * top is allowed when the first item is fully shown below the top padding. A pull from the bottom
 * is allowed when the last adapter item is shown and its bottom sits above the bottom padding. A
 * missing or empty adapter, or a list with no laid-out children, counts as ready at both ends, so
 * an empty list can still be pulled.
 */
package com.neusoft.gopayjy.core.ui.view.pull2fresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView that refreshes when pulled down at its top or up at its bottom (see PullToRefreshBase).
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView listView = new ListView(context);
        // Gives the view the platform list id, so code that searches for that id finds it.
        listView.setId(android.R.id.list);
        return listView;
    }

    public void setAdapter(ListAdapter adapter) {
        getRefreshableView().setAdapter(adapter);
    }

    @Override
    protected boolean isReadyForPullStart() {
        ListView listView = getRefreshableView();
        if (listView.getAdapter() == null || listView.getAdapter().isEmpty() || listView.getChildCount() == 0) {
            return true;
        }
        // Example: with first position 0, a child top of 8 and a top padding of 8, the list is
        // ready. A top of 3 means the first row has scrolled partly under the padding, so it is
        // not ready.
        return listView.getFirstVisiblePosition() == 0 && listView.getChildAt(0).getTop() >= listView.getPaddingTop();
    }

    @Override
    protected boolean isReadyForPullEnd() {
        ListView listView = getRefreshableView();
        if (listView.getAdapter() == null || listView.getAdapter().isEmpty() || listView.getChildCount() == 0) {
            return true;
        }
        View last = listView.getChildAt(listView.getChildCount() - 1);
        // Example: with 20 items, the last visible position must be at least 19. The last child's
        // bottom must also be at or above the height minus the bottom padding.
        return listView.getLastVisiblePosition() >= listView.getAdapter().getCount() - 1
                && last.getBottom() <= listView.getHeight() - listView.getPaddingBottom();
    }
}
