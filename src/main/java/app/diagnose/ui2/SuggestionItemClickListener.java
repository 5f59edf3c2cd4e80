package app.diagnose.ui2;

import android.view.View;
import android.widget.AdapterView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public final class SuggestionItemClickListener implements AdapterView.OnItemClickListener {

    public final SmartSearchFragment host;
    public final List suggestions;

    public SuggestionItemClickListener(SmartSearchFragment host, List suggestions) {
        this.host = host;
        this.suggestions = suggestions;
    }

    @Override
    @SensorsDataInstrumented
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // loading is true only while the chosen suggestion is written into the brand field and
        // its package id looked up, so SearchTextWatcher3 ignores that edit; reset before returning.
        host.loading = true;
        host.brand = (String) suggestions.get(position);
        host.brandEditText.setText(host.brand);
        // Puts the cursor at the end of the chosen keyword.
        host.brandEditText.setSelection(host.brand.length());
        host.parentPackageId = SmartSearchFragment.findSoftPackageId(host, host.brand);
        host.loading = false;
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

}
