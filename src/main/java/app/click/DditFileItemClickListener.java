/*
 * Item-click handler for a list of names. It writes the chosen name onto a CheckBox and, only when
 * that CheckBox is the owner's defaultItemView, also stores the chosen position in the owner's
 * selectedIndex.
 */
package app.click;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;

import com.renvenix.x431pro.activity.diagnose.mainEngineReceiveSend.CanAnalyzerDditMessageView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 功能: 选择项点击事件
 */
public final class DditFileItemClickListener implements AdapterView.OnItemClickListener {
    public final CanAnalyzerDditMessageView owner;
    public final View itemView;
    public final String[] names;

    public DditFileItemClickListener(CanAnalyzerDditMessageView canAnalyzerDditMessageView,
                                     View view, String[] strArr) {
        this.owner = canAnalyzerDditMessageView;
        this.itemView = view;
        this.names = strArr;
    }

    @Override
    @SensorsDataInstrumented
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CanAnalyzerDditMessageView dditMessageView = this.owner;
        // This is a reference comparison. Only the owner's default item records its index; any
        // other CheckBox just gets new text.
        if (this.itemView == dditMessageView.defaultItemView) {
            dditMessageView.selectedIndex = position;
        }
        ((CheckBox) this.itemView).setText(this.names[position]);
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }
}
