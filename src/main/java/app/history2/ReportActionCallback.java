package app.history2;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.share.ShareActivity;

import app.common.toast.ToastUtils;
import app.dialog.LoadingDialog;
import app.util5.PrintHelper;
import history.HistoryReportListener;

/**
 * What happens with the PDF of a history record once it is written: action 0 prints it with the
 * system printer, action 1 hands it to the share screen.
 */
public final class ReportActionCallback implements HistoryReportListener {
    public final HistoryShowAllFragment fragment;
    public final int actionType;

    public ReportActionCallback(HistoryShowAllFragment fragment, int actionType) {
        this.fragment = fragment;
        this.actionType = actionType;
    }

    @Override
    public void onSaved(String pdfPath) {
        FragmentActivity activity = fragment.getActivity();
        LoadingDialog.dismissCurrent(activity);
        if (activity == null) {
            return;
        }
        fragment.printFilePath = pdfPath;
        if (actionType == 0) {
            PrintHelper.printDocument(activity, pdfPath, null);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("FilePath", pdfPath);
            Intent intent = new Intent(activity, ShareActivity.class);
            intent.putExtras(bundle);
            activity.startActivity(intent);
        }
    }

    @Override
    public void onFailed() {
        FragmentActivity activity = fragment.getActivity();
        LoadingDialog.dismissCurrent(activity);
        if (activity != null) {
            ToastUtils.show(activity, R.string.diagnose_report_create_pdf_file_err);
        }
    }
}
