/*
 * Runs after UpdateFragment's ReloadTaskE and dismisses the loading dialog. It then reapplies the
 * app typeface to the target view, notifies the adapter and sets it on the list again.
 */
package app.diagnose.ui2;

import com.renvenix.x431pro.activity.GDApplication;

import app.dialog.LoadingDialog;

public final class ListRefreshTask implements Runnable {
    public final UpdateFragment.ReloadTaskE outer;

    public ListRefreshTask(UpdateFragment.ReloadTaskE reloadTaskE) {
        this.outer = reloadTaskE;
    }

    @Override
    public final void run() {
        LoadingDialog.dismissCurrent(outer.holder.fragment.mContext);
        outer.holder.fragment.styleHelper.applyTypeface(outer.holder.fragment.targetView, GDApplication.appTypeface);
        outer.holder.fragment.adapter.notifyDataSetChanged();
        outer.holder.fragment.listView.setAdapter(outer.holder.fragment.adapter);
    }
}
