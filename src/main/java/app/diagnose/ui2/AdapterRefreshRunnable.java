/*
 * Refreshes a diagnose fragment's list: it closes the loading dialog, reloads the fragment's data
 * list through its data manager with the app typeface, then notifies the adapter and reattaches it
 * to the list view.
 */
package app.diagnose.ui2;

import com.renvenix.x431pro.activity.GDApplication;

import app.dialog.LoadingDialog;

public final class AdapterRefreshRunnable implements Runnable {
    public final DiagnoseFragmentBase.LoadAdapterTask.ResultHandler owner;
    @Override
    public final void run() {
        LoadingDialog.dismissCurrent(owner.adapterOwner.fragment.mContext);
        // Loading comes first so that the notify call below sees the new data.
        owner.adapterOwner.fragment.dataManager.loadData(owner.adapterOwner.fragment.dataList, GDApplication.appTypeface);
        owner.adapterOwner.fragment.adapter.notifyDataSetChanged();
        owner.adapterOwner.fragment.listView.setAdapter(owner.adapterOwner.fragment.adapter);
    }

    public AdapterRefreshRunnable(DiagnoseFragmentBase.LoadAdapterTask.ResultHandler owner) {
        this.owner = owner;
    }
}
