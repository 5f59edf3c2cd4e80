/*
 * Shows a station report group as one row whose layout has fixed slots for three sections and an
 * overall check result. Each bind reads the group's DS list and stores it in dsList. The slots are
 * filled only when that list holds exactly three entries, taking named values from each entry's
 * own sub-list. The qualified flag given to the constructor decides the check result text and
 * color. Nothing is written to the row when groupData is null.
 */
package app.report8;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import com.renvenix.diagnosemodule.bean.MStationData.MStationReportDSData;
import com.renvenix.diagnosemodule.bean.MStationData.MStationReportGroupData;
import com.renvenix.diagnosemodule.bean.MStationData.MStationReportItemData;
import com.renvenix.x431.R;

import logging.Logger2;

import java.util.List;

public final class ReportGroupAdapter extends BaseReportAdapter {

    public MStationReportGroupData groupData;
    public List<MStationReportDSData> dsList;
    public Context context;
    /**
     * Fixed at construction and not derived from the individual value states shown in the row.
     */
    public boolean qualified;

    public ReportGroupAdapter(Context context, MStationReportGroupData groupData,
            boolean qualified) {
        this.context = context;
        this.groupData = groupData;
        this.qualified = qualified;
    }

    @Override
    public int getItemCount() {
        // A single row holds the whole group, so every section is bound in one pass.
        return 1;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View bodyView = LayoutInflater.from(context)
                .inflate(R.layout.mstationdata_report_node_subtitle, parent, false);
        return new ReportViewHolder(bodyView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // The cast holds because onCreateViewHolder only creates ReportViewHolder.
        ReportViewHolder viewHolder = (ReportViewHolder)holder;
        if (groupData != null) {
            // dsList is re-read from groupData on every bind rather than kept from construction.
            dsList = groupData.getDs_list();
            Logger2.log("qzt", "checkReportDSDataList=" + dsList);

            if (dsList != null && !dsList.isEmpty()) {

                // With any count other than three, the section slots are left unset and only the
                // check result is written.
                if (dsList.size() == 3) {

                    // The first entry's first two sub-items fill slots 1 and 2, so its sub-list is
                    // expected to hold at least two items.
                    MStationReportDSData maxMinVolData = dsList.get(0);
                    viewHolder.powerBatteryGroupView.setText(maxMinVolData.getSys_name());
                    viewHolder.group1View.setText(maxMinVolData.getDs_list().get(0).getDs_name());
                    // Value and unit are joined without a separator; for example, value "3.2" and
                    // unit "V" show as "3.2V".
                    viewHolder.maxTempView.setText(maxMinVolData.getDs_list().get(0).getDs_val()
                            + maxMinVolData.getDs_list().get(0).getDs_unit());
                    // State "1" paints the value red and any other state paints it black.
                    // getV_state() is expected to be non-null here.
                    viewHolder.maxTempView.setTextColor(maxMinVolData.getDs_list().get(0)
                            .getV_state().equals("1") ? Color.RED : Color.BLACK);
                    // The range text is shown as given, next to its value.
                    viewHolder.range1View.setText(maxMinVolData.getDs_list().get(0).getV_range());
                    viewHolder.group2View.setText(maxMinVolData.getDs_list().get(1).getDs_name());
                    viewHolder.minVoltageView.setText(maxMinVolData.getDs_list().get(1).getDs_val()
                            + maxMinVolData.getDs_list().get(1).getDs_unit());
                    viewHolder.minVoltageView.setTextColor(maxMinVolData.getDs_list().get(1)
                            .getV_state().equals("1") ? Color.RED : Color.BLACK);
                    viewHolder.range2View.setText(maxMinVolData.getDs_list().get(1).getV_range());

                    // The second entry fills slots 3 and 4 the same way, again reading two
                    // sub-items.
                    MStationReportDSData powerSafetyData = dsList.get(1);
                    viewHolder.powerSafetyGroupView.setText(powerSafetyData.getSys_name());
                    viewHolder.group3View.setText(powerSafetyData.getDs_list().get(0).getDs_name());
                    viewHolder.powerTempView
                            .setText(powerSafetyData.getDs_list().get(0).getDs_val()
                                    + powerSafetyData.getDs_list().get(0).getDs_unit());
                    viewHolder.powerTempView.setTextColor(powerSafetyData.getDs_list().get(0)
                            .getV_state().equals("1") ? Color.RED : Color.BLACK);
                    viewHolder.range3View.setText(powerSafetyData.getDs_list().get(0).getV_range());
                    viewHolder.group4View.setText(powerSafetyData.getDs_list().get(1).getDs_name());
                    viewHolder.controlTempView
                            .setText(powerSafetyData.getDs_list().get(1).getDs_val()
                                    + powerSafetyData.getDs_list().get(1).getDs_unit());
                    viewHolder.controlTempView.setTextColor(powerSafetyData.getDs_list().get(1)
                            .getV_state().equals("1") ? Color.RED : Color.BLACK);
                    viewHolder.range4View.setText(powerSafetyData.getDs_list().get(1).getV_range());

                    // The third entry fills only slot 5, so one sub-item is enough.
                    MStationReportDSData systemSafetyData = dsList.get(2);
                    viewHolder.systemSafetyGroupView.setText(systemSafetyData.getSys_name());
                    viewHolder.group5View
                            .setText(systemSafetyData.getDs_list().get(0).getDs_name());
                    viewHolder.dcTempView.setText(systemSafetyData.getDs_list().get(0).getDs_val()
                            + systemSafetyData.getDs_list().get(0).getDs_unit());
                    viewHolder.dcTempView.setTextColor(systemSafetyData.getDs_list().get(0)
                            .getV_state().equals("1") ? Color.RED : Color.BLACK);
                    viewHolder.range5View.setText(systemSafetyData.getDs_list().get(0).getV_range());

                }
            }

            // Written whenever groupData is present, even when the DS list is missing or has
            // another size.
            viewHolder.checkResultView.setText(qualified ? context.getResources()
                    .getString(R.string.qualified) : context.getResources()
                    .getString(R.string.unqualified));
            // Black marks a qualified result and red an unqualified one, matching the red and
            // black used for individual values.
            viewHolder.checkResultView.setTextColor(qualified ? Color.BLACK : Color.RED);
        }
    }

    /**
     * Holds every slot of the fixed layout, with slots numbered 1 to 5 across the three sections.
     */
    public final class ReportViewHolder extends ViewHolder {
        public TextView group1View, group2View, range1View, range2View;
        public TextView group3View, group4View, range3View, range4View;
        public TextView group5View, range5View;
        public TextView powerBatteryGroupView, powerSafetyGroupView, systemSafetyGroupView;
        public TextView maxTempView, minVoltageView, powerTempView, controlTempView, dcTempView;
        public TextView checkResultView;

        public ReportViewHolder(View view) {
            super(view);
            maxTempView = view.findViewById(R.id.maxtemp);
            minVoltageView = view.findViewById(R.id.minvol);
            powerTempView = view.findViewById(R.id.power_temp);
            controlTempView = view.findViewById(R.id.control_temp);
            dcTempView = view.findViewById(R.id.dc_temp);
            checkResultView = view.findViewById(R.id.check_result);

            powerBatteryGroupView = view.findViewById(R.id.group_powerbattery);
            group1View = view.findViewById(R.id.group1);
            group2View = view.findViewById(R.id.group2);
            range1View = view.findViewById(R.id.range1);
            range2View = view.findViewById(R.id.range2);

            powerSafetyGroupView = view.findViewById(R.id.group_power_safety);
            group3View = view.findViewById(R.id.group3);
            group4View = view.findViewById(R.id.group4);
            range3View = view.findViewById(R.id.range3);
            range4View = view.findViewById(R.id.range4);

            systemSafetyGroupView = view.findViewById(R.id.group_system_safety);
            group5View = view.findViewById(R.id.group5);
            range5View = view.findViewById(R.id.range5);
        }
    }
}
