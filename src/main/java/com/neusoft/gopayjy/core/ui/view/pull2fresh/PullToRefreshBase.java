package com.neusoft.gopayjy.core.ui.view.pull2fresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.neusoft.gopayjy.R;

/**
 * A vertical layout around one refreshable view, with an indicator hidden above it and one below
 * it. Pulling down while the view is at its top (or up while it is at its bottom), as the mode
 * permits, scrolls the indicator in; released beyond the indicator's height, it starts a refresh:
 * the indicator stays showing "refreshing" and the listener is called, until onRefreshComplete.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /** Which pulls start a refresh. */
    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean permitsPullFromStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean permitsPullFromEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    /** Called for a refresh from either end. */
    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    /** Called with the end the refresh was pulled from. */
    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /** The content follows the finger at half its speed. */
    private static final float FRICTION = 2f;

    private final T refreshableView;
    private final TextView headerView;
    private final TextView footerView;
    private final int indicatorHeight;
    private final int touchSlop;
    private Mode mode = Mode.PULL_FROM_START;
    private boolean scrollingWhileRefreshingEnabled;
    private OnRefreshListener<T> onRefreshListener;
    private OnRefreshListener2<T> onRefreshListener2;
    private boolean refreshing;
    private boolean beingDragged;
    private boolean pullingFromStart;
    private float initialY;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        indicatorHeight = (int) (48 * getResources().getDisplayMetrics().density);
        headerView = createIndicator(context);
        footerView = createIndicator(context);
        refreshableView = createRefreshableView(context, attrs);
        // the indicators sit just outside the layout's bounds; scrolling the layout shows them
        LayoutParams header = new LayoutParams(LayoutParams.MATCH_PARENT, indicatorHeight);
        header.topMargin = -indicatorHeight;
        addView(headerView, header);
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        LayoutParams footer = new LayoutParams(LayoutParams.MATCH_PARENT, indicatorHeight);
        footer.bottomMargin = -indicatorHeight;
        addView(footerView, footer);
        resetIndicators();
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** Whether the refreshable view shows its first content at its top edge. */
    protected abstract boolean isReadyForPullStart();

    /** Whether the refreshable view shows its last content at its bottom edge. */
    protected abstract boolean isReadyForPullEnd();

    public T getRefreshableView() {
        return refreshableView;
    }

    public Mode getMode() {
        return mode;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setScrollingWhileRefreshingEnabled(boolean enabled) {
        scrollingWhileRefreshingEnabled = enabled;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        onRefreshListener = listener;
        onRefreshListener2 = null;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        onRefreshListener2 = listener;
        onRefreshListener = null;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /** Ends the refresh: the indicator scrolls out again. */
    public void onRefreshComplete() {
        refreshing = false;
        scrollTo(0, 0);
        resetIndicators();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (mode == Mode.DISABLED) {
            return false;
        }
        if (refreshing) {
            // while refreshing, the content scrolls only if that is enabled; no new pull starts
            return !scrollingWhileRefreshingEnabled;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialY = event.getY();
                beingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                checkDrag(event.getY());
                break;
            default:
                beingDragged = false;
                break;
        }
        return beingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mode == Mode.DISABLED || refreshing) {
            return refreshing && !scrollingWhileRefreshingEnabled;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // reached when no child takes the touch (an empty or hidden list)
                initialY = event.getY();
                beingDragged = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!beingDragged) {
                    checkDrag(event.getY());
                }
                if (beingDragged) {
                    int distance = Math.round((event.getY() - initialY) / FRICTION);
                    int scroll = pullingFromStart ? Math.min(0, -distance) : Math.max(0, -distance);
                    scrollTo(0, scroll);
                    boolean beyond = Math.abs(scroll) >= indicatorHeight;
                    (pullingFromStart ? headerView : footerView).setText(beyond ? R.string.pull_to_refresh_release
                            : pullingFromStart ? R.string.pull_to_refresh_pull_down : R.string.pull_to_refresh_pull_up);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (beingDragged) {
                    beingDragged = false;
                    if (Math.abs(getScrollY()) >= indicatorHeight) {
                        startRefresh(pullingFromStart);
                    } else {
                        scrollTo(0, 0);
                        resetIndicators();
                    }
                }
                return true;
            default:
                return true;
        }
    }

    /** A move past the touch slop towards an end the mode permits and the content has reached. */
    private void checkDrag(float y) {
        float dy = y - initialY;
        if (dy > touchSlop && mode.permitsPullFromStart() && isReadyForPullStart()) {
            beingDragged = true;
            pullingFromStart = true;
        } else if (dy < -touchSlop && mode.permitsPullFromEnd() && isReadyForPullEnd()) {
            beingDragged = true;
            pullingFromStart = false;
        }
    }

    /** What a pull released beyond the indicator does: shows "refreshing" and calls the listener. */
    void startRefresh(boolean fromStart) {
        refreshing = true;
        (fromStart ? headerView : footerView).setText(R.string.pull_to_refresh_refreshing);
        scrollTo(0, fromStart ? -indicatorHeight : indicatorHeight);
        if (onRefreshListener2 != null) {
            if (fromStart) {
                onRefreshListener2.onPullDownToRefresh(this);
            } else {
                onRefreshListener2.onPullUpToRefresh(this);
            }
        } else if (onRefreshListener != null) {
            onRefreshListener.onRefresh(this);
        }
    }

    private void resetIndicators() {
        headerView.setText(R.string.pull_to_refresh_pull_down);
        footerView.setText(R.string.pull_to_refresh_pull_up);
    }

    private static TextView createIndicator(Context context) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        return view;
    }
}
