/*
 * Runs a battery test screen made of a left menu of functions, a content area shared by
 * BatteryAnalysisView and four other panels, and a row of bottom buttons. Frames arrive through
 * diagnoseCallback, which onActivityCreated registers with the FuncMultiProgressUtil singleton and
 * onDestroy clears. Each frame is dispatched on its sub_mode string: it updates shared fields such
 * as subMode, batteryType and busy, fills the matching panel and usually sends feedback back
 * through the same singleton. A menu selection sets busy and requests that function; the next
 * static battery frame clears busy, and only after that are dynamic frames applied. The back key
 * and the bottom buttons drive recording, reference values, reports and Excel export through
 * batteryController.
 */
package app.diagnose.ui;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Chronometer;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.renvenix.diagnosemodule.bean.BasicFaultCodeBean;
import com.renvenix.diagnosemodule.bean.FuncMultiProgressData.BatteryGroupDSValueInfo;
import com.renvenix.diagnosemodule.bean.FuncMultiProgressData.FunMultInputBasicBean;
import com.renvenix.diagnosemodule.bean.FuncMultiProgressData.FunSpecialFunInfoBean;
import com.renvenix.diagnosemodule.bean.FuncMultiProgressData.FuncMultiProgressUtil;
import com.renvenix.diagnosemodule.bean.FuncMultiProgressData.FunctionBasicBean;
import com.renvenix.diagnosemodule.bean.FuncMultiProgressData.FunctionBatteryGroupDSValueBean;
import com.renvenix.diagnosemodule.bean.FuncMultiProgressData.FunctionBatteryInfoBean;
import com.renvenix.diagnosemodule.bean.FuncMultiProgressData.FunctionBatterybean;
import com.renvenix.diagnosemodule.bean.FuncMultiProgressData.FunctionDTCInfoBean;
import com.renvenix.diagnosemodule.bean.FuncMultiProgressData.FunctionDataBean;
import com.renvenix.diagnosemodule.bean.FuncMultiProgressData.FunctionGroupBatterybean;
import com.renvenix.diagnosemodule.bean.FuncMultiProgressData.FunctionInfoDataBean;
import com.renvenix.diagnosemodule.bean.FuncMultiProgressData.FunctionMainUiDataBean;
import com.renvenix.diagnosemodule.bean.FuncMultiProgressData.FunctionSubMenuBean;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.battery2.BatteryExcelExporter;
import app.battery3.BatteryInputFiller;
import app.battery3.BatteryInputView;
import app.diagnose4.BatteryInfoEntry;
import app.diagnose4.BatteryParams;
import app.dialog.BaseDialog;
import app.dialog.ConfirmVoltageClickListener;
import app.dialog.DismissOnClickListener;
import app.dialog.LoadingDialog;
import app.faultcode.FaultCodePanel;
import app.faultcode.FaultCodeRefresher;
import app.report6.DiagReportUtils;
import battery.ui.BatteryAnalysisView;
import battery.ui.ThrottledClickListener;
import battery.ui.ReportOpenHelper;
import battery.ui.ReportSaver;
import device.DeviceUtils;
import io.reactivex.schedulers.Schedulers;
import logging.Logger2;
import io.reactivex.android.schedulers.AndroidSchedulers;
import menu2.FunctionMenu;
import menu2.MenuRefresher;
import obd.report.ReportData;
import app.common.toast.ToastUtils;
import ui.specialfunction.SpecialFunctionPanel;
import ui.specialfunction.SpecialFunctionUpdater;
import app.util5.AppUtils;
import app.util5.DialogManager;
import abbi.io.abbisdk.b0_2;
import abbi.io.abbisdk.r0_2;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import jxl.Workbook;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Acts as the list click listener as well as the screen host; onItemClick turns a menu row tap
 * into a function request, and MenuAdapter draws that menu from menuItems.
 */
public class BatteryPackFragment extends DiagnoseBaseFragment implements AdapterView.OnItemClickListener {
    public static final int ZERO = 0;

    /**
     * Input panel built in onCreateFragmentView over the shared content container; the 0x0580
     * branch of the callback fills its input and button lists and refreshes it on the UI thread.
     */
    public BatteryInputView dialogController;
    /**
     * Special function panel; the 0x0500 branch copies counts, redraw flag, buttons, titles and
     * value rows into it.
     */
    public SpecialFunctionPanel specialController;
    /**
     * Fault code panel; the 0x0540 and 0x0541 branches store the fault list and sub-mode here, and
     * the report button reads faultCodes back from it.
     */
    public FaultCodePanel dtcController;
    public ListView menuListView;
    public LayoutInflater inflater;
    /**
     * Adapter of menuListView; the 0x0101 branch reassigns its items and onItemClick moves its
     * selectedIndex.
     */
    public MenuAdapter menuAdapter;
    /**
     * Menu entries of the latest 0x0100 frame. That branch replaces the whole list, while 0x0101
     * only changes enable flags of entries already here, so a 0x0101 frame can neither add nor
     * drop rows.
     */
    public ArrayList<FunctionDataBean> menuItems = new ArrayList<>();
    /**
     * Reset to -1 whenever a new menu function is chosen, and set to the page state passed to
     * setCheckState.
     */
    public int currentState = -1;
    /**
     * True from a menu selection in onItemClick until the next static frame (0x0401, 0x0411 or
     * 0x0421) arrives. While it is set, the dynamic branches 0x0402, 0x0412 and 0x0422 return at
     * once, so dynamic frames that arrive between the request and its static frame are dropped.
     */
    public boolean busy = false;
    public String title;
    /**
     * Type code of the current function: taken from the menu entry's funType on selection or in
     * the delayed start of onAttach, then replaced by the s_type of each static frame unless that
     * is -1. In the group branches the value 20 selects the voltage path and any other value the
     * temperature path.
     */
    public int batteryType = 0;
    /**
     * Menu text size in sp used by MenuAdapter.getView; onMultiWindowChange sets it to 14, 16 or
     * 18 depending on the window type.
     */
    public int textSize = 18;
    /**
     * True when AppUtils.getScreenOrientation returns 0; read again in onAttach and onResume.
     */
    public boolean smallScreen;
    /**
     * Index of the chosen menu row; starting at -1 lets the first tap on any row pass the same-row
     * check in onItemClick.
     */
    public int selectedPosition = -1;
    /**
     * Left menu column; the full screen button hides it together with rightTopItemsView and shows
     * both again on the next press.
     */
    public View leftMenuView;
    public View rightTopItemsView;
    /**
     * Bottom buttons looked up in onActivityCreated, started hidden and handed to
     * batteryController; hideBottomButtons hides the reference and dynamic ones again when a
     * non-battery panel takes over.
     */
    public View referenceButton;
    public View dynamicButton;
    /**
     * Theme color for menu text, read in onAttach and used by MenuAdapter.
     */
    public int normalTextColor;
    /**
     * Battery view created in onAttach; it holds the group, pack and flat data lists, the
     * specialInfo summary, the recording state and the Excel exporter that both the callback and
     * the bottom buttons work on.
     */
    public BatteryAnalysisView batteryController;
    public FunctionMenu menuController;
    public View recordButton;
    /**
     * Sub-mode of the last handled frame; onKeyDown reads it to choose between a deferred stop of
     * battery data and a plain back feedback.
     */
    public String subMode;
    /**
     * Set when a menu selection shows the loading dialog; the next callback of any sub-mode
     * dismisses that dialog and clears the flag.
     */
    public boolean waitingLoad = false;

