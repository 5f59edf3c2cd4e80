/*
 * Shows message dialogs through a lazily created shared manager that keeps one MessageDialog
 * reference. Each show method first dismisses the dialog it holds, then builds a new one and shows
 * it. The resource-id variants resolve their strings and delegate to showDialogWithText or
 * showDialogTitled. A button click dismisses the dialog when asked to and then calls the
 * DialogButtonListener, which may be null. dismissDialog also drops the shared instance, so the
 * next getInstance creates a fresh manager.
 */
package app.util5;

import android.content.Context;
import android.view.View;

import com.renvenix.x431.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.dialog.MessageDialog;

public final class DialogManager
{

    /**
     * Cleared by dismissDialog. A caller still holding the old object keeps a usable manager, but
     * getInstance will build another one.
     */
    public static DialogManager instance;
    public MessageDialog dialog;

    public DialogManager()
    {
    }

    public static DialogManager getInstance()
    {
        if (instance == null)
        {
            instance = new DialogManager();
        }
        return instance;
    }

    public void dismissDialog()
    {
        if (dialog != null)
        {
            dialog.dismiss();
            dialog = null;
        }
        instance = null;
    }

    public  interface DialogButtonListener{
        void onConfirm();
        void onCancel();
    }

    /**
     * Shows the save-PDF message with the dialog's loading indicator and sets no buttons. The back
     * key can close it, but a touch outside cannot.
     */
    public void showSaveProgress(Context context)
    {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        dialog = new MessageDialog(context, context.getString(R.string.dialog_title_default),
                context.getString(R.string.save_pdf_report), true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        if(dialog.loadingProgress != null) {
            dialog.loadingProgress.setVisibility(View.VISIBLE);
        }
        dialog.show();
    }

    /**
     * Resolves three string resource ids and always passes autoDimiss as true, so either button
     * closes the dialog.
     */
    public void showDialog(Context context , int okButtonTitle, int cancelButtonTitle, int messageId, boolean canceledOnTouchOutside, final DialogButtonListener listener)
    {
        showDialogWithText(context, context.getString(okButtonTitle), context.getString(cancelButtonTitle), context.getString(messageId), canceledOnTouchOutside, true, listener);
    }

    /**
     * With autoDimiss false, a click leaves the dialog open and still held in the field until
     * dismissDialog or another show call replaces it. The title is always the default one.
     */
    public void showDialogWithText(Context context , String okButtonTitle, String cancelButtonTitle, String message, boolean canceledOnTouchOutside, boolean autoDimiss, final DialogButtonListener listener)
    {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        dialog = new MessageDialog(context, context.getString(R.string.dialog_title_default), message, true);
        dialog.setFirstButton(okButtonTitle, false, new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v)
            {
                if(autoDimiss) {
                    dialog.dismiss();
                    dialog = null;
                }
                if (listener != null) {
                    listener.onConfirm();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        dialog.setSecondButton(cancelButtonTitle, false, new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                if(autoDimiss) {
                    dialog.dismiss();
                    dialog = null;
                }
                if (listener != null) {
                    listener.onCancel();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        dialog.applyButtonTheme(2);
        // The one flag controls both back-key cancelling and outside-touch cancelling.
        dialog.setCancelable(canceledOnTouchOutside);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.show();
    }

    /**
     * A Yes/Cancel prompt that neither the back key nor an outside touch can cancel.
     */
    public void showConfirm(Context context , int messageId, final DialogButtonListener listener)
    {
        showDialog(context, R.string.yes, R.string.cancel, messageId, false, listener);
    }

    /**
     * Same as showConfirm but takes text. The parameter named title becomes the message body,
     * shown under the default title.
     */
    public void showConfirmMessage(Context context , String title, final DialogButtonListener listener)
    {
        showDialogWithText(context, context.getString(R.string.yes), context.getString(R.string.cancel), title, false, true, listener);
    }

    /**
     * A single Yes button under the default title, which cannot be cancelled.
     */
    public void showMessage(Context context , String message, final DialogButtonListener listener)
    {
        showDialogTitled(context , message, R.string.dialog_title_default, R.string.yes, false, listener);
    }

    /**
     * A single-button dialog with a chosen title resource. cancelable sets both back-key and
     * outside-touch cancelling.
     */
    public void showDialogTitled(Context context , String message, int titlleId, int okButtonTitle, boolean cancelable, final DialogButtonListener listener)
    {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        dialog = new MessageDialog(context, context.getString(titlleId), message, true);

        dialog.setFirstButton(okButtonTitle, false, new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                // Checked because dismissDialog may already have cleared the field before the
                // click.
                if (dialog != null) {
                    dialog.dismiss();
                    dialog = null;
                }
                if (listener != null) {
                    listener.onConfirm();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.setCancelable(cancelable);
        dialog.show();
    }
}
