package app.diagnose.ui;

import com.renvenix.x431.R;

import app.common.toast.ToastUtils;
import app.dialog.LoadingDialog;

/**
 * Watches the saving of the report. A finished save is answered by the report result broadcast
 * the fragment listens for; only a save that breaks off is handled here.
 */
public final class UpgradeClickListener implements io.reactivex.Observer<Boolean> {
    public final ReportShowFragment fragment;

    public UpgradeClickListener(ReportShowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSubscribe(io.reactivex.disposables.Disposable d) {
    }

    @Override
    public void onNext(Boolean saved) {
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        if (fragment.isAdded()) {
            LoadingDialog.dismissCurrent(fragment.mContext);
            ToastUtils.showToast(fragment.mContext, R.string.diagnose_report_create_pdf_file_err);
        }
    }

    @Override
    public void onComplete() {
    }
}
