/*
 * Keeps the activity and reads once, at construction, whether history is enabled from the default
 * shared preferences, treating a missing "preferences_history" key as enabled.
 */
package app.history;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.regex.Pattern;

/**
 * Manages functionality related to history.
 */
public final class HistoryManager {

  /**
   * LITERAL makes the pattern match a double quote as plain text rather than as regex syntax.
   */
  private static final Pattern PATTERN =  Pattern.compile("\"", Pattern.LITERAL);
  public static final String[] ID_KEYS = {"id"};
  public static final String[] HISTORY_KEYS = {"text", "display", "format", "timestamp", "details"};

  public final Activity activity;
  public final boolean historyEnabled;

  public HistoryManager(Activity activity) {
    this.activity = activity;
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
    historyEnabled = prefs.getBoolean("preferences_history", true);
  }

}
