package com.renvenix.x431pro.activity.login;

import static com.renvenix.x431pro.activity.login.LoginActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;
import app.util5.AppUtils;
import com.renvenix.x431.HomeSession;
import com.renvenix.x431.R;
import diagnose.StandInSession;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * Connector activation, the registration flow's next step after a new account (log-in page,
 * Register): the connector's serial number and the code that comes with it are registered on
 * ActivateJointActivity, which the account service checks, then a service card is activated for it
 * on ActivateServiceActivity and the flow finishes; its Update opens the upgrade page. A wrong code,
 * a connector of another account and a wrong card code are refused and leave the service's records
 * as they were.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class ActivateConnectorTest {
    private static final String SERIAL = StandInSession.SERIAL;
    private HomeSession home;

    @Before
    public void start() throws Exception {
        home = LoginActivityTest.startHome();
        home.services.accounts.addConnector(SERIAL, "463712");
        home.services.accounts.addServiceCard("C-7781", "55AA11");
    }

    @After
    public void stop() {
        home.stop();
    }

    private static void submitConnector(ActivateJointActivity page, String code) {
        page.serialNumberEditText.setText(SERIAL);
        page.verifyCodeEditText.setText(code);
        page.activateButton.performClick();
    }

    private static void submitCard(ActivateServiceActivity page, String card, String code) {
        page.cardNumberInput.setText(card);
        page.verifyCodeInput.setText(code);
        page.findViewById(R.id.btn_activate).performClick();
    }

    /** The step that the page's step bar shows in the active colour. */
    private static String activeStep(Activity page) {
        ViewGroup names = (ViewGroup) ((ViewGroup) page.findViewById(R.id.layout_regist_step)).getChildAt(1);
        int active = page.getColor(AppUtils.getAttrResId(page, R.attr.color_regist_active));
        for (int i = 0; i < names.getChildCount(); i++) {
            if (names.getChildAt(i) instanceof TextView && ((TextView) names.getChildAt(i)).getCurrentTextColor() == active) {
                return ((TextView) names.getChildAt(i)).getText().toString();
            }
        }
        return null;
    }

    @Test
    public void registersTheConnectorThenActivatesACard() throws Exception {
        ActivateJointActivity joint = (ActivateJointActivity) RegisterActivityTest.registerNewAccount(home, "bench2@example.com");
        String userId = home.services.accounts.findAccount("bench2@example.com").get("user_id");
        submitConnector(joint, "463712");
        assertTrue("the connector was not registered", waitFor(joint::isFinishing));
        assertEquals(userId, home.services.accounts.connectorOwner(SERIAL));

        ActivateServiceActivity service = (ActivateServiceActivity) home.page();
        assertEquals(SERIAL, service.getIntent().getStringExtra("serialNo"));
        assertTrue("the card page's button is not labelled", home.shows(service.getString(R.string.activate)));
        assertEquals(service.getString(R.string.joint_activate), activeStep(service));
        submitCard(service, "C-7781", "55AA12");
        assertTrue(waitFor(() -> service.getString(R.string.card_or_password_error)
                .equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));
        assertNull(home.services.accounts.cardSerial("C-7781"));
        assertFalse(service.isFinishing());

        submitCard(service, "C-7781", "55AA11");
        assertTrue("the card was not activated", waitFor(service::isFinishing));
        assertEquals(SERIAL, home.services.accounts.cardSerial("C-7781"));
        RegisterFinishActivity finish = (RegisterFinishActivity) home.page();
        assertEquals(finish.getString(R.string.finish), activeStep(finish));
        home.tap(finish.getString(R.string.to_update));
        assertTrue("Update did not close the last step", finish.isFinishing());
        // the upgrade page opened (and closed itself: its native library is missing here)
        assertEquals(finish.getString(R.string.can_not_load_so), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aWrongCodeAndAnotherAccountsConnectorAreRefused() throws Exception {
        String other = home.services.accounts.addAccount("bench3", "", "", "secret12");
        ActivateJointActivity joint = (ActivateJointActivity) RegisterActivityTest.registerNewAccount(home, "bench4@example.com");
        submitConnector(joint, "463713");
        assertTrue(waitFor(() -> "The serial number or the verification code is wrong"
                .equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));
        assertNull(home.services.accounts.connectorOwner(SERIAL));

        // the connector is registered to another account at the service
        Files.write(home.services.dataDir().resolve("connectors.properties"),
                (SERIAL + "=463712|" + other + "\n").getBytes(StandardCharsets.UTF_8));
        submitConnector(joint, "463712");
        assertTrue(waitFor(() -> "The connector is registered to another account"
                .equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));
        assertEquals(other, home.services.accounts.connectorOwner(SERIAL));
        assertFalse(joint.isFinishing());
    }
}
