package remote;

import android.content.Context;

import app.remote3.RemoteDiagnoseManager;
import com.renvenix.x431pro.activity.GDApplication;

/**
 * Remote diagnosis state for the heavy-duty connector, kept apart from the car one.
 */
public final class HeavydutyRemoteDiagnoseManager extends RemoteDiagnoseManager {
    private static HeavydutyRemoteDiagnoseManager instance;

    private HeavydutyRemoteDiagnoseManager(Context context) {
        super(context);
    }

    public static synchronized HeavydutyRemoteDiagnoseManager getInstance(Context context) {
        if (instance == null) {
            instance = new HeavydutyRemoteDiagnoseManager(GDApplication.appContext);
        }
        return instance;
    }
}
