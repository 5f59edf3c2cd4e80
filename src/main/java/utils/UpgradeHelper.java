package utils;

import android.content.Context;

import java.io.File;

import app.cardata.CarIcon;
import app.data.db.DatabaseHelper;
import app.diagnose.stats.FileUtils;
import app.util5.PathUtils;

/** Upgrade page helpers: removing a vehicle software, the page's resume switch. */
public final class UpgradeHelper {
    private UpgradeHelper() {
    }

    /** Whether the next resume of the upgrade page reloads the software lists. */
    public static final class ResumeFlag {
        public static boolean enabled = true;

        private ResumeFlag() {
        }
    }

    /** Deletes a vehicle software of its connector: its folder and its row of the car list. */
    public static void deleteSoftware(CarIcon carIcon, Context context) {
        if (carIcon == null || carIcon.softPackageId == null) {
            return;
        }
        DatabaseHelper.lock.lock();
        try {
            File folder = new File(PathUtils.getVehiclePath(context, carIcon.serialNo, carIcon.softPackageId));
            FileUtils.deleteFile(folder.getAbsolutePath());
            DatabaseHelper.getInstance(context).deleteCarIcon(carIcon.serialNo, carIcon.softPackageId);
        } finally {
            DatabaseHelper.lock.unlock();
        }
    }
}
