/*
 * Handles a tap on a pending soft item in CarIconFragmentForAll's grid by opening a MessageDialog
 * that shows the item's sName and description. The dialog's go-diagnose button goes to
 * VirSoftConfirmClickListener and its cancel button to DialogCancelClickListener.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renvenix.x431.R;

import app.dialog.MessageDialog;
import app.net2.OtherSoftItem;
import app.util5.AppUtils;

public final class CarIconItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    public final CarIconFragmentForAll fragment;
    /**
     * Column count that VirSoftConfirmClickListener later gives to the GridLayoutManager for the
     * menu entries.
     */
    public final int spanCount;

    public CarIconItemClickListener(CarIconFragmentForAll carIconFragmentForAll, int i) {
        this.fragment = carIconFragmentForAll;
        this.spanCount = i;
    }

    @Override // com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener
    public final void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        // When isFastClick returns true the tap is dropped and no dialog opens.
        if (AppUtils.isFastClick(1000L)) {
            return;
        }
        MessageDialog messageDialog = new MessageDialog(this.fragment.mContext, ((OtherSoftItem) this.fragment.pendingItems.get(i)).sName, ((OtherSoftItem) this.fragment.pendingItems.get(i)).description, true, true);
        messageDialog.setFirstButton(R.string.go_diagnose, false, new VirSoftConfirmClickListener(this, messageDialog, i));
        messageDialog.setSecondButton(R.string.btn_canlce, false, new DialogCancelClickListener(messageDialog));
        messageDialog.show();
    }
}
