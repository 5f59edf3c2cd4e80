/*
 * Shows software-download progress in a BaseDialog built from an inflated layout with a status
 * text and a progress bar. The setters post to the view, so download code on any thread can call
 * them. Calling dismiss() asks whether to skip the download while promptOnDismiss holds.
 * dismissDialog and dismissAndNotify close without asking, and dismissAndNotify also passes the
 * outcome to the subclass's onDownloadFinished.
 */
package app.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renvenix.x431.R;

public abstract class DownloadProgressDialog extends BaseDialog {

    public final Context context;

    public final View view;

    /**
     * Starts true and only stopProgress clears it; while true, every dismiss() can open the skip
     * prompt.
     */
    public boolean promptOnDismiss = true;

    public final TextView statusText;
    public final ProgressBar progressBar;

    /**
     * Kept so that dismiss() doesn't open a second prompt over one already showing, and so
     * dismissConfirmDialog can close it.
     */
    public MessageDialog confirmDialog;

    public abstract void onDownloadFinished(boolean download);

    public DownloadProgressDialog(Context context) {
        super(context);

        this.context = context;

        this.setTitle(R.string.soft_download);
        view = LayoutInflater.from(context).inflate(R.layout.layout_progress_dialog, null);
        progressBar = view.findViewById(R.id.pb_progress_item);
        statusText = view.findViewById(R.id.tv_state_item);
    }

    /**
     * Goes straight to BaseDialog's dismiss, which skips this class's override and its skip
     * prompt.
     */
    public final void dismissDialog() {
        super.dismiss();
    }

    public final void dismissAndNotify(boolean download) {
        super.dismiss();
        onDownloadFinished(download);
    }

    public final void setProgress(final int progress) {
        // findViewById returns null when the layout lacks the id, and then this setter and the
        // others like it do nothing.
        if (progressBar != null) {
            progressBar.post(new Runnable() {
                @Override
                public final void run() {
                    progressBar.setProgress(progress);
                }
            });
        }
    }

    public final void setProgressDrawable(final int drawableId) {
        if (progressBar != null) {
            progressBar.post(new Runnable() {
                @Override
                public final void run() {
                    progressBar.setProgressDrawable(getContext().getResources().getDrawable(drawableId));
                }
            });
        }
    }

    public final void setStatusText(final int statusId) {
        if (statusText != null) {
            statusText.post(new Runnable() {
                @Override
                public final void run() {
                    statusText.setText(statusId);
                }
            });
        }
    }

    @Override
    public final View getCustomView() {
        return view;
    }

    @Override
    public final void dismiss() {
        super.dismiss();
        // The prompt is built only when none is showing, so repeated dismiss calls while it is up
        // don't stack prompts. After it closes, the next dismiss builds a new one. It can't be
        // cancelled, so the user has to answer yes or no.
        if (promptOnDismiss && (confirmDialog == null || !confirmDialog.isShowing())) {
            confirmDialog = new MessageDialog(context, R.string.skip_soft_download_tip);
            confirmDialog.applyButtonTheme(2);
            confirmDialog.setSecondButton(R.string.no, false, new CancelClickListener(this));
            confirmDialog.setFirstButton(R.string.yes, true, new ConfirmClickListener(this));
            confirmDialog.setCancelable(false);
            confirmDialog.show();
        }
    }

    /** The download has ended: closing the dialog no longer offers to skip it. */
    public final void stopProgress() {
        promptOnDismiss = false;
    }

    /** Once the download has ended, a confirm button lets the user close the dialog. */
    public final void showCloseButton() {
        setCancelable(true);
        setFirstButton(R.string.btn_confirm, true, null);
    }

    public final void dismissConfirmDialog() {
        if (confirmDialog != null && confirmDialog.isShowing()) {
            confirmDialog.dismiss();
        }
    }

    public final void setStatusTextColor(final int colorId) {
        if (statusText != null) {
            statusText.post(new Runnable() {
                @Override
                public final void run() {
                    statusText.setTextColor(getContext().getResources().getColor(colorId));
                }
            });
        }
    }
}
