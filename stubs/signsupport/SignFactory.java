package signsupport;

import android.content.pm.PackageManager;

import com.renvenix.x431pro.activity.GDApplication;

import signservice.SignService;

/**
 * Stand-in: part of the maker's online-diagnosis (DOS) signing SDK that diagnostic/online/web is written against (minified, not in the tree).
 * The signing service and the platform and app version it reports.
 */
public final class SignFactory {
    private static final SignService provider = new SignService();

    public static Object getSignProvider() {
        return provider;
    }

    public static String getPlatform() {
        return "android";
    }

    public static String getAppVersion() {
        try {
            return GDApplication.appContext.getPackageManager()
                    .getPackageInfo(GDApplication.appContext.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
