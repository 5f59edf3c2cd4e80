/*
 * Input dialog that asks for a name and, on confirm, passes fileName and a target path built from
 * the owner's tablePath to FileUtils.saveFile, showing a toast when that returns true. Cancelling
 * does nothing.
 */
package app.click;

import android.content.Context;

import com.renvenix.diagnosemodule.wiget.NToast;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.diagnose.mainEngineReceiveSend.CanAnalyzerDditMessageView;

import java.io.File;

import app.dialog.InputDialog;
import app.diagnose.stats.FileUtils;

/**
 * 功能: 对话框
 */
public final class SaveFileDialog extends InputDialog {

    public final CanAnalyzerDditMessageView owner;
    /**
     * Sent as the first argument to FileUtils.saveFile on confirm.
     */
    public final String fileName;

    public SaveFileDialog(CanAnalyzerDditMessageView canAnalyzerDditMessageView,
                          Context context, String defaultFileName) {
        super(context);
        this.owner = canAnalyzerDditMessageView;
        this.fileName = defaultFileName;
    }

    @Override
    public final void onCancelInput(String input) {
    }

    @Override
    public final void onConfirmInput(String input) {
        File file = new File(SaveFileDialog.this.owner.tablePath);
        // The directory is created first so that the target path has an existing parent.
        if (!file.exists()) {
            file.mkdirs();
        }
        // The target is tablePath + "/" + input + ".txt". For example, tablePath /sdcard/can and
        // input log1 give /sdcard/can/log1.txt.
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(this.owner.tablePath);
        stringBuilder.append("/");
        stringBuilder.append(input);
        stringBuilder.append(".txt");
        // The success toast appears only when saveFile returns true; a false result shows nothing.
        if (FileUtils.saveFile(this.fileName, stringBuilder.toString())) {
            NToast.shortToast(this.context, R.string.can_receive_send_tips_save_successed);
        }
    }
}
