/*
 * Drives the insurance authorisation screen under Robolectric against a stub backend that is
 * started and signed in before each test, then checks the screen's result, the cached self person
 * and the server record. Each test builds the activity from an Intent, clicks submit or lets the
 * screen start on its own, passes face verification through TestSupport and polls asynchronous
 * work with waitFor. One path comes from the first-login guide and must end with RESULT_OK and an
 * authorised person. The other covers a person already authorised by another account, and the
 * directSelect flag, which launches face verification without any click.
 */
package com.neusoft.gopayjy.insurance;

import static com.neusoft.gopayjy.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.neusoft.gopayjy.R;
import com.neusoft.gopayjy.TestSupport;
import com.neusoft.gopayjy.base.net.NCallback;
import com.neusoft.gopayjy.function.account.LoginModel;
import com.neusoft.gopayjy.insurance.data.PersonInfoEntity;
import com.neusoft.gopayjy.insurance.utils.InsuranceUtils;
import com.neusoft.sdk.activity.LoadingActivity;
import com.neusoft.stubserver.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class InsuranceAuthInfoActivityTest {

    /**
     * Reassigned in every setUp, so each test reads person records through find from the server
     * state that TestSupport.startServer gives it.
     */
    private BackendServer server;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        TestSupport.signIn("410881197007076666", "777777");
    }

    /** The screen as HomeActivity opens it: the person in a Bundle. */
    private InsuranceAuthInfoActivity open(String personId, boolean directSelect) throws Exception {
        Bundle bundle = new Bundle();
        // Converts the server's stored person JSON into the entity through the shared mapper, so
        // the screen gets exactly the data the server holds; get(0) throws if no person has that
        // id.
        bundle.putSerializable("personInfoEntity", NCallback.MAPPER.treeToValue(
                server.find("persons", "id", personId).get(0), PersonInfoEntity.class));
        bundle.putBoolean("directSelect", directSelect);
        Intent intent = new Intent(app, InsuranceAuthInfoActivity.class).putExtras(bundle);
        // setup() runs the lifecycle through resume, so work the screen begins on creation, such
        // as the directSelect launch, is already under way when this returns.
        return Robolectric.buildActivity(InsuranceAuthInfoActivity.class, intent).setup().get();
    }

    @Test
    public void firstLoginGuideAuthorisesSelfByFaceAndReturnsThePerson() throws Exception {
        // the guide opens the screen with the cached self person (王五, unauthorised)
        InsuranceUtils.saveSelf(app, NCallback.MAPPER.treeToValue(
                server.find("persons", "id", "p5").get(0), PersonInfoEntity.class));
        LoginModel.Instance(app).startFirstLoginGuide();
        // getNextStartedActivity removes the Intent from the application's started list, so the
        // guide's Intent is taken once and then used to build the screen.
        Intent guide = shadowOf(app).getNextStartedActivity();
        assertEquals(InsuranceAuthInfoActivity.class.getName(), guide.getComponent().getClassName());
        InsuranceAuthInfoActivity a = Robolectric.buildActivity(InsuranceAuthInfoActivity.class, guide).setup().get();
        assertEquals("王五", ((TextView) a.findViewById(R.id.textViewName)).getText().toString());

        a.findViewById(R.id.buttonSubmit).performClick();
        TestSupport.verifyFaceBehindLicence(a);
        // Finishing happens after asynchronous verification, so the test polls; the result code is
        // only meaningful once isFinishing is true.
        waitFor(a::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        PersonInfoEntity person = (PersonInfoEntity) shadowOf(a).getResultIntent().getSerializableExtra("personInfoEntity");
        assertEquals("p5", person.getId());
        assertTrue(person.isAuth());
        // All three copies of the state must agree that p5 is now authorised: the returned entity,
        // the local cache and the server record.
        assertTrue(InsuranceUtils.getSelf(app).isAuth());
        assertTrue(server.find("persons", "id", "p5").get(0).path("auth").asBoolean());
    }

    @Test
    public void authorisedByAnotherAccountToastsAndCancelReturnsCanceled() throws Exception {
        // p6 carries 张三's ID number, which 张三's own account has authorised
        InsuranceAuthInfoActivity a = open("p6", false);
        a.findViewById(R.id.buttonSubmit).performClick();
        TestSupport.verifyFaceBehindLicence(a);
        waitFor(() -> "该人员已被其他账号授权".equals(ShadowToast.getTextOfLatestToast()));
        // The refusal leaves the screen open and p6 unauthorised on the server, so the user can
        // still back out.
        assertFalse(a.isFinishing());
        assertFalse(server.find("persons", "id", "p6").get(0).path("auth").asBoolean());

        // directSelect starts the face verification at once; backing out of it cancels the screen
        InsuranceAuthInfoActivity direct = open("p5", true);
        // No click is made: with directSelect true the screen must start LoadingActivity on its
        // own.
        waitFor(() -> TestSupport.started(direct, LoadingActivity.class));
        LoadingActivity la = Robolectric.buildActivity(LoadingActivity.class,
                shadowOf(direct).getNextStartedActivity()).setup().get();
        // Back is pressed only after LoadingActivity has itself started an activity for result, so
        // it cancels the verification flow rather than racing its start.
        waitFor(() -> shadowOf(la).peekNextStartedActivityForResult() != null);
        la.onBackPressed();
        // Cancelling LoadingActivity carries through to the calling screen, which must finish with
        // RESULT_CANCELED rather than RESULT_OK.
        assertTrue(direct.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(direct).getResultCode());
    }
}
