package com.neusoft.si.j2clib.webview.views;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One page of the web container: a title view above a TenWebView that loads the page's URL.
 * Subclasses give their own title and web view (genAndInitTitleView, genAndInitWebview) and add their
 * native handlers in registerNativeMethod4J2C.
 */
public class TenView extends LinearLayout {

    private Context mContext;
    private String url;
    protected String titleName;
    private boolean hideTitle;
    private TenWebView tenWebView;

    /**
     * @param name      the view's name in the container's stack
     * @param filter    and titleType: not used by this container (one title style)
     * @param tip       the title
     * @param hide      hides the title view
     */
    public TenView(Context context, String url, String name, String filter, int titleType, String tip, boolean hide) {
        super(context);
        this.url = url;
        this.titleName = tip;
        this.hideTitle = hide;
        init(context);
    }

    public TenView(Context context) {
        super(context);
        init(context);
    }

    public TenView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        setOrientation(VERTICAL);
        LayoutInflater inflater = LayoutInflater.from(context);
        View titleView = genAndInitTitleView(inflater);
        if (hideTitle) {
            titleView.setVisibility(GONE);
        }
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        tenWebView = genAndInitWebview(inflater);
        addView(tenWebView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        registerNativeMethod4J2C();
        if (url != null) {
            tenWebView.loadUrl(url);
        }
    }

    /** A plain title line. */
    protected View genAndInitTitleView(LayoutInflater inflater) {
        TextView title = new TextView(mContext);
        title.setText(titleName);
        title.setGravity(Gravity.CENTER);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        title.setPadding(padding, padding, padding, padding);
        return title;
    }

    protected TenWebView genAndInitWebview(LayoutInflater inflater) {
        return new TenWebView(mContext);
    }

    /** TenView has no native handlers of its own (the web view's default handler answers unknown calls). */
    protected void registerNativeMethod4J2C() {
    }

    public Context getmContext() {
        return mContext;
    }

    public TenWebView getTenWebView() {
        return tenWebView;
    }

    public void tenResumeTimers() {
        tenWebView.resumeTimers();
    }

    public void tenOnResume() {
        tenWebView.onResume();
    }

    /**
     * Gives the photo picked for the page's file chooser (null: cancelled) to the chooser's callback.
     */
    public void receivePickedPhoto(Uri uri) {
        if (tenWebView.mUploadMessages != null) {
            tenWebView.mUploadMessages.onReceiveValue(uri == null ? null : new Uri[]{uri});
            tenWebView.mUploadMessages = null;
        }
        if (tenWebView.mUploadMessage != null) {
            tenWebView.mUploadMessage.onReceiveValue(uri);
            tenWebView.mUploadMessage = null;
        }
    }
}
