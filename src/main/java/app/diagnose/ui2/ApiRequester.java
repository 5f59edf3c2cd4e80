/*
 * Builds a VIN-list query for one car model and runs it on a background pool, handing results to
 * the caller's callback. A single shared instance is created on the first getInstance call and
 * keeps the context passed in then; later calls ignore their argument.
 */
package app.diagnose.ui2;

import android.content.Context;

import app.util.ThreadHelper;
import app.upload2.VinListManager;
import app.upload2.VinListQueryTask;
import app.util5.AppUtils;
import app.util5.PathUtils;

public class ApiRequester {
    public final Context context;

    public static ApiRequester instance;

    public interface RequestCallback {
        void onDone();
    }

    public ApiRequester(Context context) {
        this.context = context;
    }

    public static ApiRequester getInstance(Context context) {
        if(instance == null) {
            instance = new ApiRequester(context);
        }
        return instance;
    }

    public void requestData(String vin, String carModel, VinListManager.ResultCallback resultCallback) {
        VinListManager manager = new VinListManager(context);
        manager.resultCallback = resultCallback;
        manager.carModel = carModel;

        // The file path comes from the serial number, car model and software version, so the
        // version must be stored on the manager before the path is built. Example: a base path
        // "/base/" plus a name "/a/b.txt" gives "/base//a/b.txt"; collapsing double slashes turns
        // it into "/base/a/b.txt".
        PathUtils utils = new PathUtils(manager.context);
        String softwareVersion = manager.softwareVersion = AppUtils.getSoftwareVersion(manager.context, carModel);
        String fileName = utils.buildPath(manager.context, manager.serialNumber, carModel, softwareVersion);
        String vinfilePath = PathUtils.getBasePath() + fileName;
        vinfilePath = vinfilePath.replaceAll("//", "/");
        manager.vinFilePath = vinfilePath;

        // The task runs off the calling thread, so the callback is not invoked from inside this
        // method.
        ThreadHelper.getThreadPool(VinListManager.class.getName(), 1, 60L)
                .execute(new VinListQueryTask(manager, vin));
    }
}
