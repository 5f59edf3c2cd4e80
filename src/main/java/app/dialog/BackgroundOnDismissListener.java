/*
 * Restores the anchor view's background to the car-icon selection drawable when a dialog closes,
 * but only while AppUtils reports the icon-background setting as enabled for the stored context.
 */
package app.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.renvenix.x431.R;

import app.util5.AppUtils;

public final class BackgroundOnDismissListener implements DialogInterface.OnDismissListener {
    public final View anchorView;
    public final Context context;

    public BackgroundOnDismissListener(Context context, View view) {
        this.context = context;
        this.anchorView = view;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        // When the setting is off, dismissing leaves the view's current background untouched.
        if (AppUtils.isIconBackgroundEnabled(this.context)) {
            this.anchorView.setBackgroundResource(R.drawable.select_car_icon_bg);
        }
    }
}
