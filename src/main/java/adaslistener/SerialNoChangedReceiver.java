package adaslistener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.renvenix.x431pro.activity.ADAS.AdasActivityNew;

/**
 * Rebuilds the ADAS tabs of AdasActivityNew when the serial number changes (login or switch), so
 * the passenger and commercial pages follow the stored serials.
 */
public final class SerialNoChangedReceiver extends BroadcastReceiver {
    public final AdasActivityNew activity;

    public SerialNoChangedReceiver(AdasActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("login_change_serialno".equals(action) || "changeSerialnum".equals(action)) {
            activity.loadFragments();
            activity.setupViewPager();
        }
    }
}
