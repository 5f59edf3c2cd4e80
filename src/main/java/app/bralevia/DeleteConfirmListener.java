/*
 * Confirmation handler for deleting a record. It deletes the local file if one exists, removes the
 * item from the adapter's list and redraws, then sends a signed delete request for the item's id
 * through the adapter's BraleViaManager. Cancel does nothing.
 */
package app.bralevia;

import app.common.LoginHelper;

import prefs.PreferenceHelper;

import java.io.File;

import logging.Logger2;

import app.common.toast.SignUtils;

import app.util5.DialogManager;

public final class DeleteConfirmListener implements DialogManager.DialogButtonListener {
    public final DeleteClickListener parent;


    @Override
    public void onConfirm() {
        // Requires adapter.dataManager to be non-null, since its path lookup runs first.
        File file = new File(parent.adapter.dataManager.getFilePath(parent.item));
        if (file.exists()) {
            file.delete();
        }
        // The local list and file change before the request is sent, whatever the server answers.
        parent.adapter.items.remove(parent.item);
        parent.adapter.refreshDownloadStatus();

        BraleViaManager manager = parent.adapter.dataManager;
        String id = parent.item.getId();
        String serviceUrl = manager.getConfigValue("deleteUserBraleVia",
                "https://portal.vendor.example/Home/HttApi/deleteUserBraleVia");
        Logger2.debug("ecu_data", "deletBraleViaRecord 删除记录 serviceUrl:" + serviceUrl);
        String userId = PreferenceHelper.getInstance(manager.context).getString("user_id");
        manager.resetAction("deleteUserBraleVia");
        manager.putParam("id", id);
        manager.putParam("user_id", userId);
        manager.putParam("app_id", "YOUR_APP_ID");
        // The sign is put last, over the query built from id, user_id and app_id; a parameter put
        // after this line would not be part of it.
        manager.putParam("sign", SignUtils.sign(manager.buildSortedQuery(), LoginHelper.getSignKey()));
        manager.postWithResultCode(serviceUrl, manager.buildFormBody(), 7);
    }

    @Override
    public void onCancel() {
    }

    public DeleteConfirmListener(DeleteClickListener deleteclicklistener) {
        parent = deleteclicklistener;
    }
}
