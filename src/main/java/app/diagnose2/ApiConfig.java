/*
 * Extends BaseService and picks production or test endpoints: mUseProductionUrl is false only when
 * customDebug.ini exists under PathUtils' base path at construction.
 */
package app.diagnose2;

import abbi.io.abbisdk.b0_2;

import android.content.Context;

import java.io.File;

import app.net2.BaseService;
import app.util5.PathUtils;

public final class ApiConfig extends BaseService {
    public static final String TAG = b0_2.builderOf("HZS_").append(ApiConfig.class.getSimpleName()).toString();
    public boolean mUseProductionUrl;

    public ApiConfig(Context context) {
        super(context);
        this.mUseProductionUrl = true;
        this.mUseProductionUrl = !new File(PathUtils.getBasePath() + "/customDebug.ini").exists();
    }
}
