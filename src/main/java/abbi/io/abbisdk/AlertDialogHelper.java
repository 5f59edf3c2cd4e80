/*
 * Wraps an AlertDialog.Builder so callers can set a title, message, custom view and up to two
 * buttons, then build and show a dialog that cannot be cancelled, with button colors taken from
 * Colors. The builder is created in the constructor against the activity the tracker reports as
 * current. The AlertDialog itself exists only after showDialog, so disablePositive,
 * enablePositive, dismissDialog and getDialog act on nothing before then. Each showDialog call
 * builds a fresh dialog from the same builder and replaces the stored one.
 */
package abbi.io.abbisdk;

import logging.Logger2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

public class AlertDialogHelper {
    /**
     * Set by the first addButton call, so the first button becomes positive and every later one
     * negative.
     */
    private boolean positiveUsed;
    private final AlertDialog.Builder builder;
    private AlertDialog dialog;

    public AlertDialogHelper(String title) {
        this(title, null);
    }

    public AlertDialogHelper(String title, String message) {
        Activity activity = ActivityTracker2.getInstance().getCurrentActivity();
        // Uses whatever activity is current at construction time; the theme comes from
        // Colors.dialogThemeId.
        builder = new AlertDialog.Builder(activity, Colors.dialogThemeId);
        builder.setTitle(title);
        builder.setMessage(message);
    }

    public void setView(View view) {
        builder.setView(view);
    }

    public void addButton(String text, DialogInterface.OnClickListener onClickListener) {
        if (!positiveUsed) {
            positiveUsed = true;
            builder.setPositiveButton(text, onClickListener);
        } else {
            // A third call replaces the second, because the builder holds one negative button;
            // only the last negative label and listener survive.
            builder.setNegativeButton(text, onClickListener);
        }
    }

    public void disablePositive() {
        // getButton can return null until the dialog has been shown, hence the second null check.
        if ((dialog != null) && (dialog.getButton(AlertDialog.BUTTON_POSITIVE) != null)) {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
        }
    }

    public void enablePositive() {
        if ((dialog != null) && (dialog.getButton(AlertDialog.BUTTON_POSITIVE) != null)) {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(true);
        }
    }

    public void dismissDialog() {
        try {
            // Any exception from dismiss is caught and only logged, so callers never see a failure
            // here.
            if ((dialog != null) && (dialog.isShowing())) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            Logger2.errorFormat("dismiss() failed. message: %s", e.getMessage());
        }
    }

    public AlertDialog getDialog() {
        return dialog;
    }

    public void showDialog(boolean disablePositive) {

        try {
            dialog = builder.create();
            ListView mDialogListView = dialog.getListView();
            if (mDialogListView != null) {
                mDialogListView.setDivider(new ColorDrawable(Color.parseColor(Colors.lightGrayColor)));
                mDialogListView.setDividerHeight(2);
            }

            // Neither the back key nor an outside tap closes the dialog; only a button or
            // dismissDialog does.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {

                    // Button colors are set in onShow because the buttons exist only once the
                    // dialog is shown.
                    if (AlertDialogHelper.this.dialog == null) {
                        return;
                    }

                    TextView negativeButton = AlertDialogHelper.this.dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                    if (negativeButton != null) {
                        negativeButton.setTextColor(Color.parseColor(Colors.secondaryTextColor));
                    }
                    TextView positiveButton = AlertDialogHelper.this.dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                    if (positiveButton != null) {
                        positiveButton.setTextColor(Color.parseColor(Colors.primaryColor));
                    }
                }
            });

            Logger2.debug("getPromotions mSelectAdminDialog");
            dialog.show();
            // Runs after show() for the same reason: before that getButton finds no positive
            // button, and disablePositive would do nothing.
            if (disablePositive) {
                disablePositive();
            }

        } catch (Exception e) {
            Logger2.exception(e);
            Logger2.error(e0_2.appendMessageToString(e, new StringBuilder().append("Error: ")));
        }
    }
}
