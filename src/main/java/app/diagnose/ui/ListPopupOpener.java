/*
 * Opens a SpinnerPopup listing one group's items for SysListTopFragment when its tab is clicked.
 * Each click makes a new popup and stores it in the fragment's loadingDialog. The popup takes the
 * width of the layout_tabs view and is anchored to tabGroup. This opener is passed to
 * ListItemSelectListener, so a pick knows the group index and item list.
 */
package app.diagnose.ui;

import android.view.View;

import com.renvenix.x431.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.dialog.SpinnerPopup;

import java.util.List;

public final class ListPopupOpener implements View.OnClickListener {
    public final SysListTopFragment fragment;
    public final int groupIndex;
    public final List items;

    public ListPopupOpener(SysListTopFragment sysListTopFragment, List list, int i) {
        this.fragment = sysListTopFragment;
        this.items = list;
        this.groupIndex = i;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View view) {
        int localDiagPosition = SysListTopFragment.diagType;
        this.fragment.loadingDialog = new SpinnerPopup(this.fragment.mContext);
        fragment.loadingDialog.disableScrollbarFading();
        // The width is read at click time, so it follows the tab layout's current measured width.
        this.fragment.loadingDialog.listWidth = this.fragment.mContentView.findViewById(R.id.layout_tabs).getWidth();
        this.fragment.loadingDialog.itemClickListener = new ListItemSelectListener(this);
        this.fragment.loadingDialog.show(this.fragment.tabGroup, this.items);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
