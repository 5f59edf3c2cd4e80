/*
 * Shows a report of three groups of attribute items in one RecyclerView, joined by a vlayout
 * DelegateAdapter. The groups are a header with basic attribute rows, a vehicle safety group and a
 * real data stream group. onAttach splits a three-entry attrDataList argument into the group
 * lists, and onActivityCreated builds one adapter per group over them and registers with
 * CommandSender. onMstation then pushes each new batch of values into all three adapters and
 * redraws them. The same values feed getPrintContent. The back key and bottom action 0 are handed
 * to MStationTestUtil.
 */
package app.diagnose.ui;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.report8.BaseReportAdapter;
import app.report8.MStationReportAdapter;
import app.upload2.OnItemActionListener;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.renvenix.diagnosemodule.bean.MStationData.MStationAttrData;
import com.renvenix.diagnosemodule.bean.MStationData.MStationAttrItemData;
import com.renvenix.diagnosemodule.bean.MStationData.MStationTestUtil;
import com.renvenix.diagnosemodule.bean.MStationData.MStationValueItemData;
import com.renvenix.x431.R;
import com.google.android.flexbox.FlexboxLayout;
import logging.Logger2;
import print.DataStreamExporter;

import java.util.ArrayList;
import java.util.List;

public class ReportShowFragment2 extends DiagnoseBaseFragment {
    /*
     * 由于增加了一行basicinfo信息所以组件的索引全部需要增加1。
     * 
     */

    public ArrayList<MStationAttrData> attrDataList;
    /**
     * Bottom menu action id that rightBottomClickEvent passes on to MStationTestUtil as a report
     * click.
     */
    private static final int ZERO_INDEX = 0;
    public FlexboxLayout bottomLayout;
    /**
     * Entry 0 of attrDataList, shown by ReportAdapter. It stays null unless the argument holds
     * exactly three entries, and then ReportAdapter shows only its header.
     */
    public List<MStationAttrItemData> firstGroupItems;
    /**
     * Entry 1 of attrDataList, shown by safetyGroupAdapter. It is null under the same rule as
     * firstGroupItems.
     */
    public List<MStationAttrItemData> secondGroupItems;
    /**
     * Entry 2 of attrDataList, shown by datastreamGroupAdapter. It is null under the same rule as
     * firstGroupItems.
     */
    public List<MStationAttrItemData> thirdGroupItems;
    public RecyclerView recyclerView;
    public DelegateAdapter layoutAdapter;
    public ReportAdapter reportAdapter;
    public MStationReportAdapter safetyGroupAdapter;
    public MStationReportAdapter datastreamGroupAdapter;
    /**
     * The latest non-empty batch from onMstation. Until one arrives it is null, and
     * getPrintContent falls back to the base class content.
     */
    public ArrayList valueList;
    public final OnItemActionListener bottomClickListener = new OnItemActionListener() {
        @Override
        public void onAction(int actionId, View view) {
            rightBottomClickEvent(actionId, view);
        }
    };


    @Override
    public String getHeaderTitle() {
        return mContext.getString(R.string.obd_check);
    }

    @Override
    public void onActivityCreated(Bundle arg0) {
        super.onActivityCreated(arg0);
        // The window resizes when the soft keyboard opens, and hardware acceleration is turned on
        // for this activity's window.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);


        CommandSender.register(this);
        bottomLayout = mContentView.findViewById(R.id.bottom_layout);
        LinearLayout reportLayout = mContentView.findViewById(R.id.layout_report);
        recyclerView = mContentView.findViewById(R.id.recycler_report);
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(viewPool);
        // The private pool keeps at most 10 recycled holders of view type 0.
        viewPool.setMaxRecycledViews(0, 10);
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        layoutAdapter = new DelegateAdapter(layoutManager, false);
        recyclerView.setAdapter(layoutAdapter);
        reportAdapter = new ReportAdapter(firstGroupItems);
        // The order of addAdapter calls is the order on screen: basic rows first, then the safety
        // group, then the data stream group.
        layoutAdapter.addAdapter(reportAdapter);
        // The two group adapters get the same value list later. They differ here only in the title
        // string and the trailing flag: true for safety, false for data stream.
        safetyGroupAdapter = new MStationReportAdapter(mContext, secondGroupItems, mContext.getResources().getString(R.string.car_safety_group), true);
        layoutAdapter.addAdapter(safetyGroupAdapter);
        datastreamGroupAdapter = new MStationReportAdapter(mContext, thirdGroupItems, mContext.getResources().getString(R.string.real_datastream_group), false);
        layoutAdapter.addAdapter(datastreamGroupAdapter);
        // Builds the bottom right menu with the btn_report label. Its clicks go through
        // bottomClickListener to rightBottomClickEvent.
        resetBottomRightMenuByFragment(bottomLayout, bottomClickListener, R.string.btn_report);
    }

