/*
 * Runs after UpdateFragment's ReloadTaskD on the fragment reached through that task's holder. It
 * dismisses the loading dialog, reapplies the app typeface to the target view, notifies the
 * adapter and sets it on the list again.
 */
package app.diagnose.ui2;

import com.renvenix.x431pro.activity.GDApplication;

import app.dialog.LoadingDialog;

public final class SoftListRefreshTask implements Runnable {
    public final UpdateFragment.ReloadTaskD outer;

    public SoftListRefreshTask(UpdateFragment.ReloadTaskD reloadTaskD) {
        this.outer = reloadTaskD;
    }

    @Override
    public final void run() {
        LoadingDialog.dismissCurrent(outer.holder.fragment.mContext);
        outer.holder.fragment.styleHelper.applyTypeface(outer.holder.fragment.targetView, GDApplication.appTypeface);
        outer.holder.fragment.adapter.notifyDataSetChanged();
        outer.holder.fragment.listView.setAdapter(outer.holder.fragment.adapter);
    }
}
