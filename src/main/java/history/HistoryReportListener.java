package history;

import app.report7.ReportResultHelper;

/** Told whether the PDF of a vehicle history record was written. */
public interface HistoryReportListener extends ReportResultHelper.ResultListener {
    void onSaved(String pdfPath);

    void onFailed();
}
