package gpsdialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;

import app.dialog.MessageDialog;

import com.renvenix.x431.R;

/**
 * Asks the user to switch location on: shows args' "title" and "message"; confirming opens the
 * system location settings. "cancleOnBcak" false keeps Back from closing it.
 */
public final class GpsTipDialog extends MessageDialog {
    public Bundle args;

    public GpsTipDialog(Context context) {
        super(context);
    }

    @Override
    public void show() {
        if (args != null) {
            setTitleText(args.getString("title"));
            setMessage(args.getString("message"));
            setCancelable(args.getBoolean("cancleOnBcak", true));
        }
        setFirstButton(R.string.btn_confirm, true, v -> {
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                getContext().startActivity(intent);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        });
        setSecondButton(R.string.btn_cancel, true, null);
        super.show();
    }
}
