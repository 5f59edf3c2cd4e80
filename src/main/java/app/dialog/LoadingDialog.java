/*
 * Shows and dismisses loading spinners through static helpers that track them in shared static
 * fields. The show helpers build a new dialog only when currentDialog is not already showing and
 * the caller's activity is not finishing, and dismissCurrent later tears that same dialog down. A
 * dialog cancelled while its activity finishes is parked in pendingDialog, and the next show call
 * dismisses it. Keyed dialogs live separately in dialogsByKey, and the dismissal helpers also
 * sweep out any keyed dialog whose activity is finishing.
 */
package app.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.widget.progress.ProgressBarCircularIndeterminate;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import app.diagnose4.DiagnoseController;
import pl.droidsonroids.gif.GifImageView;
import app.util5.AppUtils;
import app.util5.StringUtils;

public final class LoadingDialog extends BaseDialog {
    /**
     * Dialog created by the showLoading family. The show helpers replace it only when it is null
     * or no longer showing, so a non-null value does not mean it is still on screen.
     */
    public static LoadingDialog currentDialog;
    /**
     * Dismissed and cleared by dismissSecondary.
     */
    public static LoadingDialog secondaryDialog;
    /**
     * Holds a dialog that dismissCurrent cancelled because its activity was finishing. The next
     * showLoadingDialog, showLoadingWithListener or showStaticLoading call dismisses it and resets
     * this field to null.
     */
    public static LoadingDialog pendingDialog;
    // Loading dialogs shown under a caller-supplied key
    public static final HashMap dialogsByKey = new HashMap<String, LoadingDialog>();

    // Replaces the progress bar with an animated gif when the app runs with that style
    public final void setupLayout() {
        // The replacement runs only when this app-wide flag is set; otherwise the layout's
        // progress bar stays visible.
        if (GDApplication.useGifLoading) {
            findViewById(R.id.loading_progress).setVisibility(View.GONE);
            GifImageView gifView = findViewById(com.renvenix.x431.R.id.view_gif_anim);
            gifView.setVisibility(View.VISIBLE);
            gifView.setImageResource(AppUtils.getAttrResourceId(context, com.renvenix.x431.R.attr.ai_demo_car_small_gif));

            TextView messageView = findViewById(android.R.id.message);
            if (messageView != null) {
                // The message view gets RelativeLayout params that fill the width, with a 20-pixel
                // top margin plus 20-pixel top padding; setMargins and setPadding take pixels, not
                // dp.
                ViewGroup.MarginLayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(0, 20, 0, 0);
                messageView.setLayoutParams(params);
                messageView.setGravity(Gravity.CENTER);
                messageView.setPadding(0, 20, 0, 0);
            }
        }
    }

