/*
 * Drives a battery analysis screen. It takes live cell voltage and temperature samples and turns
 * them into max, min, total and spread figures kept in one shared FunctionBatterySpecialInfo. It
 * shows them as a group list, a pack list, or voltage and temperature pages that switch between a
 * grid and a bar chart. updateBatteryData is the per-sample entry point: it writes values into the
 * cell beans, recomputes the figures, refreshes the title items, redraws page 6 through showPage,
 * acknowledges the sample and may append a row to the Excel export. Recording is started and
 * stopped by startRecording, pauseRecording, finishRecording and the remote message listener, and
 * the report JSON is built from the same shared figures. Every UI update is posted with
 * runOnUiThread on the Context cast to Activity, so the Context must be an Activity.
 */
package battery.ui;

import app.util2.LocaleUtils;

import abbi.io.abbisdk.b0_2;
import abbi.io.abbisdk.f0_2;
import abbi.io.abbisdk.h0_2;
import abbi.io.abbisdk.k0_2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.diagnose.ui.BatteryPackFragment;

import com.renvenix.diagnosemodule.bean.FuncMultiProgressData.BatteryGroupDSValueInfo;
import com.renvenix.diagnosemodule.bean.FuncMultiProgressData.FuncMultiProgressUtil;
import com.renvenix.diagnosemodule.bean.FuncMultiProgressData.FunctionBasicBean;
import com.renvenix.diagnosemodule.bean.FuncMultiProgressData.FunctionBatteryGroupDSValueBean;
import com.renvenix.diagnosemodule.bean.FuncMultiProgressData.FunctionBatteryInfoBean;
import com.renvenix.diagnosemodule.bean.FuncMultiProgressData.FunctionBatterySpecialInfo;
import com.renvenix.diagnosemodule.bean.FuncMultiProgressData.FunctionDataBean;
import com.renvenix.diagnosemodule.bean.FuncMultiProgressData.FunctionGroupBatterybean;
import com.renvenix.diagnosemodule.bean.FuncMultiProgressData.FunctionInfoDataBean;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.MineModelActivity;
import com.renvenix.x431pro.activity.diagnose.ReportDialogManager;
import com.renvenix.x431pro.widget.PagerSlidingTabStrip;
import com.renvenix.x431pro.widget.cycleviewpager.BaseViewPager;
import com.github.mikephil.charting.charts.BarChart;

import java.util.ArrayList;
import java.util.Iterator;

import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WriteException;

import display.DensityUtils;

import message.MessageCenter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.dialog.BaseDialog;
import app.util5.DialogManager;
import app.util5.NetworkUtils;
import app.util5.AppUtils;

import app.battery2.BatteryBarChart;
import app.battery2.BatteryExcelExporter;
import app.battery2.BatteryGroupAdapter;
import app.battery2.BatteryPackAdapter;
import app.battery2.BatteryVolAdapter;

import app.friend2.WebViewFragment;

import app.diagnose4.BatteryInfoEntry;
import app.ecu.download.EcuItemClickListener;
import app.diagnose4.BatteryParams;
import app.diagnose4.DiagnoseController;

import app.listener.WebRemoteManager;

import app.evralix.BatteryReportUploader;

import upgrade.TabPagerAdapter;

import util.runtime.CarInfo;

import device.DeviceUtils;

import logging.Logger2;

import remote.RemoteCommandSender;

import prefs.PreferenceHelper;

import time.DateFormatter;

import app.common.toast.ToastUtils;

/**
 * Also serves as the page-change listener of the voltage/temperature tab strip that showPage
 * builds for page 6, so the selected tab decides pageType and whether the reference button is
 * visible.
 */
public final class BatteryAnalysisView implements ViewPager.OnPageChangeListener {
    /**
     * Cast to Activity by showPage, refreshTitleItems and showPrintDialog, so it must be an
     * Activity or those calls throw ClassCastException.
     */
    public final Context context;
    public final LayoutInflater inflater;
    /**
     * Host fragment: its currentState tells showPage whether a page still has to be inflated, and
     * its smallScreen flag picks the value and unit variant of temperature beans and title items.
     */
    public final BatteryPackFragment activityHost;
    /**
     * Empty string when AppUtils.showCellLabels() is false, otherwise the localized voltage word;
     * set once in the constructor.
     */
    public final String voltageLabel;
    public final String temperatureLabel;
    /**
     * Value views of the title rows, each tagged with its item's funType as an Integer.
     * refreshTitleItems matches items to views through that tag and rebuilds every row when the
     * counts differ.
     */
    public final ArrayList<TextView> titleTextViews = new ArrayList<>();
    public final BatteryReportUploader reportBuilder;
    /**
     * Cells shown on the voltage tab and scanned for the voltage figures. Their order is also the
     * column order V1..Vn in the Excel sheet, starting at column 8.
     */
    public final ArrayList<FunctionBatteryInfoBean> voltageBeans = new ArrayList<>();
    public final ArrayList<FunctionBatteryInfoBean> temperatureBeans = new ArrayList<>();
    /**
     * Shared aggregate: updateBatteryData writes the extremes, totals and index lists here, and
     * buildTitleInfo, fillTitleValues, the Excel export and the report builder read them back.
     */
    public final FunctionBatterySpecialInfo specialInfo = new FunctionBatterySpecialInfo();
    /**
     * Iterated without a null check by updateBatteryData, fillTitleValues and updateTitleItems, so
     * it must be assigned before the first sample arrives.
     */
    public ArrayList<FunctionInfoDataBean> titleItems;
    public FunctionDataBean functionData;
    public CarInfo batteryConfig;
    public BatteryExcelExporter excelExporter;
    public ArrayList<FunctionGroupBatterybean> batteryGroups = new ArrayList<>();
    public ArrayList<FunctionBatteryInfoBean> packInfos = new ArrayList<>();
    /**
     * Lookup set for incoming samples: each sample is matched to the bean with the same
     * getIndex(), and samples with no matching bean are dropped.
     */
    public ArrayList<FunctionBatteryInfoBean> allBatteryInfos = new ArrayList<>();

    public LinearLayout contentContainer;
    public LinearLayout titleContainer;
    public ReportDialogManager printDialog;
    /**
     * True while a dynamic recording runs; copied into every bean and into specialInfo on each
     * sample, so values are only recorded while it is set.
     */
    public boolean recording = false;
    /**
     * Reset by startRecording and passed to LocaleUtils.getFactoryInfo when the remote stop
     * command builds its report.
     */
    public long recordStartTime = System.currentTimeMillis();
    /**
     * Last tab index passed to updatePageType; on page 6 the voltage hint is shown only while this
     * is 0.
     */
    public int selectedPage = 0;
    public JSONObject analysisResult;
    public boolean dialogShown = false;
    public boolean reportPending = false;
    public DialogManager remoteReportDialog;
    // 是否横竖屏切换
    public boolean portraitMode = false;
    public View recordingView;
    public Chronometer recordTimer;
    public View voltageHintView;
    public View cellToolView;
    public View cellExtraView;
    public EcuItemClickListener itemClickListener;
    public JSONArray voltageIndexArray;
    public JSONArray temperatureIndexArray;
    public JSONArray groupIndexArray;
    /**
     * 0 means the voltage tab is active and 1 the temperature tab; updatePageType forces 1 when
     * there are no voltage cells and 0 when there are no temperature cells.
     */
    public int pageType = 0;
    public TextView voltageUnitText;
    public TextView temperatureUnitText;
    public ExpandableListView batteryExpandableList;
    public ListView packListView;
    public BatteryGroupAdapter batteryGroupAdapter;
    public BatteryPackAdapter packInfoAdapter;
    public TextView voltageInfoText;
    public TextView tempInfoText;
    public BatteryVolAdapter voltageGridAdapter;
    public BatteryVolAdapter tempGridAdapter;
    public GridView voltageGridView;
    public GridView tempGridView;
    public View voltageChartView;
    public View tempChartView;
    public ImageView iconViewButton;
    public ImageView barViewButton;
    public BarChart voltageBarChart;
    public BarChart tempBarChart;
    public BatteryBarChart voltageChartHelper;
    public BatteryBarChart tempChartHelper;
    public boolean printLandscape = false;
    /**
     * -1 until known. Set to 0, 1 or 2 from the remote battery_type or from the text of title item
     * 21, and handed to the print dialog as its mode.
     */
    public int batteryType = -1;
    /**
     * Starts at -1 so the first updateTitleItems call always rebuilds the statistic items; later
     * calls with the same menu type only refresh their values.
     */
    public int lastMenuType = -1;
    public MessageCenter.MessageListener remoteListener;
    /**
     * When set, the next updateBatteryData call acknowledges with an empty index list and skips
     * all processing, then clears the flag.
     */
    public boolean pendingStop = false;
    /**
     * Cleared only when the stored setting show_battery_bar_chart_view equals "no"; when cleared,
     * page 6 hides the grid/chart toggle buttons and builds no chart helpers.
     */
    public boolean barChartEnabled = true;
    /**
     * Both stay empty until a remote code 0 message sets them. A non-empty minimum adds a
     * reference range to the titles, and a non-empty maximum makes each sample push the range into
     * the voltage cells.
     */
    public String maxStandardValue = "";
    public String minStandardValue = "";
    public boolean fullScreen = false;
    public boolean excelRecording = false;
    public BaseDialog referenceDialog;
    public View referenceButton;
    public View dynamicButton;
    public View recordButton;

    /**
     * Static, so the column counts and text sizes are shared by every instance; the constructor
     * lowers the text sizes for special devices, and that change lasts for later instances too.
     */
    public static int portraitColumns = 8;
    public static int landscapeColumns = 14;
    public static int titleTextSize = 14;
    public static int infoTextSize = 16;

