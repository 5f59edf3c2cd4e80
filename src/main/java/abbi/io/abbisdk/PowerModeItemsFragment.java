/*
 * Shows the registry's goals in a list, as a fragment that fills in fields shared through
 * BaseListFragment (items, adapter, listView, listener, rootLayout). onAttach casts the host to
 * PowerModeListFragment.PowerModeListener. onCreate reads "state" and "isAllowToEdit" from the
 * arguments and builds the layout and adapter, and onCreateView only returns what onCreate built.
 * A tapped goal reaches the host only when editing is allowed.
 */
package abbi.io.abbisdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;

public class PowerModeItemsFragment extends BaseListFragment {

    /**
     * Passes the tapped goal to the host. The position is used directly as an index into items and
     * cast to GoalItem, so list rows must match items one to one.
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (PowerModeItemsFragment.this.listener != null && items != null) {
                listener.onItemSelected((GoalItem) items.get(position));
            }
            SensorsDataAutoTrackHelper.trackListView(parent, view, position);
        }
    };

    private boolean editable;

    /**
     * Both onAttach overloads make the same cast. A host that does not implement PowerModeListener
     * makes attachment throw ClassCastException.
     */
    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        this.context = context;
        try {
            this.listener = (PowerModeListFragment.PowerModeListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(d0_2.appendToString(new StringBuilder(), context, " must implement OnHeadlineSelectedListener"));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        selectedIds = new HashMap();
        items = ElementRegistry.getInstance().getGoals();
        // Requires an arguments Bundle; a missing Bundle throws here. Missing keys read as 0 and
        // false.
        state = getArguments().getInt("state");
        editable = getArguments().getBoolean("isAllowToEdit");
        // createRootLayout and updateVisibility run before createListView so that listView can
        // exist when it is configured. If listView is still null, the adapter is created but never
        // attached.
        createRootLayout();
        updateVisibility();
        createListView();
    }

    private void createListView() {
        // With null goals no adapter is made, but the divider is still set if the list view
        // exists.
        if (items != null) {
            adapter = new RecaptureAdapter(context, items, editable);
        }
        if (listView != null) {
            if (adapter != null) {
                listView.setAdapter(adapter);
            }
            listView.setDivider(new ColorDrawable(Color.parseColor(Colors.lightGrayColor)));
            // Divider height is 2 pixels, not dp.
            listView.setDividerHeight(2);
            // In read-only mode no click listener is set, so tapping a row does nothing.
            if (editable) {
                listView.setOnItemClickListener(itemClickListener);
            }
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A blank View stands in when onCreate produced no root, so the framework never gets null.
        return this.rootLayout == null ? new View(getContext()) : this.rootLayout;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        try {
            this.listener = (PowerModeListFragment.PowerModeListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement OnHeadlineSelectedListener");
        }
    }

    @Override
    public androidx.lifecycle.viewmodel.CreationExtras getDefaultViewModelCreationExtras() {
        // Returns empty extras instead of defaults built from the arguments and activity.
        return androidx.lifecycle.viewmodel.CreationExtras.Empty.INSTANCE;
    }

}
