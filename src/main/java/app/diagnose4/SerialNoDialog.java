/*
 * Serial number picker that saves a newly chosen number under the serialNo preference and hands
 * every choice to an optional callback.
 */
package app.diagnose4;

import android.content.Context;

import app.diagnose.report.ValueCallback2;
import app.dialog.SnSelectDialog;
import prefs.PreferenceHelper;

public final class SerialNoDialog extends SnSelectDialog {

    private final ValueCallback2 callback;
    private final String serialNo;

    public SerialNoDialog(Context context, String title, String content, String serialNo, ValueCallback2 callback) {
        super(context, title, content);
        this.serialNo = serialNo;
        this.callback = callback;
    }

    @Override
    public final void onOptionSelected(String option) {
        // Choosing the number the dialog was opened with skips the preference write but still
        // notifies the callback.
        if (!option.equals(this.serialNo)) {
            PreferenceHelper.getInstance(this.context).putString("serialNo", option);
        }
        if (callback != null) {
            callback.onValue(option);
        }
    }

}
