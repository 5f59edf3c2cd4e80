/*
 * Builds and shows two-button MessageDialogs in several variants and routes the button presses to
 * the subclass's abstract onConfirm and onCancel. In every variant the confirm label goes on the
 * first button and the cancel label on the second. Where label resource ids are passed, zero
 * selects the default confirm or cancel string. Only showConfirmDialog and showDialogWithListeners
 * store their dialog in the shared field, so isShowing and dismissDialog act only on dialogs made
 * by those two; the other variants keep theirs in a local variable.
 */
package app.dialog;

import android.content.Context;
import android.view.View;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.util5.AppUtils;

public abstract class DialogHelper {
    /**
     * Stays null until showConfirmDialog or showDialogWithListeners runs, and afterwards holds the
     * most recent dialog either of them created.
     */
    public MessageDialog dialog;

    public final void showCheckedDialog(Context context, String title, String text) {
        BaseDialog dialog = new MessageDialog(context, title, text,
                true);
        dialog.applyButtonTheme(2);
        // Title style 1 is set only in this variant; dismissDialog resets the stored dialog to
        // style 0.
        dialog.setTitleStyle(1);

        dialog.setFirstButton(R.string.btn_confirm, true, new ClickDelegate(this));

        dialog.setSecondButton(R.string.btn_canlce, true, new ActionClickListener3(this));
        dialog.show();
    }

    public final void showConfirmDialog(Context context, View v, String title, String text) {
        // On pad devices, unless padxPro is set, the anchor view gets the checked background
        // before the dialog appears.
        if (AppUtils.isPadDevice(context) && !GDApplication.padxPro) {
            v.setBackgroundResource(R.drawable.caricon_bg_checked);
        }
        // Stored in the field, so a later isShowing or dismissDialog call acts on this dialog.
        dialog = new MessageDialog(context, title, text,
                true);
        dialog.setFirstButton(R.string.btn_confirm, true, new ClickDelegate2(this));
        dialog.setSecondButton(R.string.btn_canlce, true, new ActionClickListener(this));
        // The dismiss listener receives the same context and view that may have been given the
        // checked background above.
        dialog.setOnDismissListener(new BackgroundOnDismissListener(context, v));
        dialog.applyButtonTheme(2);
        dialog.show();
    }

