package adas2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.util5.AdasActivationManager;
import app.util5.PathUtils;

import app.common.LoginHelper;
import app.dialog.DownloadProgressDialog;
import com.renvenix.x431.HomeSession;
import com.renvenix.x431.Screenshots;
import com.renvenix.x431pro.activity.ADAS.ADASActiveActivity;
import com.renvenix.x431pro.activity.login.LoginActivity;

import java.io.File;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import diagnose.StandInSession;
import login.view.CommonLoginPage;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import prefs.PreferenceHelper;
import server.AdasServices;
import server.LocalWebServices;

/**
 * ADAS activation and key-data download, as a signed-in user reaches it: More, ADAS calibration,
 * the calibration entry; the ADAS service has no data for the connector, so the app offers the
 * activation; an unknown activation card is refused with the message the code maps the service's
 * answer 600 to; a card of the service is bound to the connector's serial, the serial's ADAS key
 * data is downloaded into the ADAS folder and the activation screen closes. ADAS diagnosis then
 * runs the automatic search, whose VIN the services identify for the signed-in user; a vehicle
 * software they offer for it, not installed, picked, downloads with a moving bar, installs and goes
 * on to the purchase check.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class AdasActivateFragmentTest {
    private static final String SERIAL = "983690001234";
    private static final String OTHER_SERIAL = "983690005678";
    private static final String USER = "10086";
    private static final String TOKEN = "adas-test-token";
    private static final String CARD = "ABCDEFGHJKLMNPQRSTUVWXYZ"; // 24 characters

    private LocalWebServices web;
    private Application app;

    /** The services stand-in with an ADAS user of its own (for the requests sent without the pages). */
    private void startServices() throws Exception {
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
        if (web != null) {
            web.stop();
        }
        System.clearProperty(LocalWebServices.URL_PROPERTY);
    }

    @Test
    public void activationCodeBindsTheCardAndDownloadsTheAdasData() throws Exception {
        db.config.ConfigDbManager.instance = null; // the config table of an earlier test is gone
        LoginHelper.clearLoginInfo();
        HomeSession home = HomeSession.start("DEMO", "AUTOSEARCH", "VW");
        try {
            home.services.accounts.addAccount("workshop1", "workshop1@example.com", "", "secret12");
            home.services.adas.addCard(CARD);
            home.services.home.setFunctionStatus(StandInSession.SERIAL, "1"); // the connector's functions bought
            home.tap("Log in");
            CommonLoginPage login = (CommonLoginPage) ((LoginActivity) home.page()).fragments.get(0);
            login.accountEdit.setText("workshop1");
            login.passwordEdit.setText("secret12");
            login.rootView.findViewById(com.renvenix.x431.R.id.btn_login).performClick();
            assertTrue("no log-in", waitFor(() -> LoginHelper.isLoggedIn(home.app) && home.shows("More")));

            // TPMS gun > Update now: the Tool box waits for its download, installed; its end records
            // the TPMS check date and opens the TPMS page under the gun's page: Exit, then Back to the
            // multitasking list and Back home
            home.services.upgrades.addSoftware(StandInSession.SERIAL, "TPMS", "TPMS", "V1.10", Collections.singletonMap("INI_EN",
                    "TPMS".getBytes(StandardCharsets.UTF_8)), LocalDate.now().plusYears(1).toString());
            home.more("Tool box").tap("TPMS gun");
            StandInSession.tapDialog(home, home.app.getString(com.renvenix.x431.R.string.remind_update_button_now));
            PreferenceHelper prefs = PreferenceHelper.getInstance(home.app);
            assertTrue("the Tool box was not told", home.until(() -> !prefs.getStringValue("tpms_check_time", "").isEmpty()));
            prefs.remove("tpms_check_time");
            assertTrue("no TPMS page", home.until(() -> home.main.getCurrentActivity() instanceof com.renvenix.x431pro.activity.tpms.DiagnoseTPMSActivity));
            home.tap(home.app.getString(com.renvenix.x431.R.string.btn_exit)).back().back();

            home.more("ADAS calibration").tap("ADAS diagnosis");
            String activate = home.app.getString(com.renvenix.x431.R.string.connector_activate);
            assertTrue("no activation offered", home.until(() -> HomeSession.dialog(activate) != null));
            tap(HomeSession.dialog(activate).getWindow().getDecorView(), activate);
            assertTrue("no activation screen", home.until(() -> home.page() instanceof ADASActiveActivity));
            home.tap(home.app.getString(com.renvenix.x431.R.string.connector_activate));
            AdasActivateFragment page = home.fragment(AdasActivateFragment.class);
            assertEquals(StandInSession.SERIAL, page.serialNoView.getText().toString());
            assertFalse(page.activateButton.isEnabled());

            page.verifyCodeEdit.setText("XXXXXXXXXXXXXXXXXXXXXXXX");
            page.activateButton.performClick();
            String refused = home.app.getString(com.renvenix.x431.R.string.adas_activation_error600);
            assertTrue("no refusal", waitFor(() -> refused.equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));
            home.shot("adas-activation-refused.png");

            page.verifyCodeEdit.setText(CARD);
            assertTrue("24 characters did not enable activation", page.activateButton.isEnabled());
            page.activateButton.performClick();
            File data = new File(PathUtils.getAdasFilePath(home.app, StandInSession.SERIAL, 0));
            assertTrue("no ADAS data at " + data, waitFor(data::isFile));
            assertArrayEquals(home.services.adas.dataOf(StandInSession.SERIAL), Files.readAllBytes(data.toPath()));
            assertTrue("the activation screen did not close", waitFor(() -> !(home.page() instanceof ADASActiveActivity)));

            // the services identify the VIN as VW or BMW and offer BMW (paid updates for a year), not
            // installed; its transfer stalls after a few bytes until released
            home.services.diagnose.addVin("WVW", "1K", "VW,BMW", "Volkswagen", "Volkswagen AG", "Golf");
            Path zip = home.services.upgrades.addSoftware(StandInSession.SERIAL, "BMW", "BMW", "V2.30",
                    Collections.singletonMap("INI_EN", "BMW".getBytes(StandardCharsets.UTF_8)), LocalDate.now().plusYears(1).toString());
            CountDownLatch stalled = new CountDownLatch(1);
            home.services.handleRaw("/soft/file/BMW/", exchange -> {
                byte[] bytes = Files.readAllBytes(zip);
                exchange.sendResponseHeaders(200, bytes.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(bytes, 0, 16);
                    out.flush();
                    stalled.await(30, TimeUnit.SECONDS);
                    out.write(bytes, 16, bytes.length - 16);
                } catch (InterruptedException e) {
                    throw new java.io.IOException(e);
                }
            });
            home.tap("ADAS diagnosis");
            assertTrue("the services did not identify the vehicle", home.until(() -> {
                app.diagnose.ui.AutoDiagnoseFragment diagnosis = home.fragment(app.diagnose.ui.AutoDiagnoseFragment.class);
                return diagnosis != null && "Volkswagen".equals(diagnosis.carBrand) && "2008".equals(diagnosis.year);
            }));
            // BMW picked in the vehicles offered for the VIN downloads with a moving bar, installs and
            // goes on to the purchase check
            StandInSession.pickOffered(home, "BMW");
            String downloading = home.app.getString(com.renvenix.x431.R.string.down_state_1);
            assertTrue("the download does not move", home.until(() -> HomeSession.dialog(downloading) instanceof DownloadProgressDialog
                    && ((DownloadProgressDialog) HomeSession.dialog(downloading)).progressBar.getProgress() > 0));
            assertNull("the progress was told as a failed download",
                    HomeSession.dialog(home.app.getString(com.renvenix.x431.R.string.soft_download_tip, "BMW")));
            Screenshots.capture(HomeSession.dialog(downloading), "adas-software-download.png");
            stalled.countDown();
            File installed = new File(PathUtils.getSoftPackagePath(home.app, StandInSession.SERIAL), "BMW/V2.30/INI_EN");
            assertTrue("BMW was not installed", home.until(installed::isFile));
            String refusal = home.app.getString(com.renvenix.x431.R.string.did_not_purchase_this_car_software);
            assertTrue("no purchase check", home.until(() -> HomeSession.dialog(refusal) != null));
            assertEquals("BMW's end reached the TPMS download's callback", "", prefs.getStringValue("tpms_check_time", ""));
        } finally {
            home.stop();
        }
    }

    /** Taps the shown view labelled text under root (a dialog's button). */
    private static void tap(View root, String label) {
        if (root instanceof TextView && label.contentEquals(((TextView) root).getText()) && root.isShown()) {
            root.performClick();
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                tap(((ViewGroup) root).getChildAt(i), label);
            }
        }
    }

    @Test
    public void dataIsRefusedWithoutPermissionAndCardsAreChecked() throws Exception {
        startServices();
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
