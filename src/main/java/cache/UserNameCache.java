package cache;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The chat's display names by user id, kept in preferences so messages and lists can show a name
 * before the user's profile is loaded. state records what was last refreshed (8: the friend list).
 */
public final class UserNameCache {
    private static UserNameCache instance;

    public final SharedPreferences preferences;
    public int state;

    private UserNameCache(Context context) {
        this.preferences = context.getSharedPreferences("user_name_cache", Context.MODE_PRIVATE);
    }

    /** The cache; with clear true its stored names are dropped first. */
    public static synchronized UserNameCache getInstance(Context context, boolean clear) {
        if (instance == null) {
            instance = new UserNameCache(context);
        }
        if (clear) {
            instance.preferences.edit().clear().commit();
        }
        return instance;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getName(String userId) {
        return preferences.getString(userId, null);
    }
}