    // Dismisses and forgets keyed dialogs whose activity is finishing
    public static void dismissFinishedDialogs() {
        if (dialogsByKey.isEmpty()) {
            return;
        }
        // Entries are removed through the iterator, because removing from the map while iterating
        // its key set would throw ConcurrentModificationException.
        Iterator<String> iterator = ((Set<String>) dialogsByKey.keySet()).iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            LoadingDialog dialog = (LoadingDialog) dialogsByKey.get(key);
            // When no activity comes back, the entry stays in the map; only a finishing activity
            // causes removal.
            Activity activity = AppUtils.activity(dialog.getContext());
            if (activity != null && activity.isFinishing()) {
                dialog.dismiss();
                iterator.remove();
            }
        }
    }

    @Override
    public final View getCustomView() {
        return null;
    }

    public LoadingDialog(Context context) {
        super(context);
        // Every constructor applies the same device-default dialog theme before inflating its
        // layout.
        getContext().setTheme(android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth);
        setContentView(com.renvenix.x431.R.layout.layout_dialog_loading);
        LinearLayout headLayout = findViewById(com.renvenix.x431.R.id.ll_head);
        headLayout.setBackgroundResource(com.renvenix.x431.R.drawable.simulation_title_bg);
        TextView messageView = findViewById(android.R.id.message);
        if (!StringUtils.isEmpty(null)) {
            messageView.setText((CharSequence) null);
        }
        // Making the decor view's background fully transparent leaves only the inflated layout
        // visible.
        getWindow().getDecorView().getBackground().setAlpha(0);
        setupLayout();
    }

    /**
     * Used by showLoadingDialog and showKeyedLoading. A non-empty message replaces the layout's
     * default text, and an empty or null one leaves that text unchanged.
     */
    public LoadingDialog(Context context, boolean cancelable, String message) {
        super(context);
        getContext().setTheme(android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth);
        setContentView(com.renvenix.x431.R.layout.layout_dialog_loading);
        setCancelable(!cancelable);
        TextView messageView = findViewById(android.R.id.message);
        if (!StringUtils.isEmpty(message)) {
            messageView.setText(message);
        }
        getWindow().getDecorView().getBackground().setAlpha(0);
        setupLayout();
    }

    /**
     * Used by showStaticLoading. It inflates the title-less layout, is always cancelable, paints
     * the progress bar's background white and never calls setupLayout, so the gif style does not
     * apply here.
     */
    public LoadingDialog(Context context, String message, boolean cancelable) {
        super(context);
        getContext().setTheme(android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth);
        setContentView(com.renvenix.x431.R.layout.layout_dialog_loading_without_title);
        setCancelable(true);
        ProgressBarCircularIndeterminate progressBar = findViewById(R.id.loading_progress);
        if (progressBar != null) {
            progressBar.setBackgroundColor(Color.parseColor("#FFFFFF"));
        }
        TextView messageView = findViewById(abbi.io.abbisdk.R.id.message);
        if (!StringUtils.isEmpty(message)) {
            messageView.setText(message);
        }
        getWindow().getDecorView().getBackground().setAlpha(0);
    }

    /**
     * Used by showLoadingWithListener and always cancelable. The listener runs on any cancel,
     * including a back press and the cancel() that dismissCurrent issues when the activity is
     * finishing.
     */
    public LoadingDialog(Context context, String message, DialogInterface.OnCancelListener listener) {
        super(context);
        getContext().setTheme(android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth);
        setContentView(com.renvenix.x431.R.layout.layout_dialog_loading);
        setCancelable(true);
        TextView messageView = findViewById(android.R.id.message);
        if (!StringUtils.isEmpty(message)) {
            messageView.setText(message);
        }
        setOnCancelListener(listener);
        getWindow().getDecorView().getBackground().setAlpha(0);
        setupLayout();
    }

    /**
     * Dismisses the dialog stored under the key, if there is one, then sweeps the map for dialogs
     * of finishing activities even when the key was absent.
     */
    public static void dismissByKey(String key) {
        LoadingDialog dialog = (LoadingDialog) dialogsByKey.get(key);
        if (dialog != null) {
            dialog.dismiss();
            dialogsByKey.remove(key);
        }
        dismissFinishedDialogs();
    }

    public static void dismissCurrent(Context context) {
        try {
            // A null context only forgets the reference; the dialog itself is not dismissed.
            if (context == null) {
                currentDialog = null;
                return;
            }

            // When the caller's activity is finishing, the dialog is cancelled rather than
            // dismissed and is parked in pendingDialog. currentDialog keeps pointing at the same
            // object, and once it stops showing the next show call replaces it.
            if (context instanceof Activity && ((Activity) context).isFinishing()) {
                pendingDialog = currentDialog;
                pendingDialog.cancel();
                return;
            }

            if (currentDialog != null && currentDialog.isShowing()) {
                Context windowContext = currentDialog.getContext();
                // A dialog whose own context is a finishing activity is only forgotten, not
                // dismissed, and the early return skips the keyed sweep.
                if (windowContext == null || !(windowContext instanceof Activity) || !((Activity) windowContext).isFinishing()) {
                    currentDialog.dismiss();
                    currentDialog = null;
                } else {
                    currentDialog = null;
                    return;
                }
            }
            dismissFinishedDialogs();
        } catch (Exception e) {
            e.printStackTrace();
            currentDialog = null;
        }
    }

    /**
     * Applies the same dismissal rules as dismissCurrent to secondaryDialog, but without the
     * pendingDialog handoff and without the keyed-dialog sweep.
     */
    public static void dismissSecondary(Context context) {
        try {
            if (context == null) {
                secondaryDialog = null;
                return;
            }

            if (secondaryDialog != null && secondaryDialog.isShowing()) {
                Context windowContext = secondaryDialog.getContext();
                if (windowContext == null || !(windowContext instanceof Activity) || !((Activity) windowContext).isFinishing()) {
                    secondaryDialog.dismiss();
                    secondaryDialog = null;
                } else {
                    secondaryDialog = null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            secondaryDialog = null;
        }
    }

    public static boolean isLoadingShowing() {
        // Checks only currentDialog; keyed dialogs are not considered.
        return currentDialog != null ? currentDialog.isShowing() : false;
    }

    /**
     * Shows at most one dialog per key. A dialog still showing under the key is reused and its
     * message is left unchanged, while a missing or closed one is replaced by a new dialog. A null
     * context does nothing.
     */
    public static void showKeyedLoading(Context context, String message, String key) {
        if (context != null) {
            LoadingDialog dialog = (LoadingDialog) dialogsByKey.get(key);
            if (dialog == null || !dialog.isShowing()) {
                dialog = new LoadingDialog(context, true, message);
                dialog.show();
                dialogsByKey.put(key, dialog);
            }
        }
    }

    public static void showLoading(Context context) {
        // No spinner is shown while the autoDiagnose flag on the DiagnoseController singleton is
        // set.
        if (DiagnoseController.getInstance().autoDiagnose) {
            return;
        }
        showLoadingDialog(context, null, false);
    }

    public static void showLoadingCancelable(Context context, boolean cancelable) {
        if (DiagnoseController.getInstance().autoDiagnose) {
            return;
        }
        showLoadingDialog(context, null, cancelable);
    }

    /**
     * The guards run in order: null context, then a finishing activity (which also forgets
     * currentDialog), then a dialog already showing, in which case the new message is ignored.
     * After that, any parked pendingDialog is dismissed before the new dialog is created and
     * stored. Example: two calls in a row show one dialog, and the second call's message is
     * dropped.
     */
    public static void showLoadingDialog(Context context, String message, boolean cancelable) {
        if (context == null) return;
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            currentDialog = null;
            return;
        }
        if (currentDialog != null && currentDialog.isShowing()) {
            return;
        }
        if (pendingDialog != null) {
            // If dismissing the parked dialog fails, the failure is only logged and pendingDialog
            // keeps its value for the next attempt.
            try {
                pendingDialog.dismiss();
                pendingDialog = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        currentDialog = new LoadingDialog(context, cancelable, message);
        currentDialog.show();
    }

    public static void showLoadingMessage(Context context, String message) {
        showLoadingDialog(context, message, false);
    }

    public static void showLoadingRes(Context context, int resourceId) {
        // The context must not be null here, because getResources is called before
        // showLoadingDialog's null check runs.
        showLoadingDialog(context, context.getResources().getString(resourceId), false);
    }

    /**
     * Uses the same guard sequence as showLoadingDialog, but builds the always-cancelable dialog
     * that carries a cancel listener.
     */
    public static void showLoadingWithListener(Context context, String message, DialogInterface.OnCancelListener listener) {
        if (context == null) return;
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            currentDialog = null;
            return;
        }
        if (currentDialog != null && currentDialog.isShowing()) {
            return;
        }
        if (pendingDialog != null) {
            pendingDialog.dismiss();
            pendingDialog = null;
        }
        currentDialog = new LoadingDialog(context, message, listener);
        currentDialog.show();
    }

    /**
     * Uses the same guards again, building the title-less dialog from the (context, message,
     * boolean) constructor.
     */
    public static void showStaticLoading(Context context, String message) {
        if (context == null) return;
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            currentDialog = null;
            return;
        }
        if (currentDialog != null && currentDialog.isShowing()) {
            return;
        }
        if (pendingDialog != null) {
            pendingDialog.dismiss();
            pendingDialog = null;
        }
        currentDialog = new LoadingDialog(context, message, false);
        currentDialog.show();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        // Touches outside the window never cancel the dialog, even when it is cancelable; back-key
        // cancellation depends on setCancelable alone.
        setCanceledOnTouchOutside(false);
    }
}
