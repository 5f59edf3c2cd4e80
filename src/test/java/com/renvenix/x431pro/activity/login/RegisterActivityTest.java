package com.renvenix.x431pro.activity.login;

import static com.renvenix.x431pro.activity.login.LoginActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.common.LoginHelper;
import com.renvenix.x431.HomeSession;
import com.renvenix.x431.R;
import java.util.Map;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * Registration, reached from the log-in page's "Register": the first step of the registration flow
 * (RegistActivity) asks the account service for a code to the e-mail address, makes the account
 * with that code and the password, logs it in and goes on to the connector activation. A wrong code
 * and an address that is already registered are refused.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class RegisterActivityTest {
    private HomeSession home;

    @Before
    public void start() throws Exception {
        home = LoginActivityTest.startHome();
    }

    @After
    public void stop() {
        home.stop();
    }

    /** The log-in page's Register, then the address typed and a code asked for. */
    private static RegistActivity askForCode(HomeSession home, String email) throws Exception {
        home.tap(home.app.getString(R.string.login_right)).tap(home.app.getString(R.string.register));
        RegistActivity page = (RegistActivity) home.page();
        assertTrue("the countries did not come", waitFor(() -> page.countryList != null));
        page.phoneInput.setText(email);
        page.getCodeButton.performClick();
        return page;
    }

    private static void register(RegistActivity page, String code) {
        page.codeInput.setText(code);
        page.passwordInput.setText("garage_42");
        page.confirmPasswordInput.setText("garage_42");
        page.findViewById(R.id.btn_regist).performClick();
    }

    /** Registers an account from the log-in page as the user does; returns the page that follows. */
    public static android.app.Activity registerNewAccount(HomeSession home, String email) throws Exception {
        RegistActivity page = askForCode(home, email);
        assertTrue("no code was sent", waitFor(() -> page.codeRequested));
        register(page, home.services.accounts.lastCode(email));
        assertTrue("the registration did not go on", waitFor(page::isFinishing));
        return home.page();
    }

    @Test
    public void registersAnAccountThatIsLoggedInForTheNextStep() throws Exception {
        android.app.Activity next = registerNewAccount(home, "garage7@example.com");
        Map<String, String> account = home.services.accounts.findAccount("garage7@example.com");
        assertNotNull(account);
        assertTrue(LoginHelper.isLoggedIn(home.app));
        assertEquals(account.get("user_id"), LoginHelper.getCurrentUser());
        assertTrue(next instanceof ActivateJointActivity || next instanceof PrintEditInfoActivity);
    }

    @Test
    public void aWrongCodeAndARegisteredAddressAreRefused() throws Exception {
        RegistActivity page = askForCode(home, "garage8@example.com");
        assertTrue(waitFor(() -> page.codeRequested));
        String code = home.services.accounts.lastCode("garage8@example.com");
        register(page, code.equals("0000") ? "1111" : "0000");
        assertTrue(waitFor(() -> page.getString(R.string.register_fail_prompt_300011)
                .equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));
        assertNull(home.services.accounts.findAccount("garage8@example.com"));

        home.services.accounts.addAccount("garage9", "garage9@example.com", "", "other_77");
        page.phoneInput.setText("garage9@example.com");
        home.idle(61_000); // a new code can be asked for after a minute
        page.getCodeButton.performClick();
        assertTrue(waitFor(() -> page.getString(R.string.register_fail_prompt_30007)
                .equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));
        assertTrue(page.getCodeButton.isEnabled() && !page.isFinishing());
    }
}
