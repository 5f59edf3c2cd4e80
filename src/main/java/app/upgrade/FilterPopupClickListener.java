/*
 * Click handler that opens a level filter popup under the upgrade fragment's bottom bar. Picking
 * an item updates the shown label and the backup adapter's selected level, reapplies the search
 * text through the list adapter's filter, and sends message 12 to the fragment's handler after 300
 * ms. The arrow icon shows the up image while the popup is open and the down image after dismiss.
 * The tenant flag picks between two icon sets.
 */
package app.upgrade;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Filterable;
import android.widget.PopupWindow;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.upgrade.UpgradeFragment;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.dialog.SpinnerPopup;

public final class FilterPopupClickListener implements View.OnClickListener {
    public final UpgradeFragment fragment;

    public FilterPopupClickListener(UpgradeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // While the download manager is busy the popup is not opened, but the click is still
        // reported before returning.
        if (fragment.downloadManager.busy) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        fragment.arrowImage2.setBackgroundResource(GDApplication.isTenantSwitchTwo ? R.drawable.up_euro2024 : R.drawable.upgrade_center_up);
        fragment.loadingDialog2 = new SpinnerPopup(fragment.mContext);
        fragment.loadingDialog2.listWidth = fragment.bottomBar2.getWidth();
        fragment.loadingDialog2.itemClickListener = new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // position indexes cachedList, the same list handed to the popup, so the two
                    // must stay in step. Errors here are caught and logged.
                    final String fileLevel = (String) fragment.cachedList.get(position);
                    fragment.categoryTextA.setText(fileLevel);
                    fragment.backupAdapter.selectedLevel = fileLevel;
                    // Filtering runs only when the list's adapter supports it, using the current
                    // search text.
                    if (fragment.downloadedExpandListView.getAdapter() instanceof Filterable) {
                        ((Filterable) fragment.downloadedExpandListView.getAdapter()).getFilter().filter(fragment.searchEditText.getText().toString());
                    }
                    fragment.handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            fragment.handler.sendEmptyMessage(12);
                        }
                    }, 300);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        };
        fragment.loadingDialog2.dismissListener = new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                fragment.arrowImage2.setBackgroundResource(GDApplication.isTenantSwitchTwo ? R.drawable.down_euro2024 : R.drawable.upgrade_center_down);
            }
        };
        // The popup opens only when the fragment back stack is empty. The uppercase "all" entry is
        // appended once, and the contains check stops repeated clicks from adding duplicates.
        if (fragment.getFragmentManager().getBackStackEntryCount() == 0) {
            if (!fragment.cachedList.contains(fragment.getResources().getString(R.string.all_str).toUpperCase()))
                fragment.cachedList.add(fragment.getResources().getString(R.string.all_str).toUpperCase());
            fragment.loadingDialog2.show(fragment.bottomBar2, fragment.cachedList);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
