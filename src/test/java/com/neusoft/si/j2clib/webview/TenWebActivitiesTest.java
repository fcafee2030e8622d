/*
 * Drives the Yun and app web view screens in Robolectric, each time starting them from a plain
 * caller activity and building the screen from the intent it recorded. Each test goes through
 * openYun or assertAppWebView, which use that intent, and then checks the screen: its title bar
 * and layout, back and close buttons, the failed pre-login cases, the JavaScript bridge handlers,
 * the file chooser, downloads and new windows. The views are checked through Robolectric shadows,
 * which record loaded URLs, history, started activities and toasts without a real browser.
 */
package com.neusoft.si.j2clib.webview;

import static com.neusoft.gopayjy.TestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.neusoft.gopayjy.TestSupport;
import com.neusoft.gopayjy.jtcweb.subs.activity.AppSiWebViewActivity;
import com.neusoft.si.j2clib.R;
import com.neusoft.si.j2clib.webview.base.J2CBridgeWebView;
import com.neusoft.si.j2clib.webview.views.TenWebView;
import com.neusoft.si.j2clib.webview.yunbaobao.SimpleSiWebView4YunActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class TenWebActivitiesTest {

    /**
     * Same host and port that BackendServer binds, so the page and every request the screens make
     * go to that local server.
     */
    private static final String PAGE = "http://127.0.0.1:8090/yun/index.html";

    /**
     * Only used to start the screens under test; Robolectric does not launch them, it only records
     * the intents in this activity's shadow.
     */
    private Activity caller;

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        // setup() runs the caller through create, start and resume, so it can start activities.
        caller = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Starts the Yun screen through its static with code and waits for the pre-login to end. */
    private SimpleSiWebView4YunActivity openYun(String code) {
        SimpleSiWebView4YunActivity.startJ2CActivity(caller, PAGE, "云保保", false, code);
        // Takes the intent that startJ2CActivity recorded, so each call here must follow exactly
        // one start on the caller.
        Intent intent = shadowOf(caller).getNextStartedActivity();
        SimpleSiWebView4YunActivity a = Robolectric.buildActivity(SimpleSiWebView4YunActivity.class, intent).setup().get();
        // Waits for either end of the pre-login: the web view is built on success, the screen
        // finishes on failure; waiting for just one would hang on the other case.
        waitFor(() -> a.tenViewNow != null || a.isFinishing());
        return a;
    }

    @Test
    public void knownYunCodeShowsThePageWithItsTitleBar() {
        SimpleSiWebView4YunActivity a = openYun("YUN-A1B2");
        assertEquals("云保保", ((TextView) a.findViewById(R.id.textViewTitle)).getText().toString());
        ShadowWebView web = shadowOf(a.tenViewNow.getTenWebView());
        assertEquals(PAGE, web.getLastLoadedUrl());
        // a secure page loads no plain-http script into the bridge
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, a.tenViewNow.getTenWebView().getSettings().getMixedContentMode());
        View bar = (View) a.findViewById(R.id.textViewTitle).getParent();
        // The bar is 48 dp converted to pixels and rounded; at density 1.5 that is 72 px.
        assertEquals(Math.round(48 * a.getResources().getDisplayMetrics().density), bar.getHeight());
        assertTrue(a.tenViewNow.getHeight() > bar.getHeight());
        // The web view must fill exactly the height the title bar leaves inside the container.
        assertEquals(a.tenViewNow.getHeight() - bar.getHeight(), a.tenViewNow.getTenWebView().getMeasuredHeight());

        // Two history entries make going back possible, so the back arrow must call goBack once
        // and keep the screen open instead of finishing it.
        web.pushEntryToHistory(PAGE);
        web.pushEntryToHistory(PAGE + "#next");
        a.findViewById(R.id.imageViewBack).performClick();
        assertEquals(1, web.getGoBackInvocations());
        assertFalse(a.isFinishing());
        // tv_return finishes the screen even though history remains.
        a.findViewById(R.id.tv_return).performClick();
        assertTrue(a.isFinishing());

        // A second screen is needed because the first is already finishing; this also uses the
        // next recorded intent.
        SimpleSiWebView4YunActivity b = openYun("YUN-A1B2");
        b.findViewById(R.id.imageViewClose).performClick();
        assertTrue(b.isFinishing());
    }

    @Test
    public void expiredRefusedOrUnansweredYunLoginToastsAndCloses() {
        // Each row holds a code and the toast text expected after its pre-login fails.
        String[][] cases = {{"YUN-OLD", "登录过期，请重新登录！"}, {"", "400"}, {"YUN-DROP", "前置请求失败"}};
        for (String[] c : cases) {
            SimpleSiWebView4YunActivity a = openYun(c[0]);
            assertTrue(a.isFinishing());
            // A failed pre-login must finish the screen before any web view is built.
            assertNull(a.tenViewNow);
            assertEquals(c[1], ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void bridgeCallsReachTheirHandlersAndAnswerThePage() {
        TenWebView webView = openYun("YUN-A1B2").tenViewNow.getTenWebView();
        ShadowWebView web = shadowOf(webView);
        // The shadow keeps the objects added by addJavascriptInterface, so the test calls the
        // bridge under JS_INTERFACE as the page would.
        J2CBridgeWebView.JsBridge js = (J2CBridgeWebView.JsBridge) web.getJavascriptInterface(J2CBridgeWebView.JS_INTERFACE);

        js.callHandler("Native.requestGetToken4Nanning", "", "");
        // The answer arrives as a javascript: URL passed to loadUrl, so the test waits on the last
        // loaded URL.
        waitFor(() -> web.getLastLoadedUrl().startsWith("javascript:J2C.onGetTokenSuccessed4NanNing("));
        assertEquals("javascript:J2C.onGetTokenSuccessed4NanNing('{\"token\":\"yun-token-zs-001\",\"personInfo\":"
                + "{\"name\":\"张三\",\"mobile\":\"13800000001\",\"idNumber\":\"410881199001011234\",\"associatedPersons\":"
                + "[{\"id\":\"9001\",\"name\":\"张三\",\"personNumber\":\"4118000001\"}]}}')", web.getLastLoadedUrl());
        String[][] others = {{"Native.requestISLogin", "javascript:J2C.requestISLoginSuccessed('yes')"},
                {"Native.requestInjuryCertification", "javascript:J2C.requestInjuryCertificationSuccessed('1')"},
                {"Native.requestPensionCertification", "javascript:J2C.requestPensionCertificationSuccessed('1')"}};
        for (String[] o : others) {
            js.callHandler(o[0], "", "");
            // Each handler must answer with its own fixed success call before the next one is
            // tried.
            waitFor(() -> o[1].equals(web.getLastLoadedUrl()));
        }
        // An unknown handler name with a callback name gets the default response through
        // evaluateJavascript, not loadUrl, so a different shadow field is checked.
        js.callHandler("Native.unknown", "{}", "onAnswer");
        waitFor(() -> "onAnswer(\"DefaultHandler response data\")".equals(web.getLastEvaluatedJavascript()));
    }

    @Test
    public void fileChooserDownloadsAndNewWindowsLeaveThePage() {
        SimpleSiWebView4YunActivity a = openYun("YUN-A1B2");
        TenWebView webView = a.tenViewNow.getTenWebView();
        WebChromeClient chrome = shadowOf(webView).getWebChromeClient();
        ShadowActivity shadow = shadowOf(a);

        // Starts as an empty array so the null after the cancel shows that the callback really
        // ran.
        AtomicReference<Uri[]> picked = new AtomicReference<>(new Uri[0]);
        Uri photo = Uri.parse("content://media/external/images/media/7");
        // Passing null file chooser params means the screen builds its image picker intent without
        // them.
        chrome.onShowFileChooser(webView, picked::set, null);
        ShadowActivity.IntentForResult request = shadow.getNextStartedActivityForResult();
        assertEquals(234, request.requestCode);
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.getAction());
        assertEquals("image/*", request.intent.getType());
        // Delivers the result to the screen's onActivityResult for the matching request, which
        // hands the chosen Uri to the callback.
        shadow.receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(photo));
        assertArrayEquals(new Uri[]{photo}, picked.get());
        chrome.onShowFileChooser(webView, picked::set, null);
        // A cancelled pick with no data must still answer the callback, with null, or the page
        // would wait for a file that never comes.
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertNull(picked.get());

        String file = "http://127.0.0.1:8090/files/list.pdf";
        // Arguments are url, user agent, content disposition, MIME type and length; the screen
        // must pass the URL to an ACTION_VIEW intent instead of downloading it.
        shadowOf(webView).getDownloadListener().onDownloadStart(file, "", "", "application/pdf", 10);
        Intent view = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(file, view.getDataString());

        // WebViewTransport is an inner class of WebView, so it is created through an instance.
        WebView.WebViewTransport transport = webView.new WebViewTransport();
        Message message = Message.obtain(new Handler(Looper.getMainLooper()), 0, transport);
        // onCreateWindow must put a new WebView into the transport and return true. That window's
        // client must then send its first URL to an ACTION_VIEW intent instead of loading it.
        assertTrue(chrome.onCreateWindow(webView, false, true, message));
        WebView window = transport.getWebView();
        assertTrue(shadowOf(window).getWebViewClient().shouldOverrideUrlLoading(window, PAGE + "?popup"));
        view = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(PAGE + "?popup", view.getDataString());
    }

    @Test
    public void appWebViewOpensTheUrlWithItsTitle() {
        // Both static starters must give the same screen; each is checked against the intent it
        // recorded before the next start.
        AppSiWebViewActivity.startActivityWithParams(caller, PAGE, "医保政策", true);
        assertAppWebView(PAGE, "医保政策");
        AppSiWebViewActivity.startJ2CActivity(caller, PAGE + "?j2c", "个人信息", false);
        assertAppWebView(PAGE + "?j2c", "个人信息");
    }

    private void assertAppWebView(String url, String title) {
        Intent intent = shadowOf(caller).getNextStartedActivity();
        AppSiWebViewActivity a = Robolectric.buildActivity(AppSiWebViewActivity.class, intent).setup().get();
        // The title is read as the first child of the container, so the title view must be placed
        // ahead of the web view.
        assertEquals(title, ((TextView) a.tenViewNow.getChildAt(0)).getText().toString());
        assertEquals(url, shadowOf(a.tenViewNow.getTenWebView()).getLastLoadedUrl());
    }
}
