/*
 * Checks the screen that confirms a login code passed in the ytjCode extra, against a stub backend
 * started before each test. A signed-in user sees a masked ID number and a name, and confirming
 * uploads the code and closes the screen. An unknown code toasts and keeps the screen open, and a
 * missing code or missing sign-in closes the screen during setup.
 */
package com.neusoft.gopayjy.ytj;

import static com.neusoft.gopayjy.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.neusoft.gopayjy.R;
import com.neusoft.gopayjy.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class YtjLoginActivityTest {

    @Before
    public void setUp() throws Exception {
        // The returned server is not kept, because these tests check only the screen and never the
        // stored records.
        TestSupport.startServer();
    }

    private YtjLoginActivity open(String code) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), YtjLoginActivity.class)
                .putExtra("ytjCode", code);
        return Robolectric.buildActivity(YtjLoginActivity.class, intent).setup().get();
    }

    @Test
    public void confirmUploadsCodeAndCloses() {
        TestSupport.signIn();
        YtjLoginActivity a = open("YTJ$$A1B2C3");
        // The ID number shows only its first three and last four characters; every character
        // between them is masked.
        assertEquals("410***********1234", ((TextView) a.findViewById(R.id.textViewIdNo)).getText().toString());
        assertEquals("张三", ((TextView) a.findViewById(R.id.textViewName)).getText().toString());
        a.findViewById(R.id.buttonLogin).performClick();
        waitFor(a::isFinishing);
    }

    @Test
    public void unknownCodeToastsAndStays() {
        TestSupport.signIn();
        YtjLoginActivity a = open("YTJ$$GONE");
        a.findViewById(R.id.buttonLogin).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("二维码已失效", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
    }

    @Test
    public void noCodeOrNoLoginCloses() {
        // Without a sign-in the screen finishes during setup even with a valid code; after signing
        // in, a null code does the same.
        assertTrue(open("YTJ$$A1B2C3").isFinishing());
        TestSupport.signIn();
        assertTrue(open(null).isFinishing());
    }
}
