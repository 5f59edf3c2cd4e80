/*
 * Base for list screens that show either a ListView of GoalItem rows or a centred empty message,
 * and that filter through an ItemListAdapter as search text changes. Subclasses set items and
 * adapter and call createRootLayout in onCreate; updateVisibility then creates the list and empty
 * views and switches between them. A START_POWER_USER_MODE bus event re-runs that update on the
 * main thread. selectedIds and state are shared fields for subclasses, with state read from the
 * fragment arguments.
 */
package abbi.io.abbisdk;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;

import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;

/**
 * Implements both the AndroidX and the framework SearchView query listeners, so either kind of
 * search widget can drive the same filtering.
 */
public class BaseListFragment extends Fragment implements EventBus.EventListener, SearchView.OnQueryTextListener, android.widget.SearchView.OnQueryTextListener {
    public Context context;
    public LinearLayout rootLayout;
    public TextView emptyView;
    public ItemListAdapter adapter;
    public List<? extends GoalItem> items;
    /**
     * Element ids mapped to a selected flag; subclasses read and change it and may hand it to
     * their adapters.
     */
    public HashMap<Long, Boolean> selectedIds = new HashMap<>();
    public ListView listView;
    /**
     * Read from the state argument in onCreate; stays 0 when there are no arguments.
     */
    public int state;
    public PowerModeListFragment.PowerModeListener listener;

    /**
     * Builds emptyView and listView when they are missing or not yet in the current rootLayout,
     * replacing both fields. An adapter must therefore be attached to listView after the first
     * call for a given rootLayout.
     */
    public void updateVisibility(){
        // Both views are rebuilt together when either is missing or when rootLayout was replaced
        // after they were added.
        if (listView == null || emptyView == null || listView.getParent() != rootLayout)
            createEmptyView();
        // Null and empty items are treated alike: the empty message shows and the list hides.
        if (items == null || items.isEmpty()){
            if(listView != null)
                listView.setVisibility(View.GONE);
            if(emptyView != null)
                emptyView.setVisibility(View.VISIBLE);
        }else{
            if(listView != null)
                listView.setVisibility(View.VISIBLE);
            if(emptyView != null)
                emptyView.setVisibility(View.GONE);
            // The adapter is refreshed only when there are rows to show.
            if(adapter != null)
                adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onBusEvent(String type, Bundle data) {
        // A null type throws NullPointerException here rather than being ignored.
        Objects.requireNonNull(type);
        if (type.equals("walkme.sdk.START_POWER_USER_MODE")) {
            // The update is posted to the main looper so the view changes run on the UI thread
            // whichever thread delivered the event.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    updateVisibility();
                }
            });
        }
    }

    /**
     * Must run before updateVisibility, otherwise the new views are created but never added to a
     * layout.
     */
    public void createRootLayout(){
        rootLayout = new LinearLayout(context);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        rootLayout.setBackgroundColor(Color.WHITE);
        RelativeLayout.LayoutParams lParams= new RelativeLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT);
        rootLayout.setLayoutParams(lParams);
    }

    /**
     * The empty message is added above the list and updateVisibility shows only one of them. Each
     * call creates fresh views and adds them again without removing any earlier ones from
     * rootLayout.
     */
    public void createEmptyView(){
        emptyView = new TextView(context);
        // The leading newline pushes the message one line down from the top.
        emptyView.setText("\nNothing here yet");
        emptyView.setTextSize(20);
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setTextColor(Color.parseColor(Colors.secondaryTextColor));

        listView = new ListView(context);
        listView.setDivider(new ColorDrawable(Color.parseColor(Colors.lightGrayColor)));
        listView.setDividerHeight(2);

        if(rootLayout != null) {
            rootLayout.addView(emptyView);
            rootLayout.addView(listView);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The hosting activity becomes the context for views that subclasses build in their own
        // onCreate after this call.
        context = getActivity();
        if (getArguments() != null) {
            state = getArguments().getInt("state");
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Submitting does nothing extra because filtering already runs on every text change; true
        // marks the event handled.
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        if (adapter != null) {
            // Null or empty text is normalised to an empty filter string before reaching the
            // adapter.
            if(TextUtils.isEmpty(newText)){
                adapter.filter("");
            }else {
                adapter.filter(newText);
            }
        }
        return true;
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);

    }

    /**
     * Returns empty creation extras, so ViewModel factories get no default arguments or other
     * extras from this fragment.
     */
    @Override
    public androidx.lifecycle.viewmodel.CreationExtras getDefaultViewModelCreationExtras() {
        return androidx.lifecycle.viewmodel.CreationExtras.Empty.INSTANCE;
    }
}
