/*
 * RxJava observer for report PDF creation. Each emitted item opens the report display fragment in
 * the controller's current activity, and an error prints the trace and shows a failure toast on
 * the diagnose activity.
 */
package app.diagnose4;

import android.os.Bundle;

import com.renvenix.x431.R;

import app.common.toast.ToastUtils;
import app.diagnose.ui2.ReportShowFragment;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public final class ReportPdfObserver implements Observer {
    
    private final DiagnoseController owner;

    public ReportPdfObserver(DiagnoseController controller) {
        this.owner = controller;
    }

    @Override
    public final void onComplete() {
    }

    @Override
    public final void onSubscribe(Disposable d) {
    }

    @Override
    public final void onNext(Object obj) {
        // The emitted value is ignored; the fragment gets an empty bundle.
        this.owner.currentActivity.openFragment(ReportShowFragment.class.getName(), new Bundle(), false);
    }

    @Override
    public final void onError(Throwable e) {
        e.printStackTrace();
        ToastUtils.showToast(this.owner.diagActivity, R.string.diagnose_report_create_pdf_file_err);
    }
}