    /**
     * Receives frames from FuncMultiProgressUtil while registered; sub_mode is compared
     * case-insensitively against fixed codes, data is cast to the bean class of that code, and a
     * code not listed below is ignored apart from the loading dialog step.
     */
    public final FuncMultiProgressUtil.IFuncBatteryCallBack diagnoseCallback = new FuncMultiProgressUtil.IFuncBatteryCallBack() {

        // Dispatches one frame. Menu frames post their view updates through runOnUiThread; battery
        // frames fill batteryController's lists and specialInfo, store a copy for reports, show a
        // page and send an index array back; panel frames fill one panel and hide the bottom
        // buttons.
        @Override
        public final void updateDiagnoseData(FunctionBasicBean data) {
            // Runs before the sub-mode check, so the loading dialog shown by onItemClick closes on
            // whatever frame arrives first, menu or panel frames included.
            if (waitingLoad) {
                LoadingDialog.dismissCurrent(mContext);
                waitingLoad = false;
            }
            // Main menu frame: replaces the menu list, the title items and the title.
            if (data.getSub_mode().equalsIgnoreCase("0x0100")) {
                subMode = "0x0100";
                FunctionMainUiDataBean bean = (FunctionMainUiDataBean) data;
                menuItems = bean.getFunctionDataBeanArrayList();

                batteryController.titleItems = bean.getFunctionInfoDataBeanArrayList();

                title = bean.getTitle();
                // The adapter update is posted to the UI thread with the new list, while the title
                // item calls below run on the calling thread.
                getActivity().runOnUiThread(new UpdateAdapterRunnable(BatteryPackFragment.this, menuItems));
                // Default names are applied before the refresh, and both steps are skipped when
                // the frame carries no title items.
                if (batteryController.titleItems.size() > 0) {
                    batteryController.setDefaultNames(batteryController.titleItems);
                    batteryController.refreshTitleItems(batteryController.titleItems);
                }
            } else if (data.getSub_mode().equalsIgnoreCase("0x0101")) {

                // Enable update: each current menu entry takes the enable flag of the first entry
                // in the new list with the same task id. Example: current ids 1, 2, 3 and a new
                // list holding only id 2 disabled leaves 1 and 3 as they were and disables 2; ids
                // only present in the new list are ignored.
                ArrayList<FunctionDataBean> tempArr = ((FunctionMainUiDataBean) data).getFunctionDataBeanArrayList();

                for (FunctionDataBean bean : menuItems) {
                    for (FunctionDataBean bean1 : tempArr) {
                        if (bean.getTask_id() == bean1.getTask_id()) {
                            bean.setEnable(bean1.isEnable());
                            break;
                        }
                    }
                }
                // The adapter is pointed at the same list again and redrawn on the UI thread so
                // the changed flags show.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public final void run() {
                        menuAdapter.items = menuItems;
                        menuAdapter.notifyDataSetChanged();
                    }
                });

            } else if (data.getSub_mode().equalsIgnoreCase("0x0401")) {
                //组电池静态数据
                busy = false;
                // With busy cleared above, the 0x0402 frames that follow this static group frame
                // are applied again.
                subMode = "0x0401";
                FunctionBatterybean bean = (FunctionBatterybean) data;
                // An s_type of -1 keeps the type chosen from the menu; any other value overrides
                // it for this and later frames.
                if (bean.getS_type() != -1) {
                    batteryType = bean.getS_type();
                }
                BatteryAnalysisView controller = batteryController;
                int type = batteryType;
                controller.batteryGroups = bean.getFunctionGroupBatterybeanArrayList();
                // Recording is paused before the group list is rebuilt from this frame.
                controller.pauseRecording();
                ArrayList<FunctionGroupBatterybean> groups = controller.batteryGroups;
                // First pass: each group's list is reduced to plain cell voltages and
                // temperatures, and every other entry is moved into the group's summary fields.
                for (FunctionGroupBatterybean group : groups) {
                    ArrayList<FunctionBatteryInfoBean> infoList = group.getFunctionBatteryInfoBeanArrayList();
                    // The index is advanced by hand because removal shifts the list. Example with
                    // entries [cell A, code 4100, cell B]: A stays and index becomes 1; the 4100
                    // entry is removed, the list becomes [A, B] and index stays 1, so B is checked
                    // next instead of being skipped.
                    int index = 0;
                    while (index < infoList.size()) {
                        FunctionBatteryInfoBean info = infoList.get(index);
                        // Name and unit come from BatteryParams by data type; when no entry exists
                        // the values sent in the frame are kept.
                        BatteryInfoEntry entry = BatteryParams.getParameter(controller.context, info.getIntDataType());
                        if (entry != null) {
                            info.setName(entry.name);
                            info.setUnit(entry.unit);
                        }
                        // items that are neither cell voltages nor temperatures are moved to the group summary
                        if (!info.isVoltageBean() && !info.isTemperatureBean()) {
                            // Codes 4096 to 4103 each fill the single summary slot named by the
                            // setter, a later entry with the same code overwriting an earlier one;
                            // other non-cell entries are added to the group's special list.
                            if (info.getIntDataType() == 4100) {
                                group.setHighest_voltage_bean(info);
                            } else if (info.getIntDataType() == 4101) {
                                group.setHighest_voltage_group_index_bean(info);
                            } else if (info.getIntDataType() == 4102) {
                                group.setLowest_voltage_bean(info);
                            } else if (info.getIntDataType() == 4103) {
                                group.setLowest_voltage_group_index_bean(info);
                            } else if (info.getIntDataType() == 4096) {
                                group.setHighest_temperature_bean(info);
                            } else if (info.getIntDataType() == 4097) {
                                group.setHighest_temperature_index_bean(info);
                            } else if (info.getIntDataType() == 4098) {
                                group.setLowest_temperature_bean(info);
                            } else if (info.getIntDataType() == 4099) {
                                group.setLowest_temperature_index_bean(info);
                            } else {
                                group.getSpcailVoltageAndTemperatureList().add(info);
                            }
                            // The continue skips index++, because the next entry now sits at the
                            // same index.
                            infoList.remove(index);
                            continue;
                        }
                        index++;
                    }
                }
                // The summary is switched to group mode and given the cleaned groups and the
                // current standard values before the totals for this type are worked out.
                controller.specialInfo.setIs0421Protocol(false);
                controller.specialInfo.setFunctionGroupBatterybeanArrayList(groups);
                controller.specialInfo.setStandarMaxMinValue(controller.maxStandardValue, controller.minStandardValue);
                // type 20 carries cell voltages, any other type carries temperatures
                if (type == 20) {
                    // Voltage path. The first loop counts cells over all groups, sums their
                    // values, renames each cell and finds each group's own highest and lowest cell
                    // value.
                    controller.specialInfo.setProtocolType(1);
                    int cellCount = 0;
                    // Extremes are kept as strings and start empty; the bean methods fold each
                    // value into them.
                    String maxVoltage = "";
                    String minVoltage = "";
                    double totalVoltage = 0.0;
                    for (FunctionGroupBatterybean group : groups) {
                        ArrayList<FunctionBatteryInfoBean> infoList = group.getFunctionBatteryInfoBeanArrayList();
                        cellCount = infoList.size() + cellCount;
                        String groupMax = "";
                        String groupMin = "";
                        if (infoList.size() > 0) {
                            // The unit comes from a group's first cell; the summary ends up with
                            // the unit of the last group that has cells.
                            group.setUnit(infoList.get(0).getUnit());
                            controller.specialInfo.setVoltageUnit(infoList.get(0).getUnit());
                            for (int j = 0; j < infoList.size(); j++) {
                                FunctionBatteryInfoBean info = infoList.get(j);
                                // Cell names become the voltage label plus the cell's custom index
                                // text, replacing any name set from BatteryParams.
                                info.setName(controller.voltageLabel + info.getCustom_index_str());
                                // Here cells are compared with their group's summary beans from
                                // the frame, not with the values computed in this loop.
                                info.setMaxMinValue(group.getHighest_voltage_bean().getValue(),
                                        group.getLowest_voltage_bean().getValue());
                                totalVoltage = info.getDoubleValue() + totalVoltage;
                                groupMax = info.getBiggerValue(groupMax);
                                groupMin = info.getLeastValue(groupMin);
                            }
                        }
                        // The group's own highest and lowest strings come from its cells; an empty
                        // group gets empty strings.
                        group.setHighest_voltage(groupMax);
                        group.setLowest_voltage(groupMin);
                        // Pack extremes are folded from each group's summary beans rather than
                        // from single cells.
                        maxVoltage = group.getHighest_voltage_bean().getBiggerValue(maxVoltage);
                        minVoltage = group.getLowest_voltage_bean().getLeastValue(minVoltage);
                        // The group title is built after the group's highest and lowest values are
                        // set.
                        controller.buildVoltageGroupTitle(group);
                    }
                    // Cell count and voltage sum cover every group in the frame.
                    controller.specialInfo.setVolt_number(cellCount);
                    controller.specialInfo.setTotalVoltage(totalVoltage);
                    ArrayList<String> maxGroups = new ArrayList<>();
                    ArrayList<String> minGroups = new ArrayList<>();
                    // Second loop, which needs the pack extremes from the first: it marks the
                    // groups holding the pack maximum or minimum, collects their group numbers as
                    // strings, and recompares every cell with its group's beans. Several groups
                    // are listed when they share an extreme.
                    for (int j = 0; j < groups.size(); j++) {
                        FunctionGroupBatterybean group = groups.get(j);
                        group.getHighest_voltage_bean().setMaxMinValue(maxVoltage, minVoltage);
                        group.getLowest_voltage_bean().setMaxMinValue(maxVoltage, minVoltage);
                        if (group.getHighest_voltage_bean().isMAXBean()) {
                            maxGroups.add("" + group.getGrp_num());
                        }
                        if (group.getLowest_voltage_bean().isMinBean()) {
                            minGroups.add("" + group.getGrp_num());
                        }
                        for (FunctionBatteryInfoBean info : group.getFunctionBatteryInfoBeanArrayList()) {
                            info.setMaxMinValue(group.getHighest_voltage_bean().getValue(),
                                    group.getLowest_voltage_bean().getValue());
                        }
                    }
                    controller.specialInfo.setMaxVoltage(maxVoltage);
                    controller.specialInfo.setMinVoltage(minVoltage);
                    controller.specialInfo.setMaxVoltageGroupIndexList(maxGroups);
                    controller.specialInfo.setMinVoltageGroupIndexList(minGroups);
                } else {
                    // Temperature path for any type other than 20; it follows the voltage path
                    // except that the first loop sets no per-cell maximum and minimum.
                    controller.specialInfo.setProtocolType(2);
                    String maxTemperature = "";
                    String minTemperature = "";
                    int sensorCount = 0;
                    double totalTemperature = 0.0;
                    for (FunctionGroupBatterybean group : groups) {
                        ArrayList<FunctionBatteryInfoBean> infoList = group.getFunctionBatteryInfoBeanArrayList();
                        String groupMax = "";
                        String groupMin = "";
                        if (infoList.size() > 0) {
                            sensorCount = infoList.size() + sensorCount;
                            group.setUnit(infoList.get(0).getUnit());
                            controller.specialInfo.setTemperatureUnit(infoList.get(0).getUnit());
                            for (int j = 0; j < infoList.size(); j++) {
                                FunctionBatteryInfoBean info = infoList.get(j);
                                // Sensor names become the temperature label plus the custom index
                                // text.
                                info.setName(controller.temperatureLabel + info.getCustom_index_str());
                                groupMax = info.getBiggerValue(groupMax);
                                groupMin = info.getLeastValue(groupMin);
                                totalTemperature += info.getDoubleValue();
                            }
                        }
                        group.setHighest_temperature(groupMax);
                        group.setLowest_temperature(groupMin);
                        // As for voltages, pack temperature extremes come from the groups' summary
                        // beans.
                        maxTemperature = group.getHighest_temperature_bean().getBiggerValue(maxTemperature);
                        minTemperature = group.getLowest_temperature_bean().getLeastValue(minTemperature);
                        controller.buildTemperatureGroupTitle(group);
                    }
                    // Sensor count and temperature sum cover every group that has sensors.
                    controller.specialInfo.setTemp_number(sensorCount);
                    controller.specialInfo.setTotalTemperature(totalTemperature);
                    ArrayList<String> maxGroups = new ArrayList<>();
                    ArrayList<String> minGroups = new ArrayList<>();
                    // Marks groups holding the pack extremes and recompares each sensor with its
                    // group's beans, as in the voltage path.
                    for (int j = 0; j < groups.size(); j++) {
                        FunctionGroupBatterybean group = groups.get(j);
                        group.getHighest_temperature_bean().setMaxMinValue(maxTemperature, minTemperature);
                        group.getLowest_temperature_bean().setMaxMinValue(maxTemperature, minTemperature);
                        if (group.getHighest_temperature_bean().isMAXBean()) {
                            maxGroups.add("" + group.getGrp_num());
                        }
                        if (group.getLowest_temperature_bean().isMinBean()) {
                            minGroups.add("" + group.getGrp_num());
                        }
                        for (FunctionBatteryInfoBean info : group.getFunctionBatteryInfoBeanArrayList()) {
                            info.setMaxMinValue(group.getHighest_temperature_bean().getValue(),
                                    group.getLowest_temperature_bean().getValue());
                        }
                    }
                    controller.specialInfo.setMaxTemperature(maxTemperature);
                    controller.specialInfo.setMinTemperature(minTemperature);
                    controller.specialInfo.setMaxTemperatureGroupIndexList(maxGroups);
                    controller.specialInfo.setMinTemperatureGroupIndexList(minGroups);
                }
                // The summary is written into the title items with code 1025; the dynamic 0x0402
                // frames use fillTitleValues instead.
                controller.updateTitleItems(controller.specialInfo, 1025);
                // The processed groups are stored in the singleton for reports, flagged as voltage
                // data when the type is 20.
                FuncMultiProgressUtil.getInstance().setForReportGroupBatteryOnePinDsArrayList(controller.batteryGroups, type == 20);
                controller.showPage(0, type);
                // The index array collected from all groups is kept in voltageIndexArray so that
                // each later 0x0402 frame sends the same array back.
                controller.voltageIndexArray = controller.collectAllGroupVoltageTempIndex(controller.batteryGroups.size(), controller.batteryGroups);
                FuncMultiProgressUtil.getInstance().feedBackBatteryDSIndexsJson("0x0401", controller.voltageIndexArray);
            } else if (data.getSub_mode().equalsIgnoreCase("0x0402")) {
                //组电池动态数据
                if (busy) {
                    // Frames that arrive while busy are dropped without feedback.
                    return;
                }
                subMode = "0x0402";
                BatteryAnalysisView controller = batteryController;
                int type = batteryType;
                // A back press on a battery page sets pendingStop; the next dynamic frame answers
                // with an empty index array instead of updating, and clearing the flag makes this
                // happen once per back press.
                if (controller.pendingStop) {
                    FuncMultiProgressUtil.getInstance().feedBackBatteryDSIndexsJson("0x0402", new JSONArray());
                    controller.pendingStop = false;
                } else {
                    // Each cell takes the value of the first incoming entry with the same index,
                    // together with the current recording flag; cells with no matching entry keep
                    // their last value.
                    ArrayList<BatteryGroupDSValueInfo> valueInfos = ((FunctionBatteryGroupDSValueBean) data).getBatteryGroupDSValueInfoArrayList();
                    controller.specialInfo.setNeedRecordValue(controller.recording);
                    for (FunctionGroupBatterybean group : controller.batteryGroups) {
                        for (FunctionBatteryInfoBean info : group.getFunctionBatteryInfoBeanArrayList()) {
                            for (BatteryGroupDSValueInfo valueInfo : valueInfos) {
                                if (info.getIndex() == valueInfo.getIndex()) {
                                    info.setNeedRecordValue(controller.recording);
                                    info.setValue(valueInfo.getValue(), controller.recording);
                                    info.setRang_sta(valueInfo.getRang_sta());
                                    break;
                                }
                            }
                        }
                    }
                    if (type == 20) {
                        // Standard limits are applied to cells only when a maximum standard value
                        // is set, while every group gets the standard values.
                        boolean hasStandard = !TextUtils.isEmpty(controller.maxStandardValue);
                        String maxVoltage = "";
                        String minVoltage = "";
                        double totalVoltage = 0.0;
                        // Group number and cell position of the pack extremes start at 1 and stay
                        // there when no cell moves them.
                        int maxGroupNum = 1;
                        int maxCellIndex = 1;
                        int minGroupNum = 1;
                        int minCellIndex = 1;
                        for (FunctionGroupBatterybean group : controller.batteryGroups) {
                            group.setStandarMaxMinValue(controller.maxStandardValue, controller.minStandardValue);
                            String groupMax = "";
                            String groupMin = "";
                            for (FunctionBatteryInfoBean info : group.getFunctionBatteryInfoBeanArrayList()) {
                                if (hasStandard) {
                                    info.setStadarValue(controller.maxStandardValue, controller.minStandardValue);
                                }
                                groupMax = info.getBiggerValue(groupMax);
                                groupMin = info.getLeastValue(groupMin);
                                String biggerValue = info.getBiggerValue(maxVoltage);
                                String leastValue = info.getLeastValue(minVoltage);
                                // The position of the maximum moves to this cell when the folded
                                // maximum changes or when the cell equals the current maximum, so
                                // among equal values the last one reached wins. The minimum
                                // follows the same rule.
                                if (!maxVoltage.equals(biggerValue) || maxVoltage.equals(info.getValue())) {
                                    maxCellIndex = info.getCustom_index();
                                    maxGroupNum = group.getGrp_num();
                                }
                                if (!minVoltage.equals(leastValue) || minVoltage.equals(info.getValue())) {
                                    minCellIndex = info.getCustom_index();
                                    minGroupNum = group.getGrp_num();
                                }
                                totalVoltage += info.getDoubleValue();
                                // The running extremes are replaced only after both position
                                // checks, which compare against the values before this cell.
                                minVoltage = leastValue;
                                maxVoltage = biggerValue;
                            }
                            group.setHighest_voltage(groupMax);
                            group.setLowest_voltage(groupMin);
                            controller.buildVoltageGroupTitle(group);
                        }
                        // The extremes with their group and cell positions go to the summary along
                        // with the group name text; true marks voltage data.
                        controller.specialInfo.setHighest_diff_info(maxGroupNum, maxCellIndex, maxVoltage, minGroupNum, minCellIndex, minVoltage,
                                controller.context.getString(R.string.battery_group_name), true);
                        controller.specialInfo.setTotalVoltage(totalVoltage);
                        ArrayList<String> maxGroups = new ArrayList<>();
                        ArrayList<String> minGroups = new ArrayList<>();
                        int validCount = 0;
                        // As in the static frame, groups holding the pack extremes are collected
                        // and each cell is recompared with its group's beans; here the pack
                        // extremes come from the cells of this frame.
                        for (int j = 0; j < controller.batteryGroups.size(); j++) {
                            FunctionGroupBatterybean group = controller.batteryGroups.get(j);
                            group.getHighest_voltage_bean().setMaxMinValue(maxVoltage, minVoltage);
                            group.getLowest_voltage_bean().setMaxMinValue(maxVoltage, minVoltage);
                            if (group.getHighest_voltage_bean().isMAXBean()) {
                                maxGroups.add("" + group.getGrp_num());
                            }
                            if (group.getLowest_voltage_bean().isMinBean()) {
                                minGroups.add("" + group.getGrp_num());
                            }
                            for (FunctionBatteryInfoBean info : group.getFunctionBatteryInfoBeanArrayList()) {
                                info.setMaxMinValue(group.getHighest_voltage_bean().getValue(),
                                        group.getLowest_voltage_bean().getValue());
                                // Cells not flagged as abnormal or unconfigured count as valid,
                                // across all groups.
                                if (!info.isAbNormalOrNotConfigBean()) {
                                    validCount++;
                                }
                            }
                        }
                        controller.specialInfo.setMaxVoltage(maxVoltage);
                        controller.specialInfo.setMinVoltage(minVoltage);
                        controller.specialInfo.setMaxVoltageGroupIndexList(maxGroups);
                        controller.specialInfo.setMinVoltageGroupIndexList(minGroups);
                        controller.specialInfo.setVolt_number_valid(validCount);
                    } else {
                        // Temperature path for dynamic frames; it follows the voltage path without
                        // standard limits and passes false to setHighest_diff_info.
                        String maxTemperature = "";
                        String minTemperature = "";
                        double totalTemperature = 0.0;
                        int maxGroupNum = 1;
                        int maxSensorIndex = 1;
                        int minGroupNum = 1;
                        int minSensorIndex = 1;
                        for (FunctionGroupBatterybean group : controller.batteryGroups) {
                            String groupMax = "";
                            String groupMin = "";
                            for (FunctionBatteryInfoBean info : group.getFunctionBatteryInfoBeanArrayList()) {
                                groupMax = info.getBiggerValue(groupMax);
                                groupMin = info.getLeastValue(groupMin);
                                String biggerValue = info.getBiggerValue(maxTemperature);
                                String leastValue = info.getLeastValue(minTemperature);
                                // Same position rule as for voltages: a changed maximum or an
                                // equal value moves the recorded sensor.
                                if (!maxTemperature.equals(biggerValue) || maxTemperature.equals(info.getValue())) {
                                    maxSensorIndex = info.getCustom_index();
                                    maxGroupNum = group.getGrp_num();
                                }
                                if (!minTemperature.equals(leastValue) || minTemperature.equals(info.getValue())) {
                                    minSensorIndex = info.getCustom_index();
                                    minGroupNum = group.getGrp_num();
                                }
                                totalTemperature = info.getDoubleValue() + totalTemperature;
                                minTemperature = leastValue;
                                maxTemperature = biggerValue;
                            }
                            group.setHighest_temperature(groupMax);
                            group.setLowest_temperature(groupMin);
                            controller.buildTemperatureGroupTitle(group);
                        }
                        controller.specialInfo.setHighest_diff_info(maxGroupNum, maxSensorIndex, maxTemperature, minGroupNum, minSensorIndex, minTemperature,
                                controller.context.getString(R.string.battery_group_name), false);
                        // Temperature sum covers every sensor of every group in this frame.
                        controller.specialInfo.setTotalTemperature(totalTemperature);
                        ArrayList<String> maxGroups = new ArrayList<>();
                        ArrayList<String> minGroups = new ArrayList<>();
                        int validCount = 0;
                        for (int j = 0; j < controller.batteryGroups.size(); j++) {
                            FunctionGroupBatterybean group = controller.batteryGroups.get(j);
                            group.getHighest_temperature_bean().setMaxMinValue(maxTemperature, minTemperature);
                            group.getLowest_temperature_bean().setMaxMinValue(maxTemperature, minTemperature);
                            if (group.getHighest_temperature_bean().isMAXBean()) {
                                maxGroups.add("" + group.getGrp_num());
                            }
                            if (group.getLowest_temperature_bean().isMinBean()) {
                                minGroups.add("" + group.getGrp_num());
                            }
                            for (FunctionBatteryInfoBean info : group.getFunctionBatteryInfoBeanArrayList()) {
                                info.setMaxMinValue(group.getHighest_temperature_bean().getValue(),
                                        group.getLowest_temperature_bean().getValue());
                                // Sensors not flagged as abnormal or unconfigured count as valid.
                                if (!info.isAbNormalOrNotConfigBean()) {
                                    validCount++;
                                }
                            }
                        }
                        controller.specialInfo.setMaxTemperature(maxTemperature);
                        controller.specialInfo.setMinTemperature(minTemperature);
                        controller.specialInfo.setMaxTemperatureGroupIndexList(maxGroups);
                        controller.specialInfo.setMinTemperatureGroupIndexList(minGroups);
                        controller.specialInfo.setTemp_number_valid(validCount);
                    }
                    // The recomputed summary is written into the existing title items.
                    controller.fillTitleValues(controller.specialInfo);
                    FuncMultiProgressUtil.getInstance().setForReportGroupBatteryOnePinDsArrayList(controller.batteryGroups, type == 20);
                    controller.showPage(0, type);
                    // The index array stored by the 0x0401 frame is sent back unchanged.
                    FuncMultiProgressUtil.getInstance().feedBackBatteryDSIndexsJson("0x0402", controller.voltageIndexArray);
                }
            } else if (data.getSub_mode().equalsIgnoreCase("0x0411")) {
                //电池包静态数据
                busy = false;
                // Static pack data: the flat pack list replaces packInfos.
                subMode = "0x0411";
                FunctionBatterybean bean = (FunctionBatterybean) data;
                if (bean.getS_type() != -1) {
                    batteryType = bean.getS_type();
                }
                BatteryAnalysisView controller = batteryController;
                int type = batteryType;
                controller.packInfos = bean.getAllInfoArrayList();
                FunctionDataBean functionData = controller.functionData;
                // The pack list is stored for reports under the selected function's name, or under
                // an empty name when no function is set.
                FuncMultiProgressUtil.getInstance().setForReportBatteryPackDataOnePinInfoList(controller.packInfos, type,
                        functionData != null ? functionData.getName() : "");
                controller.showPage(1, type);
                // Indices from the pack list are kept in temperatureIndexArray and sent with this
                // frame and with each later 0x0412 frame.
                controller.temperatureIndexArray = controller.collectAllVoltage(controller.packInfos.size(), controller.packInfos);
                FuncMultiProgressUtil.getInstance().feedBackBatteryDSIndexsJson("0x0411", controller.temperatureIndexArray);
            } else if (data.getSub_mode().equalsIgnoreCase("0x0412")) {
                //电池包动态数据
                if (busy) {
                    // Dropped while a new function's static frame is still awaited.
                    return;
                }
                subMode = "0x0412";
                BatteryAnalysisView controller = batteryController;
                int type = batteryType;
                // Same deferred stop as in 0x0402, answered with the 0x0412 code.
                if (controller.pendingStop) {
                    FuncMultiProgressUtil.getInstance().feedBackBatteryDSIndexsJson("0x0412", new JSONArray());
                    controller.pendingStop = false;
                } else {
                    ArrayList<BatteryGroupDSValueInfo> valueInfos = ((FunctionBatteryGroupDSValueBean) data).getBatteryGroupDSValueInfoArrayList();
                    boolean titleChanged = false;
                    // Each pack entry takes the first matching value by index, then copies its
                    // current value into the first title item whose funType equals its data type;
                    // that copy happens whether or not a new value arrived.
                    for (FunctionBatteryInfoBean info : controller.packInfos) {
                        for (BatteryGroupDSValueInfo valueInfo : valueInfos) {
                            if (info.getIndex() == valueInfo.getIndex()) {
                                info.setValue(valueInfo.getValue());
                                info.setRang_sta(valueInfo.getRang_sta());
                                break;
                            }
                        }
                        for (FunctionInfoDataBean titleItem : controller.titleItems) {
                            if (info.getIntDataType() == titleItem.getFunType()) {
                                titleItem.setValue(info.getValue());
                                titleChanged = true;
                                break;
                            }
                        }
                    }
                    // Report data and the page are refreshed on every applied frame.
                    FunctionDataBean functionData = controller.functionData;
                    FuncMultiProgressUtil.getInstance().setForReportBatteryPackDataOnePinInfoList(controller.packInfos, type,
                            functionData != null ? functionData.getName() : "");
                    controller.showPage(1, type);
                    FuncMultiProgressUtil.getInstance().feedBackBatteryDSIndexsJson("0x0412", controller.temperatureIndexArray);
                    // The report copy of the title items and the title display are refreshed only
                    // when at least one title item matched.
                    if (titleChanged) {
                        FuncMultiProgressUtil.getInstance().setForReporMenuItemDataArrayList(controller.titleItems);
                        controller.refreshTitleItems(controller.titleItems);
                    }
                }
            } else if (data.getSub_mode().equalsIgnoreCase("0x0421")) {
                //新协议静态数据
                busy = false;
                // Static frame of the flat protocol: a single list holds voltages and temperatures
                // without groups.
                subMode = "0x0421";
                FunctionBatterybean bean = (FunctionBatterybean) data;
                if (bean.getS_type() != -1) {
                    batteryType = bean.getS_type();
                }
                BatteryAnalysisView controller = batteryController;
                int type = batteryType;
                // Recording is paused before the lists are rebuilt.
                controller.pauseRecording();
                ArrayList<FunctionBatteryInfoBean> infoList = bean.getVoltage_temperature_InfoArrayList();
                controller.allBatteryInfos = infoList;
                // Voltage and temperature lists are rebuilt from scratch on each such frame;
                // entries that are neither stay only in allBatteryInfos.
                controller.voltageBeans.clear();
                controller.temperatureBeans.clear();
                controller.specialInfo.setIs0421Protocol(true);
                // The summary is switched to flat mode and handed the whole list and the current
                // standard values.
                controller.specialInfo.setProtocolType(0);
                controller.specialInfo.setBatteryVoltageAndBatteryInfoList0421(infoList);
                controller.specialInfo.setStandarMaxMinValue(controller.maxStandardValue, controller.minStandardValue);
                ArrayList<String> maxVoltageIndexes = new ArrayList<>();
                ArrayList<String> minVoltageIndexes = new ArrayList<>();
                ArrayList<String> maxTemperatureIndexes = new ArrayList<>();
                ArrayList<String> minTemperatureIndexes = new ArrayList<>();
                String maxVoltage = "";
                String minVoltage = "";
                String maxTemperature = "";
                String minTemperature = "";
                double totalTemperature = 0.0;
                double totalVoltage = 0.0;
                // One pass names each entry from BatteryParams, folds maxima, minima and totals
                // per kind and sorts the entry into its list.
                for (FunctionBatteryInfoBean info : infoList) {
                    BatteryInfoEntry entry = BatteryParams.getParameter(controller.context, info.getIntDataType());
                    if (entry != null) {
                        info.setName(entry.name);
                        info.setUnit(entry.unit);
                    }
                    if (info.isVoltageBean()) {
                        maxVoltage = info.getBiggerValue(maxVoltage);
                        minVoltage = info.getLeastValue(minVoltage);
                        totalVoltage = info.getDoubleValue() + totalVoltage;
                        controller.voltageBeans.add(info);
                    } else if (info.isTemperatureBean()) {
                        maxTemperature = info.getBiggerValue(maxTemperature);
                        minTemperature = info.getLeastValue(minTemperature);
                        totalTemperature = info.getDoubleValue() + totalTemperature;
                        controller.temperatureBeans.add(info);
                    }
                }
                // Counts are the list sizes, so entries of neither kind are not counted.
                controller.specialInfo.setVolt_number(controller.voltageBeans.size());
                controller.specialInfo.setTemp_number(controller.temperatureBeans.size());
                controller.specialInfo.setTotalVoltage(totalVoltage);
                controller.specialInfo.setTotalTemperature(totalTemperature);
                // After the extremes are known, each temperature entry is renamed and compared
                // with them; when it holds the maximum or minimum its custom index is listed, and
                // the summary keeps the last such entry as its highest or lowest bean. Skipped
                // when there are no temperature entries.
                if (controller.temperatureBeans.size() > 0) {
                    controller.specialInfo.setTemperatureUnit(controller.temperatureBeans.get(0).getUnit());
                    for (int j = 0; j < controller.temperatureBeans.size(); j++) {
                        FunctionBatteryInfoBean info = controller.temperatureBeans.get(j);
                        info.setName(controller.temperatureLabel + info.getCustom_index_str());
                        info.setMaxMinValue(maxTemperature, minTemperature);
                        if (info.isMAXBean()) {
                            maxTemperatureIndexes.add(info.getCustom_index_str());
                            controller.specialInfo.setHighest_temperature_bean(info);
                        }
                        if (info.isMinBean()) {
                            minTemperatureIndexes.add(info.getCustom_index_str());
                            controller.specialInfo.setLowest_temperature_bean(info);
                        }
                    }
                }
                // The same step for voltage entries, run after the temperature step.
                if (controller.voltageBeans.size() > 0) {
                    controller.specialInfo.setVoltageUnit(controller.voltageBeans.get(0).getUnit());
                    for (int j = 0; j < controller.voltageBeans.size(); j++) {
                        FunctionBatteryInfoBean info = controller.voltageBeans.get(j);
                        info.setName(controller.voltageLabel + info.getCustom_index_str());
                        info.setMaxMinValue(maxVoltage, minVoltage);
                        if (info.isMAXBean()) {
                            maxVoltageIndexes.add(info.getCustom_index_str());
                            controller.specialInfo.setHighest_voltage_bean(info);
                        }
                        if (info.isMinBean()) {
                            minVoltageIndexes.add(info.getCustom_index_str());
                            controller.specialInfo.setLowest_voltage_bean(info);
                        }
                    }
                }
                // Empty strings stay in the summary for a kind that had no entries.
                controller.specialInfo.setMaxTemperature(maxTemperature);
                controller.specialInfo.setMinTemperature(minTemperature);
                controller.specialInfo.setMaxVoltage(maxVoltage);
                controller.specialInfo.setMinVoltage(minVoltage);
                controller.specialInfo.setMaxTemperatureIndexList(maxTemperatureIndexes);
                controller.specialInfo.setMinTemperatureIndexList(minTemperatureIndexes);
                controller.specialInfo.setMaxVoltageIndexList(maxVoltageIndexes);
                controller.specialInfo.setMinVoltageIndexList(minVoltageIndexes);
                // Title items are set from the summary with code 1057 and the page type reset to 0
                // before the report copies are stored.
                controller.updateTitleItems(controller.specialInfo, 1057);
                controller.updatePageType(0);
                // Voltages and temperatures are stored for reports separately, the flag marking
                // the voltage list.
                FuncMultiProgressUtil.getInstance().setForReportGroupBatteryOnePinArrayList0421(controller.voltageBeans, controller.specialInfo, true);
                FuncMultiProgressUtil.getInstance().setForReportGroupBatteryOnePinArrayList0421(controller.temperatureBeans, controller.specialInfo, false);
                controller.showPage(6, type);
                // Indices from the full list, including entries of neither kind, are kept in
                // groupIndexArray and sent back for 0x0421.
                controller.groupIndexArray = controller.collectAllTemperature(
                        controller.allBatteryInfos.size(), controller.allBatteryInfos);
                FuncMultiProgressUtil.getInstance().feedBackBatteryDSIndexsJson("0x0421", controller.groupIndexArray);
            } else if (data.getSub_mode().equalsIgnoreCase("0x0422")) {
                //新协议动态数据
                if (busy) {
                    return;
                }
                subMode = "0x0422";
                // Dynamic frames of the flat protocol are handed to
                // batteryController.updateBatteryData with the current type after the busy check.
                batteryController.updateBatteryData(data, batteryType);
            } else if (data.getSub_mode().equalsIgnoreCase("0x03")) {
                // Sub-menu frame: the menu panel gets its function and button lists and is
                // refreshed on its activity's UI thread.
                subMode = "0x03";
                FunctionMenu menu = menuController;
                FunctionSubMenuBean bean = (FunctionSubMenuBean) data;
                menu.functionItems = bean.getFunctionDataBeanArrayList();
                menu.buttonItems = bean.getFunctionButtonBeanArrayList();
                ((Activity) menu.context).runOnUiThread(new MenuRefresher(menu));
                // Panel frames hide the reference and dynamic analysis buttons, which belong to
                // the battery pages.
                hideBottomButtons();
            } else if (data.getSub_mode().equalsIgnoreCase("0x0540") || data.getSub_mode().equalsIgnoreCase("0x0541")) {
                // Both fault code variants share one branch; subMode and the panel keep the code
                // as received, so its letter case may differ from the literal.
                subMode = data.getSub_mode();
                FaultCodePanel panel = dtcController;
                FunctionDTCInfoBean bean = (FunctionDTCInfoBean) data;
                panel.dtcCode = subMode;
                ArrayList<BasicFaultCodeBean> faultCodes = panel.faultCodes = bean.getFunctionDTCArrayList();
                // The fault list is also stored in the singleton for reports.
                FuncMultiProgressUtil.getInstance().setForReportBatteryFaultCodeArrayList(faultCodes);
                ((Activity) panel.context).runOnUiThread(new FaultCodeRefresher(panel));
                hideBottomButtons();
            } else if (data.getSub_mode().equalsIgnoreCase("0x0500")) {
                subMode = "0x0500";
                // Special function frame: counts, redraw flag, buttons, titles and value rows are
                // copied into the panel before it is refreshed.
                SpecialFunctionPanel panel = specialController;
                FunSpecialFunInfoBean bean = (FunSpecialFunInfoBean) data;
                panel.groupIndex = bean.getCnts();
                panel.ready = bean.isRedraw();
                panel.buttons = bean.getButtonList();
                panel.functions = bean.getTitleList();
                panel.functionGroups = bean.getValueList();
                ((Activity) panel.context).runOnUiThread(new SpecialFunctionUpdater(panel));
                hideBottomButtons();
            } else if (data.getSub_mode().equalsIgnoreCase("0x0580")) {
                subMode = "0x0580";
                BatteryInputView inputView = dialogController;
                // Input frame: the whole bean is kept on the panel, and its input and button lists
                // are taken from it.
                inputView.inputBeans = (inputView.multiInputBean = (FunMultInputBasicBean) data).getListdata();
                inputView.buttonBeans = inputView.multiInputBean.getBtndata();
                ((Activity) inputView.context).runOnUiThread(new BatteryInputFiller(inputView));
                hideBottomButtons();
            }
        }
    };

    /**
     * True when Build.MODEL contains one of four fixed model name substrings; onMultiWindowChange
     * then uses smaller text for window type 100.
     */
    public final boolean isSpecialDevice() {
        String currentModel = Build.MODEL;
        return currentModel.contains("X-431 PRO3 V5.0") || currentModel.contains("AI System CN P10")
            || currentModel.contains("AI System EN CP") || currentModel.contains("AI System EN P10");
    }

    /**
     * Runs after onAttach and onCreateFragmentView, so batteryController and its views exist.
     * Registers the callback, creates the bottom buttons and hides three of them, shows any menu
     * and titles read in onAttach and hands the buttons to batteryController.
     */
    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        resetRightEnable(PRINT_BUTTON, false);
        // From here frames reach diagnoseCallback, until onDestroy clears the registration.
        FuncMultiProgressUtil.getInstance().setiFuncBatteryCallBack(diagnoseCallback);
        // The button order sets the indices used in rightBottomClickEvent: 0 full screen, 1
        // dynamic analysis, 2 reference, 3 report, 4 record.
        initBottomView(new String[]{}, R.string.full_screen, R.string.dynamic_analysis, R.string.reference_v, R.string.btn_report, R.string.btn_record);
        referenceButton = getBottomButtonView(R.string.reference_v);
        dynamicButton = getBottomButtonView(R.string.dynamic_analysis);
        recordButton = getBottomButtonView(R.string.btn_record);
        // Reference, dynamic analysis and record buttons start hidden; full screen and report are
        // left as initBottomView set them.
        referenceButton.setVisibility(View.GONE);
        dynamicButton.setVisibility(View.GONE);
        recordButton.setVisibility(View.GONE);

        // The menu read from the arguments in onAttach is shown now that the list view exists.
        getActivity().runOnUiThread(new UpdateAdapterRunnable(BatteryPackFragment.this, menuItems));
        if (batteryController.titleItems.size() > 0) {
            batteryController.refreshTitleItems(batteryController.titleItems);
        }

        // Passed to batteryController so its own code can reach the buttons.
        batteryController.referenceButton = referenceButton;
        batteryController.dynamicButton = dynamicButton;
        batteryController.recordButton = recordButton;
        // title comes from the 0x0100 frame read in onAttach, when there was one.
        setTitle(title);
    }

    /**
     * Sets the remote flag on the singleton, creates batteryController and, when the arguments
     * carry a 0x0100 frame under diagnose_data, loads menu, title items and title from it and
     * requests the first menu function 500 ms later.
     */
    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // Remote mode is on when either the main activity's web remote flag or the base class's
        // remote car flag is set.
        FuncMultiProgressUtil.getInstance().setWebRemote((MainActivity.isWebRemote || isRemoteCarUserFlag()));
        inflater = activity.getLayoutInflater();
        // Created here, before any view exists, so onCreateFragmentView and the callback can rely
        // on it.
        batteryController = new BatteryAnalysisView(activity, inflater, this);
        Bundle bundle = getArguments();
        // Falls back to getBundle() when the fragment has no arguments.
        if (bundle == null) {
            bundle = getBundle();
        }
        if (bundle != null) {
            FunctionBasicBean data = (FunctionBasicBean) bundle.getSerializable("diagnose_data");
            if (data != null) {
                // Only a 0x0100 frame is handled here; any other stored frame is ignored.
                if (data.getSub_mode().equalsIgnoreCase("0x0100")) {
                    subMode = "0x0100";
                    FunctionMainUiDataBean bean = (FunctionMainUiDataBean) data;
                    menuItems = bean.getFunctionDataBeanArrayList();
                    batteryController.titleItems = bean.getFunctionInfoDataBeanArrayList();
                    title = bean.getTitle();

                    if (batteryController.titleItems.size() > 0) {
                        // Default names only; the title view is refreshed later in
                        // onActivityCreated.
                        batteryController.setDefaultNames(batteryController.titleItems);
                    }
                    // The request for the first entry is delayed by 500 ms on a Handler of the
                    // calling thread.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public final void run() {
                            // Sets batteryType and functionData from the first entry and sends its
                            // task id, without the loading dialog or busy flag that onItemClick
                            // uses.
                            batteryType = menuItems.get(0).getFunType();
                            batteryController.functionData = menuItems.get(0);
                            FuncMultiProgressUtil.getInstance().feedBackMenuFunctionJson("0x0100", menuItems.get(0).getTask_id());
                        }
                    }, 500L);
                }
            }
        }
        // Menu text color comes from the theme attribute setting_normal_text_color.
        normalTextColor = AppUtils.getThemeColor(activity, R.attr.setting_normal_text_color);
        smallScreen = AppUtils.getScreenOrientation(activity) == 0;
    }

    /**
     * Inflates the layout, hands its containers, timer and hint views to batteryController, and
     * builds the input, menu, special function and fault code panels on the same content
     * container.
     */
    @Override
    public final View onCreateFragmentView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle) {
        View localView = paramLayoutInflater.inflate(R.layout.fragment_batterypack_check, paramViewGroup, false);

        LinearLayout contentContainer = localView.findViewById(R.id.view_page_container);
        LinearLayout titleContainer = localView.findViewById(R.id.view_item_container);
        menuListView = localView.findViewById(R.id.list_view_menu);
        leftMenuView = localView.findViewById(R.id.view_left_menu);
        rightTopItemsView = localView.findViewById(R.id.view_right_top_items);
        BatteryAnalysisView controller = batteryController;
        controller.contentContainer = contentContainer;
        controller.titleContainer = titleContainer;
        // The chronometer shows recording time; clicks on the recording view go through
        // ThrottledClickListener bound to batteryController.
        controller.recordTimer = (Chronometer) localView.findViewById(R.id.chronometer_record_time);
        (controller.recordingView = localView.findViewById(R.id.view_recording)).setOnClickListener(new ThrottledClickListener(controller));
        // Hint and cell tool views are only passed to batteryController here.
        controller.voltageHintView = localView.findViewById(R.id.view_voltage_hint);
        controller.cellToolView = localView.findViewById(R.id.view_cell_tool);
        controller.cellExtraView = localView.findViewById(R.id.view_cell_extra);
        // The four panels share contentContainer with batteryController and use the inflater saved
        // in onAttach.
        dialogController = new BatteryInputView(mContext,inflater,this,contentContainer);
        menuController = new FunctionMenu(mContext,inflater,this,contentContainer);
        specialController = new SpecialFunctionPanel(mContext,inflater,this,contentContainer);
        dtcController = new FaultCodePanel(mContext,inflater,this,contentContainer);
        return localView;
    }

    /**
     * Returns the windowPercent field inherited from the base fragment.
     */
    @Override
    public final int getWindowPercent() {
        return windowPercent;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Clearing the callback stops the singleton from calling into this fragment after
        // destruction.
        FuncMultiProgressUtil.getInstance().setiFuncBatteryCallBack(null);
    }

    /**
     * Handles a menu row tap. Taps on the chosen row, taps inside the fast-click window and taps
     * during dynamic analysis only track; an enabled row becomes the current function and is
     * requested through the singleton, and a disabled row is only logged.
     */
    @Override
    @SensorsDataInstrumented
    public final void onItemClick(AdapterView<?> paramAdapterView, View paramView, int position, long paramLong) {
        if (this.selectedPosition != position) {
            // Fast-click guard with a 500 ms window; the tracking call is made on this return as
            // on the others.
            if (DeviceUtils.isFastClick(500L, 8978)) {
                SensorsDataAutoTrackHelper.trackListView(paramAdapterView, paramView, position);
                return;
            }
            // The function cannot change while batteryController is recording; a toast explains
            // this instead.
            if (batteryController.recording) {
                ToastUtils.show(mContext, R.string.dynamic_analysis_stop_tip);
                SensorsDataAutoTrackHelper.trackListView(paramAdapterView, paramView, position);
                return;
            }
            if (menuItems.get(position).isEnable()) {
                // The loading dialog stays up until the next callback clears waitingLoad.
                waitingLoad = true;
                LoadingDialog.showLoadingRes(mContext, R.string.volatage_loading);

                // functionData names the report data of the pack branches.
                batteryController.functionData = menuItems.get(position);
                selectedPosition = position;
                // busy blocks dynamic frames until this function's static frame arrives.
                busy = true;
                menuAdapter.selectedIndex = position;
                menuAdapter.notifyDataSetChanged();
                currentState = -1;
                // batteryType comes from the entry for now; the static frame's s_type may replace
                // it.
                batteryType = menuItems.get(position).getFunType();
                FuncMultiProgressUtil.getInstance().feedBackMenuFunctionJson("0x0100", menuItems.get(position).getTask_id());
            } else {
                // A disabled row is logged and selection stays where it was.
                Logger2.info("jdoe", "onItemClick 该菜单已经禁能");
            }
        }
        SensorsDataAutoTrackHelper.trackListView(paramAdapterView, paramView, position);
    }

    /**
     * Back key handling; for the back key it returns true, so the base class never receives that
     * key.
     */
    @Override
    public final boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent) {
        // Key code 4 is KeyEvent.KEYCODE_BACK.
        if (paramInt == 4) {
            // On any battery data page the stop is deferred through pendingStop, which the 0x0402
            // and 0x0412 branches answer on their next frame with an empty index array; on other
            // pages the current sub-mode is sent back with task id 0.
            if (this.subMode.equalsIgnoreCase("0x0402") || this.subMode.equalsIgnoreCase("0x0401") || this.subMode.equalsIgnoreCase("0x0411") || this.subMode.equalsIgnoreCase("0x0412")
                || this.subMode.equalsIgnoreCase("0x0421") || this.subMode.equalsIgnoreCase("0x0422")
            ) {
                batteryController.pendingStop = true;
            } else {
                FuncMultiProgressUtil.getInstance().feedBackMenuFunctionJson(subMode, 0);
            }
            return true;
        }
        return super.onKeyDown(paramInt, paramKeyEvent);
    }

    /**
     * Builds report data, adds header and vehicle info to analysisResult when printLandscape is
     * false, then saves it on the io scheduler and passes the result to ReportSaver on the main
     * thread.
     */
    @Override
    public final void onSelectReportFormatBack() {
        BatteryAnalysisView controller = batteryController;
        // The report is built from batteryController's context and battery configuration, with
        // type 12.
        ReportData reportData = DiagReportUtils.createReportInfo(controller.context, null, null, 12, controller.batteryConfig);
        // Title, time, base info and vehicle info are added only to the dynamic analysis report
        // (the print dialog opened by finishRecording); the report button prints the BMS report.
        if (!controller.printLandscape) {
            // The start time is written in the pattern yyyy-MM-dd HH:mm:ss.
            reportData.setTitle(controller.context.getString(R.string.bms_battery_report_title));
            reportData.setStrTime(AppUtils.formatTime(controller.recordStartTime, "yyyy-MM-dd HH:mm:ss"));
            try {
                controller.analysisResult.put("base_info", controller.reportBuilder.buildReportHeader(controller.context));
                controller.analysisResult.put("vehicle_info", controller.reportBuilder.buildCarInfoJson(controller.context));
            } catch (JSONException e) {
                // A JSON error while adding the header is rethrown unchecked, so the save below is
                // not reached.
                throw new RuntimeException(e);
            }
        }
        DiagReportUtils.saveReportInfo(controller.context, reportData)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ReportSaver(controller, reportData));
    }

    /**
     * Bottom button handler; the index follows the order given to initBottomView, and the base
     * class handles the press first.
     */
    @Override
    public final void rightBottomClickEvent(int index, View view) {
        super.rightBottomClickEvent(index, view);
        BatteryAnalysisView controller = batteryController;
        switch (index) {
            case 0:
                // Full screen flips the flag and hides both the left menu and the top items while
                // it is on.
                leftMenuView.setVisibility((controller.fullScreen = !controller.fullScreen) ? View.GONE : View.VISIBLE);
                rightTopItemsView.setVisibility(!controller.fullScreen ? View.VISIBLE : View.GONE);
                // Label and checked state follow the new flag.
                controller.activityHost.resetBottomRightViewText(0, controller.fullScreen ? R.string.exit_full_screen : R.string.full_screen);
                controller.activityHost.setBottomRightCheck(0, controller.fullScreen);
                break;
            case 1:
                // Dynamic analysis toggles recording: a running recording is asked to stop with
                // false; otherwise the label switches to stop before recording starts.
                if (controller.recording) {
                    controller.requestStopRecording(false);
                } else {
                    controller.activityHost.resetBottomRightViewText(1, controller.context.getString(R.string.dynamic_analysis_stop));
                    controller.startRecording();
                }
                break;
            case 2: {
                // An open reference dialog is closed first, so a second press replaces it instead
                // of stacking another; the new one starts from the current standard values and is
                // kept in referenceDialog.
                BaseDialog oldDialog = controller.referenceDialog;
                if (oldDialog != null) {
                    oldDialog.dismiss();
                    controller.referenceDialog = null;
                }
                ReportOpenHelper referenceDialog = new ReportOpenHelper(controller, controller.context,
                        controller.maxStandardValue, controller.minStandardValue);
                controller.referenceDialog = referenceDialog;
                // Confirm goes to ConfirmVoltageClickListener and cancel to
                // DismissOnClickListener; outside touches do not close the dialog.
                referenceDialog.setFirstButton(R.string.btn_confirm, false, new ConfirmVoltageClickListener(referenceDialog));
                referenceDialog.setSecondButton(R.string.btn_canlce, false, new DismissOnClickListener(referenceDialog));
                referenceDialog.setCanceledOnTouchOutside(false);
                referenceDialog.show();
                break;
            }
            case 3: {
                // Report: fault codes and title items are copied into the singleton before the
                // print dialog opens, so the report holds the latest values.
                ArrayList<BasicFaultCodeBean> dtcFaultCodes = dtcController.faultCodes;
                FuncMultiProgressUtil.getInstance().setForReportBatteryFaultCodeArrayList(dtcFaultCodes);
                FuncMultiProgressUtil.getInstance().setForReporMenuItemDataArrayList(controller.titleItems);
                controller.showPrintDialog(true);
                break;
            }
            case 4: {
                // toggles recording of the data into an Excel file
                if (controller.excelRecording ^= true) {
                    // Turning on: a message is shown and the exporter's row start, start time and
                    // saved flag are reset, with currentRow set back to 6; turning off skips this
                    // block and only updates the flags and label below.
                    new DialogManager().showMessage(controller.context,
                            "Start recording , You can click \u3010Yes\u3011 button to close this dialog box.", null);
                    BatteryExcelExporter exporter = controller.excelExporter;
                    exporter.rowStart = 0;
                    exporter.startTime = 0L;
                    exporter.saved = false;
                    exporter.currentRow = 6;
                    // The export folder is created when missing.
                    File folder = new File(exporter.dirPath);
                    if (!folder.exists()) {
                        folder.mkdirs();
                    }
                    // The file name is example_ followed by the current time in whole seconds
                    // since the epoch and .xls.
                    exporter.filePath = exporter.dirPath + File.separator + "example_" + System.currentTimeMillis() / 1000L + ".xls";
                    Logger2.info("jdoe", b0_2.builderOf("\u5f00\u59cb\u751f\u6210excel\uff1a").append(exporter.filePath).toString());
                    try {
                        // Creates the workbook with a Data Report sheet at position 0 and a Data
                        // Detail sheet at position 1, then widens columns 4 and 5 of the first and
                        // columns 0 to 2 of the second.
                        exporter.sheet = (exporter.workbook = Workbook.createWorkbook(new File(exporter.filePath)))
                                .createSheet("Data Report", 0);
                        exporter.infoSheet = exporter.workbook.createSheet("Data Detail", 1);
                        exporter.sheet.setColumnView(4, 20);
                        exporter.sheet.setColumnView(5, 20);
                        exporter.infoSheet.setColumnView(0, 15);
                        exporter.infoSheet.setColumnView(1, 15);
                        exporter.infoSheet.setColumnView(2, 15);
                    } catch (IOException e) {
                        // On IOException the error is logged, and recording is turned off again.
                        controller.excelRecording = false;
                        Logger2.error("jdoe", r0_2.concat("init Excel err\uff1a", e));
                        e.printStackTrace();
                    }
                }
                // The exporter's exporting flag mirrors excelRecording after both turning on and
                // off, including after a failed start, and the label and check state follow it.
                boolean recording = controller.excelExporter.exporting = controller.excelRecording;
                controller.activityHost.resetBottomRightViewText(4, recording ? R.string.btn_stop_record : R.string.btn_record);
                controller.activityHost.setBottomRightCheck(4, controller.excelRecording);
                break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Orientation may have changed while paused, so smallScreen is read again.
        smallScreen = AppUtils.getScreenOrientation(getActivity()) == 0;
    }

    /**
     * Hides the reference and dynamic analysis buttons on the UI thread; the record button keeps
     * its state.
     */
    public final void hideBottomButtons() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                referenceButton.setVisibility(View.GONE);
                dynamicButton.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Stores the state; states 0, 1 and 6 also set the title to batteryTest, and any other value
     * is only stored.
     */
    public final void setCheckState(int check) {
        currentState = check;
        if (check == 0) {
            setTitle(R.string.batteryTest);
        } else if (check == 1) {
            setTitle(R.string.batteryTest);
        } else if (check == 6) {
            setTitle(R.string.batteryTest);
        }
    }

    /**
     * Adjusts shared layout values for the window type. The column counts and text sizes are
     * static fields of BatteryAnalysisView, so they apply to every instance; a type not listed
     * changes nothing.
     */
    @Override
    public final void onMultiWindowChange(int type, int windowPercent) {
        super.onMultiWindowChange(type, windowPercent);

        switch (type) {
            // Type 50: 8 columns in both orientations, title size 10, info size 12, menu text 16.
            case 50:
                BatteryAnalysisView.portraitColumns = 8;
                BatteryAnalysisView.landscapeColumns = 8;
                BatteryAnalysisView.titleTextSize = 10;
                BatteryAnalysisView.infoTextSize = 12;
                textSize = 16;
                break;
            // Type 100 sets only the landscape column count, so portraitColumns keeps the value an
            // earlier type set; the text is smaller on devices that isSpecialDevice matches.
            case 100:
                textSize = 18;
                BatteryAnalysisView.landscapeColumns = 14;
                if (isSpecialDevice()) {
                    BatteryAnalysisView.titleTextSize = 12;
                    BatteryAnalysisView.infoTextSize = 14;
                } else {
                    BatteryAnalysisView.titleTextSize = 14;
                    BatteryAnalysisView.infoTextSize = 16;
                }
                break;
            // Type 67 also leaves portraitColumns untouched.
            case 67:
                BatteryAnalysisView.landscapeColumns = 10;
                BatteryAnalysisView.titleTextSize = 14;
                BatteryAnalysisView.infoTextSize = 16;
                textSize = 18;
                break;
            // Type 33 gives the smallest layout: 4 columns, title size 8, info size 10, menu text
            // 14.
            case 33:
                BatteryAnalysisView.portraitColumns = 4;
                BatteryAnalysisView.landscapeColumns = 4;
                BatteryAnalysisView.titleTextSize = 8;
                BatteryAnalysisView.infoTextSize = 10;
                textSize = 14;
                break;
        }
    }

    /**
     * List adapter for the left menu; it draws the selected background on selectedIndex and greys
     * a selected disabled entry.
     */
    public final class MenuAdapter extends BaseAdapter {

        /**
         * Row drawn with the selected background; onItemClick sets it.
         */
        public int selectedIndex = 0;

        public final LayoutInflater inflater;
        /**
         * Menu list shown; null before the first assignment, which getCount reports as 0 rows.
         */
        public ArrayList<FunctionDataBean> items;
        public final int selectedBackground;
        public final int normalBackground;

        public MenuAdapter() {
            // Inflater and colors come from the fragment's context at construction time.
            inflater = LayoutInflater.from(mContext);
            this.normalBackground = AppUtils.getThemeDrawable(mContext, R.attr.diagnoseItemBackground);
            // The selected drawable depends on GDApplication.tenantSwitchTwo; the normal one comes
            // from the theme attribute diagnoseItemBackground.
            selectedBackground = GDApplication.tenantSwitchTwo ? R.drawable.rectangle_bk_14_euro2024 : R.drawable.rectangle_bk_14;
        }

        @Override
        public final int getCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public final Object getItem(int position) {
            // Returns null for a position past the end of the list.
            return position < items.size() ? items.get(position) : null;
        }

        @Override
        public final long getItemId(int position) {
            return position;
        }

        /**
         * Reuses row views through a ViewHolder stored as the view tag, then sets name, colors and
         * text size on every bind, since a recycled row carries the previous row's state.
         */
        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            View v;
            // A new row is inflated without a parent and its child views are cached in the holder.
            if (convertView == null) {
                holder = new ViewHolder();
                v = inflater.inflate(R.layout.select_menu_item, null);
                holder.nameView = (TextView) v.findViewById(R.id.tv_menu_name);
                holder.rootLayout = (LinearLayout) v.findViewById(R.id.root_item_view);
                v.setTag(holder);
            } else {
                v = convertView;
                holder = (ViewHolder) v.getTag();
            }
            holder.nameView.setText(items.get(position).getName());
            // Enabled rows use the normal text color; disabled rows turn grey only when selected.
            // Both kinds use the selected background on the selected row.
            if (items.get(position).isEnable()) {
                holder.nameView.setTextColor(normalTextColor);
                holder.rootLayout.setBackgroundResource(selectedIndex != position ? normalBackground : selectedBackground);
            } else {
                holder.nameView.setTextColor(selectedIndex != position ? normalTextColor : mContext.getResources().getColor(R.color.grey_400));
                holder.rootLayout.setBackgroundResource(selectedIndex != position ? normalBackground : selectedBackground);
            }
            // Size is in sp and follows textSize as set by onMultiWindowChange.
            holder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            return v;
        }

        /**
         * Holds the two child views of a row so that findViewById runs only when a row is first
         * inflated.
         */
        public final class ViewHolder {
            public LinearLayout rootLayout;
            public TextView nameView;
        }
    }
}
