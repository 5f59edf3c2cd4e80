/*
 * Runnable for a page list fragment's step task: it closes the loading dialog, refreshes the
 * owner's items with the app typeface, then notifies the adapter and assigns it to the list view
 * again.
 */
package app.diagnose.ui2;

import app.dialog.LoadingDialog;
import com.renvenix.x431pro.activity.GDApplication;

public final class PageListRefreshTask implements Runnable {
    public final PageListFragment.Step.Task task;

    public PageListRefreshTask(PageListFragment.Step.Task task) {
        this.task = task;
    }

    @Override
    public final void run() {
        LoadingDialog.dismissCurrent(task.step.owner.mContext);
        task.step.owner.helper.refresh(task.step.owner.items, GDApplication.appTypeface);
        task.step.owner.adapter.notifyDataSetChanged();
        task.step.owner.listView.setAdapter(task.step.owner.adapter);
    }
}
