/*
 * Handles a pick in the list popup opened by ListPopupOpener. Only when the fragment's UI show
 * type is select-item or scan-end does it count a click keyed by "SSB_" plus the item text and
 * send feedback "82" to the diagnose service. The click is tracked in every case.
 */
package app.diagnose.ui;

import android.view.View;
import android.widget.AdapterView;

import com.renvenix.diagnosemodule.bean.SysListTopViewData.SysListTopViewUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import abbi.io.abbisdk.b0_2;
import app.util5.DiagStatistics;

public final class ListItemSelectListener implements AdapterView.OnItemClickListener {
    public final ListPopupOpener popupOpener;

    public ListItemSelectListener(ListPopupOpener listPopupOpener) {
        this.popupOpener = listPopupOpener;
    }

    @Override
    @SensorsDataInstrumented
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (this.popupOpener.fragment.uiShowType == SysListTopViewUtils.UIShowType_SelectItem || this.popupOpener.fragment.uiShowType == SysListTopViewUtils.UIShowType_ScannEnd) {
            DiagStatistics.getInstance().countClick(b0_2.builderOf("SSB_").append((String) this.popupOpener.items.get(position)).toString());
            // The last byte is groupIndex + 128 + position narrowed to a byte. For example, group
            // 0 and position 2 give 130, stored as 0x82, and sums above 255 wrap around.
            this.popupOpener.fragment.diagnoseService.sendFeedback("82", new byte[]{0, 0, (byte) 1, (byte) (this.popupOpener.groupIndex + 128 + position)});
        }
        SensorsDataAutoTrackHelper.trackListView(adapterView, view, position);
    }
}
