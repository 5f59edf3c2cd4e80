package com.renvenix.x431pro.activity.login;

import static com.renvenix.x431pro.activity.login.LoginActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.renvenix.x431.R;
import java.util.Map;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import server.LocalWebServices;

/**
 * Registration (RegisterActivity, opened from the log-in page): the code the account service mails
 * to the address is checked as soon as it is typed, and the account is made on the service, which
 * then accepts its password. A wrong code and a taken user name are refused.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {
    private LocalWebServices server;

    @Before
    public void startServer() throws Exception {
        server = LoginActivityTest.startServices();
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty(LocalWebServices.URL_PROPERTY);
    }

    private RegisterActivity fill(String user, String email) throws Exception {
        RegisterActivity page = Robolectric.buildActivity(RegisterActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RegisterActivity.class)).setup().get();
        page.userNameEditText.setText(user);
        page.emailEditText.setText(email);
        page.passwordEditText.setText("garage_42");
        page.confirmPasswordEditText.setText("garage_42");
        page.passwordEditText.setText("garage_42");
        page.findViewById(R.id.btn_getidentifycode).performClick();
        assertTrue("no code was sent", waitFor(() -> {
            try {
                return server.accounts.lastCode(email) != null;
            } catch (Exception e) {
                return false;
            }
        }));
        return page;
    }

    @Test
    public void registersAnAccountThatCanLogIn() throws Exception {
        RegisterActivity page = fill("garage7", "garage7@example.com");
        page.captchaEditText.setText(server.accounts.lastCode("garage7@example.com"));
        assertTrue("the code was not accepted", waitFor(() -> page.captchaValid));

        page.findViewById(R.id.btn_regist).performClick();
        assertTrue("the registration did not finish", waitFor(page::isFinishing));
        Map<String, String> account = server.accounts.findAccount("garage7@example.com");
        assertNotNull(account);
        assertEquals("garage7", account.get("username"));
        assertEquals(0, new app.account3.UserAccountApi(page)
                .authorizeDevice(new remote.LoginRequest().loginUsername("garage7").loginPassword("garage_42"), false)
                .getCode());
    }

    @Test
    public void aWrongCodeAndATakenNameAreRefused() throws Exception {
        RegisterActivity page = fill("garage8", "garage8@example.com");
        String code = server.accounts.lastCode("garage8@example.com");
        page.captchaEditText.setText(code.equals("0000") ? "1111" : "0000");
        waitFor(() -> page.captchaEditText.getError() != null);
        assertFalse(page.captchaValid);
        page.findViewById(R.id.btn_regist).performClick();
        assertEquals(page.getString(R.string.register_check_identify_code), String.valueOf(ShadowToast.getTextOfLatestToast()));
        assertNull(server.accounts.findAccount("garage8@example.com"));

        server.accounts.addAccount("garage8", "", "", "other_77");
        page.captchaEditText.setText(code);
        assertTrue(waitFor(() -> page.captchaValid));
        page.findViewById(R.id.btn_regist).performClick();
        assertTrue(waitFor(() -> page.getString(R.string.register_fail_prompt_1025)
                .equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));
        assertNull(server.accounts.findAccount("garage8@example.com"));
        assertFalse(page.isFinishing());
    }
}
