package com.renvenix.x431pro.activity.diagnose;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;

import app.diagnose.ui2.CircuitDiagramFragment;
import app.diagnose.ui2.CircuitDiagramFragment2;
import app.diagnose.ui2.CircuitSearchFragment;

import com.renvenix.x431.HomeSession;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.login.LoginActivityTest;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Circuit diagrams (More, then Circuit diagrams): a signed-in user searches the guide service (the
 * local stand-in) by fault code, taps the diagram found, which opens, and the service counts the
 * opening.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class CircuitActivityTest {
    private HomeSession home;

    @After
    public void stop() {
        if (home != null) {
            home.stop();
        }
    }

    @Test
    public void foundDiagramOpensAndIsCounted() throws Exception {
        home = HomeSession.start("DEMO");
        home.services.accounts.addAccount("owner9", "owner9@example.com", "5550100", "secret12");
        Path guides = Files.createDirectories(home.services.dataDir().resolve("circuit"));
        Files.write(guides.resolve("101.properties"), ("title=P0171 fuel trim lean, bank 1\n"
                + "content=<p>Injector bank 1 wiring</p>\ncreateUserName=tech1\ncreateTime=2026-11-02\n").getBytes(StandardCharsets.UTF_8));
        Files.write(guides.resolve("102.properties"), "title=P0301 misfire cylinder 1\ncontent=<p>Coil 1</p>\n"
                .getBytes(StandardCharsets.UTF_8));
        LoginActivityTest.logIn(home, "owner9", "secret12");

        home.more("Circuit diagrams");
        assertTrue("the circuit diagrams did not open: " + home.page(), home.page() instanceof CircuitActivity);
        CircuitDiagramFragment2 start = waitFor(CircuitDiagramFragment2.class);
        start.searchInput.setText("p0171");
        start.getView().findViewById(R.id.iv_search).performClick(); // the search button
        CircuitSearchFragment results = waitFor(CircuitSearchFragment.class);
        home.until(() -> !results.dataList.isEmpty());
        assertEquals(1, results.dataList.size());
        home.shot("circuit-found.png");

        home.tap("P0171 fuel trim lean, bank 1");
        CircuitDiagramFragment diagram = waitFor(CircuitDiagramFragment.class);
        assertTrue(diagram.content, diagram.content.contains("Injector bank 1 wiring"));
        Path views = home.services.dataDir().resolve("circuit_views.properties");
        assertTrue(read(views), home.until(() -> read(views).contains("101=1")));
        home.shot("circuit-diagram.png");
    }

    @Test
    public void firstOpenListsNoBlankHistory() throws Exception {
        home = HomeSession.start("DEMO");
        home.services.accounts.addAccount("owner9", "owner9@example.com", "5550100", "secret12");
        LoginActivityTest.logIn(home, "owner9", "secret12");

        home.more("Circuit diagrams");
        CircuitDiagramFragment2 start = waitFor(CircuitDiagramFragment2.class);
        assertEquals("search history before any search", 0, start.historyAdapter.getData().size());
    }

    private <T extends Fragment> T waitFor(Class<T> type) {
        if (!home.until(() -> home.fragment(type) != null && home.fragment(type).isResumed())) {
            throw new AssertionError(type.getSimpleName() + " not shown");
        }
        return home.fragment(type);
    }

    private static String read(Path file) {
        try {
            return Files.exists(file) ? new String(Files.readAllBytes(file), StandardCharsets.UTF_8) : "";
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }
}
