package app.diagnose.ui;

import android.os.Handler;
import android.os.Message;

import com.renvenix.x431.R;

import app.common.toast.ToastUtils;

/**
 * Progress of the menu translation of a DiagnoseMenuFragment: 121212 sets the progress bar to arg1,
 * 131313 reports that the translation failed and closes the progress dialog. Nothing happens once the
 * fragment is no longer added.
 */
public final class FileListView extends Handler {
    public final DiagnoseMenuFragment owner;

    public FileListView(DiagnoseMenuFragment owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message message) {
        if (!owner.isAdded()) {
            return;
        }
        if (message.what == 121212) {
            if (owner.progressBar != null) {
                owner.progressBar.setProgress(message.arg1);
            }
        } else if (message.what == 131313) {
            ToastUtils.show(owner.mContext, R.string.translation_failure);
            if (owner.loadingDialog != null && owner.loadingDialog.isShowing()) {
                owner.loadingDialog.dismiss();
            }
            owner.setBottomRightCheck(1, false);
            owner.resetBottomRightEnableByText(owner.getString(R.string.btn_translation), true);
        }
    }
}
