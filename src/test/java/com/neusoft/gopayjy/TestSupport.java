package com.neusoft.gopayjy;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.neusoft.gopayjy.function.account.LoginActivity;
import com.neusoft.sdk.activity.LoadingActivity;
import com.neusoft.si.liveness.auth.AuthActivity;
import com.neusoft.stubserver.BackendServer;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Shared test steps: the backend replacement, waiting for callbacks, signing in. */
public final class TestSupport {

    public static final String ACCOUNT = "410881199001011234";
    public static final String PASSWORD = "123456";

    private TestSupport() {
    }

    public static BackendServer startServer() throws Exception {
        retrofit2AsOnAndroid();
        return BackendServer.start();
    }

    /**
     * Retrofit 2 hands its callbacks to the main thread only where it finds Android (java.vm.name "Dalvik"),
     * as on a device; on the JVM it would call them on OkHttp's threads. Let it find Android (the committed
     * SimpleSiWebView4YunActivity builds its own Retrofit 2 and touches views in the callback).
     */
    private static void retrofit2AsOnAndroid() throws ClassNotFoundException {
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform");
        } finally {
            System.setProperty("java.vm.name", vm);
        }
    }

    /**
     * Idles the main looper, letting its clock run (screens post delayed work), until cond holds,
     * for at most 10 s.
     */
    public static void waitFor(BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (cond.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("condition not met in time");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Signs in through the login screen. */
    public static void signIn(String account, String password) {
        ActivityController<LoginActivity> c = Robolectric.buildActivity(LoginActivity.class).setup();
        Activity a = c.get();
        ((EditText) a.findViewById(R.id.editTextAccount)).setText(account);
        ((EditText) a.findViewById(R.id.editTextPassword)).setText(password);
        a.findViewById(R.id.buttonLogin).performClick();
        waitFor(a::isFinishing);
    }

    public static void signIn() {
        signIn(ACCOUNT, PASSWORD);
    }

    /**
     * The face verification host started (LiveAgent): LoadingActivity checks with the face server
     * and stops at the refused licence; the test then takes the liveness path LoadingActivity takes
     * once licensed (comeOnBaby), without granting the licence, and waits for it to report.
     */
    public static void verifyFaceBehindLicence(Activity host) throws Exception {
        waitFor(() -> started(host, LoadingActivity.class));
        LoadingActivity la = Robolectric.buildActivity(LoadingActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        waitFor(() -> started(la, AuthActivity.class));
        Method comeOnBaby = LoadingActivity.class.getDeclaredMethod("comeOnBaby");
        comeOnBaby.setAccessible(true);
        comeOnBaby.invoke(la);
        waitFor(la::isFinishing);
    }

    /** Whether the latest activity started is of this type. */
    public static boolean started(Activity from, Class<? extends Activity> type) {
        Intent next = shadowOf(from).peekNextStartedActivity();
        return next != null && type.getName().equals(next.getComponent().getClassName());
    }
}
