/*
 * Looks up the cloud report list for one diagnose number and hands the found system list to a
 * HistoryListener. queryHistory stores the number and listener in fields, checks the network,
 * shows a cancelable loading dialog and sends request 10029. doInBackground reads the stored
 * number on the worker side. onSuccess or onFailure then dismisses the dialog and calls the
 * listener with either the system list or an error code.
 */
package app.vehicle;

import android.content.Context;

import app.ait.AitManager;
import app.diag.DiagRecord;
import app.diag.ScanReport;
import app.diag.SystemItem;
import app.dialog.LoadingDialog;
import logging.Logger2;
import http.RequestException;
import app.net2.RequestSender;
import app.util5.NetworkUtils;

import java.util.List;

public final class HistoryQueryTask extends RequestSender {
    public final Context appContext;
    public HistoryListener listener;
    public String diagnoseNo = "";

    // Callback for the result of a history query
    public interface HistoryListener {
        // called with the system list of the found records
        void onHistoryLoaded(List<SystemItem> list);
        // -1: no network, 0: query failed or no record
        void onHistoryError(int error);
    }

    public HistoryQueryTask(Context context) {
        super(context);
        this.appContext = context;
    }

    //查询历史记录
    /**
     * @param diagnoseNo 诊断序列号
     **/
    public final void queryHistory(String diagnoseNo, HistoryListener listener) {
        // Both fields are read later by doInBackground and the callbacks, so a second call before
        // the first reply arrives replaces the number and listener used for the pending reply.
        this.diagnoseNo = diagnoseNo;
        this.listener = listener;
        //异常处理，网络不OK
        if(!NetworkUtils.isNetworkAvailable(appContext)){
            // No dialog is shown and no request is sent in this case; listener is called without a
            // null check, so it must be non-null.
            listener.onHistoryError(-1);
        }
        else{
            LoadingDialog.showLoadingCancelable(appContext, true);
            sendRequest(10029, true);
        }
    }

    @Override
    public final Object doInBackground(int requestCode) throws RequestException {
        // Only request code 10029 produces a report; any other code yields null.
        if (requestCode == 10029) {
            return new AitManager(appContext).getCloudReportList(diagnoseNo, "", "", "", 1, 1);
        }
        return null;
    }

    @Override
    public final void onSuccess(int requestCode, Object extra) {
        if (requestCode == 10029) {
            LoadingDialog.dismissCurrent(appContext);
            // extra must be a ScanReport or null, because the cast throws for any other type.
            ScanReport report = (ScanReport) extra;
            // A report counts as found only when its record list and its system list are both
            // non-empty; a null report, empty data or a missing system list falls through to error
            // 0.
            if ((report != null) && (null != report.getData()) && (report.getData().size() > 0) && (null != report.getSystem_list())) {
                List<DiagRecord> Records = report.getData();
                List<SystemItem> systemitems = report.getSystem_list();

                if ((Records != null) && (Records.size() > 0) && systemitems != null && (systemitems.size() > 0)) {
                    Logger2.info("lihua", "查询历史记录正常，历史诊断进入");
                    DiagRecord record = Records.get(0);

                    listener.onHistoryLoaded(systemitems);//告诉观察者查询历史记录结束
                    return;
                }
            }
            Logger2.warn("lihua", "当前没有历史记录");
            listener.onHistoryError(0);//告诉观察者查询历史记录失败
        }
    }

    @Override
    public final void onFailure(int requestCode, int errorCode, Object extra) {
        if (requestCode == 10029) {
            // The dialog is dismissed on this path too, so it closes whether the request succeeds
            // or fails.
            LoadingDialog.dismissCurrent(appContext);
            Logger2.warn("lihua", "查询历史记录异常");
            listener.onHistoryError(0);//告诉观察者查询历史记录错误了
        }
    }
}