    public BatteryAnalysisView(Context context, LayoutInflater inflater, BatteryPackFragment activity) {
        new Handler();
        // Handles remote battery commands by their code: 0 sets standard values and battery data,
        // 1 starts recording, 2 stops recording and sends the report, 3 offers a remote report
        // URL. It only takes effect after the constructor registers it.
        remoteListener = new MessageCenter.MessageListener() {
            @Override
            public void onMessage(String func, Object obj) {
                // Any other function name is ignored; for this one, obj is parsed as a JSON
                // string.
                if (!"remote_battery_message".equalsIgnoreCase(func)) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject((String) obj);
                    // A missing code yields -1, which matches no branch, so the message is only
                    // logged.
                    int code = jsonObject.optInt("code", -1);
                    Logger2.info("jdoe", "remoteCMDFunction:" + jsonObject);
                    if (code == 0) {
                        jsonObject.optString("standar_max_value");
                        BatteryAnalysisView.this.maxStandardValue = jsonObject.optString("standar_max_value");
                        BatteryAnalysisView.this.minStandardValue = jsonObject.optString("standar_min_value");
                        // optInt gives 0 when battery_type is absent, so a message without it is
                        // treated as type 0 and labelled with the v_lithium string.
                        BatteryAnalysisView.this.batteryType = jsonObject.optInt("battery_type");
                        // Maps the numeric type to a localized label for the report; for example
                        // type 2 yields the v_nimh string and any value outside 0..2 yields
                        // other_name.
                        String batteryTypeStr = switch (BatteryAnalysisView.this.batteryType) {
                            case 0 -> BatteryAnalysisView.this.context.getResources().getString(R.string.v_lithium);
                            case 1 -> BatteryAnalysisView.this.context.getResources().getString(R.string.v_ternary);
                            case 2 -> BatteryAnalysisView.this.context.getResources().getString(R.string.v_nimh);
                            default -> BatteryAnalysisView.this.context.getResources().getString(R.string.other_name);
                        };
                        // The range is also stored in specialInfo so the next titles and reports
                        // include it.
                        BatteryAnalysisView.this.specialInfo.setStandarMaxMinValue(
                                BatteryAnalysisView.this.maxStandardValue,
                                BatteryAnalysisView.this.minStandardValue
                        );
                        // The current report can be null; then the rated capacity, rated voltage
                        // and type label from this message are not stored anywhere.
                        CarInfo carInfo = DiagnoseController.getInstance().getCurrentReport();
                        if (carInfo != null) {
                            carInfo.setRated_capacity(jsonObject.optString("rated_capacity"));
                            carInfo.setRated_voltage(jsonObject.optString("rated_voltage"));
                            carInfo.setBattery_type(batteryTypeStr);
                        }
                    } else if (code == 1) {
                        // Relabels the host's bottom-right button 1 to the stop text before
                        // recording starts, so the local button matches the remotely started
                        // state.
                        BatteryAnalysisView.this.activityHost.resetBottomRightViewText(
                                1,
                                BatteryAnalysisView.this.context.getString(R.string.dynamic_analysis_stop)
                        );
                        BatteryAnalysisView.this.startRecording();
                    } else if (code == 2) {
                        // A stop is only acted on while recording; otherwise code 2 does nothing.
                        // Unlike finishRecording, this path neither relabels the button nor opens
                        // the print dialog, and it passes true to buildReportJson.
                        if (BatteryAnalysisView.this.recording) {
                            // The timer is stopped before its text is read, so the duration in the
                            // report is the final elapsed time.
                            BatteryAnalysisView.this.recordTimer.stop();
                            BatteryAnalysisView.this.recordingView.setVisibility(View.GONE);
                            BatteryAnalysisView.this.analysisResult = BatteryAnalysisView.this.reportBuilder.buildReportJson(
                                    BatteryAnalysisView.this.context,
                                    BatteryAnalysisView.this.recordTimer.getText().toString(),
                                    BatteryAnalysisView.this.specialInfo,
                                    BatteryAnalysisView.this.titleItems,
                                    true
                            );
                            // Adds factory info built from recordStartTime, the moment the current
                            // recording started.
                            BatteryAnalysisView.this.analysisResult.put(
                                    "factory",
                                    LocaleUtils.getFactoryInfo(BatteryAnalysisView.this.context, BatteryAnalysisView.this.recordStartTime)
                            );
                            BatteryAnalysisView.this.recording = false;
                            // Wraps the report in a ver 3 special_cmd envelope with cmd
                            // battery_analysis_info and sends it back through RemoteCommandSender.
                            JSONObject requestJson = new JSONObject();
                            requestJson.put("ver", 3);
                            requestJson.put("type", "special_cmd");
                            requestJson.put("cmd", "battery_analysis_info");
                            requestJson.put("data", BatteryAnalysisView.this.analysisResult);
                            RemoteCommandSender.getInstance().sendMessage(requestJson.toString());
                        }
                    } else if (code == 3) {
                        String reportUrl = jsonObject.optString("report_url");
                        // The confirm dialog manager is created on the first code 3 message and
                        // reused afterwards.
                        if (BatteryAnalysisView.this.remoteReportDialog == null) {
                            BatteryAnalysisView.this.remoteReportDialog = new DialogManager();
                        }
                        BatteryAnalysisView.this.remoteReportDialog.showConfirmMessage(
                                BatteryAnalysisView.this.context,
                                BatteryAnalysisView.this.context.getString(R.string.web_receive_remote_report),
                                new DialogManager.DialogButtonListener() {
                                    @Override
                                    public void onConfirm() {
                                        // On confirm, opens MineModelActivity hosting
                                        // WebViewFragment on the received report_url, with
                                        // printing shown and the title read through
                                        // WebRemoteManager's context.
                                        WebRemoteManager manager = WebRemoteManager.instance;
                                        Context hostContext = BatteryAnalysisView.this.context;
                                        Bundle bundle = new Bundle();
                                        bundle.putString("fragmentName", WebViewFragment.class.getName());
                                        bundle.putString("bundle_key_url", reportUrl);
                                        bundle.putString("show_print", "show");
                                        bundle.putString("title", manager.context.getString(R.string.remote_report));
                                        Intent intent = new Intent(hostContext, MineModelActivity.class);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                        intent.putExtras(bundle);
                                        hostContext.startActivity(intent);
                                    }

                                    @Override
                                    public void onCancel() {
                                    }
                                }
                        );
                    }
                } catch (JSONException e) {
                    // A JSONException from parsing obj or from a put stops handling of this
                    // message, and the stack trace is printed.
                    e.printStackTrace();
                }
            }
        };
        // The listener reads these fields only when a message arrives, so assigning them after it
        // is created works as long as no message is delivered during construction.
        this.context = context;
        this.inflater = inflater;
        this.activityHost = activity;

