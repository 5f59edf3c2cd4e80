/*
 * Input dialog that saves the checked systems of a multi-system data stream as a named report. The
 * name must be non-empty, a valid file name and not already saved; otherwise a toast explains the
 * problem and the dialog stays open. A valid name is packed with the serial number, language,
 * software package id and checked systems, then saved through ReportStore. The dialog closes
 * whether or not the save succeeds.
 */
package app.diagnose.ui;

import android.content.Context;

import app.dialog.InputDialog;
import app.common.toast.ToastUtils;
import com.renvenix.diagnosemodule.bean.BasicSystemStatusBean;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.x431.R;

import device.DeviceUtils;
import prefs.PreferenceHelper;
import app.util5.ReportStore;
import app.util5.StringUtils;

import java.util.ArrayList;

public final class SaveFileDialog extends InputDialog {
        public final MultiSysDataStreamFragment owner;

        public SaveFileDialog(MultiSysDataStreamFragment owner, Context context, String title, String hint) {
            super(context, title, hint);
            this.owner = owner;
        }

        @Override
        public final void onConfirmInput(String _inputText) {
            // Empty or invalid names fall to the else branch with the invalid-name message, and
            // the dialog is not dismissed there.
            if (!StringUtils.isEmpty(_inputText) && DeviceUtils.isValidFileName(_inputText)) {
                // A duplicate name shows its own toast and returns before dismiss, so the user can
                // type another name.
                if (ReportStore.getInstance().isReportSaved(_inputText)) {
                    ToastUtils.show(context, owner.getString(R.string.duplicate_rename));
                    return;
                }
                ReportStore.getInstance();
                String serialNo = PreferenceHelper.getInstance(context).getString("serialNo");
                String softId = owner.controller.getDiagnoseInfo().getSoftPackageid();
                String lang = DiagnoseConstants.DIAGNOSE_LANGUAGE;
                ArrayList<BasicSystemStatusBean> systems = owner.getCheckedSystems();
                ReportStore.ReportData prepareReportData = new ReportStore.ReportData();
                prepareReportData.setFile_name(_inputText);
                prepareReportData.setSn(serialNo);
                prepareReportData.setLanguage(lang);
                prepareReportData.setSoft_id(softId);
                prepareReportData.setArrDS(systems);
                // The toast text depends on the result, but both outcomes go on to dismiss below.
                if (ReportStore.saveReport(prepareReportData)) {
                    ToastUtils.show(owner.getActivity(), owner.getString(R.string.change_face_success) + "\n" + _inputText);
                } else {
                    ToastUtils.show(owner.getActivity(), owner.getString(R.string.change_face_failure) + "\n" + _inputText);
                }
                dismiss();
            } else {
                ToastUtils.show(context, owner.getString(R.string.invalid_rename));
            }
        }

        @Override
        public final void onCancelInput(String _inputText) {
            dismiss();
        }
    }
