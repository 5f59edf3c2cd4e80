/*
 * Asks for a name for a data-stream recording held in the temp directory and copies the recording
 * into the save directory under that name. Confirm checks the name, refuses an existing target,
 * then copies, reports the outcome and clears the fragment's renameDialog. Cancel deletes the temp
 * recording and reports that it was not saved.
 */
package app.mine;

import android.content.Context;

import com.renvenix.diagnosemodule.utils.CopyFile;
import com.renvenix.x431.R;

import java.io.File;

import app.common.toast.ToastUtils;
import app.dialog.InputDialog;
import device.DeviceUtils;
import app.util5.PathUtils;
import app.util5.StringUtils;

public final class RecordRenameDialog extends InputDialog {
    public final VehicleVoltageFragment parentFragment;

    public RecordRenameDialog(VehicleVoltageFragment parent, Context context,
                                 String originName, String originFileName) {
        super(context, originName, originFileName);
        parentFragment = parent;
    }

    @Override
    public void onConfirmInput(String inputFileName) {
        Context inputDialog = null;
        int id = -1;
        if (StringUtils.isEmpty(inputFileName)
                || !DeviceUtils.isValidFileName(inputFileName)) {
            inputDialog = context;
            id = R.string.invalid_rename;
        } else {
            inputFileName = abbi.io.abbisdk.d0_2
                    .concat(inputFileName, ".x431");
            String path = PathUtils.getSavePath() + inputFileName;
            if (!abbi.io.abbisdk.s0_2.fileExists(path)) {
                // The source is the temp recording named by the fragment's recordFileName;
                // CopySdcardFile returning 0 counts as success.
                String path1 = PathUtils.getTempPath() + parentFragment.recordFileName;
                int toast = CopyFile.CopySdcardFile(path1, path);
                // The temp file is deleted only when the copy succeeded.
                File file = new File(path1);
                if (toast == 0 && file.exists()) {
                    file.delete();
                }
                if (toast == 0)
                    ToastUtils.showText(parentFragment.getActivity(),
                            parentFragment.getString(R.string.datastream_record_rec_success)
                                    + "\n" + inputFileName);
                else {
                    ToastUtils.showText(parentFragment.getActivity(),
                            parentFragment.getString(R.string.datastream_record_rec_fail_for_copy)
                                    + "\n" + inputFileName);
                }
                // Clearing renameDialog before dismiss marks that no rename dialog is open on the
                // fragment.
                parentFragment.renameDialog = null;
                dismiss();
                return;
            } else {
                inputDialog = context;
                id = R.string.duplicate_rename;
            }
        }

        // id is set on every path that reaches here, so -1 is never passed.
        ToastUtils.showText(inputDialog, parentFragment.getString(id));
    }

    @Override
    public void onCancelInput(String inputFileName) {
        // Cancel discards the recording itself, not just the dialog.
        final File f = new File(PathUtils.getTempPath()
                + parentFragment.recordFileName);
        if (f.exists()) {
            f.delete();
        }
        ToastUtils.showText(parentFragment.getActivity(),
                parentFragment.getString(R.string.datastream_record_rec_fail)
                        + "\n" + parentFragment.recordFileName);
        parentFragment.renameDialog = null;
        dismiss();
        hideKeyboard();
    }
}
