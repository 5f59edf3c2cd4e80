/*
 * Rename dialog for one record. On confirm it checks the text and refuses a name equal to the
 * original or one whose target file already exists. It then renames the downloaded file if there
 * is one, stores the new name in the item and posts a signed edit request. Each refusal shows a
 * toast and keeps the dialog open, while cancel or a completed rename dismisses it.
 */
package app.bralevia;

import android.content.Context;
import android.text.TextUtils;

import app.common.LoginHelper;

import app.dialog.InputDialog;

import com.renvenix.x431.R;

import prefs.PreferenceHelper;

import device.DeviceUtils;

import java.io.File;

import logging.Logger2;

import app.common.toast.SignUtils;
import app.common.toast.ToastUtils;

import app.util5.StringUtils;

public final class RenameDialog extends InputDialog {
    public final ConditionDataInfo item;
    public final DataRecordAdapter adapter;
    public final String originalName;
    public final String fileExtension;

    public RenameDialog(DataRecordAdapter adapter, Context context, String dialogName, String input, String dialogOriginalName,
                        ConditionDataInfo selectedItem, String dialogExtension) {
        super(context, dialogName, input);
        this.adapter = adapter;
        originalName = dialogOriginalName;
        item = selectedItem;
        fileExtension = dialogExtension;
    }

    @Override
    public void onCancelInput(String input) {
        dismiss();
    }

    @Override
    public void onConfirmInput(String input) {
        // Empty text, or text rejected by DeviceUtils.isValidName, gives the invalid-name toast.
        if (!StringUtils.isEmpty(input) && DeviceUtils.isValidName(input)) {
            // The comparison is against the file name given at construction, without the
            // extension.
            if (input.equals(originalName))
                ToastUtils.showText(adapter.context, adapter.context.getString(R.string.same_rename));
            else {
                String fileName = new StringBuilder(input)
                        .append(fileExtension)
                        .toString();
                // The target path is rootPath + ECU + id + _ + input + extension. For example, id
                // 42, input brake and extension .dat give rootPath followed by ECU42_brake.dat.
                String newName = new StringBuilder()
                        .append(BraleViaManager.rootPath)
                        .append("ECU")
                        .append(item.getId())
                        .append("_")
                        .append(fileName)
                        .toString();
                if (!new File(newName).exists()) {
                    // 源文件名
                    String oldName = adapter.dataManager.getFilePath(item);
                    File dirFile = new File(oldName);
                    // If no file was downloaded, or the rename fails, the item's name and the
                    // server record are still updated.
                    if (dirFile.exists()) {
                        // 改重命
                        if (dirFile.renameTo(new File(newName))) {
                            Logger2.debug("ecu_data", "文件已下载，并且修改名字成功");
                        }
                        else {
                            ToastUtils.showMessage(adapter.context, adapter.context.getResources()
                                    .getString(R.string.rename_fail));
                        }
                    }
                    else {
                        Logger2.debug("ecu_data", "源文件未下载");
                    }
                    item.setData_info(new StringBuilder(input)
                            .append(fileExtension)
                            .toString());
                    // This writes to the holder of the last row bound. The refresh further down
                    // redraws every row from the items, which puts the new name on the right row.
                    adapter.holder.nameText.setText(item.getData_info());

                    BraleViaManager manager = adapter.dataManager;
                    String id = item.getId();
                    String dataInfo = item.getData_info();
                    String serviceUrl = manager.getConfigValue("editUserBraleVia",
                            "https://portal.vendor.example/Home/HttApi/editUserBraleVia");
                    Logger2.debug("ecu_data", "modifyBraleViaRecord 修改记录 serviceUrl:" + serviceUrl);
                    String userId = PreferenceHelper.getInstance(manager.context).getString("user_id");
                    manager.resetAction("editUserBraleVia");
                    manager.putParam("id", id);
                    manager.putParam("data_info", dataInfo);
                    String remark = "";
                    if (!TextUtils.isEmpty(remark)) {
                        manager.putParam("remark", remark);
                    }
                    manager.putParam("user_id", userId);
                    manager.putParam("app_id", "YOUR_APP_ID");
                    // The sign is computed after all other parameters are put, so it covers them.
                    manager.putParam("sign", SignUtils.sign(manager.buildSortedQuery(), LoginHelper.getSignKey()));
                    manager.postWithResultCode(serviceUrl, manager.buildFormBody(), 8);

                    // Re-checks download files and redraws before the dialog closes.
                    adapter.refreshDownloadStatus();
                    dismiss();
                } else {
                    ToastUtils.showText(adapter.context, adapter.context.getString(R.string.duplicate_rename));
                }
            }
        }
        else {
            ToastUtils.showText(adapter.context, adapter.context.getString(R.string.invalid_rename));
        }
    }
}
