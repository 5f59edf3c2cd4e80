/*
 * Item click handler for the software management list that toggles an item's selection and keeps
 * the owning fragment's selection map, counter and bottom buttons in step. It picks the item list
 * from the fragment's normal or selectable grouping, flips the CarIcon's isChoice flag, adds or
 * removes it in selectedItems and then enables or disables the hide, unhide, delete and unselect
 * buttons. The adapter is refreshed after every toggle, and every click is reported to analytics.
 */
package app.diagnose.ui2;

import android.util.SparseArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import app.cardata.CarIcon;
import com.renvenix.x431.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public final class SelectableItemClickListener implements AdapterView.OnItemClickListener {

    public final SoftwareClearFragment host;

    public SelectableItemClickListener(SoftwareClearFragment host) {
        this.host = host;
    }

    @Override
    @SensorsDataInstrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SoftwareClearFragment fragment = this.host;
        SparseArray<List<CarIcon>> softwareByType;
        // normalMode picks which grouping the position refers to; both groupings are keyed by
        // type, and only the list under key 2 is used below.
        if (fragment.normalMode) {
            softwareByType = fragment.allSoftwareByType;
        } else {
            softwareByType = fragment.selectableSoftwareByType;
        }

        ImageView checkIcon = view.findViewById(R.id.caricon_check);
        // A GONE check mark means the item is not selectable here, so the click is only tracked.
        if (checkIcon.getVisibility() != View.GONE && softwareByType != null) {
            // Positions beyond the list are skipped rather than read, but the click is still
            // tracked.
            if (softwareByType.get(2).size() > position) {
                CarIcon carIcon = softwareByType.get(2).get(position);
                if (carIcon.isChoice) {
                    this.host.selectedCount -= 1;
                    carIcon.isChoice = false;
                    fragment = this.host;
                    // selectedItems is keyed by softPackageId, so two icons sharing an id share
                    // one entry.
                    fragment.selectedItems.remove(carIcon.softPackageId);
                    // Removing the last selection disables all four bottom buttons; with one or
                    // more left, updateBottomButtons recomputes them from the remaining set.
                    if (this.host.selectedItems.size() == 0) {
                        fragment = this.host;
                        fragment.resetBottomRightEnableByText(fragment.bottomLayout, fragment.getString(R.string.hide), false);
                        fragment = this.host;
                        fragment.resetBottomRightEnableByText(fragment.bottomLayout, fragment.getString(R.string.unhide), false);
                        fragment = this.host;
                        fragment.resetBottomRightEnableByText(fragment.bottomLayout, fragment.getString(R.string.btn_delmode), false);
                        fragment = this.host;
                        fragment.resetBottomRightEnableByText(fragment.bottomLayout, fragment.getString(R.string.common_unselect), false);
                    } else if (this.host.selectedItems.size() > 1 || this.host.selectedItems.size() == 1) {
                        SoftwareClearFragment.updateBottomButtons(this.host);
                    }
                } else {
                    fragment = this.host;
                    fragment.selectedItems.put(carIcon.softPackageId, carIcon);
                    // On the first selection the hide/unhide pair follows this item alone:
                    // getHide() of 1 means it is already hidden, so only unhide is enabled, while
                    // null or any other value enables hide instead. Delete and unselect become
                    // available either way.
                    if (fragment.selectedItems.size() == 1) {
                        if (carIcon.getHide() != null && carIcon.getHide().intValue() == 1) {
                            fragment = this.host;
                            fragment.resetBottomRightEnableByText(fragment.bottomLayout, fragment.getString(R.string.hide), false);
                            fragment = this.host;
                            fragment.resetBottomRightEnableByText(fragment.bottomLayout, fragment.getString(R.string.unhide), true);
                        } else {
                            fragment = this.host;
                            fragment.resetBottomRightEnableByText(fragment.bottomLayout, fragment.getString(R.string.hide), true);
                            fragment = this.host;
                            fragment.resetBottomRightEnableByText(fragment.bottomLayout, fragment.getString(R.string.unhide), false);
                        }

                        fragment = this.host;
                        fragment.resetBottomRightEnableByText(fragment.bottomLayout, fragment.getString(R.string.btn_delmode), true);
                        fragment = this.host;
                        fragment.resetBottomRightEnableByText(fragment.bottomLayout, fragment.getString(R.string.common_unselect), true);
                    } else if (this.host.selectedItems.size() > 1) {
                        // With two or more selected, the fragment recomputes the buttons for the
                        // whole set.
                        SoftwareClearFragment.updateBottomButtons(this.host);
                    }

                    // selectedCount is kept apart from selectedItems.size() and moves by one on
                    // each toggle.
                    this.host.selectedCount += 1;
                    carIcon.isChoice = true;
                }

                this.host.softwareAdapter.notifyDataSetChanged();
            }

            SensorsDataAutoTrackHelper.trackListView(parent, view, position);
        } else {
            SensorsDataAutoTrackHelper.trackListView(parent, view, position);
        }
    }
}
