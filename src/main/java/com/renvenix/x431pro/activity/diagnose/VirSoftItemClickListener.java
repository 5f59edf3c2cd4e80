/*
 * Handles a tap on a menu entry in the reset-item grid and finds the entry by its position in the
 * list shared with the adapter. An entry whose package is recorded for the device serial number
 * opens through the fragment's openVirtualSoft with its stored CarIcon. Any other entry goes to
 * CarIconFragmentForAll.enterVirtualSoft, and only when LoginHelper.requireLogin returns true.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renvenix.diagnosemodule.utils.ByteHexHelper;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.x431pro.module.mine.model.MenuVirtualDiagSoft;

import java.util.List;

import app.cardata.CarIcon;
import app.common.LoginHelper;
import app.data.db.DatabaseHelper;
import app.database.DatabaseManager;
import prefs.PreferenceHelper;
import app.util5.AppUtils;

public final class VirSoftItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    public final VirSoftConfirmClickListener confirmListener;
    public final List softList;

    public VirSoftItemClickListener(VirSoftConfirmClickListener virSoftConfirmClickListener, List list) {
        this.confirmListener = virSoftConfirmClickListener;
        this.softList = list;
    }

    @Override // com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener
    public final void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        CarIconFragmentForAll fragment = this.confirmListener.itemClickListener.fragment;
        // A locally installed virtual soft is opened directly, otherwise the user must be logged in first
        if (DatabaseHelper.getInstance(fragment.mContext).hasVirSoft(AppUtils.getSerialNo(fragment.getActivity()), ((MenuVirtualDiagSoft) this.softList.get(i)).getVirSoftPackageId())) {
            // The global vir_HD_SoftID is set from the entry's virtual id through
            // ByteHexHelper.intPackLength before the soft opens.
            DiagnoseConstants.vir_HD_SoftID = ByteHexHelper.intPackLength(((MenuVirtualDiagSoft) this.softList.get(i)).getVirtualId());
            CarIcon queryCarIcon = DatabaseManager.getInstance(fragment.mContext).session.carIconDao.queryCarIcon(AppUtils.getSerialNo(fragment.getActivity()), ((MenuVirtualDiagSoft) this.softList.get(i)).getVirSoftPackageId());
            // The serialNo preference is filled from the CarIcon only while it is empty, so an
            // existing value is never overwritten.
            if (TextUtils.isEmpty(PreferenceHelper.getInstance(fragment.getActivity()).getString("serialNo"))) {
                PreferenceHelper.getInstance(fragment.mContext).putString("serialNo", queryCarIcon.serialNo);
            }
            fragment.openVirtualSoft(queryCarIcon, ((MenuVirtualDiagSoft) this.softList.get(i)).getVirtualId(), ((MenuVirtualDiagSoft) this.softList.get(i)).getVirSoftName());
            // Returning here keeps a locally recorded soft from also reaching the login check
            // below.
            return;
        }
        // When requireLogin returns false the tap has no further effect here.
        if (LoginHelper.requireLogin(fragment.getActivity(), 1)) {
            CarIconFragmentForAll.enterVirtualSoft(fragment, fragment.getActivity(), ((MenuVirtualDiagSoft) this.softList.get(i)).getVirSoftName());
        }
    }
}
