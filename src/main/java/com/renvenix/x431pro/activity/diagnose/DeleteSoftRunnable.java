/*
 * Removes one installed package from the database and disk, then clears its ranking in the menu
 * data the fragment holds. run first deletes a row for each pending id and then the package's own
 * row, all under the item's serial number, with the package files removed in between. It then
 * walks two flat lists and the query result's nested menu tree, matching entries by parent package
 * id. All lists and the query result are changed in place, so the fragment sees the reset rankings
 * without reloading. It ends with the success callback and a delayed UI step posted to the
 * fragment's handler.
 */
package com.renvenix.x431pro.activity.diagnose;

import com.renvenix.x431.R;
import com.renvenix.x431pro.module.mine.model.QueryCarMenuInfoByFunctionId;

import abbi.io.abbisdk.f0_2;
import androidx.appcompat.app.v_2;
import app.cardata.CarIcon;
import app.data.db.DatabaseHelper;
import app.diagnose.stats.FileUtils;
import app.common.toast.ToastUtils;

import java.util.List;

/**
 * Deletes one installed vehicle software package: extra ids, files and main database row, then
 * resets ranking to "0" on matching entries in three menu lists, then reports to the callback.
 */
public final class DeleteSoftRunnable implements Runnable {
    public final CarIconFragmentForPublicMenu menu;
    public final CarIcon menuItem;
    public final QueryCarMenuInfoByFunctionId queryInfo;
    public final CarIconFragmentForPublicMenu.DeleteCallback callback;
    public final List pendingIds;
    public final List otherSoftList;
    public final List softList;

