/*
 * A WebView that sets itself up with the bridge base class during construction. Each of its three
 * constructors calls init, which adds a thin horizontal progress bar. It then applies an optional
 * subclass-supplied client, a default bridge handler, a chrome client and a download listener, and
 * finally configures the WebSettings. Downloads and pop-up window navigations are not handled in
 * place: their URLs are handed to the system as ACTION_VIEW intents. File-chooser requests store
 * their callback in mUploadMessage or mUploadMessages and open a one-photo picker. Nothing in this
 * class answers those callbacks.
 */
package com.neusoft.si.j2clib.webview.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.DownloadListener;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

import com.hyy.jsbridge.HyyDefaultHandler;
import com.neusoft.si.j2clib.webview.TenBaseSiWebViewActivity;
import com.neusoft.si.j2clib.webview.base.J2CBridgeWebView;
import com.neusoft.si.j2clib.webview.base.J2CBridgeWebViewClient;

import me.iwf.photopicker.PhotoPicker;

public class TenWebView extends J2CBridgeWebView {

    public TenWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TenWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public TenWebView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        // Must be assigned first: initProgress, initWebView and every inner listener read this
        // field.
        this.context = context;
        initProgress(context);
        // When the hook returns null, setWebViewClient is skipped and the client already on the
        // view stays in place.
        J2CBridgeWebViewClient customWebviewClient = genCustomWebviewClient();
        if (customWebviewClient != null) {
            setWebViewClient(customWebviewClient);
        }
        setDefaultHandler(new HyyDefaultHandler());
        setWebChromeClient(new TenWebChromeClient());
        setDownloadListener(new TenWebViewDownLoadListener());
        initWebView(this);

    }

    private Context context;

    /**
     * Subclass hook for a custom client. It runs from the constructor chain, so an override
     * executes before the overriding subclass's own field initializers have run.
     */
    protected J2CBridgeWebViewClient genCustomWebviewClient() {
        return null;
    }

    /**
     * 文件下载
     */
    class TenWebViewDownLoadListener implements DownloadListener {
        @Override
        public void onDownloadStart(String url, String userAgent,
                                    String contentDisposition, String mimetype,
                                    long contentLength) {
            // The user agent, content disposition, MIME type and length are ignored. The raw URL
            // is handed to whatever app handles ACTION_VIEW.
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(intent);
        }
    }

    // JS弹窗
    class TenWebChromeClient extends WebChromeClient {
        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            // The new WebView is never added to a layout. Its only job is to catch the pop-up's
            // first navigation and send that URL to an external viewer instead of loading it.
            WebView newWebView = new WebView(context);
            WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
            newWebView.setWebViewClient(new WebViewClient() {

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    context.startActivity(intent);
                    return true;
                }
            });
            // The transport must receive the new view before sendToTarget; returning true tells
            // WebView that a window was actually created.
            transport.setWebView(newWebView);
            resultMsg.sendToTarget();
            return true;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // At 100 the bar is hidden. Any other value reshows a hidden bar and sets its level,
            // so a report of 40 after a finished load makes it visible again at 40.
            if (newProgress == 100) {
                progressbar.setVisibility(GONE);
            } else {
                if (progressbar.getVisibility() == GONE)
                    progressbar.setVisibility(VISIBLE);
                progressbar.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }

        // Undocumented hidden method, so no @Override here
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            Log.i("test", "openFileChooser 3");
            // Older three-argument chooser path: only the single-Uri callback is kept, replacing
            // any earlier one.
            mUploadMessage = uploadMsg;
            choosePicture();
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
            Log.i("test", "openFileChooser 4:" + filePathCallback.toString());
            // Returning true commits the app to answering filePathCallback later; it is kept in
            // mUploadMessages for that.
            mUploadMessages = filePathCallback;
            choosePicture();
            return true;
        }

        private void choosePicture() {
            // Allows one photo, shows a camera tile, includes GIFs and skips preview. The cast
            // requires the view's context to be an Activity, which receives the result under
            // REQUEST_CODE_PICK_PHOTO.
            PhotoPicker.builder()
                    .setPhotoCount(1)
                    .setShowCamera(true)
                    .setShowGif(true)
                    .setPreviewEnabled(false)
                    .start((Activity) context, TenBaseSiWebViewActivity.REQUEST_CODE_PICK_PHOTO);
        }
    }

    protected ValueCallback<Uri> mUploadMessage;
    protected ValueCallback<Uri[]> mUploadMessages;


    private void initWebView(TenWebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setAllowFileAccess(true);
        settings.setJavaScriptEnabled(true);


        settings.setAppCacheEnabled(true); //缓存
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);//开启db储存功能

        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // With any active network, pages load normally. With none, cached copies are used even if
        // stale, and the network is tried only on a cache miss.
        if (activeNetworkInfo != null) {
            settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }


        settings.setGeolocationEnabled(true);
        // The same directory under the app's internal files dir serves both the database path and
        // the app-cache path.
        String cacheDirPath = context.getFilesDir().getAbsolutePath() + "/cache";//缓存路径

        Log.e("cacheDirPath==", cacheDirPath);

        settings.setDatabasePath(cacheDirPath);//db路径
        settings.setAppCachePath(cacheDirPath);//缓存路径

        // Multiple-window support is what makes WebView call onCreateWindow above for window.open
        // and target links.
        settings.setSupportMultipleWindows(true);//多窗口
        settings.setJavaScriptCanOpenWindowsAutomatically(true);//js方法可以打开窗口
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Remote debugging follows the app's debuggable flag. The setter is static, so it
            // affects every WebView in the process.
            boolean debuggable = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
            J2CBridgeWebView.setWebContentsDebuggingEnabled(debuggable);
        }
    }


    private ProgressBar progressbar;

    private void initProgress(Context context) {
        progressbar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // Width -1 is MATCH_PARENT and height is 23 px, placed at x 0, y 0, so the bar overlays
        // the top edge of the page.
        progressbar.setLayoutParams(new AbsoluteLayout.LayoutParams(-1, 23, 0, 0));
        addView(progressbar);
    }
}
