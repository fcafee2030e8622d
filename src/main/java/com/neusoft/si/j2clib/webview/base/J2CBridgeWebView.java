package com.neusoft.si.j2clib.webview.base;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.hyy.jsbridge.HyyBridgeHandler;
import com.hyy.jsbridge.HyyCallBackFunction;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * A WebView whose page calls native handlers by name:
 * {@code J2CBridge.callHandler(handlerName, data, callbackName)}. The call reaches the handler registered
 * under that name, else the default handler; the handler's answer is passed to the page's JS function
 * callbackName (no answer when it is empty).
 */
public class J2CBridgeWebView extends WebView {

    /** The name of the JS interface object on the page. */
    public static final String JS_INTERFACE = "J2CBridge";

    private final Map<String, HyyBridgeHandler> handlers = new HashMap<>();
    private HyyBridgeHandler defaultHandler;

    public J2CBridgeWebView(Context context) {
        super(context);
        init();
    }

    public J2CBridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public J2CBridgeWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setWebViewClient(new J2CBridgeWebViewClient());
        addJavascriptInterface(new JsBridge(), JS_INTERFACE);
    }

    public void setDefaultHandler(HyyBridgeHandler handler) {
        defaultHandler = handler;
    }

    public void registerHandler(String name, HyyBridgeHandler handler) {
        handlers.put(name, handler);
    }

    /**
     * What the page sees as J2CBridge. Its calls come on a background thread: handled on the main thread.
     */
    public class JsBridge {

        @JavascriptInterface
        public void callHandler(final String handlerName, final String data, final String callbackName) {
            post(new Runnable() {
                @Override
                public void run() {
                    HyyBridgeHandler handler = handlers.get(handlerName);
                    if (handler == null) {
                        handler = defaultHandler;
                    }
                    if (handler != null) {
                        handler.handler(data, TextUtils.isEmpty(callbackName) ? null : new HyyCallBackFunction() {
                            @Override
                            public void onCallBack(String answer) {
                                evaluateJavascript(callbackName + "(" + JSONObject.quote(answer) + ")", null);
                            }
                        });
                    }
                }
            });
        }
    }
}
