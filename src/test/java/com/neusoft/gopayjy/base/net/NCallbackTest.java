/*
 * Sends a real login request through NRestAdapter to a local server and records what an NCallback
 * subclass reports. The cases are a business error without a session, a refused connection, a
 * success after sign-in, and no active network. Both overrides append to one shared list: a
 * success adds the body, and a failure adds status code, error code and message. The test reads
 * that list by index and clears it between calls, so the order of the adds matters.
 */
package com.neusoft.gopayjy.base.net;

import static com.neusoft.gopayjy.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.neusoft.gopayjy.TestSupport;
import com.neusoft.gopayjy.core.net.cookie.PersistentCookieStore;
import com.neusoft.gopayjy.ytj.YtjLoginActivity.YtjNetOperate;
import com.neusoft.gopayjy.ytj.data.OnlineCardLoginRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import retrofit.client.Header;

/** The error paths every screen's callback rests on. */
@RunWith(RobolectricTestRunner.class)
public class NCallbackTest {

    /**
     * Holds one element after a success and three after a failure, so index 1 is the error code
     * only when the call failed.
     */
    private final List<Object> result = new ArrayList<>();

    private NCallback<String> callback(Context context) {
        return new NCallback<String>(context, String.class) {
            @Override
            public void onSuccess(int statusCode, List<Header> headers, String body) {
                result.add(body);
            }

            @Override
            public void onFailure(int statusCode, List<Header> headers, int errorCode, String errorMsg, Throwable error) {
                result.add(statusCode);
                result.add(errorCode);
                result.add(errorMsg);
            }
        };
    }

    /**
     * Builds a request with a fixed QR code and the test account and sends it through a new
     * adapter with a persistent cookie store. It then waits until the callback has added an entry,
     * so callers can index result straight away.
     */
    private void upload(String baseUrl) {
        Context context = RuntimeEnvironment.getApplication();
        OnlineCardLoginRequest req = new OnlineCardLoginRequest();
        req.setQrcode("YTJ$$A1B2C3");
        req.setUseraccount(TestSupport.ACCOUNT);
        new NRestAdapter<>(context, baseUrl, YtjNetOperate.class)
                .setCookie(new PersistentCookieStore(context)).create().login(req, callback(context));
        waitFor(() -> !result.isEmpty());
    }

    @Test
    public void sessionBusinessAndTransportErrors() throws Exception {
        TestSupport.startServer();
        // a ".do" path without a session: the server's business code and message
        upload("http://127.0.0.1:8090");
        // The first three entries are the status, the business code and the server's message, in
        // the order onFailure adds them.
        assertEquals(400, result.get(0));
        assertEquals(-2, result.get(1));
        assertEquals("请先登录", result.get(2));

        // nothing listens there: a transport error, outside -9..9
        result.clear();
        // Nothing listens on port 1 of the loopback address, so the failure comes from the
        // connection and not from a response; only the error code is checked.
        upload("http://127.0.0.1:1");
        assertEquals(NCallback.ERROR_NETWORK, result.get(1));

        // with the session the login kept, the body comes through as text
        result.clear();
        // Signing in first lets the persistent cookie store made in upload carry the session, so
        // the same request now succeeds.
        TestSupport.signIn();
        upload("http://127.0.0.1:8090");
        assertEquals("OK", result.get(0));
    }

    @Test
    public void noNetworkGivesNoService() {
        Context context = RuntimeEnvironment.getApplication();
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing the active network info makes create return null instead of a service, so no
        // request can be sent.
        org.robolectric.Shadows.shadowOf(cm).setActiveNetworkInfo(null);
        assertNull(new NRestAdapter<>(context, "http://127.0.0.1:8090", YtjNetOperate.class).create());
    }
}