    /**
     * Adapter for the first group. Position 0 is the header inflated from mstation_basic_info, and
     * each later position p shows attrItems[p - 1]. This is why the count is one more than the
     * list size, and why it is 1 when the list is null.
     */
    public final class ReportAdapter extends BaseReportAdapter {
        public List<MStationAttrItemData> attrItems;
        /**
         * Assigned by onMstation. Values are matched to attribute rows by ds_index, not by
         * position.
         */
        public List<MStationValueItemData> valueItems;

        public ReportAdapter(List<MStationAttrItemData> attrItems) {
            this.attrItems = attrItems;
        }

        @Override
        public int getItemViewType(int position) {
            // Type 0 is the header at the top, and type 1 is used for every attribute row after
            // it.
            if (position == 0) {
                return 0;
            }
            return 1;
        }

        @Override
        public int getItemCount() {
            if (attrItems == null) {
                return 1;
            }
            return attrItems.size() + 1;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            super.onBindViewHolder(holder, position);
            final int viewType = getItemViewType(position);
            if (viewType == 1) {
                ReportItemViewHolder reportItemViewHolder = (ReportItemViewHolder) holder;
                // With no items, the row keeps the look it was inflated with.
                if (attrItems == null || attrItems.isEmpty()) {
                    return;
                }
                //将vin码的位置放到第一个，
                MStationAttrItemData vinAttr = null;
                // Runs on every bind and reorders the shared list in place. Only the first
                // case-insensitive "Vin" match is moved to index 0. After the first move it
                // already sits there, so later passes remove and reinsert it without changing the
                // order.
                for (int i = 0; i < attrItems.size(); i++) {
                    if (attrItems.get(i).getDs_attr().equalsIgnoreCase("Vin")) {
                        vinAttr = attrItems.get(i);
                        break;
                    }
                }

                if (vinAttr != null) {
                    attrItems.remove(vinAttr);
                    attrItems.add(0, vinAttr);
                }

                // position - 1 skips the header. For example, position 1 shows attrItems[0], which
                // is the VIN row when one exists.
                MStationAttrItemData item = attrItems.get(position - 1);
                reportItemViewHolder.nameView.setText(new StringBuilder(item.getDs_name())
                        .append(":").toString());
                // Value and unit are cleared first because holders are reused. A row with no
                // matching value would otherwise keep text from an earlier row.
                reportItemViewHolder.valueView.setText("");
                reportItemViewHolder.unitView.setText("");
                if (valueItems == null || valueItems.isEmpty()) {
                    return;
                }
                // Takes the first value with the same ds_index. A v_state of "1" paints the value
                // red and any other state paints it black. The unit text comes from the attribute
                // item, not from the value.
                for (MStationValueItemData valueItemData : valueItems) {
                    if (item.getDs_index() == valueItemData.getDs_index()) {
                        reportItemViewHolder.valueView.setText(valueItemData.getDs_val());
                        if (valueItemData.getV_state().equals("1")) {
                            reportItemViewHolder.valueView.setTextColor(ReportShowFragment2.this.mContext.getResources().getColor(R.color.red));
                        } else {
                            reportItemViewHolder.valueView.setTextColor(ReportShowFragment2.this.mContext.getResources().getColor(R.color.black));
                        }
                        reportItemViewHolder.unitView.setText(item.getDs_unit());
                        break;
                    }
                }
            }

        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Only types 0 and 1 come from getItemViewType. Any other type falls through to the
            // null return.
            switch (viewType) {
                case 0:
                    View header = LayoutInflater.from(ReportShowFragment2.this.mContext).inflate(R.layout.mstation_basic_info, parent, false);
                    return new HeaderViewHolder(header);
                case 1:
                    View itemView = LayoutInflater.from(ReportShowFragment2.this.mContext).inflate(
                            R.layout.mstationdata_basic_node_item, parent, false);
                    return new ReportItemViewHolder(itemView);
                default:
                    break;
            }
            return null;
        }

