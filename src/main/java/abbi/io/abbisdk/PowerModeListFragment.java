/*
 * Lists campaigns copied from ElementRegistry and tracks which ones the user picked. onCreate
 * reads the mode from the "state" argument, builds a vertical container, creates the empty-state
 * text and list view through updateVisibility, and then binds a PromotionListAdapter that shares
 * the selection map. A row tap toggles its id in that map and, depending on mode, either reports
 * the id at once to the host's PowerModeListener or ticks the row's checkbox; an optional
 * CountListener then receives the new count. Search text and tag lists are forwarded to the
 * adapter as filters, a bus event refreshes visibility on the main thread, and getSelectedIds
 * reads the map back.
 */
package abbi.io.abbisdk;

import logging.Logger2;

import abbi.io.abbisdk.model.WMPromotionObject;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;

import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class PowerModeListFragment extends Fragment implements EventBus.EventListener, SearchView.OnQueryTextListener, android.widget.SearchView.OnQueryTextListener {

    /**
     * Copy of the registry list made in onCreate. It stays null when the registry had none; then
     * the empty text shows and taps are ignored.
     */
    private ArrayList<WMPromotionObject> promotions;
    private ListView listView;
    private PromotionListAdapter adapter;
    private LinearLayout container;
    /**
     * Host activity, set by the cast in onAttach.
     */
    private PowerModeListener listener;
    /**
     * Comes from the "state" argument and stays 0 when there are no arguments. Mode 1 reports each
     * tap immediately, mode 2 ticks checkboxes, and any other value only updates the map.
     */
    private int mode;
    private Context context;
    private TextView emptyView;
    /**
     * Maps promotion id to a selected flag. This same map object is given to the adapter, so
     * changes made here reach it without copying.
     */
    private HashMap<Long, Boolean> selection;
    private CampaignGoalPagerAdapter.CountListener selectionListener;

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Taps made while there are no promotions are still tracked but change nothing.
            if (promotions == null) {
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                return;
            }
            boolean isSelected;
            // The position indexes promotions directly, so the adapter's rows must line up with
            // this list.
            Long promotionId = promotions.get(position).getPromotionId();
            // Toggle rule: a true entry is removed, so deselected ids leave the map; an absent or
            // false entry becomes true. Example: the first tap on id 7 stores 7→true and
            // isSelected is true; a second tap removes 7 and isSelected becomes false.
            if (selection.containsKey(promotionId)) {
                isSelected = selection.get(promotionId);
                if (isSelected) {
                    selection.remove(promotionId);
                } else {
                    selection.put(promotionId, true);
                }
                isSelected = !isSelected;
            } else {
                selection.put(promotionId, true);
                isSelected = true;
            }
            // Mode 1 sends only the tapped id, whether the tap selected or deselected it.
            if (mode == 1) {
                long[] ids = {promotions.get(position).getPromotionId()};
                listener.onSelectionChanged(ids);
            } else if (mode == 2) {
                // The row view must contain this checkbox id; otherwise findViewById returns null.
                CheckBox checkBox = view.findViewById(R.id.abbi_walk_power_mode_check_box_view);
                checkBox.setChecked(isSelected);
            }

            // Because deselection removes entries, the map size equals the number of selected ids.
            if (selectionListener != null) {
                selectionListener.onCountChanged(selection.size());
            }
            SensorsDataAutoTrackHelper.trackListView(parent, view, position);
        }
    };

    /**
     * Stores the context and casts it to the listener. A host that does not implement
     * PowerModeListener makes attachment fail with ClassCastException.
     */
    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        this.context = context;
        try {
            listener = (PowerModeListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(d0_2.appendToString(new StringBuilder(), context, " must implement OnHeadlineSelectedListener"));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Overwrites the context set by onAttach with getActivity().
        context = getActivity();
        selection = new HashMap();
        // The list is copied, so later additions or removals in the registry's list do not show
        // here.
        if (ElementRegistry.getInstance().getPromotions() != null) {
            promotions = new ArrayList(ElementRegistry.getInstance().getPromotions());
        }
        if (getArguments() != null) {
            mode = getArguments().getInt("state");
        }
        // Order matters. The container must exist so that setupEmptyViews, called from
        // updateVisibility, has somewhere to add views. setupAdapter runs last because it needs
        // listView.
        setupLayout();
        updateVisibility();
        setupAdapter();
    }

    private void setupAdapter() {
        if (promotions != null) {
            // Passes mode and the shared selection map so rows can show their checked state.
            adapter = new PromotionListAdapter(getActivity(), promotions, mode, selection);
            if (listView != null) {
                listView.setAdapter(adapter);
                listView.setDivider(new ColorDrawable(Color.parseColor(Colors.lightGrayColor)));
                listView.setDividerHeight(2);
                listView.setOnItemClickListener(itemClickListener);
                // Gives the list a fixed resource id.
                listView.setId(R.id.abbi_walk_power_mode_layout);
            }
        }
    }

    private void setupLayout() {
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setBackgroundColor(Color.WHITE);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        container.setLayoutParams(params);
    }

    private void setupEmptyViews() {
        emptyView = new TextView(context);
        // The leading newline pushes the text down one line.
        emptyView.setText("\nNo Campaigns");
        emptyView.setTextSize(20);
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setTextColor(Color.parseColor(Colors.secondaryTextColor));
        // The list view is created here rather than in setupLayout, so the null check in
        // updateVisibility builds both views exactly once.
        listView = new ListView(context);
        if (container != null) {
            container.addView(emptyView);
            container.addView(listView);
        }

    }

    private void updateVisibility() {
        // True only on the first call, because setupEmptyViews assigns listView.
        if (listView == null) setupEmptyViews();
        if (promotions != null && !promotions.isEmpty()) {
            if (listView != null) listView.setVisibility(View.VISIBLE);
            if (emptyView != null) emptyView.setVisibility(View.GONE);
            // The adapter is still null on the first call from onCreate, so only later calls
            // refresh it.
            if (adapter != null) adapter.notifyDataSetChanged();
        } else {
            if (listView != null) listView.setVisibility(View.GONE);
            if (emptyView != null) emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Taps made before this is set report no count.
     */
    public void setSelectionListener(CampaignGoalPagerAdapter.CountListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Blank fallback view used when setupLayout never ran.
        return this.container == null ? new View(getContext()) : this.container;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        try {
            listener = (PowerModeListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement OnHeadlineSelectedListener");
        }
    }

    @Override
    public void onBusEvent(String eventName, Bundle bundle) {
        // A null event name throws NullPointerException; any other name is ignored.
        switch (Objects.requireNonNull(eventName)) {
            case "walkme.sdk.START_POWER_USER_MODE":
                // Posting to the main looper runs updateVisibility on the UI thread, whatever
                // thread delivered the event. Failures are logged, not rethrown.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            updateVisibility();
                        } catch (Exception ex) {
                            Logger2.log(e0_2.appendMessageToString(ex, TextBuilder.of("failed to setListContainerLayoutInFragment ")));
                        }
                    }
                });
                break;
        }
    }

    /**
     * Implemented by the host activity; onAttach casts the context to this type.
     */
    public interface PowerModeListener extends Serializable {
        void onItemSelected(GoalItem goal);

        void onPromotionSelected(CampaignItem promotion);

        void onSelectionChanged(long[] campaignIds);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Submitting consumes the event and does nothing more; filtering happens on every text
        // change.
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        if (adapter == null) return true;
        // Null or empty text is passed on as "", so the adapter receives one form for clearing.
        if (TextUtils.isEmpty(newText)) {
            adapter.applyTextFilter("");
            return true;
        }
        adapter.applyTextFilter(newText);
        return true;
    }

    /**
     * Does nothing until setupAdapter has created the adapter.
     */
    public void filter(ArrayList<String>tags) {
        if (adapter == null) return;
        adapter.applyTagFilter(tags);
    }

    @Override
    public androidx.lifecycle.viewmodel.CreationExtras getDefaultViewModelCreationExtras() {
        return androidx.lifecycle.viewmodel.CreationExtras.Empty.INSTANCE;
    }

    /**
     * Collects ids whose flag is true. The order follows HashMap iteration, not list order: a map
     * {3→true, 9→true} gives a two-element array holding 3 and 9 in unspecified order.
     */
    public long[] getSelectedIds() {
        ArrayList arr = new ArrayList();
        for(Map.Entry<Long, Boolean> entry : selection.entrySet()) {
            if (entry.getValue()) {
                arr.add(entry.getKey());
            }
        }
        long[] result = new long[arr.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = (Long) arr.get(i);
        }
        return result;
    }

    /**
     * Injections for fragment
     */
    @Override
    @SensorsDataInstrumented
    public void onResume() {
        // Each lifecycle override below calls super first and then passes the same event to the
        // SensorsData tracking helper.
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }
}
