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
        // ignoreTextChange is true only while the chosen suggestion is written into searchEdit and
        // filtered, and it is reset before returning.
        host.ignoreTextChange = true;
        host.keyword = (String) suggestions.get(position);
        host.searchEdit.setText(host.keyword);
        // Puts the cursor at the end of the chosen keyword.
        host.searchEdit.setSelection(host.keyword.length());
        host.searchResult = SmartSearchFragment.filterByKeyword(host, host.keyword);
        host.ignoreTextChange = false;
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

}
