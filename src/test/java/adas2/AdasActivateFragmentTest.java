package adas2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import app.util5.AdasActivationManager;
import app.util5.PathUtils;

import com.renvenix.x431pro.activity.ADAS.ADASActiveActivity;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import prefs.PreferenceHelper;
import server.AdasServices;
import server.LocalWebServices;

/**
 * ADAS activation and key-data download: a signed-in user enters an activation card's code for
 * the connector's serial; the card is bound on the ADAS service, the serial's ADAS key data is
 * downloaded into the ADAS folder and the screen closes. The service hands ADAS data out per serial.
 */
@RunWith(RobolectricTestRunner.class)
public class AdasActivateFragmentTest {
    private static final String SERIAL = "983690001234";
    private static final String OTHER_SERIAL = "983690005678";
    private static final String USER = "10086";
    private static final String TOKEN = "adas-test-token";
    private static final String CARD = "ABCDEFGHJKLMNPQRSTUVWXYZ"; // 24 characters

    private LocalWebServices web;
    private Application app;

    @Before
    public void setUp() throws Exception {
        db.config.ConfigDbManager.instance = null; // the config table of an earlier test is gone
        web = new LocalWebServices();
        web.startForApp(0);
        web.adas.addUser(USER, TOKEN);
        web.adas.addCard(CARD);
        app = RuntimeEnvironment.getApplication();
        // signed in (the account part's sign-in leaves these settings)
        PreferenceHelper prefs = PreferenceHelper.getInstance(app);
        prefs.putString("login_state", "1");
        prefs.putString("access_token", TOKEN);
        prefs.putString("token", TOKEN);
        prefs.putString("user_id", USER);
        prefs.putLong("login_refresh_time", System.currentTimeMillis());
        prefs.putString("serialNo", SERIAL);
    }

    @After
    public void tearDown() {
        web.stop();
        System.clearProperty(LocalWebServices.URL_PROPERTY);
    }

    @Test
    public void activationCodeBindsTheCardAndDownloadsTheAdasData() throws Exception {
        ADASActiveActivity activity = Robolectric.buildActivity(ADASActiveActivity.class,
                new Intent(app, ADASActiveActivity.class)).setup().get();
        AdasTipFragment tip = (AdasTipFragment) find(activity, AdasTipFragment.class);
        tip.rightBottomClickEvent(1, null); // "activate"
        idle();
        AdasActivateFragment page = (AdasActivateFragment) find(activity, AdasActivateFragment.class);
        assertEquals(SERIAL, page.serialNoView.getText().toString());
        assertFalse(page.activateButton.isEnabled());

        page.verifyCodeEdit.setText(CARD);
        assertTrue("24 characters did not enable activation", page.activateButton.isEnabled());
        page.activateButton.performClick();

        assertTrue("the activation screen did not close", waitFor(activity::isFinishing));
        File data = new File(PathUtils.getAdasFilePath(app, SERIAL, 0));
        assertTrue("no ADAS data at " + data, data.isFile());
        assertArrayEquals(web.adas.dataOf(SERIAL), Files.readAllBytes(data.toPath()));
    }

    @Test
    public void dataIsRefusedWithoutPermissionAndCardsAreChecked() throws Exception {
        // a serial with no card bound to it gets no ADAS data
        assertEquals(Integer.valueOf(AdasServices.NO_PERMISSION), run(SERIAL, null, 600020));
        assertFalse(new File(PathUtils.getAdasFilePath(app, SERIAL, 0)).exists());
        // an unknown card is refused; a bound card cannot be bound to a second serial
        assertEquals(Integer.valueOf(AdasServices.UNKNOWN_CARD), run(SERIAL, "XXXXXXXXXXXXXXXXXXXXXXXX", 600019));
        assertEquals(Integer.valueOf(0), run(SERIAL, CARD, 600019));
        assertEquals(Integer.valueOf(AdasServices.CARD_USED), run(OTHER_SERIAL, CARD, 600019));
        // a request signed with another token is refused
        PreferenceHelper.getInstance(app).putString("token", "not-the-users-token");
        PreferenceHelper.getInstance(app).putString("access_token", "not-the-users-token");
        assertEquals(Integer.valueOf(AdasServices.BAD_SIGN), run(SERIAL, null, 600020));
    }

    /** Sends one request through the app's ADAS manager: 0 when it passed, else its reject code. */
    private Integer run(String serial, String card, int funcId) throws InterruptedException {
        List<Integer> result = new ArrayList<>();
        AdasActivationManager manager = new AdasActivationManager(app);
        manager.callback = new AdasActivationManager.AdasCallback() {
            @Override
            public void onPassed(int callType) {
                result.add(0);
            }

            @Override
            public void onRejected(int callType, int rejectType) {
                result.add(rejectType);
            }
        };
        manager.serialNo = serial;
        manager.cardPassword = card;
        if (funcId == 600019) {
            manager.sendRequest(600019);
        } else {
            manager.requestAdasData(serial, 0);
        }
        assertTrue("no answer to " + funcId, waitFor(() -> !result.isEmpty()));
        return result.get(0);
    }

    private static Fragment find(ADASActiveActivity activity, Class<?> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f;
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " on screen");
    }

    private static void idle() {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Runs the main looper until the condition holds (10 s at most). */
    private static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }
}
