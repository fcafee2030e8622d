/*
 * Hosts a stack of TenView pages in one FrameLayout, and only the top page is attached at a time.
 * onCreate reads the URL, title and hide flag from the intent and pushes a root page. Back first
 * walks the shown page's web history, then pops to the page below, and finishes once only the root
 * is left. Photo-picker results go to the page on display, and subclasses can change the page type
 * through genTenView.
 */
package com.neusoft.si.j2clib.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.FrameLayout;

import com.neusoft.si.j2clib.webview.views.TenView;

import java.util.Stack;

/**
 * The web container screen: shows the page INTENT_PARAM_URL with the title INTENT_PARAM_TITLE (hidden when
 * INTENT_PARAM_HIDDEN_TITLE) in a TenView. It keeps a stack of TenViews; back goes through the page's history,
 * then the previous TenView, then closes.
 */
public class TenBaseSiWebViewActivity extends Activity {

    public static final String INTENT_PARAM_URL = "INTENT_PARAM_URL";
    public static final String INTENT_PARAM_TITLE = "INTENT_PARAM_TITLE";
    public static final String INTENT_PARAM_HIDDEN_TITLE = "INTENT_PARAM_HIDDEN_TITLE";
    /** The request code of the photo picker the web view's file chooser opens. */
    public static final int REQUEST_CODE_PICK_PHOTO = 234;

    protected String URL;
    protected String TITLE;
    /**
     * False when the intent lacks the extra.
     */
    protected boolean HIDDEN_TITLE;
    /**
     * The page attached to the container; only disPlayTenView sets it, and back handling and photo
     * results read it.
     */
    protected TenView tenViewNow;

    /**
     * The root page stays at the bottom; handleBackProcess pops only while more than one page is
     * stacked.
     */
    private final Stack<TenView> tenStack = new Stack<>();
    private FrameLayout container;

    /** Opens the page url with its title. */
    public static void start(Context context, Class<? extends TenBaseSiWebViewActivity> type, String url, String title) {
        Intent intent = new Intent(context, type);
        intent.putExtra(INTENT_PARAM_URL, url);
        intent.putExtra(INTENT_PARAM_TITLE, title);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        container = new FrameLayout(this);
        setContentView(container);
        URL = getIntent().getStringExtra(INTENT_PARAM_URL);
        TITLE = getIntent().getStringExtra(INTENT_PARAM_TITLE);
        HIDDEN_TITLE = getIntent().getBooleanExtra(INTENT_PARAM_HIDDEN_TITLE, false);
        handleTenview();
    }

    /** Shows the root TenView of URL. */
    public void handleTenview() {
        // Name "root" and level 0 mark the bottom page; the empty filter is passed through and
        // TenView does not use it.
        addTenToStack(genTenView(this, URL, "root", "", 0, TITLE, HIDDEN_TITLE));
        disPlayTenView(peekTenFromStack());
    }

    protected TenView genTenView(Context context, String url, String name, String filter, int level, String title, boolean hideTitle) {
        return new TenView(context, url, name, filter, level, title, hideTitle);
    }

    protected void addTenToStack(TenView tenView) {
        tenStack.push(tenView);
    }

    protected TenView peekTenFromStack() {
        return tenStack.peek();
    }

    protected void disPlayTenView(TenView tenView) {
        // Only one page is a child at any time, so the previous page is detached but stays in the
        // stack with its state.
        container.removeAllViews();
        container.addView(tenView);
        tenViewNow = tenView;
    }

    public void handleBackProcess() {
        if (tenViewNow != null && tenViewNow.getTenWebView().canGoBack()) {
            tenViewNow.getTenWebView().goBack();
        } else if (tenStack.size() > 1) {
            tenStack.pop();
            disPlayTenView(tenStack.peek());
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        handleBackProcess();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_PICK_PHOTO && tenViewNow != null) {
            // A cancelled pick or a missing result hands null, which the page passes to the file
            // chooser as a cancel.
            tenViewNow.receivePickedPhoto(resultCode == RESULT_OK && data != null ? data.getData() : null);
        }
    }
}
