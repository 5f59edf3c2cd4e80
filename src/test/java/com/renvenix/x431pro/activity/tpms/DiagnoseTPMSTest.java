package com.renvenix.x431pro.activity.tpms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.renvenix.x431.R;

import java.io.File;
import java.io.FileWriter;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import app.account4.TpmsSoftInfoFragment;
import app.report8.CarVersionAdapter;
import app.util5.PathUtils;
import prefs.PreferenceHelper;

/**
 * TPMS: DiagnoseTPMSActivity with the TPMS software's bundle (as SyteVexManager builds it) lists
 * the installed TPMS versions with the help text of the version, and, with no tyre-sensor tool
 * (TPMS gun) known yet, goes to the tool's Bluetooth page to read its serial number.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class DiagnoseTPMSTest {

    private static final String SERIAL = "985990001234";
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        PreferenceHelper.getInstance(app).putString("serialNo", SERIAL);
        File tpms = new File(PathUtils.getSoftPackagePath(app, SERIAL), "TPMS");
        assertTrue(new File(tpms, "V1.00").mkdirs());
        File newest = new File(tpms, "V1.10");
        assertTrue(newest.mkdirs());
        try (FileWriter w = new FileWriter(new File(newest, "INI_EN"))) {
            w.write("TPMS sensor tool\nReads and programs the tyre sensors.");
        }
    }

    private TpmsSoftInfoFragment open() {
        Intent intent = new Intent(app, DiagnoseTPMSActivity.class)
                .putExtra("softpackageid", "TPMS").putExtra("carname", "TPMS").putExtra("areaId", "");
        DiagnoseTPMSActivity activity = Robolectric.buildActivity(DiagnoseTPMSActivity.class, intent).setup().get();
        Fragment f = null;
        for (int i = 0; i < 30 && !(f instanceof TpmsSoftInfoFragment && f.getView() != null); i++) {
            idle(100);
            f = activity.getSupportFragmentManager().findFragmentById(R.id.layout_fragment_contanier);
        }
        assertTrue("on the page: " + f, f instanceof TpmsSoftInfoFragment);
        idle(500);
        return (TpmsSoftInfoFragment) f;
    }

    @Test
    public void listsTheNewestVersionWithItsHelpAndReadsTheTool() {
        TpmsSoftInfoFragment page = open();

        ListView list = page.getView().findViewById(R.id.lv_carver);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("V1.10", ((CarVersionAdapter) list.getAdapter()).cars.get(0).getVersion());
        TextView title = page.getActivity().findViewById(R.id.tv_ini_title);
        // the help text is read on the fragment's background task
        for (int i = 0; i < 50 && title.getText().length() == 0; i++) {
            idle(100);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        assertEquals("TPMS sensor tool", title.getText().toString());

        Intent next = Shadows.shadowOf(app).getNextStartedActivity();
        while (next != null && (next.getComponent() == null
                || !BluetoothSytevexActivity.class.getName().equals(next.getComponent().getClassName()))) {
            next = Shadows.shadowOf(app).getNextStartedActivity();
        }
        assertNotNull("the tool page was not opened", next);
        assertTrue(next.getBooleanExtra("isGetSytevexSerial", false));
    }

    private static void idle(long ms) {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
