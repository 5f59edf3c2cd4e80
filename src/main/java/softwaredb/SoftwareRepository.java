package softwaredb;

import android.content.Context;

import app.util5.AppUtils;
import software.SoftwareInfo;

/**
 * The vehicle software installed on the connector's software folder.
 */
public final class SoftwareRepository {
    private static SoftwareRepository instance;
    public final Context context;

    private SoftwareRepository(Context context) {
        this.context = context;
    }

    public static SoftwareRepository getInstance(Context context) {
        if (instance == null) {
            instance = new SoftwareRepository(context.getApplicationContext());
        }
        return instance;
    }

    /** The software of this package id; not available when no version folder is there. */
    public SoftwareInfo find(String softPackageId) {
        return new SoftwareInfo(softPackageId, AppUtils.getLocalVersion(context, softPackageId));
    }
}
