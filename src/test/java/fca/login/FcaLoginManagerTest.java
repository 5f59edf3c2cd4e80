package fca.login;

import static com.renvenix.x431pro.activity.login.LoginActivityTest.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import app.diagnose.report.DiagnoseView;
import com.renvenix.x431pro.activity.login.LoginActivityTest;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import prefs.PreferenceHelper;
import server.LocalWebServices;

/**
 * The FCA AutoAuth gateway log-in (North America) that the diagnosis asks for: FcaLoginManager signs
 * in on the OEM sign-in stand-in the way its log-in window's confirm button does, keeps the id token
 * and tells the diagnosis (command 82: logged in, region 1). A wrong password is refused: no token
 * is kept and the diagnosis is not told of a log-in.
 */
@RunWith(RobolectricTestRunner.class)
public class FcaLoginManagerTest {
    private LocalWebServices server;
    private final List<byte[]> toDiagnosis = new CopyOnWriteArrayList<>();

    @Before
    public void startServer() throws Exception {
        server = LoginActivityTest.startServices();
        server.oem.addAccount("tech1", "Pw-12345");
        // the gateway log-in is asked for by a running diagnosis of the connector
        obd.report.CarSoftInfo soft = new obd.report.CarSoftInfo();
        soft.setSerialNum("985190001234");
        app.diagnose4.DiagnoseController.getInstance().carSoftInfo = soft;
    }

    @After
    public void stopServer() {
        app.diagnose4.DiagnoseController.getInstance().carSoftInfo = null;
        server.stop();
        System.clearProperty(LocalWebServices.URL_PROPERTY);
    }

    private FcaLoginManager manager(Activity page) {
        FcaLoginManager manager = new FcaLoginManager(page);
        PreferenceHelper.getInstance(page).putString("FCA_LOGIN_IDTOKEN", "");
        manager.idToken = "";
        manager.region = 1;
        manager.diagSender = (DiagnoseView) Proxy.newProxyInstance(DiagnoseView.class.getClassLoader(),
                new Class<?>[]{DiagnoseView.class}, (proxy, method, args) -> {
                    if (method.getName().equals("sendBytes") && "82".equals(args[0])) {
                        toDiagnosis.add((byte[]) args[1]);
                    }
                    return null;
                });
        return manager;
    }

    @Test
    public void signsInKeepsTheTokenAndTellsTheDiagnosis() throws Exception {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        FcaLoginManager manager = manager(page);
        assertTrue(manager.isLoginNeeded());
        manager.fcaApi.login("tech1", "Pw-12345", new LoginTokenCallback(manager));
        assertTrue("the diagnosis was not told", waitFor(() -> !toDiagnosis.isEmpty()));
        assertArrayEquals(new byte[]{0, 0, 2, 1, 1}, toDiagnosis.get(0));
        assertFalse(PreferenceHelper.getInstance(page).getString("FCA_LOGIN_IDTOKEN").isEmpty());
        assertFalse(manager.isLoginNeeded());
        assertFalse(manager.isExpired());

        // a manager made later reads the kept token back
        assertFalse(new FcaLoginManager(page).isLoginNeeded());
        manager.logout();
        assertTrue(new FcaLoginManager(page).isLoginNeeded());
    }

    @Test
    public void aWrongPasswordIsRefused() throws Exception {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        FcaLoginManager manager = manager(page);
        boolean[] refused = {false};
        manager.fcaApi.login("tech1", "Pw-12346", new FcaAuthClient.LoginListener() {
            @Override
            public void onError(int code, String detail) {
                refused[0] = true;
                new LoginTokenCallback(manager).onError(code, detail);
            }

            @Override
            public void onSuccess(SessionInfo session) {
                new LoginTokenCallback(manager).onSuccess(session);
            }
        });
        assertTrue("the sign-in was not refused", waitFor(() -> refused[0]));
        assertEquals("", PreferenceHelper.getInstance(page).getString("FCA_LOGIN_IDTOKEN"));
        assertTrue(manager.isLoginNeeded());
        for (byte[] sent : toDiagnosis) {
            assertFalse("a log-in was reported", sent.length == 5 && sent[2] == 2 && sent[3] == 1);
        }
    }
}
