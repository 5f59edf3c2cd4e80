package app.dialog;

import static com.renvenix.x431pro.activity.login.LoginActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.login.LoginActivityTest;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import pridator.login.PridatorLoginCallback;
import prefs.PreferenceHelper;
import server.LocalWebServices;
import vehicle.pridator.PridatorVerifyResponse;

/**
 * The PRIDATOR (NASTF VSP) log-in that a security job asks for: the dialog sends the VSP ID and pass
 * code to the registry stand-in, keeps the VSP ID and its expiry, and sends the transaction with the
 * auth token it got back. A wrong pass code is refused: nothing is kept and no transaction is sent.
 */
@RunWith(RobolectricTestRunner.class)
public class PridatorLoginDialogTest {
    private static final String VIN = "1C4RJFBG5LC123456";
    private LocalWebServices server;
    private final List<PridatorVerifyResponse> results = new CopyOnWriteArrayList<>();

    @Before
    public void startServer() throws Exception {
        server = LoginActivityTest.startServices();
        server.oem.addAccount("VSP0042", "7654321");
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty(LocalWebServices.URL_PROPERTY);
    }

    private Activity logIn(String passcode) throws Exception {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        PreferenceHelper.getInstance(page).putString("login_username", "workshop1");
        PridatorLoginDialog dialog = new PridatorLoginDialog(page, new PridatorLoginCallback() {
            @Override
            public void onOfflineLogin() {
            }

            @Override
            public void onBindResult(PridatorVerifyResponse response) {
            }

            @Override
            public void onVerifyResult(PridatorVerifyResponse response) {
                results.add(response);
            }
        }, VIN);
        dialog.show();
        dialog.vspIdInput.setText("VSP0042");
        dialog.passCodeInput.setText(passcode);
        dialog.transactionTypeInput.setText("All Keys Lost");
        java.lang.reflect.Field lastClick = app.util5.AppUtils.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        lastClick.setLong(null, 0L);
        org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofSeconds(1));
        dialog.rootView.findViewById(R.id.pridator_login_submit_btn).performClick();
        assertTrue("no answer from the registry", waitFor(() -> !results.isEmpty()));
        return page;
    }

    @Test
    public void signsInKeepsTheVspIdAndSendsTheTransactionWithTheToken() throws Exception {
        Activity page = logIn("7654321");
        assertTrue(results.get(0).getErrorMsg(), results.get(0).isVerifySuccess());
        PreferenceHelper prefs = PreferenceHelper.getInstance(page);
        assertEquals("VSP0042", prefs.getString("pridator_vsp_id_workshop1", ""));
        assertFalse(app.pridator.PridatorUtils.isVspIdExpired(prefs.getString("vsp_id_expirationDate_VSP0042", "")));

        assertTrue("the transaction was not kept", waitFor(() -> !server.oem.vspTransactions.isEmpty()));
        JsonObject sent = server.oem.vspTransactions.get(0);
        assertEquals(results.get(0).getData().getAuthToken(), sent.get("AuthToken").getAsString());
        assertEquals(VIN, sent.get("VIN").getAsString());
    }

    @Test
    public void aWrongPassCodeIsRefused() throws Exception {
        Activity page = logIn("7654320");
        assertFalse(results.get(0).isVerifySuccess());
        assertEquals("", PreferenceHelper.getInstance(page).getString("pridator_vsp_id_workshop1", ""));
        Thread.sleep(300);
        assertTrue(server.oem.vspTransactions.isEmpty());
    }
}
