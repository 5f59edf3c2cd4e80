package app.common.resource;

import android.content.Context;

import app.cardata.CarIcon;
import app.data.db.DatabaseHelper;

/**
 * Counts an opening of a vehicle software in the background, so that the most used ones come first
 * among the recent and commonly used vehicles.
 */
public final class CarIconTask implements Runnable {
    public final Context context;
    public final CarIcon carIcon;
    /** Where the opening came from (0: the vehicle grid). */
    public final int source;

    public CarIconTask(Context context, CarIcon carIcon, int source) {
        this.context = context;
        this.carIcon = carIcon;
        this.source = source;
    }

    @Override
    public void run() {
        DatabaseHelper.getInstance(context).saveRecent(carIcon.serialNo, carIcon.softPackageId);
    }
}
