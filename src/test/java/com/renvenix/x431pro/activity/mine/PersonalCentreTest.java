package com.renvenix.x431pro.activity.mine;

import static com.renvenix.x431pro.activity.login.LoginActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import app.account3.UserAccountApi;
import app.function.AppFunction;
import app.mine.PersonalInfoFragment;
import app.common.LoginHelper;
import com.renvenix.x431pro.activity.login.LoginActivity;
import com.renvenix.x431pro.activity.login.LoginActivityTest;
import com.renvenix.x431pro.activity.login.LoginDialog;
import java.util.ArrayList;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import remote.LoginRequest;
import server.LocalWebServices;

/**
 * The personal centre as the home page opens it (TabulationActivity with the "personal_center"
 * group and its function list): its personal information page shows the signed-in user's profile
 * from the account service; without a log-in it opens the log-in page instead.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalCentreTest {
    private LocalWebServices server;

    @Before
    public void startServer() throws Exception {
        server = LoginActivityTest.startServices();
        server.accounts.addAccount("owner9", "owner9@example.com", "5550100", "secret12");
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty(LocalWebServices.URL_PROPERTY);
    }

    private static int opened;

    /** The intent HomeFragment2.openTabulationModules makes for the personal centre tile. */
    private static Intent personalCentre() {
        // the list ignores taps within 500 ms of the last one, whose time outlives a test; each
        // test's clock starts near 0: move it past the time of the earlier tests' taps
        org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofHours(++opened));
        AppFunction info = new AppFunction();
        info.setFunctionCode("17");
        info.setFunctionType(1);
        info.setFunctionName("Personal information");
        ArrayList<AppFunction> list = new ArrayList<>();
        list.add(info);
        return new Intent(RuntimeEnvironment.getApplication(), TabulationActivity.class)
                .putExtra("function_code", "personal_center")
                .putExtra("functionCode", "personal_center")
                .putExtra("name", "Personal centre")
                .putExtra("appFunctionsList", list)
                .putExtra("select_function_code", "17");
    }

    @Test
    public void showsTheSignedInUsersProfile() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        new LoginDialog(app).handleLoginResponse(new UserAccountApi(app)
                .authorizeDevice(new LoginRequest().loginUsername("owner9").loginPassword("secret12"), false));

        TabulationActivity centre = Robolectric.buildActivity(TabulationActivity.class, personalCentre()).setup().get();
        assertTrue("the personal information page did not open", waitFor(() -> centre.getSupportFragmentManager()
                .findFragmentByTag(PersonalInfoFragment.class.getName()) != null));
        PersonalInfoFragment page = (PersonalInfoFragment) centre.getSupportFragmentManager()
                .findFragmentByTag(PersonalInfoFragment.class.getName());
        assertTrue("the profile was not shown", waitFor(() -> page.info != null));
        assertEquals("owner9", page.userNameText.getText().toString());
        assertEquals("owner9@example.com", page.emailText.getText().toString());
        assertEquals("5550100", page.mobileText.getText().toString());
    }

    @Test
    public void withoutALogInTheLogInPageOpens() throws Exception {
        TabulationActivity centre = Robolectric.buildActivity(TabulationActivity.class, personalCentre()).setup().get();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(null, centre.getSupportFragmentManager().findFragmentByTag(PersonalInfoFragment.class.getName()));
    }
}
