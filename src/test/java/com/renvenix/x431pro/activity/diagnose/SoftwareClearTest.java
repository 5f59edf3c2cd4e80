package com.renvenix.x431pro.activity.diagnose;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import app.cardata.CarIcon;
import app.data.db.DatabaseHelper;
import app.dialog.BaseDialog;
import app.diagnose.ui2.SoftwareClearFragment;
import app.util5.PathUtils;
import java.io.File;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import prefs.PreferenceHelper;

/**
 * Software cleanup: the vehicle software installed under the connector's package path is listed,
 * and the one chosen in delete mode is removed from disk and from the software records.
 */
@RunWith(RobolectricTestRunner.class)
public class SoftwareClearTest {
    private static final String SERIAL = "985690000001";

    @Test
    public void theChosenSoftwareIsDeleted() {
        ShadowLog.stream = System.out;
        Application app = RuntimeEnvironment.getApplication();
        PreferenceHelper prefs = PreferenceHelper.getInstance(app);
        prefs.putString("serialNo", SERIAL);
        prefs.putString("carSerialNo", SERIAL);
        prefs.putString("savedUpgradeSerialNo", SERIAL);
        File packages = new File(PathUtils.getSoftPackagePath(app, SERIAL));
        File audi = new File(packages, "AUDI");
        File benz = new File(packages, "BENZ");
        assertTrue(new File(audi, "V10.00").mkdirs());
        assertTrue(new File(benz, "V1.00").mkdirs());

        DiagnosticSoftwareClearActivity activity = Robolectric.buildActivity(DiagnosticSoftwareClearActivity.class,
                new Intent(app, DiagnosticSoftwareClearActivity.class)).setup().get();
        SoftwareClearFragment[] page = new SoftwareClearFragment[1];
        waitFor(() -> {
            page[0] = (SoftwareClearFragment) activity.getSupportFragmentManager()
                    .findFragmentByTag(SoftwareClearFragment.class.getName());
            return page[0] != null && page[0].selectableSoftwareByType != null
                    && page[0].selectableSoftwareByType.get(2) != null
                    && page[0].selectableSoftwareByType.get(2).size() == 2;
        });
        SoftwareClearFragment clear = page[0];

        clear.removeButton.performClick(); // delete mode: only the deletable software
        idle(200);
        assertFalse(clear.normalMode);
        List<CarIcon> deletable = clear.selectableSoftwareByType.get(2);
        int audiRow = "AUDI".equals(deletable.get(0).softPackageId) ? 0 : 1;
        GridView grid = clear.gridView;
        grid.performItemClick(grid.getAdapter().getView(audiRow, null, grid), audiRow, audiRow);
        assertEquals(1, clear.selectedCount);

        clear.menuListener.onAction(3, null); // delete, then confirm
        Dialog confirm = ShadowDialog.getLatestDialog();
        ((BaseDialog) confirm).firstButton.performClick();
        waitFor(() -> !audi.exists());
        waitFor(() -> clear.selectableSoftwareByType.get(2).size() == 1);
        assertTrue(benz.isDirectory());
        assertEquals("BENZ", clear.selectableSoftwareByType.get(2).get(0).softPackageId);
        assertTrue(DatabaseHelper.getInstance(app).queryCarIcons("AUDI", SERIAL).isEmpty());
    }

    static void idle(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        throw new AssertionError("timed out");
    }
}
