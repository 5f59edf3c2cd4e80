package com.renvenix.x431pro.activity.diagnose;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;

import androidx.fragment.app.Fragment;

import app.account3.UserAccountApi;
import app.diagnose.ui2.CircuitDiagramFragment;
import app.diagnose.ui2.CircuitDiagramFragment2;
import app.diagnose.ui2.CircuitSearchFragment;

import com.renvenix.x431pro.activity.HomePageActivityNew;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.login.LoginDialog;
import com.renvenix.x431pro.module.mine.model.RestBaseItemResult;

import db.config.ConfigDbManager;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import prefs.PreferenceHelper;
import remote.LoginRequest;
import remote.UserInfo;
import server.LocalWebServices;
import support2.HomeClickHandler;

/**
 * Circuit diagrams: from the home grid's tile a signed-in user searches the guide service (the
 * local stand-in) by fault code, opens the diagram found, and the service counts the opening.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class CircuitActivityTest {
    private LocalWebServices server;

    @Before
    public void signIn() throws Exception {
        ConfigDbManager.instance = null;
        server = new LocalWebServices();
        server.startForApp(0);
        server.accounts.addAccount("owner9", "owner9@example.com", "5550100", "secret12");
        Application app = RuntimeEnvironment.getApplication();
        new LoginDialog(app).handleLoginResponse(new UserAccountApi(app)
                .authorizeDevice(new LoginRequest().loginUsername("owner9").loginPassword("secret12"), false));
        // the signed-in user's profile (the diagram page's QR codes name the user); the log-in itself keeps none
        UserInfo user = new UserInfo();
        user.setUser_id(PreferenceHelper.getInstance(app).getString("user_id"));
        user.setUser_name("owner9");
        user.setEmail("owner9@example.com");
        user.setMobile("5550100");
        PreferenceHelper.getInstance(app).save(user);
        Path guides = Files.createDirectories(server.dataDir().resolve("circuit"));
        Files.write(guides.resolve("101.properties"), ("title=P0171 fuel trim lean, bank 1\n"
                + "content=<p>Injector bank 1 wiring</p>\ncreateUserName=tech1\ncreateTime=2026-11-02\n").getBytes(StandardCharsets.UTF_8));
        Files.write(guides.resolve("102.properties"), "title=P0301 misfire cylinder 1\ncontent=<p>Coil 1</p>\n"
                .getBytes(StandardCharsets.UTF_8));
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty(LocalWebServices.URL_PROPERTY);
    }

    @Test
    public void foundDiagramOpensAndIsCounted() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        HomePageActivityNew home = (HomePageActivityNew) main.findChildActivity(HomePageActivityNew.class);
        HomeClickHandler.dispatchFunctionClick(home, "circuit_diagram", "circuit_diagram", "Circuit diagram", "", home.presenter, null);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        CircuitActivity circuit = (CircuitActivity) main.findChildActivity(CircuitActivity.class);
        assertNotNull("the circuit diagrams did not open", circuit);

        CircuitDiagramFragment2 start = waitFor(circuit, CircuitDiagramFragment2.class);
        start.searchInput.setText("p0171");
        start.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        CircuitSearchFragment results = waitFor(circuit, CircuitSearchFragment.class);
        for (int i = 0; i < 100 && results.dataList.isEmpty(); i++) {
            settle();
        }
        assertEquals(1, results.dataList.size());
        RestBaseItemResult.DataBean.DataListBean found = (RestBaseItemResult.DataBean.DataListBean) results.dataList.get(0);
        assertEquals("P0171 fuel trim lean, bank 1", found.getTitle());

        results.adapter.getOnItemClickListener().onItemClick(results.adapter, null, 0);
        CircuitDiagramFragment diagram = waitFor(circuit, CircuitDiagramFragment.class);
        assertTrue(diagram.content, diagram.content.contains("Injector bank 1 wiring"));
        Path views = server.dataDir().resolve("circuit_views.properties");
        String counted = "";
        for (int i = 0; i < 100 && !counted.contains("101=1"); i++) {
            settle();
            counted = Files.exists(views) ? new String(Files.readAllBytes(views), StandardCharsets.UTF_8) : "";
        }
        assertTrue(counted, counted.contains("101=1"));
    }

    private static <T extends Fragment> T waitFor(CircuitActivity activity, Class<T> type) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(f) && f.isResumed()) {
                    return type.cast(f);
                }
            }
            settle();
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    private static void settle() throws InterruptedException {
        Thread.sleep(30);
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }
}
