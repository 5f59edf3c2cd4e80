package binding;

import android.content.Context;

import java.io.File;

import app.diagnose.stats.IniFile;
import app.util5.PathUtils;
import prefs.PreferenceHelper;

/**
 * Function switches of the device's own standard configuration: StdCfg.ini in the assets folder of
 * the vehicle software, section STD_CFG. A key is on only when its value is "1" (or "1;").
 */
public final class BindingUtils {
    private BindingUtils() {
    }

    public static boolean isEnabled(Context context, String key) {
        String carDir = PathUtils.getCarDir(context, PreferenceHelper.getInstance(context).getString("new_car_prefix"));
        File file = new File(PathUtils.appendPath(carDir, "assets"), "StdCfg.ini");
        if (!file.exists()) {
            return false;
        }
        try {
            String value = String.valueOf(new IniFile(file).getValue("STD_CFG", key, "0"));
            return value.equals("1") || value.equals("1;");
        } catch (Exception e) {
            return false;
        }
    }
}
