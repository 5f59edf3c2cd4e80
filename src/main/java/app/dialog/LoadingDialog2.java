/*
 * Keeps at most one loading dialog in the static field current: showLoadingWithMessage creates and
 * shows one only when none is showing, and dismissLoading dismisses and forgets it. When the
 * passed activity is finishing, the dialog is not dismissed but parked in pending, and the next
 * show dismisses that parked dialog before creating a new one.
 */
package app.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.renvenix.x431.R;
import app.util5.StringUtils;

public final class LoadingDialog2 extends BaseDialog {
    public static LoadingDialog2 current;
    public static LoadingDialog2 pending;

    public LoadingDialog2(Context context, boolean noCancel, String message) {
        super(context);
        getContext().setTheme(android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth);
        setContentView(R.layout.layout_dialog_loading);
        setCancelable(!noCancel);
        TextView messageView = findViewById(android.R.id.message);
        if (!StringUtils.isEmpty(message)) {
            messageView.setText(message);
        }
        // Setting the window background alpha to 0 leaves only the loading layout visible.
        getWindow().getDecorView().getBackground().setAlpha(0);
    }

    public static void showLoading(Context context) {
        showLoadingWithMessage(context, null, false);
    }

    public static void dismissLoading(Context dialogContext) {
        try {
            if (dialogContext == null) {
                current = null;
                return;
            }
            if ((dialogContext instanceof Activity) && ((Activity) dialogContext).isFinishing()) {
                pending = current != null ? current : pending;
                current = null;
            } else if (current != null && current.isShowing()) {
                Context ctx = current.getContext();
                // A dialog whose own activity is finishing is dropped without calling dismiss.
                if (ctx != null && (ctx instanceof Activity) && ((Activity) ctx).isFinishing()) {
                    current = null;
                    return;
                }
                current.dismiss();
                current = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Clearing current after any failure lets the next show create a fresh dialog.
            current = null;
        }
    }

    public static void showLoadingWithMessage(Context context, String message, boolean noCancel) {
        if (context == null) {
            return;
        }
        if ((context instanceof Activity) && ((Activity) context).isFinishing()) {
            current = null;
        } else if (current == null || !current.isShowing()) {
            if (pending != null) {
                pending.dismiss();
                pending = null;
            }
            current = new LoadingDialog2(context, noCancel, message);
            current.show();
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        setCanceledOnTouchOutside(false);
    }

    @Override
    public final View getCustomView() {
        return null;
    }
}
