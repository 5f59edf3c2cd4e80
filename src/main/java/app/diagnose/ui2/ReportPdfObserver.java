/*
 * Rx observer for building a diagnose report PDF: when the build emits, it opens the report screen
 * for the stored report from the fragment's activity, and on failure it logs the error and shows a
 * PDF-creation error toast.
 */
package app.diagnose.ui2;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.ReportShowActivity;
import obd.report.ReportData;
import app.common.toast.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public final class ReportPdfObserver implements Observer {

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        ToastUtils.show(this.fragment.mContext, R.string.diagnose_report_create_pdf_file_err);
    }

    @Override
    public void onNext(Object value) {
        // The emitted value is ignored; the report passed to the constructor is what gets shown.
        ReportShowActivity.showReport(this.fragment.getActivity(), this.report);
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onSubscribe(Disposable disposable) {
    }

    public final ObfcmDiagnoseFragment fragment;
    public final ReportData report;

    public ReportPdfObserver(ObfcmDiagnoseFragment fragment, ReportData report) {
        this.fragment = fragment;
        this.report = report;
    }
}
