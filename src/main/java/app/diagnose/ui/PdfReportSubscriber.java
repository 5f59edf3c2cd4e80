/*
 * RxJava observer for PDF report creation: each emitted value, whatever it holds, opens the report
 * viewer on the fragment's reportFile. An error prints its stack trace and shows a PDF-creation
 * error toast. Subscribe and complete do nothing.
 */
package app.diagnose.ui;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.ReportShowActivity;

import app.common.toast.ToastUtils;

public final class PdfReportSubscriber implements io.reactivex.Observer {

    public final StudyDiagFragment activity;

    public PdfReportSubscriber(StudyDiagFragment activity) {
        this.activity = activity;
    }

    @Override
    public final void onSubscribe(io.reactivex.disposables.Disposable disposable) {
    }

    @Override
    public final void onNext(Object value) {
        ReportShowActivity.showReport(activity.mContext, activity.reportFile);
    }

    @Override
    public final void onError(Throwable throwable) {
        throwable.printStackTrace();
        ToastUtils.showToast(activity.mContext, R.string.diagnose_report_create_pdf_file_err);
    }

    @Override
    public final void onComplete() {
    }
}
