/*
 * Rename dialog for saving a recorded data package. It prefills the input with the given name and
 * checks the confirmed name. A valid name has the temp recording copied into the record folder
 * under the final name, and the temp file is deleted. Confirm and cancel both clear the owner's
 * renameDialog reference and the static isSavingRecord flag.
 */
package app.diagnose.ui;

import android.content.Context;
import android.text.TextUtils;

import com.renvenix.diagnosemodule.utils.CopyFile;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.GDApplication;

import java.io.File;

import abbi.io.abbisdk.m0_2;
import app.common.toast.ToastUtils;
import app.dialog.InputDialog;
import app.util5.AppUtils;
import app.util5.PathUtils;

/**
 * 录制数据--重命名保存数据包对话框
 *
 */

public final class RecordRenameDialog extends InputDialog  {
    public final StudyDiagFragment ownerFragment;

    public RecordRenameDialog(StudyDiagFragment owner, Context context, String title, String fileName, String vehicleSerialNo, boolean isFromAutoStop) {
        super(context);
        this.ownerFragment = owner;
        try {
            // A null or empty name leaves the input blank; setSelection puts the cursor after the
            // prefilled text.
            if(!TextUtils.isEmpty(fileName)) {
                inputField.setText(fileName);
                inputField.setSelection(fileName.length());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The title for an auto stop has no serial number; otherwise the serial is appended in
        // brackets, e.g. "Save" and "S1" give "Save(S1)".
        if (isFromAutoStop) {
            setTitleText(title);
        } else {
            setTitleText(title + "(" + vehicleSerialNo + ")");
        }
    }

    @Override
    public void onConfirmInput(String value) {
        // An invalid name shows a tip and leaves the dialog open for another try.
        if(!ownerFragment.isValidFileName(value)) {
            ToastUtils.showTip(context, R.string.invalid_rename);
            return;
        }

        // The duplicate check uses the name plus ".x431", with the prefix that the saved
        // name may get.
        File oldFile = new File(PathUtils.getRecordPath()
                + (ownerFragment.withoutPrefix ? "" : ownerFragment.fileNamePrefix + "_") + value + ".x431");
        if(oldFile.exists()) {
            ToastUtils.showTip(context, R.string.duplicate_rename);
            return;
        }

        // The final name is prefix, underscore, value and ".x431": prefix "P" and value "run1"
        // give "P_run1.x431", or "run1.x431" when withoutPrefix is set.
        StringBuilder nf = new StringBuilder();
        if(!ownerFragment.withoutPrefix) {
            nf.append(ownerFragment.fileNamePrefix).append("_");
        }
        String newFileName = m0_2.appendToString(nf, value, ".x431");
        // bSuc 0 means the copy succeeded. Only then is the temp recording deleted below.
        int bSuc = CopyFile.CopySdcardFile(PathUtils.getTempRecordPath() + ownerFragment.tempFileName,
                PathUtils.getRecordPath() + newFileName);
        File sf = new File(PathUtils.getTempRecordPath() + ownerFragment.tempFileName);
        if(bSuc == 0 && sf.exists()) {
            sf.delete();
        }

        // The suffix is removed only from the name shown in the toast; the file on disk keeps
        // ".x431".
        boolean canhide = AppUtils.isHideSuffixProduct(context) || AppUtils.isPlainFileNameProduct(context) || AppUtils.isShortFileNameProduct(context) || AppUtils.isNoExtensionProduct(context) || GDApplication.hideFileSuffix;
        if(canhide) {
            newFileName = newFileName.replace(".x431", "");
        }
        if (bSuc == 0) {
            ToastUtils.showMessage(ownerFragment.getActivity(), ownerFragment.getString(R.string.datastream_record_rec_success) + "\n" + newFileName);
        } else {
            ToastUtils.showMessage(ownerFragment.getActivity(), ownerFragment.getString(R.string.datastream_record_rec_fail_for_copy) + "\n" + newFileName);
        }

        // The reference is cleared and the dialog dismissed before the flag is reset.
        ownerFragment.renameDialog = null;
        dismiss();
        StudyDiagFragment.isSavingRecord = false;
    }

    @Override
    public void onCancelInput(String value) {
        // Cancel discards the recording by deleting the temp file and reports failure with the
        // temp file name.
        StudyDiagFragment.isSavingRecord = false;
        File temp_file = new File(PathUtils.getTempRecordPath() + ownerFragment.tempFileName);
        if (temp_file.exists()) {
            temp_file.delete();
        }
        ToastUtils.showMessage(ownerFragment.getActivity(), ownerFragment.getString(R.string.datastream_record_rec_fail) + "\n" + ownerFragment.tempFileName);
        ownerFragment.renameDialog = null;
    }
}
