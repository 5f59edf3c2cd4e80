/*
 * Input dialog that renames one saved sample data stream file and updates the matching row in the
 * parent SampleDsFragment. The new name is checked for emptiness and validity, then against an
 * existing entry of that name in the sample directory, and only then is the rename tried. The row
 * at position takes the new name only when the rename succeeds.
 */
package app.mine;

import app.diagnose.stats.FileUtils;

import android.content.Context;

import device.DeviceUtils;
import app.dialog.InputDialog;
import app.common.toast.ToastUtils;
import app.util5.SampleDataStreamStore;
import app.util5.StringUtils;

import com.renvenix.x431.R;

import java.io.File;

/**
 * 修改文件名弹窗
 */
public final class RenameDialog extends InputDialog {
    public final SampleDsFragment parentFragment;
    public final int position;
    /**
     * Current name of the entry, appended directly to the sample directory path to locate the
     * file.
     */
    public final String folder;

    public RenameDialog(SampleDsFragment parentFragment, Context context, String title, String confirmText, String folder, int position) {
        super(context, title, confirmText);
        this.parentFragment = parentFragment;
        this.folder = folder;
        this.position = position;
    }

    @Override
    public void onCancelInput(String text) {
        dismiss();
    }

    @Override
    public void onConfirmInput(String newName) {
        // An invalid or duplicate name shows a warning and returns without dismissing, so the user
        // can edit the text and confirm again.
        if (StringUtils.isEmpty(newName) || !DeviceUtils.isValidFileName(newName)) {
            ToastUtils.showWarning(context, parentFragment.getString(R.string.invalid_rename));
            return;
        }
        if (new File(SampleDataStreamStore.sampleDir + newName + "").exists()) {
            ToastUtils.showWarning(context, parentFragment.getString(R.string.duplicate_rename));
            return;
        }
        File oldFile = new File(SampleDataStreamStore.sampleDir + folder + "");
        // The dialog closes after success or failure; on failure the row keeps its old name.
        if (FileUtils.renameFile(oldFile, newName + "")) {
            parentFragment.sampleFileInfos.get(position).setFilename(newName);
            parentFragment.adapter.notifyDataSetChanged();
            ToastUtils.showMessage(context, parentFragment.getResources().getString(R.string.rename_success));
        } else {
            ToastUtils.showMessage(context, parentFragment.getResources().getString(R.string.rename_fail));
        }
        dismiss();
    }
}
