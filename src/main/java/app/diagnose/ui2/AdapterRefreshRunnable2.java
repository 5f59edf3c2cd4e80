/*
 * Runnable that closes the loading dialog for the reset list's fragment, rebuilds the fragment's
 * item list with the app typeface, then notifies and reattaches the adapter so the list view
 * redraws the new items.
 */
package app.diagnose.ui2;

import app.dialog.LoadingDialog;

import com.renvenix.x431pro.activity.GDApplication;

public final class AdapterRefreshRunnable2 implements Runnable {
    public final ResetFragment.ResetAdapter.RefreshCallback outer;

    @Override
    public final void run() {
        // All state is reached through the callback's adapter and fragment chain, so those
        // references must be set before this runs.
        LoadingDialog.dismissCurrent(this.outer.resetAdapter.fragment.mContext);
        this.outer.resetAdapter.fragment.itemBuilder.updateItems(this.outer.resetAdapter.fragment.itemList, GDApplication.appTypeface);
        this.outer.resetAdapter.fragment.adapter.notifyDataSetChanged();
        this.outer.resetAdapter.fragment.listView.setAdapter(this.outer.resetAdapter.fragment.adapter);
    }

    public AdapterRefreshRunnable2(ResetFragment.ResetAdapter.RefreshCallback outer) {
        this.outer = outer;
    }
}
