/*
 * Connects the share-maintenance connection logic to the user interface and to the Google
 * advertising identifier. The UI methods either broadcast an action_share_maintenance intent or
 * start activities with FLAG_ACTIVITY_NEW_TASK, which lets them launch from a non-activity context
 * such as the application context. The advertising methods reach Play services classes entirely by
 * reflection, and each failure becomes a logged error plus a null or default value.
 */
package app.iot;

import abbi.io.abbisdk.CommandFormatter;
import abbi.io.abbisdk.StringFormatter2;

import adinfo.AdvertisingInfo;

import android.content.Context;
import android.content.Intent;

import com.renvenix.x431pro.activity.shareMaintenance.MessageActivity;
import com.renvenix.x431pro.activity.shareMaintenance.QueryRemainingTimeActivity;
import com.google.android.gms.common.GooglePlayServicesUtil;

import java.lang.reflect.Method;

import logging.Logger2;

import sdklogging.SdkLogger;

import app.util5.StringUtils;

public final class ShareMaintenanceHelper {
    public final Context context;

    /**
     * Mode 1 swaps in the application context; any other value keeps the given context unchanged.
     */
    public ShareMaintenanceHelper(Context context, int i) {
        switch (i) {
            case 1:
                context = context.getApplicationContext();
                break;
        }
        this.context = context;
    }

    public void sendMaintenanceMessage() {
        Logger2.log("share", "message()-200");
        Intent intent = new Intent("action_share_maintenance");
        // Receivers tell broadcasts apart by the type extra: 200 here, and 1 for the enable
        // broadcast sent from ShareSocketCallback.
        intent.putExtra("type", 200);
        context.sendBroadcast(intent);
    }

    public void startRemainingTimeActivity(int i) {
        Logger2.log("share", StringFormatter2.concat("disableDevice()-", i));
        Intent intent = new Intent(context, QueryRemainingTimeActivity.class);
        intent.putExtra("code", i);
        // The code extra carries the caller's code unchanged; requesting the device state is
        // always switched off here.
        intent.putExtra("isRequestDeviceState", false);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void showMessageActivity(String title, String msg) {
        Logger2.log("share", CommandFormatter.concat("showMessage()-title:", title, " message:", msg));
        Intent intent = new Intent(context, MessageActivity.class);
        // An empty title or message is left out of the intent rather than sent as an empty extra.
        if (!StringUtils.isEmpty(title)) {
            intent.putExtra("strTitle", title);
        }
        if (!StringUtils.isEmpty(msg)) {
            intent.putExtra("strMessage", msg);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Returns the AdvertisingIdClient.Info object, or null when the class is missing or the call
     * throws. Play services rejects this call on the main thread, and that failure also ends up as
     * null here.
     */
    public Object fetchAdvertisingIdInfo() {
        try {
            Class<?> adIdClientClass = Class.forName("com.google.android.gms.ads.identifier.AdvertisingIdClient");
            Method getAdvertisingIdInfoMethod = adIdClientClass.getMethod("getAdvertisingIdInfo", new Class[]{Context.class});
            return getAdvertisingIdInfoMethod.invoke((Object) null, new Object[]{context});
        } catch (Exception e) {
            SdkLogger.getLogger().error("Could not call getAdvertisingIdInfo on com.google.android.gms.ads.identifier.AdvertisingIdClient");
            return null;
        }
    }

    public AdvertisingInfo getAdvertisingInfo() {
        boolean isPlayServicesAvailable = true;
        try {
            Class<?> googlePlayServicesUtil = GooglePlayServicesUtil.class;
            // Any result other than 0 (ConnectionResult.SUCCESS) counts as unavailable, as does
            // any reflection failure; in either case no info object is built.
            if (((Integer) googlePlayServicesUtil.getMethod("isGooglePlayServicesAvailable", new Class[]{Context.class}).invoke((Object) null, new Object[]{context})).intValue() != 0) {
                isPlayServicesAvailable = false;
            }
        } catch (Exception e) {
            isPlayServicesAvailable = false;
        }
        if (!isPlayServicesAvailable) {
            return null;
        }
        String advertisingId = null;
        try {
            // fetchAdvertisingIdInfo runs separately for the id and for the tracking flag, so the
            // two values come from two lookups. A null info object makes invoke throw and leaves
            // the id null.
            advertisingId = (String) Class.forName("com.google.android.gms.ads.identifier.AdvertisingIdClient$Info").getMethod("getId", new Class[0]).invoke(fetchAdvertisingIdInfo(), new Object[0]);
        } catch (Exception e) {
            SdkLogger.getLogger().error("Could not call getId on com.google.android.gms.ads.identifier.AdvertisingIdClient$Info");
        }
        boolean limitAdTrackingEnabled = false;
        try {
            Class<?> advertisingInfoClass = Class.forName("com.google.android.gms.ads.identifier.AdvertisingIdClient$Info");
            // If this lookup fails, the flag stays false.
            Boolean valueOf = (Boolean) advertisingInfoClass.getMethod("isLimitAdTrackingEnabled", new Class[0]).invoke(fetchAdvertisingIdInfo(), new Object[0]);
            limitAdTrackingEnabled = valueOf.booleanValue();
        } catch (Exception e2) {
            SdkLogger.getLogger().error("Could not call isLimitAdTrackingEnabled on com.google.android.gms.ads.identifier.AdvertisingIdClient$Info");
        }
        // When Play services reports available but both lookups fail, the result holds a null id
        // and a false flag.
        return new AdvertisingInfo(advertisingId, limitAdTrackingEnabled);
    }
}
