/*
 * Item tap handler for the reset fragment's software list. It shows a dialog with the tapped
 * item's name and description. The dialog's first button leads on to diagnosis through
 * GoDiagnoseClickListener, and its second button only closes it. spanCount is kept here for the
 * grid that GoDiagnoseClickListener builds.
 */
package app.diagnose.ui2;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renvenix.x431.R;

import app.dialog.MessageDialog;
import app.net2.OtherSoftItem;
import app.util5.AppUtils;

public final class SoftItemClickListener implements BaseQuickAdapter.OnItemClickListener {

    public final ResetFragment fragment;
    public final int spanCount;

    public SoftItemClickListener(ResetFragment fragment, int spanCount) {
        this.fragment = fragment;
        this.spanCount = spanCount;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Taps that isFastClick reports within 1000 ms of the previous one are dropped, so a quick
        // double tap does not open two dialogs.
        if (AppUtils.isFastClick(1000L)) return;
        ResetFragment f = fragment;
        Context mContext = f.mContext;
        MessageDialog md = new MessageDialog(mContext, f.itemList.get(position).sName, f.itemList.get(position).description, true, true);
        // Both button listeners receive the same dialog instance, so each can dismiss it.
        md.setFirstButton(R.string.go_diagnose, false, new GoDiagnoseClickListener(this, md, position));
        md.setSecondButton(R.string.btn_canlce, false, new CancelDialogListener(md));
        md.show();
    }

}
