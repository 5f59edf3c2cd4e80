/*
 * Opens a drop-down of labels from pendingDownloads under the upgrade fragment's bottom-right
 * layout. While the download manager is busy, a click is only tracked. Otherwise the click
 * switches backIcon to its up drawable and builds a SpinnerPopup as wide as that layout; the popup
 * is shown only when the back stack is empty. Picking a label stores it as the adapter's selected
 * level, refilters and posts message 12. Closing the popup restores the down drawable.
 */
package app.upgrade;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Filterable;
import android.widget.PopupWindow;

import app.dialog.SpinnerPopup;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.upgrade.UpgradeFragment;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class ShowPopupClickListener implements View.OnClickListener {

    public final UpgradeFragment fragment;

    class TypeItemClickListener implements AdapterView.OnItemClickListener {

        class FilterRefreshRunnable implements Runnable {
            FilterRefreshRunnable() {
            }

            @Override
            public final void run() {
                ShowPopupClickListener.this.fragment.handler.sendEmptyMessage(12);
            }
        }

        TypeItemClickListener() {
        }

        @Override
        @SensorsDataInstrumented
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            try {
                // The clicked position indexes pendingDownloads directly; a bad index or a
                // non-string entry throws and is caught below.
                String item = (String) ShowPopupClickListener.this.fragment.pendingDownloads.get(position);
                ShowPopupClickListener.this.fragment.categoryTextB.setText(item);
                ShowPopupClickListener.this.fragment.diagAdapter.selectedLevel = item;
                // Reruns the filter with the current search text after the level changes.
                if (ShowPopupClickListener.this.fragment.downloadableListView.getAdapter() instanceof Filterable) {
                    ((Filterable) ShowPopupClickListener.this.fragment.downloadableListView.getAdapter()).getFilter().filter(ShowPopupClickListener.this.fragment.searchEditText.getText().toString());
                }
                // Filter.filter returns before its results are published; message 12 is posted 300
                // ms later rather than sent at once.
                ShowPopupClickListener.this.fragment.handler.postDelayed(new FilterRefreshRunnable(), 300);
            } catch (Exception e) {
                e.printStackTrace();
            }
            SensorsDataAutoTrackHelper.trackListView(adapterView, view, position);
        }
    }

    class PopupDismissListener implements PopupWindow.OnDismissListener {
        PopupDismissListener() {
        }

        @Override
        public final void onDismiss() {
            // Restores the down drawable, the counterpart of the up drawable set when the popup
            // opens.
            ShowPopupClickListener.this.fragment.backIcon.setBackgroundResource(GDApplication.adas4 ? R.drawable.down_euro2024 : R.drawable.upgrade_center_down);
        }
    }

    public ShowPopupClickListener(UpgradeFragment upgradeFragment) {
        this.fragment = upgradeFragment;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // While a download is busy, no popup is built; only the click is tracked.
        if (this.fragment.downloadManager.busy) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        this.fragment.backIcon.setBackgroundResource(GDApplication.adas4 ? R.drawable.up_euro2024 : R.drawable.upgrade_center_up);
        UpgradeFragment upgradeFragment = this.fragment;
        upgradeFragment.loadingDialog2 = new SpinnerPopup(this.fragment.mContext);
        SpinnerPopup spinnerPopup = upgradeFragment.loadingDialog2;
        spinnerPopup.listWidth = this.fragment.bottomRightLayout.getWidth();
        AdapterView.OnItemClickListener cls = new TypeItemClickListener();
        spinnerPopup.itemClickListener = cls;

        PopupWindow.OnDismissListener dismissListener = new PopupDismissListener();
        spinnerPopup.dismissListener = dismissListener;

        // With fragments on the back stack, the popup is created but not shown.
        if (this.fragment.getFragmentManager().getBackStackEntryCount() == 0) {
            // Adds the upper-cased "all" label once; the contains check prevents a duplicate on
            // later opens.
            if (!this.fragment.pendingDownloads.contains(this.fragment.getResources().getString(R.string.all_str).toUpperCase())) {
                this.fragment.pendingDownloads.add(this.fragment.getResources().getString(R.string.all_str).toUpperCase());
            }
            this.fragment.loadingDialog2.show(this.fragment.bottomRightLayout, this.fragment.pendingDownloads);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