        // Any stored value other than "no", including the "" default, keeps the bar chart enabled.
        String showBarChartStr = NetworkUtils.getString(context, "show_battery_bar_chart_view", "");
        if ("no".equalsIgnoreCase(showBarChartStr)) {
            this.barChartEnabled = false;
        }
        // The report is read once here; refreshTitleItems later writes rated voltage, capacity and
        // type into this object.
        batteryConfig = DiagnoseController.getInstance().getCurrentReport();
        // The listener is installed only when the controller reports isStopped(). It is a single
        // field assignment, so it replaces any listener set before.
        if (DiagnoseController.getInstance().isStopped()) {
            MessageCenter.getInstance().listener = remoteListener;
        }
        // Portrait mode applies if screen switching is enabled or the stored default orientation
        // is "portrait"; showPage then shrinks the info text when the device is actually in
        // portrait.
        if (PreferenceHelper.getInstance(context).getBoolean("is_screen_switch", false)
                || PreferenceHelper.getInstance(context).getString("default_screen_orientation", "landscape")
                .equalsIgnoreCase("portrait")
        ) {
            portraitMode = true;
        }
        this.reportBuilder = new BatteryReportUploader();
        this.voltageLabel = AppUtils.showCellLabels() ? context.getString(R.string.voltage) : "";
        this.temperatureLabel = AppUtils.showCellLabels() ? context.getString(R.string.temperature) : "";
        // Lowers the shared static text sizes from 14/16 to 12/14.
        if (activity.isSpecialDevice()) {
            titleTextSize = 12;
            infoTextSize = 14;
        }
        this.excelExporter = new BatteryExcelExporter();
    }

    /**
     * Builds the summary line shown above the voltage tab (true) or the temperature tab (false),
     * stores the group name and title in specialInfo and returns the title. Before the first
     * sample the highest and lowest beans are null, so the max and min parts show their bare
     * labels and the unit after the spread is empty.
     */
    public final String buildTitleInfo(boolean isVoltageTab) {
        // Only the temperature getters take this flag; the voltage beans are read without it.
        boolean commercialVehicle = this.activityHost.smallScreen;
        if (isVoltageTab) {
            FunctionBatteryInfoBean highestVoltageBean = this.specialInfo.getHighest_voltage_bean();
            FunctionBatteryInfoBean lowestVoltageBean = this.specialInfo.getLowest_voltage_bean();
            String totalVoltageLabel = context.getResources().getString(R.string.total_voltage);
            String maxLabel = context.getResources().getString(R.string.max_v);
            String minLabel = context.getResources().getString(R.string.min_v);
            String diffLabel = context.getResources().getString(R.string.battery_diff_press);
            context.getResources().getString(R.string.voltage);
            String referenceLabel = context.getString(R.string.reference_v);

            // Falls back to the bare label when no highest cell has been chosen yet.
            String maxStr = maxLabel;
            if (highestVoltageBean != null) {
                StringBuilder sb = b0_2.builderOf(maxLabel)
                        .append(highestVoltageBean.getValue())
                        .append(" ")
                        .append(highestVoltageBean.getUnit());
                maxStr = sb.toString();
            }

            String minStr = minLabel;
            if (lowestVoltageBean != null) {
                StringBuilder sb = b0_2.builderOf(minLabel)
                        .append(lowestVoltageBean.getValue())
                        .append(" ")
                        .append(lowestVoltageBean.getUnit());
                minStr = sb.toString();
            }

            StringBuilder nameSb = new StringBuilder();
            b0_2.appendStringRes(context, R.string.battery_number, nameSb, "：");
            // Stores the cell-count name, for example the battery_number label, "：", then "96 "
            // for 96 voltage cells, and reuses it as the first part of the title.
            specialInfo.setVoltage_group_name(nameSb.append(voltageBeans.size()).append(" ").toString());
            StringBuilder sb = new StringBuilder();
            sb.append(specialInfo.getVoltage_group_name());
            sb.append("   ");
            sb.append(totalVoltageLabel);
            sb.append(":");
            // true asks getTotalVoltage for the title form of the total; fillTitleValues asks for
            // false.
            sb.append(specialInfo.getTotalVoltage(true));
            sb.append("   ");
            sb.append(maxStr);
            h0_2.appendAll(sb, "   ", minStr, "    ", diffLabel);
            sb.append(specialInfo.getVoltage_spacing());
            sb.append(highestVoltageBean != null ? highestVoltageBean.getUnit() : "");

            String result = sb.toString();
            // The reference range is added only when the minimum standard value is set, giving for
            // example "...    <reference label>:3.0 ~ 4.2".
            if (!TextUtils.isEmpty(minStandardValue)) {
                result = k0_2.builderOf(result, "    ", referenceLabel, ":")
                        .append(minStandardValue)
                        .append(" ~ ")
                        .append(maxStandardValue)
                        .toString();
            }
            specialInfo.setVoltage_group_title_info(result);
            return result;
        } else {
            // Temperature branch: same layout but with the smallScreen variants of value and unit,
            // and no reference range.
            FunctionBatteryInfoBean highestTempBean = this.specialInfo.getHighest_temperature_bean();
            FunctionBatteryInfoBean lowestTempBean = this.specialInfo.getLowest_temperature_bean();
            String maxLabel = context.getResources().getString(R.string.max_v);
            String minLabel = context.getResources().getString(R.string.min_v);
            String diffLabel = context.getResources().getString(R.string.battery_temperature_diff);
            String tempLabel = context.getResources().getString(R.string.temperature);

            String maxStr = maxLabel;
            if (highestTempBean != null) {
                StringBuilder sb = b0_2.builderOf(maxLabel)
                        .append(highestTempBean.getValue(commercialVehicle))
                        .append(" ")
                        .append(highestTempBean.getUnit(commercialVehicle));
                maxStr = sb.toString();
            }

            String minStr = minLabel;
            if (lowestTempBean != null) {
                StringBuilder sb = b0_2.builderOf(minLabel)
                        .append(lowestTempBean.getValue(commercialVehicle))
                        .append(" ")
                        .append(lowestTempBean.getUnit(commercialVehicle));
                minStr = sb.toString();
            }
            // The name combines the temperature label, the unit of the highest bean and the cell
            // count, for example the label, the unit and then " (24)" for 24 sensors.
            StringBuilder tempNameSb = b0_2.builderOf(tempLabel)
                    .append(highestTempBean != null ? highestTempBean.getUnit(commercialVehicle) : "")
                    .append(" (")
                    .append(temperatureBeans.size())
                    .append(")");
            specialInfo.setTemperature_group_name(tempNameSb.toString());

            StringBuilder sb2 = new StringBuilder();
            sb2.append(specialInfo.getTemperature_group_name());
            sb2.append("   ");
            sb2.append(maxStr);
            sb2.append("   ");
            f0_2.appendAll(sb2, minStr, "    ", diffLabel);
            sb2.append(specialInfo.getTemperature_spacing(commercialVehicle));
            sb2.append(highestTempBean != null ? highestTempBean.getUnit(commercialVehicle) : "");
            String result2 = sb2.toString();
            specialInfo.setTemperature_group_title_info(result2);
            return result2;
        }
    }

    @Override
    public final void onPageScrollStateChanged(int state) {

    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public final void onPageSelected(int position) {
        // Updates pageType and selectedPage first, so the reference button is shown only when the
        // voltage tab is active.
        updatePageType(position);
        this.activityHost.resetBottomRightVisibilityByText(
                this.context.getString(R.string.reference_v),
                this.pageType == 0
        );
    }

    /**
     * isPrint is stored in printLandscape and passed as showOnStart.
     */
    public final void showPrintDialog(boolean isPrint) {
        this.printLandscape = isPrint;
        // The dialog manager is created on first use with mode argument 12 and then reused;
        // dialogMode is refreshed each time so the latest batteryType is used.
        if (this.printDialog == null) {
            this.printDialog = new ReportDialogManager((Activity) this.context, this.activityHost, 12);
        }
        this.printDialog.dialogMode = this.batteryType;
        this.printDialog.showOnStart = isPrint;
        // Passes the current time, formatted with the pattern shown, as the dialog's timestamp.
        String currentTimeStr = DateFormatter.format("YYYY-MM-DD hh:mm:ss");
        this.printDialog.showDialog(0, currentTimeStr);
    }

    /**
     * Handles one sample batch. The type argument is only forwarded to showPage as its carType.
     */
    public final void updateBatteryData(FunctionBasicBean function, final int type) {
        // A pending stop consumes exactly one sample: it acknowledges with an empty index list
        // under the 0x0422 code, clears the flag and returns before any bean changes.
        if (this.pendingStop) {
            FuncMultiProgressUtil.getInstance().feedBackBatteryDSIndexsJson("0x0422", new JSONArray());
            this.pendingStop = false;
            return;
        }
        // The recording flag is copied in before any value is set, so setValue records samples
        // only while a recording runs.
        this.specialInfo.setNeedRecordValue(this.recording);
        // function must be a FunctionBatteryGroupDSValueBean. Each sample is matched by index
        // against allBatteryInfos, and the inner loop stops at the first match, so the cost is
        // samples times cells in the worst case.
        for (BatteryGroupDSValueInfo dsValueInfo : ((FunctionBatteryGroupDSValueBean) function).getBatteryGroupDSValueInfoArrayList()) {
            for (FunctionBatteryInfoBean oneBattery : this.allBatteryInfos) {
                if (oneBattery.getIndex() == dsValueInfo.getIndex()) {
                    oneBattery.setNeedRecordValue(this.recording);
                    oneBattery.setValue(dsValueInfo.getValue(), this.recording);
                    // Beans that are neither voltage nor temperature cells are scalar readings;
                    // the value goes to the first title item with the same funType, which is how
                    // the pack-level values reach the title row.
                    if (!oneBattery.isVoltageBean() && !oneBattery.isTemperatureBean()) {
                        for (FunctionInfoDataBean titleItem : this.titleItems) {
                            if (oneBattery.getIntDataType() == titleItem.getFunType()) {
                                titleItem.setValue(oneBattery.getValue());
                                break;
                            }
                        }
                    }
                    break;
                }
            }
        }
        ArrayList<String> maxIndexList = new ArrayList<>();
        ArrayList<String> minIndexList = new ArrayList<>();
        // Only the maximum is tested, so the range is pushed into the cells whenever
        // maxStandardValue is non-empty.
        boolean hasStandardValue = !TextUtils.isEmpty(maxStandardValue);
        double totalVoltage = 0;
        int validVoltageCount = 0;
        // The extremes are kept as strings, starting from "", and are compared only through the
        // beans' getBiggerValue and getLeastValue.
        String max = "";
        String min = "";
        // Index of the extreme cell, 1 by default so an empty cell list still reports index 1.
        int indexOfMax = 1;
        int indexOfMin = 1;
        for (FunctionBatteryInfoBean item : voltageBeans) {
            String maxV = item.getBiggerValue(max);
            String minV = item.getLeastValue(min);
            // The index moves whenever the running max changes, or when this cell's value equals
            // the max carried from earlier cells, so ties go to the later cell. Example: values
            // 3.9, 4.1, 4.1 at custom indices 1, 2, 3 end with indexOfMax 3.
            if (!max.equals(maxV) || max.equals(item.getValue())) {
                indexOfMax = item.getCustom_index();
            }
            if (!min.equals(minV) || min.equals(item.getValue())) {
                indexOfMin = item.getCustom_index();
            }
            // The total sums every cell, abnormal or not configured ones included, while
            // validVoltageCount counts only cells that are not abnormal or not configured.
            totalVoltage += item.getDoubleValue();
            if (hasStandardValue) {
                item.setStadarValue(maxStandardValue, minStandardValue);
            }
            if (!item.isAbNormalOrNotConfigBean()) {
                validVoltageCount += 1;
            }
            min = minV;
            max = maxV;
        }
        this.specialInfo.setHighest_diff_info(indexOfMax, max, indexOfMin, min, true);
        this.specialInfo.setTotalVoltage(totalVoltage);
        this.specialInfo.setVolt_number_valid(validVoltageCount);
        // A second pass is needed because the final max and min are known only after the first
        // loop. Each cell gets the extremes, and every cell that then reports max or min adds its
        // index string, so ties give several entries and the last such cell becomes the highest or
        // lowest bean.
        for (int i = 0; i < voltageBeans.size(); i++) {
            FunctionBatteryInfoBean item = voltageBeans.get(i);
            item.setMaxMinValue(max, min);
            if (item.isMAXBean()) {
                maxIndexList.add(item.getCustom_index_str());
                specialInfo.setHighest_voltage_bean(item);
            }
            if (item.isMinBean()) {
                minIndexList.add(item.getCustom_index_str());
                specialInfo.setLowest_voltage_bean(item);
            }
        }
        this.specialInfo.setMaxVoltage(max);
        this.specialInfo.setMinVoltage(min);
        this.specialInfo.setMaxVoltageIndexList(maxIndexList);
        this.specialInfo.setMinVoltageIndexList(minIndexList);

        // Same two-pass scan for temperature sensors, but with no standard range; ties again go to
        // the later sensor.
        ArrayList<String> maxTempIndexList = new ArrayList<>();
        ArrayList<String> minTempIndexList = new ArrayList<>();
        int indexOfMaxTemp = 1;
        int indexOfMinTemp = 1;
        int validTempCount = 0;
        double totalTemperature = 0;
        String maxTemp = "";
        String minTemp = "";
        for (FunctionBatteryInfoBean temp : temperatureBeans) {
            String maxT = temp.getBiggerValue(maxTemp);
            String minT = temp.getLeastValue(minTemp);
            if (!maxTemp.equals(maxT) || maxTemp.equals(temp.getValue())) {
                indexOfMaxTemp = temp.getCustom_index();
            }
            if (!minTemp.equals(minT) || minTemp.equals(temp.getValue())) {
                indexOfMinTemp = temp.getCustom_index();
            }
            totalTemperature = totalTemperature + temp.getDoubleValue();
            if (!temp.isAbNormalOrNotConfigBean()) {
                validTempCount += 1;
            }
            minTemp = minT;
            maxTemp = maxT;
        }
        this.specialInfo.setHighest_diff_info(indexOfMaxTemp, maxTemp, indexOfMinTemp, minTemp, false);
        this.specialInfo.setTotalTemperature(totalTemperature);
        this.specialInfo.setTemp_number_valid(validTempCount);
        for (int i2 = 0; i2 < temperatureBeans.size(); i2++) {
            FunctionBatteryInfoBean item = temperatureBeans.get(i2);
            item.setMaxMinValue(maxTemp, minTemp);
            if (item.isMAXBean()) {
                maxTempIndexList.add(item.getCustom_index_str());
                specialInfo.setHighest_temperature_bean(item);
            }
            if (item.isMinBean()) {
                minTempIndexList.add(item.getCustom_index_str());
                specialInfo.setLowest_temperature_bean(item);
            }
        }
        this.specialInfo.setMaxTemperature(maxTemp);
        this.specialInfo.setMinTemperature(minTemp);
        this.specialInfo.setMaxTemperatureIndexList(maxTempIndexList);
        this.specialInfo.setMinTemperatureIndexList(minTempIndexList);

        // Title values are refreshed from the new figures before both cell lists are handed to the
        // report utility, so the report and the title row show the same sample.
        fillTitleValues(specialInfo);
        FuncMultiProgressUtil.getInstance().setForReportGroupBatteryOnePinArrayList0421(voltageBeans, specialInfo, true);
        FuncMultiProgressUtil.getInstance().setForReportGroupBatteryOnePinArrayList0421(temperatureBeans, specialInfo, false);

        // Page 6 is redrawn on every sample, whichever page was shown before.
        showPage(6, type);
        // Acknowledges the sample under the 0x0421 code with the precomputed group index list;
        // this happens before any Excel work.
        FuncMultiProgressUtil.getInstance().feedBackBatteryDSIndexsJson("0x0421", groupIndexArray);
        BatteryExcelExporter exporter = this.excelExporter;
        // When export is not running but saved is still set from an earlier session, writeReport
        // is called with the current data; with neither flag set nothing is exported.
        if (!exporter.exporting) {
            if (exporter.saved) {
                exporter.writeReport(this.context, this.batteryConfig, this.specialInfo, this.titleItems, this.voltageBeans);
                return;
            }
            return;
        }
        ArrayList<FunctionInfoDataBean> titleItems = this.titleItems;
        ArrayList<FunctionBatteryInfoBean> voltageBeans = this.voltageBeans;
        // Marks that data was written, so once exporting stops the next sample goes through
        // writeReport.
        exporter.saved = true;
        // header row on the first sample, then one data row every 15 samples
        if (exporter.startTime == 0) {
            // startTime is in whole seconds, and 0 means no header has been written yet. The
            // header names columns 0 to 7, then V1..Vn from column 8, one per voltage cell.
            exporter.startTime = System.currentTimeMillis() / 1000;
            try {
                WritableSheet sheet = exporter.infoSheet;
                int i3 = exporter.rowStart;
                sheet.addCell(new Label(0, i3, "Time(H:M:S)"));
                WritableSheet sheet2 = exporter.infoSheet;
                int i4 = exporter.rowStart;
                sheet2.addCell(new Label(1, i4, "Group V(V)"));
                WritableSheet sheet3 = exporter.infoSheet;
                int i5 = exporter.rowStart;
                sheet3.addCell(new Label(2, i5, "Group A(A)"));
                WritableSheet sheet4 = exporter.infoSheet;
                int i6 = exporter.rowStart;
                sheet4.addCell(new Label(3, i6, "Cap (AH)"));
                WritableSheet sheet5 = exporter.infoSheet;
                int i7 = exporter.rowStart;
                sheet5.addCell(new Label(4, i7, "SOC"));
                WritableSheet sheet6 = exporter.infoSheet;
                int i8 = exporter.rowStart;
                sheet6.addCell(new Label(5, i8, "SOH"));
                WritableSheet sheet7 = exporter.infoSheet;
                int i9 = exporter.rowStart;
                sheet7.addCell(new Label(6, i9, "Temp H(°C)"));
                WritableSheet sheet8 = exporter.infoSheet;
                int i10 = exporter.rowStart;
                sheet8.addCell(new Label(7, i10, "Temp L(°C)"));
                int column = 8;
                for (int index = 0; index < voltageBeans.size(); index++) {
                    WritableSheet sheet9 = exporter.infoSheet;
                    int i12 = exporter.rowStart;
                    sheet9.addCell(new Label(column, i12, "V" + (index + 1)));
                    column++;
                }
            } catch (WriteException e) {
                e.printStackTrace();
            }
        } else {
            // rowHeight is used as a skip counter. Each sample below 14 only increments it and
            // returns without moving rowStart; at 14 it resets to 0 and a data row is written, so
            // after the header the 15th sample writes the first data row.
            int skippedFrames = exporter.rowHeight;
            if (skippedFrames == 14) {
                exporter.rowHeight = 0;
                if (exporter.lastTimestamp != 0) {
                    // Seconds between this written row and the previous one; it is left unchanged
                    // for the first data row, because lastTimestamp is still 0.
                    exporter.sampleInterval = (System.currentTimeMillis() / 1000) - exporter.lastTimestamp;
                }
                exporter.lastTimestamp = System.currentTimeMillis() / 1000;
                // Elapsed seconds since the header, for example 75 for a row written 75 s later,
                // formatted by formatDuration into column 0.
                long diff = (System.currentTimeMillis() / 1000) - exporter.startTime;
                try {
                    WritableSheet sheet = exporter.infoSheet;
                    int i3 = exporter.rowStart;
                    sheet.addCell(new Label(0, i3, exporter.formatDuration(diff)));
                    WritableSheet sheet2 = exporter.infoSheet;
                    int i4 = exporter.rowStart;
                    // Columns come from title items found by funType: 2 under Group V, 5 under
                    // Group A, 3 under SOC, 6 under SOH, 4096 under Temp H and 4098 under Temp L,
                    // while the Cap column is always "-".
                    sheet2.addCell(new Label(1, i4, exporter.findFunctionValue(2, titleItems)));
                    WritableSheet sheet3 = exporter.infoSheet;
                    int i5 = exporter.rowStart;
                    sheet3.addCell(new Label(2, i5, exporter.findFunctionValue(5, titleItems)));
                    WritableSheet sheet4 = exporter.infoSheet;
                    int i6 = exporter.rowStart;
                    sheet4.addCell(new Label(3, i6, "-"));
                    WritableSheet sheet5 = exporter.infoSheet;
                    int i7 = exporter.rowStart;
                    sheet5.addCell(new Label(4, i7, exporter.findFunctionValue(3, titleItems)));
                    WritableSheet sheet6 = exporter.infoSheet;
                    int i8 = exporter.rowStart;
                    sheet6.addCell(new Label(5, i8, exporter.findFunctionValue(6, titleItems)));
                    WritableSheet sheet7 = exporter.infoSheet;
                    int i9 = exporter.rowStart;
                    sheet7.addCell(new Label(6, i9, exporter.findFunctionValue(4096, titleItems)));
                    WritableSheet sheet8 = exporter.infoSheet;
                    int i10 = exporter.rowStart;
                    sheet8.addCell(new Label(7, i10, exporter.findFunctionValue(4098, titleItems)));
                    int column2 = 8;
                    // Cell voltages fill from column 8 in voltageBeans order, so they line up with
                    // the V1..Vn header as long as the cell list has not changed.
                    for (FunctionBatteryInfoBean voltageBean : voltageBeans) {
                        WritableSheet sheet9 = exporter.infoSheet;
                        int i13x = exporter.rowStart;
                        sheet9.addCell(new Label(column2, i13x, voltageBean.getValue()));
                        column2++;
                    }
                } catch (WriteException e2) {
                    e2.printStackTrace();
                }
            } else {
                exporter.rowHeight = skippedFrames + 1;
                return;
            }
        }
        // Advanced after the header row and after each data row, even when a WriteException was
        // printed; skipped samples returned earlier and leave it unchanged.
        exporter.rowStart++;
    }

    /**
     * Keeps the statistic items in titleItems in step with the menu type. With an unchanged type
     * only their values are refreshed. Otherwise the old statistic items and null items are
     * removed, and fresh ones are appended in a fixed order: total voltage, max voltage, min
     * voltage, voltage spread, max temperature, min temperature, temperature spread, each extreme
     * optionally followed by its group or index list.
     */
    public final void updateTitleItems(FunctionBatterySpecialInfo batteryInfo, final int menuType) {
        if (lastMenuType == menuType) {
            fillTitleValues(batteryInfo);
        } else {
            // Removing through the iterator lets the list be edited while it is walked. Removing
            // every derived type first keeps repeated rebuilds from adding duplicates, and other
            // items such as scalar readings stay in place.
            for (Iterator<FunctionInfoDataBean> iterator = titleItems.iterator(); iterator.hasNext(); ) {
                FunctionInfoDataBean bean = iterator.next();
                if (bean.getFunType() == 2 ||
                        bean.getFunType() == 4100 ||
                        bean.getFunType() == 4101 ||
                        bean.getFunType() == -10 ||
                        bean.getFunType() == 4102 ||
                        bean.getFunType() == 4103 ||
                        bean.getFunType() == -12 ||
                        bean.getFunType() == -13 ||
                        bean.getFunType() == 4096 ||
                        bean.getFunType() == 4097 ||
                        bean.getFunType() == -14 ||
                        bean.getFunType() == 4098 ||
                        bean.getFunType() == 4099 ||
                        bean.getFunType() == -15 ||
                        bean.getFunType() == -16 ||
                        bean.isNullBean()) {
                    iterator.remove();
                }
            }
            FunctionInfoDataBean totalVoltageBean = new FunctionInfoDataBean();
            totalVoltageBean.setFunType(2);
            totalVoltageBean.setValue(batteryInfo.getTotalVoltage(false));
            titleItems.add(totalVoltageBean);

            FunctionInfoDataBean maxVoltageBean = new FunctionInfoDataBean();
            maxVoltageBean.setFunType(4100);
            maxVoltageBean.setValue(batteryInfo.getMaxVoltage());
            titleItems.add(maxVoltageBean);

            // Menu type 1025 adds group-number lists (funTypes 4101, 4103, 4097, 4099), 1057 adds
            // cell-index lists (-10, -12, -14, -15), and any other type adds neither.
            if (menuType == 1025) {
                FunctionInfoDataBean maxVoltageGroupBean = new FunctionInfoDataBean();
                maxVoltageGroupBean.setFunType(4101);
                maxVoltageGroupBean.setName(context.getString(R.string.maximus_voltage_num));
                maxVoltageGroupBean.setValue(batteryInfo.getMaxVoltageGroupIndexListString());
                maxVoltageGroupBean.setUnit("");
                titleItems.add(maxVoltageGroupBean);
            } else if (menuType == 1057) {
                FunctionInfoDataBean maxVoltageGroupBean = new FunctionInfoDataBean();
                maxVoltageGroupBean.setFunType(-10);
                maxVoltageGroupBean.setName(context.getString(R.string.maximus_voltage_index));
                maxVoltageGroupBean.setValue(batteryInfo.getMaxVoltageIndexListString());
                maxVoltageGroupBean.setUnit("");
                titleItems.add(maxVoltageGroupBean);
            }

            FunctionInfoDataBean minVoltageBean = new FunctionInfoDataBean();
            minVoltageBean.setFunType(4102);
            minVoltageBean.setValue(batteryInfo.getMinVoltage());
            titleItems.add(minVoltageBean);

            if (menuType == 1025) {
                FunctionInfoDataBean minVoltageGroupBean = new FunctionInfoDataBean();
                minVoltageGroupBean.setFunType(4103);
                minVoltageGroupBean.setName(context.getString(R.string.minimus_voltage_num));
                minVoltageGroupBean.setValue(batteryInfo.getMinVoltageGroupIndexListString());
                minVoltageGroupBean.setUnit("");
                titleItems.add(minVoltageGroupBean);
            } else if (menuType == 1057) {
                FunctionInfoDataBean minVoltageGroupBean = new FunctionInfoDataBean();
                minVoltageGroupBean.setFunType(-12);
                minVoltageGroupBean.setName(context.getString(R.string.minimus_voltage_index));
                minVoltageGroupBean.setValue(batteryInfo.getMinVoltageIndexListString());
                minVoltageGroupBean.setUnit("");
                titleItems.add(minVoltageGroupBean);
            }

            FunctionInfoDataBean voltageDiffBean = new FunctionInfoDataBean();
            voltageDiffBean.setFunType(-13);
            voltageDiffBean.setName(context.getString(R.string.vol_diff));
            // The spread items carry explicit names and units from specialInfo, because they may
            // have no BatteryParams entry.
            voltageDiffBean.setValue(batteryInfo.getVoltage_spacing());
            voltageDiffBean.setUnit(batteryInfo.getVoltageUnit());
            titleItems.add(voltageDiffBean);

            FunctionInfoDataBean maxTempBean = new FunctionInfoDataBean();
            maxTempBean.setFunType(4096);
            maxTempBean.setValue(batteryInfo.getMaxTemperature());
            titleItems.add(maxTempBean);

            if (menuType == 1025) {
                FunctionInfoDataBean maxTempGroupBean = new FunctionInfoDataBean();
                maxTempGroupBean.setFunType(4097);
                maxTempGroupBean.setName(context.getString(R.string.maximus_temperature_num));
                maxTempGroupBean.setValue(batteryInfo.getMaxTemperatureGroupIndexList());
                maxTempGroupBean.setUnit("");
                titleItems.add(maxTempGroupBean);
            } else if (menuType == 1057) {
                FunctionInfoDataBean maxTempGroupBean = new FunctionInfoDataBean();
                maxTempGroupBean.setFunType(-14);
                maxTempGroupBean.setName(context.getString(R.string.maximus_temperature_index));
                maxTempGroupBean.setValue(batteryInfo.getMaxTemperatureIndexListString());
                maxTempGroupBean.setUnit("");
                titleItems.add(maxTempGroupBean);
            }

            FunctionInfoDataBean minTempBean = new FunctionInfoDataBean();
            minTempBean.setFunType(4098);
            minTempBean.setValue(batteryInfo.getMinTemperature());
            titleItems.add(minTempBean);

            if (menuType == 1025) {
                FunctionInfoDataBean minTempGroupBean = new FunctionInfoDataBean();
                minTempGroupBean.setFunType(4099);
                minTempGroupBean.setName(context.getString(R.string.minimum_temperature_num));
                minTempGroupBean.setValue(batteryInfo.getMinTemperatureGroupIndexList());
                minTempGroupBean.setUnit("");
                titleItems.add(minTempGroupBean);
            } else if (menuType == 1057) {
                FunctionInfoDataBean minTempGroupBean = new FunctionInfoDataBean();
                minTempGroupBean.setFunType(-15);
                minTempGroupBean.setName(context.getString(R.string.minimus_temperature_index));
                minTempGroupBean.setValue(batteryInfo.getMinTemperatureIndexListString());
                minTempGroupBean.setUnit("");
                titleItems.add(minTempGroupBean);
            }

            FunctionInfoDataBean tempDiffBean = new FunctionInfoDataBean();
            tempDiffBean.setFunType(-16);
            tempDiffBean.setName(context.getString(R.string.temperature_diff));
            tempDiffBean.setValue(batteryInfo.getTemperature_spacing());
            tempDiffBean.setUnit(batteryInfo.getTemperatureUnit());
            titleItems.add(tempDiffBean);

            // Where BatteryParams returns an entry for a funType, its name and unit replace those
            // set above; items without an entry keep theirs.
            for (FunctionInfoDataBean titleItem : titleItems) {
                BatteryInfoEntry batteryBean = BatteryParams.getParameter(context, titleItem.getFunType());
                if (batteryBean != null) {
                    titleItem.setName(batteryBean.name);
                    titleItem.setUnit(batteryBean.unit);
                }
            }
            // Recorded only after a rebuild, so the next call with the same menu type goes through
            // the cheaper fillTitleValues path.
            lastMenuType = menuType;
        }

        // The rebuilt list goes to the report utility and then to the title row, which rebuilds
        // its views because the item set changed.
        FuncMultiProgressUtil.getInstance().setForReporMenuItemDataArrayList(titleItems);
        refreshTitleItems(titleItems);
    }

    /**
     * Copies the current figures from batteryInfo into the matching statistic items by funType.
     * Items with other funTypes hit default and keep their values, so the scalar readings written
     * by updateBatteryData survive.
     */
    public final void fillTitleValues(FunctionBatterySpecialInfo batteryInfo) {
        for (FunctionInfoDataBean item : titleItems) {
            String value;
            switch (item.getFunType()) {
                case -16:
                    value = batteryInfo.getTemperature_spacing();
                    break;
                case -15:
                    value = batteryInfo.getMinTemperatureIndexListString();
                    break;
                case -14:
                    value = batteryInfo.getMaxTemperatureIndexListString();
                    break;
                case -13:
                    value = batteryInfo.getVoltage_spacing();
                    break;
                case -12:
                    value = batteryInfo.getMinVoltageIndexListString();
                    break;
                case -10:
                    value = batteryInfo.getMaxVoltageIndexListString();
                    break;
                case 2:
                    // false picks the non-title form of the total, unlike buildTitleInfo, which
                    // passes true.
                    value = batteryInfo.getTotalVoltage(false);
                    break;
                case 4096:
                    value = batteryInfo.getMaxTemperature();
                    break;
                case 4097:
                    value = batteryInfo.getMaxTemperatureGroupIndexList();
                    break;
                case 4098:
                    value = batteryInfo.getMinTemperature();
                    break;
                case 4099:
                    value = batteryInfo.getMinTemperatureGroupIndexList();
                    break;
                case 4100:
                    value = batteryInfo.getMaxVoltage();
                    break;
                case 4101:
                    value = batteryInfo.getMaxVoltageGroupIndexListString();
                    break;
                case 4102:
                    value = batteryInfo.getMinVoltage();
                    break;
                case 4103:
                    value = batteryInfo.getMinVoltageGroupIndexListString();
                    break;
                default:
                    continue;
            }
            item.setValue(value);
        }
        // Every call also pushes the list to the report utility and posts a title-row refresh, so
        // one sample causes one UI post here.
        FuncMultiProgressUtil.getInstance().setForReporMenuItemDataArrayList(titleItems);
        refreshTitleItems(titleItems);
    }

    // 设置页面类型
    public final void updatePageType(int index) {
        // Example: no voltage cells gives 1 for any index, voltage cells but no sensors give 0,
        // and with both the tab index is used directly. selectedPage always takes the raw index.
        if (this.voltageBeans.size() == 0) {
            this.pageType = 1;
        } else {
            if (this.temperatureBeans.size() != 0) {
                this.pageType = index;
            } else {
                this.pageType = 0;
            }
        }
        this.selectedPage = index;
    }

    /**
     * true shows the grids and hides both bar charts; false does the reverse. It touches views
     * that only exist once page 6 has been built.
     */
    public static void setChartMode(BatteryAnalysisView self, boolean chartMode) {
        self.voltageChartView.setVisibility(chartMode ? View.GONE : View.VISIBLE);
        self.tempChartView.setVisibility(chartMode ? View.GONE : View.VISIBLE);
        self.voltageGridView.setVisibility(chartMode ? View.VISIBLE : View.GONE);
        self.tempGridView.setVisibility(chartMode ? View.VISIBLE : View.GONE);
    }

    // 统一处理暂停录制后继续录制
    public final void pauseRecording() {
        // Does nothing unless recording. It stops the timer and clears the recording flags, then
        // restarts 800 ms later through startRecording, which resets the chronometer base and
        // recordStartTime, so the shown time starts again from zero.
        if (this.recording) {
            this.recordTimer.stop();
            this.recordingView.setVisibility(View.GONE);
            this.recording = false;
            this.specialInfo.setNeedRecordValue(false);
            // new Handler() binds to the calling thread's Looper, so this must run on a thread
            // that has one, such as the UI thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public final void run() {
                    BatteryAnalysisView.this.startRecording();
                }
            }, 800);
        }
    }

    /**
     * Switches or refreshes the content area on the UI thread. Inside run, pageType means this
     * parameter and not the field of the same name; carType 20 shows the voltage hint outside page
     * 6 and is passed to the group adapter.
     */
    public final void showPage(final int pageType, int carType) {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                if (6 == pageType) {
                    // On page 6 the hint follows the tab: shown only while the voltage tab (index
                    // 0) is selected.
                    voltageHintView.setVisibility(BatteryAnalysisView.this.selectedPage == 0 ? View.VISIBLE : View.GONE);
                } else if (carType == 20) {
                    voltageHintView.setVisibility(View.VISIBLE);
                } else {
                    voltageHintView.setVisibility(View.GONE);
                }

                // Cell tools are shown for pages 0 and 6; other pages hide both the tools and the
                // extra cell view.
                if (6 == pageType || pageType == 0) {
                    cellToolView.setVisibility(View.VISIBLE);
                } else {
                    cellToolView.setVisibility(View.GONE);
                    cellExtraView.setVisibility(View.GONE);
                }
                // Each page first checks the host's currentState. Only when it differs is the
                // layout inflated, an adapter built and the state set; later calls just give the
                // existing adapter the current list and notify it. Pages 2 to 5 change nothing
                // beyond the visibility above.
                switch (pageType) {
                    case 0:
                        BatteryAnalysisView self = BatteryAnalysisView.this;
                        if (self.activityHost.currentState != 0) {
                            BatteryAnalysisView self2 = BatteryAnalysisView.this;
                            self2.activityHost.setCheckState(0);
                            self2.contentContainer.removeAllViews();
                            View batteryVoltageView = self2.inflater.inflate(R.layout.battery_voltage_view, null);
                            self2.contentContainer.addView(batteryVoltageView);
                            self2.batteryExpandableList = batteryVoltageView.findViewById(R.id
                                    .expandableListView_battery);
                            self2.batteryGroupAdapter = new BatteryGroupAdapter(self2.context, self2.batteryGroups,
                                    self2.activityHost, carType == 20, self2.portraitMode);
                            self2.batteryExpandableList.setAdapter(self2.batteryGroupAdapter);
                            // Every group is expanded once when the list is built, and the group
                            // click listener is set afterwards.
                            int groupCount = self2.batteryExpandableList.getCount();
                            for (int i = 0; i < groupCount; i++) {
                                self2.batteryExpandableList.expandGroup(i);
                            }
                            self2.batteryExpandableList.setOnGroupClickListener(new ExpandGroupClickListener());
                            return;
                        }
                        self.batteryGroupAdapter.groups = self.batteryGroups;
                        self.batteryGroupAdapter.notifyDataSetChanged();
                        return;
                    case 1:
                        BatteryAnalysisView self3 = BatteryAnalysisView.this;
                        if (self3.activityHost.currentState != 1) {
                            BatteryAnalysisView self32 = BatteryAnalysisView.this;
                            self32.activityHost.setCheckState(1);
                            self32.contentContainer.removeAllViews();
                            View packInfoView = self32.inflater.inflate(R.layout.battery_pack_info_view, null);
                            self32.contentContainer.addView(packInfoView);

                            self32.packListView = packInfoView.findViewById(R.id
                                    .list_view_battery_pack_info);
                            self32.packInfoAdapter = new BatteryPackAdapter(self32.context, self32.packInfos,
                                    self32.activityHost);
                            self32.packListView.setAdapter(self32.packInfoAdapter);
                            return;
                        }
                        self3.packInfoAdapter.items = self3.packInfos;
                        self3.packInfoAdapter.notifyDataSetChanged();
                        return;
                    case 2:
                        return;
                    case 3:
                        return;
                    case 4:
                        return;
                    case 5:
                        return;
                    case 6:
                        BatteryAnalysisView self4 = BatteryAnalysisView.this;
                        if (self4.activityHost.currentState != 6) {
                            BatteryAnalysisView self42 = BatteryAnalysisView.this;
                            self42.activityHost.setCheckState(6);
                            self42.contentContainer.removeAllViews();
                            // The voltage and temperature page is built from two copies of the
                            // same item layout, first voltage and then temperature, whose order
                            // matches the tab titles and pageType 0 and 1.
                            View voltageTempView = self42.inflater.inflate(R.layout.battery_voltage_temperature, null);
                            BaseViewPager viewPager = voltageTempView.findViewById(R.id.viewPager);

                            PagerSlidingTabStrip pageSlidingTabStrip = (PagerSlidingTabStrip) voltageTempView
                                    .findViewById(R.id.tabs);
                            pageSlidingTabStrip.setTabTextWidth(300);
                            pageSlidingTabStrip.setShouldExpand(false);
                            pageSlidingTabStrip.setThemeType(1);
                            // This object receives tab changes, so onPageSelected keeps pageType
                            // and the reference button in step.
                            pageSlidingTabStrip.setOnPageChangeListener(self42);
                            pageSlidingTabStrip.updateTabSelection(0);
                            pageSlidingTabStrip.setIndicatorHeight(0);
                            pageSlidingTabStrip.setIsdividerPaddingShow(false);
                            // Converts the dimension from pixels to a whole size, for example 36
                            // px at density 2.0 gives 36 / 2.0 + 0.5 = 18.5, cut to 18.
                            pageSlidingTabStrip.setTextSize((int) (self42.context.getResources().getDimension(R.dimen
                                    .textsize_large_M) / DensityUtils.density + 0.5f));
                            ArrayList<View> pagerViewArrayList = new ArrayList<>();
                            pagerViewArrayList.add(self42.inflater.inflate(R.layout.battery_item_page, null));
                            pagerViewArrayList.add(self42.inflater.inflate(R.layout.battery_item_page, null));
                            TabPagerAdapter pagerAdapter = new TabPagerAdapter(pagerViewArrayList, self42.context.getString(R.string.voltage), self42.context.getString(R.string.temperature));
                            viewPager.setAdapter(pagerAdapter);
                            pageSlidingTabStrip.setViewPager(viewPager);
                            pageSlidingTabStrip.updateTabSelection(0);
                            self42.contentContainer.addView(voltageTempView);

                            View voltagePage = pagerViewArrayList.get(0);
                            View tempPage = pagerViewArrayList.get(1);

                            self42.voltageInfoText = voltagePage.findViewById(R.id.tv_title_item_info);
                            self42.tempInfoText = tempPage.findViewById(R.id.tv_title_item_info);
                            self42.voltageGridView = voltagePage.findViewById(R.id.grid_view_vol_tem);
                            self42.tempGridView = tempPage.findViewById(R.id.grid_view_vol_tem);

                            // Labeled block: when the bar chart is enabled it fills the unit
                            // labels and builds both chart helpers, then breaks out before the
                            // toggle buttons would be hidden.
                            then:
                            {
                                // Abnormal markers are hidden on the temperature page only.
                                tempPage.findViewById(R.id.image_abnormal).setVisibility(View.GONE);
                                tempPage.findViewById(R.id.tv_abnormal).setVisibility(View.GONE);

                                self42.iconViewButton = voltageTempView.findViewById(R.id.iv_icon_view);
                                // The icon button starts active, so the grid is the first view;
                                // chart data is refreshed only once the bar button is active.
                                self42.iconViewButton.setActivated(true);
                                self42.barViewButton = voltageTempView.findViewById(R.id.iv_bar_view);
                                self42.voltageChartView = voltagePage.findViewById(R.id.view_bar_chart_view);
                                self42.voltageBarChart = voltagePage.findViewById(R.id.bar_chart);
                                self42.voltageUnitText = voltagePage.findViewById(R.id.tv_bar_unit);
                                self42.tempChartView = tempPage.findViewById(R.id.view_bar_chart_view);
                                self42.tempBarChart = tempPage.findViewById(R.id.bar_chart);
                                self42.temperatureUnitText = tempPage.findViewById(R.id.tv_bar_unit);
                                if (self42.barChartEnabled) {
                                    if (self42.voltageBeans.size() > 0) {
                                        // Unit labels come from the first bean of each list; an
                                        // empty list leaves the label as inflated.
                                        self42.voltageUnitText.setText(self42.voltageBeans.get(0).getUnit());
                                    }
                                    if (self42.temperatureBeans.size() > 0) {
                                        self42.temperatureUnitText.setText(self42.temperatureBeans.get(0).getUnit(self42.activityHost.smallScreen));
                                    }

                                    self42.voltageChartHelper = new BatteryBarChart(self42.context, self42.voltageBarChart, self42.voltageBeans, self42.activityHost.smallScreen, true);
                                    self42.tempChartHelper = new BatteryBarChart(self42.context, self42.tempBarChart, self42.temperatureBeans, self42.activityHost.smallScreen, false);
                                    break then;
                                }
                                self42.iconViewButton.setVisibility(View.GONE);
                                self42.barViewButton.setVisibility(View.GONE);
                            }
                            self42.voltageGridAdapter = new BatteryVolAdapter(self42.context, self42.voltageBeans, self42.activityHost);
                            self42.tempGridAdapter = new BatteryVolAdapter(self42.context, self42.temperatureBeans, self42.activityHost);
                            self42.voltageGridView.setAdapter(self42.voltageGridAdapter);
                            self42.tempGridView.setAdapter(self42.tempGridAdapter);
                            // With sensors but no voltage cells the pager opens on the temperature
                            // tab, matching updatePageType forcing pageType 1.
                            if (self42.voltageBeans.size() == 0 && self42.temperatureBeans.size() > 0) {
                                viewPager.setCurrentItem(1);
                            }
                            self42.iconViewButton.setOnClickListener(new ShowPagerClickListener(self42, viewPager));
                            self42.barViewButton.setOnClickListener(new HidePagerClickListener(self42, viewPager));
                        } else if (!self4.barChartEnabled || !self4.barViewButton.isActivated()) {
                            self4.voltageGridAdapter.items = self4.voltageBeans;
                            self4.voltageGridAdapter.notifyDataSetChanged();

                            self4.tempGridAdapter.items = self4.temperatureBeans;
                            self4.tempGridAdapter.notifyDataSetChanged();
                        } else {
                            self4.voltageChartHelper.refreshData(self4.context, self4.voltageBeans, self4.activityHost.smallScreen);
                            self4.tempChartHelper.refreshData(self4.context, self4.temperatureBeans, self4.activityHost.smallScreen);

                            if (self4.temperatureBeans.size() > 0) {
                                self4.temperatureUnitText.setText(self4.temperatureBeans.get(0).getUnit(self4.activityHost.smallScreen));
                            }
                        }
                        // Text sizes and column counts are reapplied on every pass, so a change of
                        // orientation takes effect on the next sample: 14 columns in landscape and
                        // 8 in portrait.
                        self4.voltageInfoText.setTextSize(TypedValue.COMPLEX_UNIT_SP, infoTextSize);
                        self4.tempInfoText.setTextSize(TypedValue.COMPLEX_UNIT_SP, infoTextSize);
                        if (DeviceUtils.isLandscape(self4.context)) {
                            self4.voltageGridView.setNumColumns(landscapeColumns);
                            self4.tempGridView.setNumColumns(landscapeColumns);
                        } else {
                            self4.voltageGridView.setNumColumns(portraitColumns);
                            self4.tempGridView.setNumColumns(portraitColumns);
                        }
                        // Both titles are rebuilt on each sample, which also updates the group
                        // names and titles stored in specialInfo.
                        self4.voltageInfoText.setText(self4.buildTitleInfo(true));
                        self4.tempInfoText.setText(self4.buildTitleInfo(false));
                        // In portrait mode the info text drops to 12 sp while the device is in
                        // portrait and keeps infoTextSize in landscape.
                        if (self4.portraitMode) {
                            TextView voltageTextView = self4.voltageInfoText;
                            voltageTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, DeviceUtils.isLandscape(self4.context) ? infoTextSize : 12.0f);

                            TextView temperatureTextView = self4.tempInfoText;
                            temperatureTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, DeviceUtils.isLandscape(self4.context) ? infoTextSize : 12.0f);
                        } else {
                            self4.voltageInfoText.setTextSize(TypedValue.COMPLEX_UNIT_SP, infoTextSize);
                            self4.tempInfoText.setTextSize(TypedValue.COMPLEX_UNIT_SP, infoTextSize);
                        }
                        break;
                    default:
                        return;
                }
            }
        });
    }

    /**
     * Flattens the indices of the first groupCount groups: per group the voltage cells first, then
     * the special voltage and temperature list. Example: two groups of 3 cells and 1 sensor give 8
     * indices in the order g1 cells, g1 sensor, g2 cells, g2 sensor. groupCount above the list
     * size throws IndexOutOfBoundsException.
     */
    public final JSONArray collectAllGroupVoltageTempIndex(int groupCount, ArrayList<FunctionGroupBatterybean>
            batteryGroups) {
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < groupCount; i++) {
            FunctionGroupBatterybean battery = batteryGroups.get(i);
            for (FunctionBatteryInfoBean functionVoltage : battery.getFunctionBatteryInfoBeanArrayList()) {
                jsonArray.put(functionVoltage.getIndex());
            }
            for (FunctionBatteryInfoBean functionTemperature : battery.getSpcailVoltageAndTemperatureList()) {
                jsonArray.put(functionTemperature.getIndex());
            }
        }
        return jsonArray;
    }

    /**
     * Returns the getIndex() of the first count beans in list order; count must not exceed the
     * list size.
     */
    public final JSONArray collectAllVoltage(int count, ArrayList<FunctionBatteryInfoBean> batteryInfos) {
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < count; i++) {
            FunctionBatteryInfoBean battery = batteryInfos.get(i);
            jsonArray.put(battery.getIndex());
        }
        return jsonArray;
    }

    /**
     * Same as collectAllVoltage, applied to the sensor list; count must not exceed its size.
     */
    public final JSONArray collectAllTemperature(int count, ArrayList<FunctionBatteryInfoBean> batteryInfos) {
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < count; i++) {
            FunctionBatteryInfoBean battery = batteryInfos.get(i);
            jsonArray.put(battery.getIndex());
        }
        return jsonArray;
    }

    /**
     * Updates the title row on the UI thread. In remote diagnosis it first sends every item as
     * title, value, unit and type in a battery_title_info special_cmd, then updates the row views
     * in place or rebuilds them.
     */
    public final void refreshTitleItems(final ArrayList<FunctionInfoDataBean> items) {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                if (MainActivity.isRemoteDiagnose) {
                    ArrayList<FunctionInfoDataBean> arrayList = items;
                    try {
                        JSONArray jsonArray = new JSONArray();
                        for (int i = 0; i < arrayList.size(); i++) {
                            FunctionInfoDataBean dataBean = arrayList.get(i);
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("title", dataBean.getName());
                            jsonObject.put("value", dataBean.getValue());
                            jsonObject.put("unit", dataBean.getUnit());
                            jsonObject.put("type", dataBean.getFunType());
                            jsonArray.put(jsonObject);
                        }

                        JSONObject jsonObject2 = new JSONObject();
                        jsonObject2.put("ver", 3);
                        jsonObject2.put("type", "special_cmd");
                        jsonObject2.put("cmd", "battery_title_info");
                        jsonObject2.put("data", jsonArray);
                        RemoteCommandSender.getInstance().sendMessage(jsonObject2.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                boolean commercialVehicle = BatteryAnalysisView.this.activityHost.smallScreen;
                boolean needRebuild = false;
                // A different count or an empty list forces a rebuild; with an empty list that
                // only clears the container.
                if (BatteryAnalysisView.this.titleTextViews.size() != items.size() || items.size() == 0) {
                    needRebuild = true;
                } else {
                    for (FunctionInfoDataBean next : items) {
                        boolean foundTag = false;
                        Iterator<TextView> it2 = BatteryAnalysisView.this.titleTextViews.iterator();
                        while (it2.hasNext()) {
                            TextView textView = it2.next();
                            // Tags are Integers set during the rebuild, so the cast is valid for
                            // every view in titleTextViews.
                            if (((Integer) textView.getTag()).intValue() == next.getFunType()) {
                                StringBuilder sb = new StringBuilder();
                                sb.append(next.getValue(commercialVehicle));
                                sb.append(" ");
                                sb.append(next.getUnit(commercialVehicle));
                                textView.setText(sb.toString());
                                // The row's root view is the value view's grandparent in
                                // battery_title_item. A row hidden because it was blank becomes
                                // visible once a non-blank value arrives, and in-place updates
                                // never hide a row.
                                View view = (View) textView.getParent().getParent();
                                if (!DeviceUtils.isBlank(next.getValue()))
                                    if (view.getVisibility() == View.GONE) {
                                        view.setVisibility(View.VISIBLE);
                                    }
                                foundTag = true;
                                break;
                            }
                        }
                        // One item with no matching tagged view is enough to rebuild the whole
                        // row.
                        if (!foundTag) {
                            needRebuild = true;
                        }
                    }
                }

                if (needRebuild) {
                    Logger2.debug("jdoe", "---重建0100info视图----:");
                    BatteryAnalysisView.this.titleContainer.removeAllViews();
                    BatteryAnalysisView.this.titleTextViews.clear();
                    for (int i3 = 0; i3 < items.size(); i3++) {
                        FunctionInfoDataBean dataBean2 = items.get(i3);
                        // Each row is inflated without a parent and added to the container; its
                        // value view is tagged with the funType for later in-place updates.
                        View inflate = BatteryAnalysisView.this.inflater.inflate(R.layout.battery_title_item, null);
                        TextView textView2 = inflate.findViewById(R.id.tv_title_item_name);
                        textView2.setText(dataBean2.getName());
                        TextView textView3 = inflate.findViewById(R.id.tv_title_item_info);
                        StringBuilder sb2 = new StringBuilder();
                        sb2.append(dataBean2.getValue(commercialVehicle));
                        sb2.append(" ");
                        sb2.append(dataBean2.getUnit(commercialVehicle));
                        textView3.setText(sb2.toString());
                        BatteryAnalysisView.this.titleContainer.addView(inflate);
                        textView3.setTag(dataBean2.getFunType());
                        BatteryAnalysisView.this.titleTextViews.add(textView3);

                        TextView textTitle = inflate.findViewById(R.id.tv_title_item_name);
                        textTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleTextSize);

                        TextView textValue = textView3;
                        textValue.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleTextSize);
                        // Rows whose value is blank, or only whitespace, are added but hidden.
                        if (DeviceUtils.isBlank(dataBean2.getValue()) ||
                                DeviceUtils.isBlank(dataBean2.getValue().trim())) {
                            inflate.setVisibility(View.GONE);
                        }
                        // Rated voltage (19), rated capacity (20) and battery type (21) are copied
                        // into batteryConfig, only while rows are being rebuilt. For 21 the text
                        // is also matched, ignoring case, against the localized type names to set
                        // batteryType 0, 1 or 2; any other text leaves batteryType unchanged.
                        if (19 == dataBean2.getFunType()) {
                            BatteryAnalysisView.this.batteryConfig.setRated_voltage(dataBean2.getValue());
                            Logger2.debug("jdoe", "---额定电压----:" + BatteryAnalysisView.this.batteryConfig.getRated_voltage());
                        } else if (20 == dataBean2.getFunType()) {
                            BatteryAnalysisView.this.batteryConfig.setRated_capacity(dataBean2.getValue());
                            Logger2.debug("jdoe", "---额定电容----:" + BatteryAnalysisView.this.batteryConfig.getRated_capacity());
                        } else if (21 == dataBean2.getFunType()) {
                            BatteryAnalysisView.this.batteryConfig.setBattery_type(dataBean2.getValue());
                            if (BatteryAnalysisView.this.context.getString(R.string.v_lithium).equalsIgnoreCase(dataBean2.getValue())) {
                                BatteryAnalysisView.this.batteryType = 0;
                            } else if (BatteryAnalysisView.this.context.getString(R.string.v_ternary).equalsIgnoreCase(dataBean2.getValue())) {
                                BatteryAnalysisView.this.batteryType = 1;
                            } else if (BatteryAnalysisView.this.context.getString(R.string.v_nimh).equalsIgnoreCase(dataBean2.getValue())) {
                                BatteryAnalysisView.this.batteryType = 2;
                            }
                            Logger2.debug("jdoe", "---电池类型----:" + BatteryAnalysisView.this.batteryConfig.getBattery_type());
                        }
                    }
                }
            }
        });
    }

    /**
     * Gives each item the name and unit from BatteryParams where an entry exists; other items keep
     * theirs.
     */
    public final void setDefaultNames(ArrayList<FunctionInfoDataBean> titleItems) {
        for (FunctionInfoDataBean titleItem : titleItems) {
            BatteryInfoEntry batteryBean = BatteryParams.getParameter(this.context, titleItem.getFunType());
            if (batteryBean != null) {
                titleItem.setName(batteryBean.name);
                titleItem.setUnit(batteryBean.unit);
            }
        }
    }

    /**
     * Builds a group's voltage title and stores it on the group. The group's highest and lowest
     * voltage beans are dereferenced directly, so both must be set; parts are joined with three
     * spaces, and a reference range is added when the minimum standard value is set.
     */
    public final void buildVoltageGroupTitle(FunctionGroupBatterybean group) {
        String maxLabel = this.context.getResources().getString(R.string.max_v);
        String minLabel = this.context.getResources().getString(R.string.min_v);
        String diffLabel = this.context.getResources().getString(R.string.battery_diff_press);
        String groupNameLabel = this.context.getResources().getString(R.string.battery_group_name);
        String referenceLabel = this.context.getString(R.string.reference_v);

        FunctionBatteryInfoBean maxBean = group.getHighest_voltage_bean();
        FunctionBatteryInfoBean minBean = group.getLowest_voltage_bean();

        StringBuilder sb = b0_2.builderOf(maxLabel)
                .append(maxBean.getValue())
                .append(" ")
                .append(maxBean.getUnit());
        String maxStr = sb.toString();

        sb = b0_2.builderOf(minLabel)
                .append(minBean.getValue())
                .append(" ")
                .append(minBean.getUnit());
        String minStr = sb.toString();

        sb = b0_2.builderOf(groupNameLabel)
                .append(group.getGrp_num())
                .append("   ")
                .append(maxStr)
                .append("   ")
                .append(minStr)
                .append("   ")
                .append(diffLabel)
                .append(group.getVoltage_spacing())
                .append(group.getUnit());
        String titleInfo = sb.toString();

        if (!TextUtils.isEmpty(minStandardValue)) {
            titleInfo = k0_2.builderOf(titleInfo, "   ", referenceLabel, ":")
                    .append(minStandardValue)
                    .append(" ~ ")
                    .append(maxStandardValue)
                    .toString();
        }
        group.setGroup_title_info(titleInfo);
    }

    /**
     * Temperature counterpart of buildVoltageGroupTitle: it uses the smallScreen value and unit
     * variants, joins parts with two spaces and never adds a reference range. Both extreme beans
     * must be set.
     */
    public final void buildTemperatureGroupTitle(FunctionGroupBatterybean group) {
        boolean commercialVehicle = this.activityHost.smallScreen;
        String maxLabel = this.context.getResources().getString(R.string.max_v);
        String minLabel = this.context.getResources().getString(R.string.min_v);
        String diffLabel = this.context.getResources().getString(R.string.battery_temperature_diff);
        String groupNameLabel = this.context.getResources().getString(R.string.battery_group_name);

        FunctionBatteryInfoBean maxBean = group.getHighest_temperature_bean();
        FunctionBatteryInfoBean minBean = group.getLowest_temperature_bean();

        StringBuilder sb = b0_2.builderOf(maxLabel)
                .append(maxBean.getValue(commercialVehicle))
                .append(" ")
                .append(maxBean.getUnit(commercialVehicle));
        String maxStr = sb.toString();

        sb = b0_2.builderOf(minLabel)
                .append(minBean.getValue(commercialVehicle))
                .append(" ")
                .append(minBean.getUnit(commercialVehicle));
        String minStr = sb.toString();

        sb = b0_2.builderOf(groupNameLabel);
        sb.append(group.getGrp_num());
        sb.append("  ");
        sb.append(maxStr);
        sb.append("  ");
        f0_2.appendAll(sb, minStr, "   ", diffLabel);
        group.setGroup_title_info(sb.append(group.getTemperature_spacing(commercialVehicle))
                .append(group.getUnit(commercialVehicle)).toString());
    }

    /**
     * Starts the on-screen timer from zero and sets recordStartTime. recordingView and recordTimer
     * must already exist.
     */
    public final void startRecording() {
        this.recording = true;
        this.recordingView.setVisibility(View.VISIBLE);
        this.recordTimer.setBase(SystemClock.elapsedRealtime());
        // The base was set an instant ago, so m is 0 and the format becomes "00:%s". Chronometer
        // fills %s with MM:SS, so 75 s shows as "00:01:15".
        int m = (int) ((SystemClock.elapsedRealtime() - recordTimer.getBase()) / 1000 / 60);
        this.recordTimer.setFormat("0" + m + ":%s");
        this.recordTimer.start();
        this.recordStartTime = System.currentTimeMillis();
    }

    /**
     * Stops the timer first so its frozen text becomes the duration in the report, builds the
     * report with false, resets button 1 to the start label, then opens the print dialog with
     * isPrint false.
     */
    public final void finishRecording() {
        this.recordTimer.stop();
        this.recordingView.setVisibility(View.GONE);
        this.analysisResult = this.reportBuilder.buildReportJson(
                this.context,
                this.recordTimer.getText().toString(),
                this.specialInfo,
                this.titleItems,
                false
        );
        this.recording = false;
        this.activityHost.resetBottomRightViewText(
                1,
                this.context.getString(R.string.dynamic_analysis)
        );
        showPrintDialog(false);
    }

    /**
     * Recordings shorter than 3 by specialInfo.getRecord_time() are not stopped: a toast is shown
     * and recording continues. Otherwise it stops directly or after the user confirms.
     */
    public final void requestStopRecording(boolean showDialog) {
        if (this.specialInfo.getRecord_time() < 3) {
            ToastUtils.show(this.context, R.string.record_time_too_short_tip);
        } else if (showDialog) {
            DialogManager dialogManager = new DialogManager();
            dialogManager.showConfirmMessage(this.context, this.context.getString(R.string.stop_dynamic_analysis), new DialogManager.DialogButtonListener() {
                @Override
                public final void onConfirm() {
                    BatteryAnalysisView.this.finishRecording();
                }

                @Override
                public final void onCancel() {
                }
            });
        } else {
            finishRecording();
        }
    }
}
