/*
 * Share request listener for a ReportShowFragment: onData means success and onResult means
 * failure. Both dismiss the loading dialog and toast only while the fragment is still added.
 */
package app.diagnose.ui;

import android.os.Bundle;

import com.renvenix.x431.R;

import app.common.toast.ToastUtils;
import app.dialog.LoadingDialog;
import app.net2.ResultListener;

public final class ShareResultCallback implements ResultListener {
  public final ReportShowFragment activity;

  public ShareResultCallback(ReportShowFragment activity) {
    this.activity = activity;
  }

  @Override
  public final void onData(Bundle data) {
    if (this.activity.isAdded()) {
      LoadingDialog.dismissCurrent(this.activity.mContext);
      ToastUtils.showShort(this.activity.mContext, R.string.share_success);
    }
  }

  @Override
  public final void onResult(int rt) {
    // The rt code is not inspected; any call here reports failure.
    if (this.activity.isAdded()) {
      LoadingDialog.dismissCurrent(this.activity.mContext);
      ToastUtils.showShort(this.activity.mContext, R.string.share_failure);
    }
  }
}
