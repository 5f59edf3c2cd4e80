/*
 * Handles the end of a condition data download for one item: a non-empty path is sent back through
 * the owner's data manager, and an empty or null path shows a failure toast.
 */
package app.diagnose.ui;

import android.text.TextUtils;

import app.common.toast.ToastUtils;
import app.bralevia.ConditionDataInfo;
import app.bralevia.ConditionDataTask;
import com.renvenix.x431.R;

public final class FilePathCallback implements ConditionDataTask.DownloadListener2 {

    public final DiagnoseDataFragment owner;
    public final ConditionDataInfo item;

    public FilePathCallback(DiagnoseDataFragment owner, ConditionDataInfo item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onDownloaded(String filePath) {
        if (!TextUtils.isEmpty(filePath)) {
            // With the mine tab shown, the file is first copied to the downloader's path for this
            // item.
            if (owner.showMineTab) {
                owner.dataManager.copyFile(filePath,
                        owner.downloader.getFilePath(item));
            }
            owner.dataManager.replyFileContent(filePath);
        } else {
            ToastUtils.showShort(owner.mContext,
                    R.string.down_state_3);
        }
    }
}
