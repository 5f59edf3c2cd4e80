package app.diagnose.ui;

import android.content.Context;
import android.view.Gravity;

import com.renvenix.x431.R;

import app.common.toast.ToastUtils;
import app.dialog.InputDialog;
import app.util5.SampleDataStreamStore;
import device.DeviceUtils;

/**
 * Asks for the file name of the edited sample data stream and saves the sample under it.
 */
public final class SampleRenameTask extends InputDialog {
    public final SampleDsEditFragment owner;
    public final Context context;

    public SampleRenameTask(SampleDsEditFragment owner, Context context, String title, String fileName) {
        super(context, title, fileName);
        this.owner = owner;
        this.context = context;
    }

    @Override
    public final void onConfirmInput(String name) {
        if (name == null || !DeviceUtils.isValidFileName(name.trim())) {
            ToastUtils.showTip(context, R.string.invalid_rename);
            return;
        }
        owner.sampleFileInfo.setCreateDate(System.currentTimeMillis());
        if (SampleDataStreamStore.writeSampleFile(owner.sampleFileInfo, name.trim())) {
            owner.fileNameNoSuffix = name.trim();
            ToastUtils.showWithGravity(context, R.string.toast_sample_datastream_save_success, Gravity.CENTER);
        } else {
            ToastUtils.showWithGravity(context, R.string.toast_sample_datastream_save_failure, Gravity.CENTER);
        }
        dismiss();
    }

    @Override
    public final void onCancelInput(String name) {
        dismiss();
    }
}
