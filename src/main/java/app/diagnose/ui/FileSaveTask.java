/*
 * Dialog that saves the file at filePath under a name the user types, copying it into the owner
 * fragment's table directory as name.txt.
 */
package app.diagnose.ui;

import android.content.Context;

import app.diagnose.stats.FileUtils;
import com.renvenix.diagnosemodule.wiget.NToast;
import com.renvenix.x431.R;
import app.dialog.InputDialog;

import java.io.File;

public final class FileSaveTask extends InputDialog {

    public final CanReceiveSendFragment owner;
    public final String filePath;

    public FileSaveTask(CanReceiveSendFragment owner, Context context, String filePath) {
        super(context);
        this.owner = owner;
        this.filePath = filePath;
    }

    @Override
    public final void onCancelInput(final String editText) {
    }

    @Override
    public final void onConfirmInput(final String editText) {
        // Creates the target directory when missing; a toast appears only if the copy succeeds,
        // and a failure stays silent.
        File f = new File(owner.tableDirPath);
        if (!f.exists()) {
            f.mkdirs();
        }
        if (FileUtils.copyFile(filePath, owner.tableDirPath + "/"
                + editText + ".txt")) {
            NToast.shortToast(context,
                    R.string.can_receive_send_tips_save_successed);
        }
    }

}
