package com.renvenix.x431pro.activity.login;

import static com.renvenix.x431pro.activity.login.LoginActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import app.account3.UserAccountApi;
import com.renvenix.x431.R;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;
import remote.LoginRequest;
import server.LocalWebServices;

/**
 * Connector activation: the signed-in user registers a connector (serial number and the code that
 * comes with it) on ActivateJointActivity, which the account service checks, then activates a
 * service card for it on ActivateServiceActivity. A wrong code, a connector of another account and
 * a wrong card code are refused and leave the service's records as they were.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivateConnectorTest {
    private static final String SERIAL = "985190001234";
    private LocalWebServices server;
    private String userId;

    @Before
    public void startServerAndLogIn() throws Exception {
        server = LoginActivityTest.startServices();
        userId = server.accounts.addAccount("bench2", "", "", "secret12");
        server.accounts.addConnector(SERIAL, "463712");
        server.accounts.addServiceCard("C-7781", "55AA11");
        logIn("bench2");
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty(LocalWebServices.URL_PROPERTY);
    }

    private static void logIn(String user) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        new LoginDialog(app).handleLoginResponse(new UserAccountApi(app)
                .authorizeDevice(new LoginRequest().loginUsername(user).loginPassword("secret12"), false));
    }

    private ActivateJointActivity submitConnector(String code) {
        ActivateJointActivity page = Robolectric.buildActivity(ActivateJointActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ActivateJointActivity.class)).setup().get();
        page.serialNumberEditText.setText(SERIAL);
        page.verifyCodeEditText.setText(code);
        page.activateButton.performClick();
        return page;
    }

    private ActivateServiceActivity submitCard(String card, String code) {
        ActivateServiceActivity page = Robolectric.buildActivity(ActivateServiceActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ActivateServiceActivity.class).putExtra("serialNo", SERIAL))
                .setup().get();
        page.cardNumberInput.setText(card);
        page.verifyCodeInput.setText(code);
        page.findViewById(R.id.btn_activate).performClick();
        return page;
    }

    @Test
    public void registersTheConnectorThenActivatesACard() throws Exception {
        ActivateJointActivity joint = submitConnector("463712");
        assertTrue("the connector was not registered", waitFor(joint::isFinishing));
        assertEquals(userId, server.accounts.connectorOwner(SERIAL));
        Intent next = Shadows.shadowOf(joint).getNextStartedActivity();
        assertEquals(ActivateServiceActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(SERIAL, next.getStringExtra("serialNo"));

        ActivateServiceActivity service = Robolectric.buildActivity(ActivateServiceActivity.class, next).setup().get();
        service.cardNumberInput.setText("C-7781");
        service.verifyCodeInput.setText("55AA11");
        service.findViewById(R.id.btn_activate).performClick();
        assertTrue("the card was not activated", waitFor(service::isFinishing));
        assertEquals(SERIAL, server.accounts.cardSerial("C-7781"));
        assertEquals(RegisterFinishActivity.class.getName(),
                Shadows.shadowOf(service).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void wrongCodesAndAnotherAccountsConnectorAreRefused() throws Exception {
        ActivateJointActivity joint = submitConnector("463713");
        assertTrue(waitFor(() -> "The serial number or the verification code is wrong"
                .equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));
        assertNull(server.accounts.connectorOwner(SERIAL));
        assertFalse(joint.isFinishing());

        assertTrue(waitFor(submitConnector("463712")::isFinishing));
        ActivateServiceActivity service = submitCard("C-7781", "55AA12");
        assertTrue(waitFor(() -> service.getString(R.string.card_or_password_error)
                .equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));
        assertNull(server.accounts.cardSerial("C-7781"));
        assertFalse(service.isFinishing());

        server.accounts.addAccount("bench3", "", "", "secret12");
        logIn("bench3");
        ActivateJointActivity other = submitConnector("463712");
        assertTrue(waitFor(() -> "The connector is registered to another account"
                .equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));
        assertEquals(userId, server.accounts.connectorOwner(SERIAL));
        assertFalse(other.isFinishing());
    }
}
