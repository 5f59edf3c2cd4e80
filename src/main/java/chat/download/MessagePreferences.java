package chat.download;

import android.content.Context;
import android.content.SharedPreferences;

import global.AppContext;

/** The chat's own preferences: the time of the newest message received (last_message). */
public final class MessagePreferences {
    private static MessagePreferences instance;

    public final SharedPreferences prefs;

    private MessagePreferences(Context context) {
        this.prefs = context.getSharedPreferences("golo_message", Context.MODE_PRIVATE);
    }

    /** The preferences, or null before the application has started. */
    public static synchronized MessagePreferences getInstance() {
        if (instance == null && AppContext.context != null) {
            instance = new MessagePreferences(AppContext.context);
        }
        return instance;
    }

    public long getLastMessage() {
        return prefs.getLong("last_message", 0L);
    }
}