    @Override
    public final void run() {
        // On this early exit nothing is deleted. Only the delete_fail message is reported.
        if (v_2.isNull(this.menuItem)) {
            String errorMessage = menu.getResources().getString(R.string.delete_fail);
            callback.onDeleteError(errorMessage);
            return;
        }
        // A null or empty pending list skips this step; each id is deleted against the same serial
        // number as the main package.
        if (this.pendingIds != null && !pendingIds.isEmpty()) {
            for (String pendingId : (List<String>) pendingIds) {
                DatabaseHelper databaseHelper = DatabaseHelper.getInstance(menu.mContext);
                int zeroIndex = CarIconFragmentForPublicMenu.ZERO_INDEX;
                databaseHelper.deleteSoft(menuItem.serialNo, pendingId);
            }
        }
        // The files are located by the item's vehiclePath, while the database rows below are found
        // by serial number and softPackageId.
        FileUtils.deleteFile(this.menuItem.vehiclePath);
        DatabaseHelper helper = DatabaseHelper.getInstance(this.menu.mContext);
        int zeroIndex = CarIconFragmentForPublicMenu.ZERO_INDEX;
        helper.deleteSoft(this.menuItem.serialNo, this.menuItem.softPackageId);
        // Reset the ranking of every entry that belongs to the deleted package
        for (int i3 = 0; i3 < this.softList.size(); i3++) {
            // equals is called on softPackageId, so it must be non-null here; list entries with a
            // null parent id simply do not match.
            if (this.menuItem.softPackageId.equals(((QueryCarMenuInfoByFunctionId.DataBean.AppFunctionMenuListBean.SecondMenuListDTOBean.DiagSoftListBean) softList.get(i3)).getParentPackageId())) {
                ((QueryCarMenuInfoByFunctionId.DataBean.AppFunctionMenuListBean.SecondMenuListDTOBean.DiagSoftListBean) softList.get(i3)).setRanking("0");
            }
        }
        for (int i4 = 0; i4 < this.otherSoftList.size(); i4++) {
            if (this.menuItem.softPackageId.equals(((QueryCarMenuInfoByFunctionId.DataBean.AppFunctionMenuListBean.SecondMenuListDTOBean.DiagSoftListBean) otherSoftList.get(i4)).getParentPackageId())) {
                ((QueryCarMenuInfoByFunctionId.DataBean.AppFunctionMenuListBean.SecondMenuListDTOBean.DiagSoftListBean) otherSoftList.get(i4)).setRanking("0");
            }
        }
        // Each top-level menu is searched in one of two ways: through its second-level groups, or
        // through its own diag soft list. For example, a menu with groups of 3 and 5 entries has 8
        // entries checked, while a menu with no groups has only its direct list checked.
        for (int i5 = 0; i5 < this.queryInfo.getData().getAppFunctionMenuList().size(); i5++) {
            // When a menu has non-empty groups, its direct diag soft list is not searched, even if
            // it holds matching entries.
            if (!v_2.isNullOrEmpty(((QueryCarMenuInfoByFunctionId.DataBean.AppFunctionMenuListBean) f0_2.getMenuItem(this.queryInfo, i5)).getSecondMenuListDTO()) && ((QueryCarMenuInfoByFunctionId.DataBean.AppFunctionMenuListBean) f0_2.getMenuItem(this.queryInfo, i5)).getSecondMenuListDTO().size() != 0) {
                for (int i6 = 0; i6 < ((QueryCarMenuInfoByFunctionId.DataBean.AppFunctionMenuListBean) f0_2.getMenuItem(this.queryInfo, i5)).getSecondMenuListDTO().size(); i6++) {
                    for (int i7 = 0; i7 < ((QueryCarMenuInfoByFunctionId.DataBean.AppFunctionMenuListBean) f0_2.getMenuItem(this.queryInfo, i5)).getSecondMenuListDTO().get(i6).getDiagSoftList().size(); i7++) {
                        if (this.menuItem.softPackageId.equals(((QueryCarMenuInfoByFunctionId.DataBean.AppFunctionMenuListBean) f0_2.getMenuItem(this.queryInfo, i5)).getSecondMenuListDTO().get(i6).getDiagSoftList().get(i7).getParentPackageId())) {
                            ((QueryCarMenuInfoByFunctionId.DataBean.AppFunctionMenuListBean) f0_2.getMenuItem(this.queryInfo, i5)).getSecondMenuListDTO().get(i6).getDiagSoftList().get(i7).setRanking("0");
                        }
                    }
                }
            } else {
                // Fallback for menus whose second-level list is null or empty.
                for (int i8 = 0; i8 < ((QueryCarMenuInfoByFunctionId.DataBean.AppFunctionMenuListBean) f0_2.getMenuItem(this.queryInfo, i5)).getDiagSoftList().size(); i8++) {
                    if (this.menuItem.softPackageId.equals(((QueryCarMenuInfoByFunctionId.DataBean.AppFunctionMenuListBean) f0_2.getMenuItem(this.queryInfo, i5)).getDiagSoftList().get(i8).getParentPackageId())) {
                        ((QueryCarMenuInfoByFunctionId.DataBean.AppFunctionMenuListBean) f0_2.getMenuItem(this.queryInfo, i5)).getDiagSoftList().get(i8).setRanking("0");
                    }
                }
            }
        }
        // The message is resolved now and captured as a final local, so the delayed task does not
        // need to read resources itself.
        final String string2 = menu.getResources().getString(R.string.delete_sucess);
        // The list is refreshed at once; the loading dialog closes and the success message follows
        // 1000 ms later on the fragment's handler.
        callback.onDeleteSuccess();
        // The handler runs this after onDeleteSuccess has returned, so the dialog stays open for
        // about a second after the list is refreshed.
        menu.mUiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                menu.loadingHelper.dismiss();
                ToastUtils.showToast(menu.mContext, string2);
            }
        }, 1000L);
    }

    /**
     * The parameter order differs from the field order: list becomes pendingIds, list2 becomes
     * softList, and list3 becomes otherSoftList.
     */
    public DeleteSoftRunnable(CarIconFragmentForPublicMenu carIconFragmentForPublicMenu, CarIcon carIcon, List list, List list2, List list3, QueryCarMenuInfoByFunctionId queryCarMenuInfoByFunctionId, CarIconFragmentForPublicMenu.DeleteCallback deleteCallback) {
        menu = carIconFragmentForPublicMenu;
        menuItem = carIcon;
        pendingIds = list;
        softList = list2;
        otherSoftList = list3;
        queryInfo = queryCarMenuInfoByFunctionId;
        callback = deleteCallback;
    }
}
