package common;

import android.app.Activity;
import android.view.View;

import com.renvenix.x431.R;

import app.dialog.MessageDialog;
import prefs.PreferenceHelper;

/** The tip shown on opening the Identifix repair site; the user may turn it off ("show_identifix_tips"). */
public final class DialogHelper {
    private DialogHelper() {
    }

    public static void showTipsDialog(final Activity activity) {
        MessageDialog dialog = new MessageDialog(activity, R.string.common_title_tips, R.string.identifix_tips, true);
        dialog.setFirstButton(R.string.common_confirm, true, null);
        dialog.setSecondButton(R.string.identifix_tips_never, true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PreferenceHelper.getInstance(activity).putString("show_identifix_tips", "0");
            }
        });
        dialog.show();
    }
}