    /**
     * actionCancelable goes only to the MessageDialog constructor; outside-touch and back-key
     * cancelling are not set here.
     */
    public final void showSimpleDialog(Context context, int title, int text,
                                       boolean actionCancelable) {
        BaseDialog dialog = new MessageDialog(context, title, text, actionCancelable);
        dialog.applyButtonTheme(2);
        dialog.setFirstButton(R.string.btn_confirm, true, new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                onConfirm();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        dialog.setSecondButton(R.string.btn_canlce, true, new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                onCancel();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        dialog.show();
    }

    /**
     * Display a dialog with Confirm/Cancel button
     */
    public final void showDialogWithRes(Context context, int title, int text, int confirmRes, int cancelRes) {
        BaseDialog dialog = new MessageDialog(context, title, text,
                true);

        // Zero means no label was given. For example, showDialogWithRes(ctx, t, m, 0, someRes)
        // shows the default confirm text with the custom cancel text.
        if (confirmRes == 0) {
            confirmRes = R.string.btn_confirm;
        }
        dialog.setFirstButton(confirmRes, true, new MenuClickListener(this));

        if (cancelRes == 0) {
            cancelRes = R.string.btn_canlce;
        }
        dialog.setSecondButton(cancelRes, true, new CancelClickListener2(this));
        dialog.applyButtonTheme(2);
        // In this variant both outside touches and the back key can close the dialog, besides the
        // two buttons.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();
    }

    public final void showDialogWithListeners(Context context, int title, int text, boolean actionCancelable) {
        dialog = new MessageDialog(context, title, text, actionCancelable);
        dialog.setFirstButton(R.string.btn_confirm, true, new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                onConfirm();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        dialog.setSecondButton(R.string.btn_canlce, true, new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                onCancel();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        dialog.applyButtonTheme(2);
        dialog.show();
    }

    /**
     * text and cancelable fill the same two String constructor slots that other variants fill with
     * title and message.
     */
    public final void showDialogWithResIds(Context context, String text, String cancelable,
                                           int confirmRes, int cancelRes) {
        MessageDialog dialog = new MessageDialog(context, text, cancelable,
                true);

        if (confirmRes == 0) {
            confirmRes = R.string.btn_confirm;
        }
        dialog.setFirstButton(confirmRes, true, new ConfirmClickListener4(this));

        if (cancelRes == 0) {
            cancelRes = R.string.btn_canlce;
        }
        dialog.setSecondButton(cancelRes, true, new CancelClickListener2(this));
        // The cancel button is made focusable, also in touch mode. Unlike showDialogWithRes,
        // outside touches here do not close the dialog, though the back key still can.
        dialog.secondButton.setFocusable(true);
        dialog.secondButton.setFocusableInTouchMode(true);
        dialog.applyButtonTheme(2);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        dialog.show();
    }

    /**
     * actionCancelable goes to the constructor and canceledOnTouchOutside to
     * setCanceledOnTouchOutside; setCancelable is not called in this variant.
     */
    public final void showDialogWithCancelable(Context context, final int title, final int text,
                                               int confirmRes, int cancelRes, boolean actionCancelable,
                                               boolean canceledOnTouchOutside) {
        BaseDialog dialog = new MessageDialog(context, title, text, actionCancelable);

        if (confirmRes == 0) {
            confirmRes = R.string.btn_confirm;
        }
        dialog.setFirstButton(confirmRes, true, new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                onConfirm();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        if (cancelRes == 0) {
            cancelRes = R.string.btn_canlce;
        }
        dialog.setSecondButton(cancelRes, true, new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                onCancel();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        dialog.applyButtonTheme(2);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.show();
    }

    public final void showDialogWithSecond(Context context, int title, int text,
                                           int confirmRes, int cancelRes, boolean actionCancelable) {
        BaseDialog dialog = new MessageDialog(context, title, text, actionCancelable);

        if (confirmRes == 0) {
            confirmRes = R.string.btn_confirm;
        }
        dialog.setFirstButton(confirmRes, true, new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                onConfirm();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        if (cancelRes == 0) {
            cancelRes = R.string.btn_canlce;
        }
        dialog.setSecondButton(cancelRes, true, new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                onCancel();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        dialog.applyButtonTheme(2);
        dialog.setCanceledOnTouchOutside(true);
        // This runs after setCanceledOnTouchOutside(true), which in Android's Dialog also turns
        // cancelable on. Calling setCancelable last is what lets actionCancelable false take
        // effect.
        dialog.setCancelable(actionCancelable);
        dialog.show();
    }

    public final void showDialogWithTwoButtons(Context context, String title, String message) {
        BaseDialog dialog = new MessageDialog(context, title, message, true);
        dialog.setFirstButton(R.string.btn_confirm, true, new ActionOnClickListener(this));
        dialog.setSecondButton(R.string.btn_canlce, true, new CancelOnClickListener(this));
        dialog.applyButtonTheme(2);
        dialog.show();
    }

    /**
     * Returns false when no dialog is stored, for example before showConfirmDialog or
     * showDialogWithListeners has been called.
     */
    public final boolean isShowing() {
        if (dialog != null) {
            return dialog.isShowing();
        }
        return false;
    }

    /**
     * Called by the anonymous first-button listeners and by ConfirmClickListener4.
     */
    public abstract void onConfirm();

    /**
     * Called by the anonymous second-button listeners and by CancelClickListener2.
     */
    public abstract void onCancel();

    public final void dismissDialog() {
        if (dialog != null) {
            // The title style is reset to 0 before dismissing. The field is not cleared, so
            // isShowing afterwards queries the dismissed dialog.
            dialog.setTitleStyle(0);
            dialog.dismiss();
        }
    }
}
