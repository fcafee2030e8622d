package com.neusoft.si.j2clib.webview.base;

import android.webkit.WebViewClient;

/**
 * The client of the bridge web views: pages and their links load inside the web view. The bridge itself
 * needs no page hooks (pages call the JS interface of J2CBridgeWebView).
 */
public class J2CBridgeWebViewClient extends WebViewClient {
}
