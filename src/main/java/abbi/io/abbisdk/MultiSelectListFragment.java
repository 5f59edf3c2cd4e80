/*
 * Multi-selection list of goal items in which tapping a row toggles its id in selectedIds, ticks
 * its checkbox and reports the new count to a CountListener. onCreate loads the goals from
 * ElementRegistry, builds the layout and views through the base class, then attaches a
 * PromotionCheckAdapter that is handed the same selection map. createListView and getSelectedNames
 * read that map to return the chosen ids, or the chosen ids each paired with its item's type.
 */
package abbi.io.abbisdk;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MultiSelectListFragment extends BaseListFragment {
    private CampaignGoalPagerAdapter.CountListener listener2;
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The id is the row's name parsed as a long; a null items list or row falls back to id
            // 0, and a non-numeric name throws NumberFormatException.
            long elementId = 0;
            if(items != null && items.get(position) != null){
                elementId = Long.parseLong(items.get(position).getName());
            }
            // toggle the selection of the clicked element
            boolean checked;
            // A true entry is removed, while a false or missing entry becomes true, so this
            // handler leaves only true values; tapping the row named 42 twice goes from {} to
            // {42=true} and back to {}.
            if(selectedIds.containsKey(elementId)){
                boolean value = selectedIds.get(elementId);
                if(value){
                    selectedIds.remove(elementId);
                    checked = false;
                }else{
                    selectedIds.put(elementId, true);
                    checked = true;
                }
            }else {
                selectedIds.put(elementId, true);
                checked = true;
            }

            // The tapped row's own checkbox is updated directly, so the tick changes without
            // rebuilding the list.
            CheckBox checkBox = view.findViewById(R.id.abbi_walk_power_mode_check_box_view);
            checkBox.setChecked(checked);

            if(listener2 != null){
                // The reported count is the map size, which equals the number of selected ids
                // while every value is true.
                listener2.onCountChanged(selectedIds.size());
            }
            SensorsDataAutoTrackHelper.trackListView(parent, view, position);
        }
    };

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.context = activity;
        try {
            // The host activity must implement PowerModeListener; otherwise attaching fails with a
            // ClassCastException.
            listener = (PowerModeListFragment.PowerModeListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(d0_2.appendToString(new StringBuilder(), activity, " must implement OnHeadlineSelectedListener"));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: updateVisibility creates listView inside rootLayout, and setupAdapter
        // needs that listView to attach the adapter and click handler.
        items = ElementRegistry.getInstance().getGoals();
        createRootLayout();
        updateVisibility();
        setupAdapter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if(rootLayout == null) {
            return new View(getContext());
        }else
            return rootLayout;
    }

    private void setupAdapter(){
        if(items != null) {
            // The adapter receives selectedIds so rows can reflect the selection this fragment
            // keeps.
            adapter = new PromotionCheckAdapter(context, (List) items, selectedIds);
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

    /**
     * Receives selection-count updates after every row tap; null turns them off.
     */
    public void setListener(CampaignGoalPagerAdapter.CountListener listener){
        listener2 = listener;
    }

    /**
     * Copies the ids whose value is true into a long array; order follows HashMap iteration, which
     * is unspecified, so {7=true, 3=true} yields a two-element array in either order.
     */
    public long[] createListView(){
        ArrayList<Long> elementList = new ArrayList<>();
        for (Map.Entry<Long, Boolean> entry : selectedIds.entrySet()) {
            boolean value = entry.getValue();
            if (value) {
                elementList.add(entry.getKey());
            }
        }
        long [] arrayToReturn = new long[elementList.size()];
        for (int i=0; i<arrayToReturn.length; i++){
            arrayToReturn[i] = elementList.get(i);
        }
        return arrayToReturn;
    }

    /**
     * Builds an id-to-type lookup from all items, then keeps only the selected ids. A selected id
     * with no matching item maps to null, and if two items share a name the later one's type wins.
     * Any non-numeric item name throws NumberFormatException.
     */
    public HashMap<Long, String> getSelectedNames(){
        HashMap<Long, String> namesList = new HashMap<>();
        if(items != null) {

            for (GoalItem item : items) {
                namesList.put(Long.parseLong(item.getName()), item.getType());
            }
        }
        HashMap<Long, String> elementList = new HashMap<>();
        for (Map.Entry<Long, Boolean> entry : selectedIds.entrySet()) {
            boolean value = entry.getValue();
            if (value) {
                elementList.put(entry.getKey(), namesList.get(entry.getKey()));
            }
        }

        return elementList;
    }
}
