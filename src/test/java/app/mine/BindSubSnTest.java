package app.mine;

import static com.renvenix.x431pro.activity.login.LoginActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import app.account3.UserAccountApi;
import app.function.AppFunction;
import app.net.service.ActiveServiceApi;
import com.renvenix.x431pro.activity.login.LoginActivityTest;
import com.renvenix.x431pro.activity.login.LoginDialog;
import com.renvenix.x431pro.activity.mine.TabulationActivity;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;
import prefs.PreferenceHelper;
import remote.LoginRequest;
import server.LocalWebServices;

/**
 * The sub connector (key copier) page of the personal centre: for the signed-in user's connector it
 * shows the key copier the account service has bound to it; a connector with none shows the bind tip.
 */
@RunWith(RobolectricTestRunner.class)
public class BindSubSnTest {
    private static final String SERIAL = "985190004321";
    private LocalWebServices server;

    @Before
    public void startServerAndLogIn() throws Exception {
        server = LoginActivityTest.startServices();
        server.accounts.addAccount("keys1", "", "", "secret12");
        server.accounts.addConnector(SERIAL, "771204");
        Application app = RuntimeEnvironment.getApplication();
        new LoginDialog(app).handleLoginResponse(new UserAccountApi(app)
                .authorizeDevice(new LoginRequest().loginUsername("keys1").loginPassword("secret12"), false));
        assertEquals(0, new ActiveServiceApi(app).registerConnector(SERIAL, "771204").getCode());
        PreferenceHelper.getInstance(app).putString("serialNo", SERIAL);
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty(LocalWebServices.URL_PROPERTY);
    }

    private static BindSubSnFragment open() throws Exception {
        // the list ignores a tap within 500 ms of the last one
        ShadowSystemClock.advanceBy(Duration.ofHours(1));
        AppFunction item = new AppFunction();
        item.setFunctionCode("45");
        item.setFunctionType(1);
        item.setFunctionName("Sub connector");
        ArrayList<AppFunction> list = new ArrayList<>();
        list.add(item);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TabulationActivity.class)
                .putExtra("function_code", "personal_center")
                .putExtra("functionCode", "personal_center")
                .putExtra("appFunctionsList", list)
                .putExtra("select_function_code", "45");
        TabulationActivity centre = Robolectric.buildActivity(TabulationActivity.class, intent).setup().get();
        String tag = BindSubSnFragment.class.getName();
        assertTrue("the sub connector page did not open",
                waitFor(() -> centre.getSupportFragmentManager().findFragmentByTag(tag) != null));
        return (BindSubSnFragment) centre.getSupportFragmentManager().findFragmentByTag(tag);
    }

    @Test
    public void showsTheBoundKeyCopierOrTheBindTip() throws Exception {
        BindSubSnFragment none = open();
        assertTrue(waitFor(() -> none.snResponse != null));
        assertEquals(View.VISIBLE, none.tipsView.getVisibility());
        assertEquals(View.GONE, none.bindLayout.getVisibility());

        // the maker's service now holds a key copier bound to the connector
        Files.write(server.dataDir().resolve("sub_connectors.properties"),
                (SERIAL + "=KC2024000017|5E11\n").getBytes(StandardCharsets.UTF_8));
        BindSubSnFragment page = open();
        assertTrue(waitFor(() -> page.isBound));
        assertEquals("KC2024000017", page.serialNumberView.getText().toString());
        assertEquals(View.VISIBLE, page.bindLayout.getVisibility());
        assertEquals("5E11", page.snResponse.getVwkeyRndCode());
    }
}
