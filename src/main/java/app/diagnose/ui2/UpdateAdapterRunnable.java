/*
 * Final step of an item-loading task. It closes the current loading dialog, applies the app
 * typeface to the host's styled view, then refreshes the host's list adapter and sets it on the
 * list view again. It reaches the host through the task's owner and changes views, so it must run
 * on the UI thread.
 */
package app.diagnose.ui2;

import com.renvenix.x431pro.activity.GDApplication;

import app.dialog.LoadingDialog;

public final class UpdateAdapterRunnable implements Runnable {

    public final DiagnoseFragmentBase.ItemTask task;

    public UpdateAdapterRunnable(DiagnoseFragmentBase.ItemTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        LoadingDialog.dismissCurrent(task.owner.host.mContext);
        task.owner.host.styleHelper.applyTypeface(task.owner.host.styledView, GDApplication.appTypeface);
        task.owner.host.adapter.notifyDataSetChanged();
        task.owner.host.listView.setAdapter(task.owner.host.adapter);
    }

}
