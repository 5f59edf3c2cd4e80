/*
 * Single-choice list of campaign items that hands the tapped item to the host's PowerModeListener.
 * onCreate loads promotions from ElementRegistry, builds the layout and views through the base
 * class, then attaches an OtherElementsAdapter and the click handler.
 */
package abbi.io.abbisdk;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class SingleSelectListFragment extends BaseListFragment {
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if(items != null){
                // Items must be CampaignItem instances. Rows with no name or named -1 are not
                // reported to the listener, though the tap is still tracked.
                CampaignItem item =  (CampaignItem) items.get(position);
                if(listener != null && item.getName() != null && !item.getName().equals("-1")) {
                    listener.onPromotionSelected((CampaignItem) items.get(position));
                }
            }
            SensorsDataAutoTrackHelper.trackListView(parent, view, position);
        }
    };

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.context = activity;
        try {
            // The host activity must implement PowerModeListener, or attaching fails with a
            // ClassCastException.
            listener = (PowerModeListFragment.PowerModeListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(d0_2.appendToString(new StringBuilder(), activity, " must implement OnHeadlineSelectedListener"));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        items = ElementRegistry.getInstance().getPromotions();
        createRootLayout();
        // updateVisibility must run first because it creates the listView that createListView
        // attaches to.
        updateVisibility();
        createListView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if(rootLayout == null) {
            return new View(getContext());
        }else
            return rootLayout;
    }

    /**
     * Builds the adapter and attaches it with the click handler; the ListView itself was already
     * made by updateVisibility.
     */
    private void createListView(){
        if(items != null) {
            adapter = new OtherElementsAdapter(context, (List<CampaignItem>) items);
        }
        if(listView != null) {
            if (adapter != null) {
                listView.setAdapter(adapter);
            }
            listView.setOnItemClickListener(itemClickListener);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        try {
            listener = (PowerModeListFragment.PowerModeListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement OnHeadlineSelectedListener");
        }
    }
}
