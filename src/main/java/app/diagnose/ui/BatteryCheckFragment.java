/*
 * Builds a battery pack check screen from a BatPackageInfo read under the "checkData" key in
 * onAttach. Once the views exist, onActivityCreated turns each group's data stream list into
 * newline-separated "name:value unit" text plus an error flag. Group number 0 fills the scrolling
 * text view, and every other group becomes a grid cell through BatteryCheckAdapter. The back key,
 * the bottom "more information" button and clicks on cells with text each send command "82" with
 * an empty payload. The grid's column count follows the window percentage, both at creation and on
 * multi-window changes.
 */
package app.diagnose.ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.renvenix.diagnosemodule.bean.BatData.BatDataDsBaseData;
import com.renvenix.diagnosemodule.bean.BatData.BatGroupData;
import com.renvenix.diagnosemodule.bean.BatData.BatPackageInfo;
import com.renvenix.x431.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.diagnose4.BatteryInfoEntry;
import app.diagnose4.BatteryParams;
import datastream.BatteryCheckAdapter;
import vehicle.diagnosis.BatteryPackCheckBean;

import java.util.ArrayList;
import java.util.List;

public class BatteryCheckFragment extends DiagnoseBaseFragment implements AdapterView.OnItemClickListener {
    public GridView batteryGrid;
    public BatteryCheckAdapter batteryAdapter = null;
    public TextView batteryDataText;
    /**
     * Set in onAttach from the arguments or from getBundle(). It stays null if the bundle holds
     * nothing under "checkData", and then the grid gets no adapter.
     */
    public BatPackageInfo packageInfo;
    /**
     * Holds one BatteryPackCheckBean for each group whose number is not 0, in the order the groups
     * arrive, and backs the grid adapter.
     */
    public ArrayList batteryGroups;

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        resetRightEnable(PRINT_BUTTON, false);
        initBottomView(new String[]{},R.string.more_information);
        if (packageInfo != null) {
            batteryGroups = new ArrayList<>();
            ArrayList<BatGroupData> groupData = packageInfo.getArrBatGroupInfo();
            if (groupData != null && !groupData.isEmpty()) {
                // Records whether a group 0 was seen, so that its text is not cleared after the
                // loop.
                boolean isFirstGroupInfo = false;
                for (BatGroupData bm : groupData) {
                    int groupNum = bm.getGroupNumber();
                    List<BatDataDsBaseData> arrdata = bm.getArrDataStream();
                    BatteryPackCheckBean batterybox = new BatteryPackCheckBean();
                    batterybox.setBatterySn(groupNum);
                    if (arrdata != null && !arrdata.isEmpty()) {
                        StringBuffer sb = new StringBuffer();
                        // Becomes 1 as soon as any entry has a nonzero value status, so a group's
                        // status is 0 only when all its entries report 0.
                        int errorStatus = 0;
                        for (BatDataDsBaseData bBean : arrdata) {
                            // A known type replaces the raw ID and unit with the table's name and
                            // unit. Unknown types keep the values from the stream entry.
                            BatteryInfoEntry dsInfo = BatteryParams.getParameter(mContext, bBean.getIntDsType());
                            String dsName = bBean.getDsID();
                            String dataStreamUnit = bBean.getUnit();
                            if (dsInfo != null) {
                                dsName = dsInfo.name;
                                dataStreamUnit = dsInfo.unit;// 直接显示正确单位
                            }
                            // For example, name "Voltage", value "12.6" and unit "V" append
                            // "Voltage:12.6V" and a newline, with no space before the unit.
                            sb.append(dsName).append(":").append(bBean.getDsValue())
                                    .append(dataStreamUnit).append("\n");
                            if (bBean.getDsValueStatus() != 0) {
                                errorStatus = 1;
                            }
                        }
                        // The list is non-empty here, so the buffer ends in a newline, and
                        // dropping its last character removes only that trailing newline.
                        String checkItem = sb.substring(0, sb.length() - 1);
                        batterybox.setCheckItem(checkItem);
                        batterybox.setStatus(errorStatus);
                    }
                    // A group numbered 0 goes to the text view instead of the grid; if several
                    // groups are numbered 0, the last one wins.
                    if (bm.getGroupNumber() == 0) {
                        isFirstGroupInfo = true;
                        batteryDataText.setText(batterybox.getCheckItem());
                    } else {
                        batteryGroups.add(batterybox);
                    }
                }
                // The adapter and click listener are attached only when at least one non-zero
                // group exists. With none, the grid stays without an adapter and onItemClick
                // cannot run.
                if (!batteryGroups.isEmpty()) {
                    // Without a group 0, the text view is emptied.
                    if(!isFirstGroupInfo){
                        batteryDataText.setText("");
                    }
                    batteryAdapter = new BatteryCheckAdapter(mContext, batteryGroups);
                    batteryGrid.setAdapter(batteryAdapter);
                    batteryGrid.setOnItemClickListener(this);
                }
            }
        }

        // Runs even when packageInfo is null, so the column count matches the window either way.
        setGridColumns(getWindowPercent());
    }

    @Override
    @SensorsDataInstrumented
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Cells whose group had no data stream entries carry no check text, so clicks on them are
        // only tracked.
        if (TextUtils.isEmpty(batteryAdapter.items.get(position).getCheckItem())) {
            SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            return;
        }
        int groupnum = batteryAdapter.items.get(position).getBatterySn();
        // Same command and empty payload as the back key and the bottom button.
        CommandSender.sendCommand("82", new byte[]{});
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            CommandSender.sendCommand("82", new byte[]{});
            // Returning true consumes the back key, so the base class handling does not run.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void rightBottomClickEvent(int type, View v) {
        super.rightBottomClickEvent(type, v);
        if (type == 0) {// 更多信息
            CommandSender.sendCommand("82", new byte[]{});
        }
    }

    @Override
    public final String getHeaderTitle() {
        return getString(R.string.batteryTest);
    }

    public final void setGridColumns(int windowPercent) {
        // 100 and 67 percent give three columns, 50 gives two and 33 gives one. Any other value
        // leaves the current count unchanged.
        switch (windowPercent) {
            case 100:
            case 67:
                batteryGrid.setNumColumns(3);
                break;
            case 50:
                batteryGrid.setNumColumns(2);
                break;
            case 33:
                batteryGrid.setNumColumns(1);
                break;
            default:
                break;
        }
    }

    @Override
    public final void onMultiWindowChange(int windowPercent, int windowHeight) {
        super.onMultiWindowChange(windowPercent, windowHeight);
        setGridColumns(windowPercent);
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // Arguments take precedence, and getBundle() is the fallback. The cast requires the
        // "checkData" value to be a BatPackageInfo.
        Bundle bundle = getArguments();
        if (bundle == null) {
            bundle = getBundle();
        }
        this.packageInfo = (BatPackageInfo) bundle.getSerializable("checkData");
    }

    @Override
    public final View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_batterybox_check, container, false);
        batteryGrid = view.findViewById(R.id.battery_grid);
        batteryDataText = view.findViewById(R.id.batteryboxdata);
        // Lets the group 0 text scroll when it is longer than the view.
        batteryDataText.setMovementMethod(ScrollingMovementMethod.getInstance());
        return view;
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Focus moves to the grid on every resume, so key navigation starts there.
        batteryGrid.requestFocus();
    }
}
