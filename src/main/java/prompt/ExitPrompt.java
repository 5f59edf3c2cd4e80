package prompt;

import android.app.Activity;
import android.content.Context;

import com.renvenix.x431.R;

import app.dialog.MessageDialog;
import prefs.PreferenceHelper;

/**
 * The tip shown the first time the user leaves a diagnosis screen with the exit button: how to
 * leave the diagnosis properly. It is shown once; the preference remembers it.
 */
public final class ExitPrompt {
    public static final String KEY_SHOWN = "diagnose_exit_prompt_shown";
    private static ExitPrompt instance;

    public static ExitPrompt getInstance() {
        if (instance == null) {
            instance = new ExitPrompt();
        }
        return instance;
    }

    public boolean hasShown(Context context) {
        return PreferenceHelper.getInstance(context).getBoolean(KEY_SHOWN, false);
    }

    public void show(Activity activity) {
        if (activity == null) {
            return;
        }
        PreferenceHelper.getInstance(activity).putBoolean(KEY_SHOWN, true);
        new MessageDialog(activity).showMessage(activity.getString(R.string.common_title_tips),
                activity.getString(R.string.diagnose_exit_prompt));
    }
}
