package bb;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

/** Posts the chat's notifications (channel "888") and remembers their ids so they can be cleared. */
public final class NotificationCenter {
    public static final String CHANNEL_ID = "888";

    public final Context context;
    public final NotificationManager notificationManager;
    /** The ids of the notifications posted, for cancelAll. */
    public final List<Integer> notifyIds = new ArrayList<>();

    public NotificationCenter(Context context) {
        this.context = context;
        this.notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && notificationManager != null) {
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    "Messages", NotificationManager.IMPORTANCE_DEFAULT));
        }
    }

    /** Clears every chat notification posted. */
    public void cancelAll() {
        for (Integer id : notifyIds) {
            notificationManager.cancel(id);
        }
        notificationManager.cancel(1);
        notifyIds.clear();
    }
}