        /**
         * No row data is bound to the header; onBindViewHolder does only the superclass call for
         * position 0.
         */
        public final class HeaderViewHolder extends RecyclerView.ViewHolder {
            public HeaderViewHolder(View itemView) {
                super(itemView);
            }
        }

        public final class ReportItemViewHolder extends RecyclerView.ViewHolder {
            public TextView nameView;
            public TextView valueView;
            public TextView unitView;

            public ReportItemViewHolder(View itemView) {
                super(itemView);
                nameView = itemView.findViewById(R.id.name);
                valueView = itemView.findViewById(R.id.value);
                unitView = itemView.findViewById(R.id.unit);
            }


        }
    }

    /**
     * onAttach runs before onActivityCreated, so the group lists are already set when the adapters
     * are built. All three lists are assigned together, and only when the argument holds exactly
     * three groups.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Bundle data = getArguments();
        if(data != null) {
            attrDataList = (ArrayList<MStationAttrData>) data.getSerializable("attrDataList");
            if (attrDataList != null && attrDataList.size() == 3) {
                firstGroupItems = attrDataList.get(0).getDs_list();
                secondGroupItems = attrDataList.get(1).getDs_list();
                thirdGroupItems = attrDataList.get(2).getDs_list();
            }
        }
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container,
                                     Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_reportshow, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * A null or empty batch is ignored, so the values already shown stay. Otherwise the one list
     * is shared by all three adapters, and each adapter is fully redrawn.
     */
    @Override
    public void onMstation(final ArrayList<MStationValueItemData> data) {
        if(data != null && !data.isEmpty()){
            valueList = data;
            reportAdapter.valueItems = valueList;
            reportAdapter.notifyDataSetChanged();
            safetyGroupAdapter.updateValues(valueList);
            safetyGroupAdapter.notifyDataSetChanged();
            datastreamGroupAdapter.updateValues(valueList);
            datastreamGroupAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Back is consumed here and handed to MStationTestUtil, so the base class never handles the
     * back key for this fragment.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            MStationTestUtil.getInstance().onKeydownClick();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onMultiWindowChange(int leftPercentage, int rightPercentage) {
        super.onMultiWindowChange(leftPercentage, rightPercentage);
        if (layoutAdapter != null) {
            for (int i = 0; i < layoutAdapter.getAdaptersCount(); i++) {
                DelegateAdapter.Adapter adapter =
                        layoutAdapter.findAdapterByIndex(i);
                if (adapter instanceof BaseReportAdapter) {
                    BaseReportAdapter reportAdapter = (BaseReportAdapter) adapter;
                    // At 100 percent the scale stays 1.0. Otherwise it is the left share times
                    // 1.2: 50 gives 0.6 and 80 gives 0.96. The scale is applied to each
                    // sub-adapter that is a BaseReportAdapter, ReportAdapter among them.
                    float scale = (leftPercentage == 100) ? 1.0f : leftPercentage * 1.2f / 100;
                    reportAdapter.setScale(scale);
                }
            }
        }
    }

    @Override
    public String getPrintContent() {
        // Falls back to the base content until there is attribute data and a value list.
        if (attrDataList == null || attrDataList.isEmpty() || valueList == null) return super.getPrintContent();
        StringBuilder print = new StringBuilder();
        // Each non-null group is exported against the same value list and added in screen order.
        // The joined text is logged before it is returned.
        if (firstGroupItems != null) {
            print.append(DataStreamExporter.export(firstGroupItems, valueList));
        }
        if (secondGroupItems != null) {
            print.append(DataStreamExporter.export(secondGroupItems, valueList));
        }
        if (thirdGroupItems != null) {
            print.append(DataStreamExporter.export(thirdGroupItems, valueList));
        }
        String str = print.toString();
        Logger2.info("ReportShow", abbi.io.abbisdk.b0_2.builderOf("getPrintData.str=").append(str).toString());
        return str;

    }

    @Override
    public void rightBottomClickEvent(int actionId, View view) {
        // The base class handling always runs first. Action id 0 also sends a report click to
        // MStationTestUtil.
        super.rightBottomClickEvent(actionId, view);
        if(actionId == ZERO_INDEX) {
            MStationTestUtil.getInstance().onClickReport();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
