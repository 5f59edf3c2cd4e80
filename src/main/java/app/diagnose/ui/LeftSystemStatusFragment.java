/*
 * Shows a collapsible left-side list of system status entries. In onAttach, the data, the selected
 * index and the back-key mode are read from the arguments and copied into statusData. In
 * onActivityCreated, that list is bound to a SystemStatusListAdapter and the fragment is
 * registered as the controller's data listener. Later onBeanList callbacks refill statusData and
 * refresh the adapter. The open and close icons both call setLeftPanelVisible, which broadcasts
 * the new state locally and switches the container weight between 3.5 and 0.25 while swapping the
 * list with the collapsed strip.
 */
package app.diagnose.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.report8.SystemStatusListAdapter;
import com.renvenix.diagnosemodule.bean.BasicBean;
import com.renvenix.diagnosemodule.bean.BasicSystemStatusBean;
import com.renvenix.x431.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

public class LeftSystemStatusFragment extends DiagnoseBaseFragment {

    /**
     * When true, the back key sends a controller command instead of running the default back
     * handling. It is set from the "enable" argument or from the remain flag in onBeanList.
     */
    public boolean enabled;
    /**
     * Row to mark as selected. A value of -1, a negative value or one past the end leaves the
     * adapter selection unchanged.
     */
    public int index;
    /**
     * The same list instance is refilled in place, so the adapter that holds it sees new rows
     * after notifyDataSetChanged.
     */
    public final ArrayList<BasicSystemStatusBean> statusData = new ArrayList<BasicSystemStatusBean>();
    public SystemStatusListAdapter statusAdapter;
    public ExpandableListView statusListView;
    public View closeLayout;
    public View containerView;
    public final Point selectedXY = new Point(0, 0);


    @Override
    public final View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.layout_left_system_list, null);

        statusListView = view.findViewById(R.id.systemStateCodeList);
        // The container is looked up in the host activity, not in the inflated view. Its weight
        // starts at 3.5, the expanded width.
        containerView = getActivity().findViewById(R.id.layout_fragment_left_contanier);
        LinearLayout.LayoutParams containerLayoutParams = (LinearLayout.LayoutParams) containerView.getLayoutParams();
        containerLayoutParams.weight = 3.5f;


        view.findViewById(R.id.left_view_system_icon_close).setOnClickListener(new View.OnClickListener() {

            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                setLeftPanelVisible(LeftSystemStatusFragment.this, false);

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        closeLayout = view.findViewById(R.id.left_view_close_layout);
        // The collapsed strip starts hidden because the panel opens expanded.
        closeLayout.setVisibility(View.GONE);

        view.findViewById(R.id.left_view_system_icon_open).setOnClickListener(new View.OnClickListener() {

            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                setLeftPanelVisible(LeftSystemStatusFragment.this, true);

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


        return view;
    }

    // Expands or collapses the left panel and broadcasts the new state
    public static void setLeftPanelVisible(LeftSystemStatusFragment fragment, boolean visible) {
        Intent intent = new Intent("left_system_status_view_visible");
        intent.putExtra("visible", visible);
        LocalBroadcastManager.getInstance(fragment.getActivity()).sendBroadcast(intent);

        LinearLayout.LayoutParams containerLayoutParams = (LinearLayout.LayoutParams) fragment.containerView.getLayoutParams();
        if (visible) {
            containerLayoutParams.weight = 3.5f;
            fragment.closeLayout.setVisibility(View.GONE);
            fragment.statusListView.setVisibility(View.VISIBLE);
        } else {
            // A collapsed weight of 0.25 against the expanded 3.5 gives the panel one fourteenth
            // of its open share, enough for the close strip.
            containerLayoutParams.weight = 0.25f;
            fragment.closeLayout.setVisibility(View.VISIBLE);
            fragment.statusListView.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);

        Bundle bundle = getArguments();
        if (bundle != null) {
            enabled = bundle.getBoolean("enable");
            index = bundle.getInt("index");
            // The cast is unchecked, so each element must really be a BasicSystemStatusBean or
            // loadStatusData fails with ClassCastException.
            ArrayList<BasicBean> beanList = (ArrayList<BasicBean>) bundle.getSerializable("data");
            if (beanList != null) {
                loadStatusData(beanList);
            }
        }
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        FragmentActivity activity = getActivity();
        statusAdapter = new SystemStatusListAdapter(activity, statusData);
        statusListView.setAdapter(statusAdapter);

        statusListView.setOnGroupClickListener(new SystemGroupClickListener(this));

        // Example: index 2 with 5 rows selects row 2, while index 5 or -1 selects nothing. Other
        // negative values pass the first test but are stopped by index >= 0.
        if (index != -1 && index < statusData.size()) {
            if (index >= 0) {
                statusAdapter.selectedPosition = index;
                statusAdapter.notifyDataSetChanged();
            }
        }

        closeLayout.setOnTouchListener(new CloseLayoutTouchListener(this));

        // Registers for onBeanList updates. This comes after statusAdapter is created because
        // onBeanList uses the adapter.
        controller.setDataStreamListener(this);
        resetBottomRightMenu();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!enabled) {
                return super.onKeyDown(keyCode, event);
            }
            // When enabled, back sends command -1 with an empty payload and consumes the key.
            // Non-back keys are never consumed here.
            controller.sendCommand(-1, new byte[0]);
            return true;
        }

        return false;
    }


    public final void loadStatusData(ArrayList<BasicBean> beanList) {
        // Clearing first makes each load replace the rows rather than append to them.
        statusData.clear();
        for (BasicBean basicBean : beanList) {
            statusData.add((BasicSystemStatusBean)basicBean);
        }
    }
    @Override
    public final void onBeanList(boolean remain, int index, ArrayList<BasicBean> beanList) {
        // A null list is ignored, which keeps the previous index, enabled flag and rows.
        if (beanList != null) {
            this.index = index;
            this.enabled = remain;
            loadStatusData(beanList);
            // Points the adapter back at statusData before refreshing, so it shows the rows just
            // loaded.
            statusAdapter.dataList = statusData;
            statusAdapter.notifyDataSetChanged();
        }
    }

}
