package com.renvenix.translate;

import static org.junit.Assert.assertTrue;

import app.diagnose.ui.FaultCodeFragment;

import com.renvenix.x431.HomeSession;
import com.renvenix.x431.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import diagnose.StandInSession;

/**
 * Translation of diagnosis texts, on a tablet set to German: from the home grid a diagnosis of the
 * demo software reads the engine's fault codes, and the fault code page's Translation button has
 * the codes' texts translated by the translation service (the local stand-in's dictionary, in the
 * tablet's language); the rows then show the translations.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "de-rDE-w1280dp-h800dp-land-mdpi")
public class TranslateManagerTest {
    private HomeSession home;

    @After
    public void stop() {
        if (home != null) {
            home.stop();
        }
    }

    @Test
    public void faultCodeTextsAreShownTranslated() throws Exception {
        home = HomeSession.start("DEMO", "EOBD2");
        home.services.remote.addTranslation("Cylinder 1 misfire detected", "de", "Zylinder 1 Zündaussetzer erkannt");
        home.services.remote.addTranslation("System too lean (bank 1)", "de", "System zu mager (Bank 1)");

        StandInSession.diagnose(home, "DEMO"); // Local diagnosis, DEMO, Start
        step("Engine control module");
        step("Read Fault Code");
        home.until(() -> home.fragment(FaultCodeFragment.class) != null && home.fragment(FaultCodeFragment.class).getView() != null);
        FaultCodeFragment codes = home.fragment(FaultCodeFragment.class);
        List<String> rows = StandInSession.rowTexts(codes.getView(), R.id.grid_faultcode);
        assertTrue(rows.toString(), StandInSession.contains(rows, "Cylinder 1 misfire detected"));

        step(home.app.getString(R.string.btn_translation));
        home.until(() -> StandInSession.contains(StandInSession.rowTexts(codes.getView(), R.id.grid_faultcode), "Zündaussetzer"));
        rows = StandInSession.rowTexts(codes.getView(), R.id.grid_faultcode);
        assertTrue(rows.toString(), StandInSession.contains(rows, "Zylinder 1 Zündaussetzer erkannt"));
        assertTrue(rows.toString(), StandInSession.contains(rows, "System zu mager (Bank 1)"));
        home.shot("fault-codes-translated.png");
    }

    /** Taps the label once the page takes taps (half a second after it shows, in real time). */
    private void step(String label) throws InterruptedException {
        Thread.sleep(600);
        home.idle(600);
        home.tap(label);
    }
}
