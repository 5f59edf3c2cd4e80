/*
 * Long-pressing a software item offers to delete its installed parent package together with the
 * packages merged under it. Items in remote selection, items of soft type 2 and two fixed package
 * ids are refused. A parent package not installed for the current language gets a warning toast
 * instead. Otherwise the parent's database record is looked up and its child package names are
 * listed in a confirmation dialog. Confirming shows a loading dialog and runs DeleteSoftRunnable
 * on a new thread, and its callback posts the outcome back to the UI thread.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renvenix.x431.R;
import com.renvenix.x431pro.adapter.PublicCarMenuAdapter;
import com.renvenix.x431pro.module.mine.model.QueryCarMenuInfoByFunctionId;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import abbi.io.abbisdk.d0_2;
import app.cardata.CarIcon;
import app.common.toast.ToastUtils;
import app.database.DatabaseManager;
import app.data.db.DatabaseHelper;
import app.dialog.BaseDialog;
import app.dialog.LoadingDialog3;
import app.dialog.MessageDialog;
import app.util2.LocaleUtils;
import logging.Logger2;
import app.util5.AppUtils;

/**
 * The lists and the adapter are shared with the fragment, and the delete runnable receives the
 * same list objects.
 */
public final class DeleteLongClickListener implements BaseQuickAdapter.OnItemLongClickListener {
    public final CarIconFragmentForPublicMenu menu;
    public final List softList;
    public final List otherSoftList;
    public final QueryCarMenuInfoByFunctionId queryInfo;
    public final PublicCarMenuAdapter adapter;

    public DeleteLongClickListener(CarIconFragmentForPublicMenu menu, List softList, List otherSoftList, QueryCarMenuInfoByFunctionId queryInfo, PublicCarMenuAdapter adapter) {
        this.menu = menu;
        this.softList = softList;
        this.otherSoftList = otherSoftList;
        this.queryInfo = queryInfo;
        this.adapter = adapter;
    }

    @Override
    public final boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        String softId = ((QueryCarMenuInfoByFunctionId.DataBean.AppFunctionMenuListBean.SecondMenuListDTOBean.DiagSoftListBean) softList.get(position))
                .getSoftPackageId();
        // Each refusal returns true so the long press is consumed, and the only other effect is a
        // log line.
        if (menu.isRemoteSelect || menu.isWebRemoteSelect
                || AppUtils.getSoftType(softId) == 2
                || "RESETMSVIN".equals(softId) || "Custom_Web".equals(softId)) {
            Logger2.error("远程界面 或 多格，不支持长按删除");
            return true;
        }
        DatabaseHelper databaseHelper = DatabaseHelper.getInstance(menu.mContext);
        // Installation is checked per language, using the parent package id rather than the tapped
        // item's own id.
        if (!databaseHelper.isParentInstalled(AppUtils.getLanguage(menu.mContext),
                ((QueryCarMenuInfoByFunctionId.DataBean.AppFunctionMenuListBean.SecondMenuListDTOBean.DiagSoftListBean) softList.get(position))
                        .getParentPackageId()
        )) {
            // The toast names the tapped item, not its parent.
            ToastUtils.showWarning(menu.mContext, menu.mContext.getString(R.string.soft_not_download_tip,
                    ((QueryCarMenuInfoByFunctionId.DataBean.AppFunctionMenuListBean.SecondMenuListDTOBean.DiagSoftListBean) softList.get(position))
                            .getSoftName()));
            return true;
        }
        // The parent icon is found by the fragment's current serial number and the parent package
        // id; its vehiclePath and softPackageId are split into the child ids.
        CarIcon carIcon = DatabaseManager.getInstance(menu.mContext).getSession().carIconDao.findCarIcon(menu.currentSerialNo,
                ((QueryCarMenuInfoByFunctionId.DataBean.AppFunctionMenuListBean.SecondMenuListDTOBean.DiagSoftListBean) softList.get(position))
                        .getParentPackageId());
        List<String> softIds = AppUtils.splitList(carIcon.vehiclePath, carIcon.softPackageId);
        StringBuffer stringBuffer = new StringBuffer();
        // Child ids with no local record are skipped, so the dialog lists only children found in
        // the database.
        for (int i = 0; i < softIds.size(); i++) {
            CarIcon localCarIcon = DatabaseHelper.getInstance(menu.mContext).getCarIcon(carIcon.serialNo, softIds.get(i));
            if (localCarIcon != null) {
                String softName;
                if (LocaleUtils.getLocaleTag().equalsIgnoreCase("")) {
                    softName = localCarIcon.getZhShowName(menu.mContext);
                } else {
                    softName = localCarIcon.localizeName();
                }
                stringBuffer.append(softName);
                stringBuffer.append(i == softIds.size() - 1 ? "" : "");
            }
        }
        String name;
        if (LocaleUtils.getLocaleTag().equalsIgnoreCase("")) {
            name = carIcon.getZhShowName(menu.mContext);
        } else {
            name = carIcon.localizeName();
        }
        // The message is tip1 formatted with the parent name, then the joined child names, then
        // tip2 formatted with the parent name twice.
        String tips = String.format(menu.getString(R.string.delete_merge_parent_tip1), name) + stringBuffer;
        tips = d0_2.concat(tips, String.format(menu.getString(R.string.delete_merge_parent_tip2), name, name));
        final BaseDialog baseDialog = new MessageDialog(menu.mContext, menu.getResources().getString(R.string.custom_diaglog_title), tips, false);
        baseDialog.applyButtonTheme(2);
        // The delete action captures carIcon and softIds from this long press, so the runnable
        // deletes exactly what the dialog listed.
        baseDialog.setFirstButton(R.string.btn_del, true, new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                CarIcon parentIcon = carIcon;
                List<String> sonIds = softIds;
                CarIconFragmentForPublicMenu.DeleteCallback callback = new CarIconFragmentForPublicMenu.DeleteCallback() {
                    @Override
                    public void onDeleteSuccess() {
                        // On success the adapter is given softList again, which the runnable
                        // received and may have changed.
                        menu.getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                DeleteLongClickListener.this.adapter.setNewData(softList);
                            }
                        });
                    }

                    @Override
                    public void onDeleteError(String msg) {
                        // On failure the loading dialog is closed before the error message is
                        // shown.
                        menu.getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                menu.loadingHelper.dismiss();
                                ToastUtils.showToast(menu.mContext, msg);
                            }
                        });
                    }
                };
                (menu.loadingHelper = new LoadingDialog3(menu.getActivity(), false, menu.getResources().getString(R.string.delete_now),
                        false)).show();
                new Thread(new DeleteSoftRunnable(menu, parentIcon, sonIds, otherSoftList, softList, queryInfo, callback)).start();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // The cancel button has no listener.
        baseDialog.setSecondButton(R.string.btn_canlce, true, null);
        baseDialog.show();

        // true consumes the long press, so no click fires after it.
        return true;
    }
}
