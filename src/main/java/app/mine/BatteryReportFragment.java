/*
 * Builds an on-screen battery test report from a JSON file whose path arrives in the fragment
 * arguments. onAttach parses that file into the fields below and starts loading the matching
 * report record. onCreateFragmentView then stacks vlayout sub-adapters in a fixed order: report
 * title, institution info, vehicle data, test results and the max/min difference block. A
 * DataSortTask started on a new thread calls back to append voltage and temperature record and
 * extreme-value sections, each only if its list is non-empty. saveTxtReport and requestReportName
 * upload the parsed JSON, and onDestroy deletes the source file.
 */
package app.mine;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.widget.panelview.ImaginaryLine;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import app.util2.LocaleUtils;
import app.diagnose.stats.FileUtils;
import app.battery.CellStatistic;
import app.common.toast.ToastUtils;
import app.diagnose4.DiagnoseController;
import app.inspection.ItemBinder;
import app.evralix.BatteryReportUploader;
import app.report8.FactoryInfoAdapter;
import app.report8.ReportTitleAdapter;
import http.ResponseCallback;
import io.reactivex.disposables.Disposable;
import logging.Logger2;
import io.reactivex.Observer;
import obd.report.ReportData;
import app.report6.DiagReportUtils;

/**
 * Every section adapter is an inner class and reads the fragment's fields directly, so those
 * fields must be set before a section is built or bound.
 */
public class BatteryReportFragment extends ReportFragment {
    public static final int DEFAULT_INDEX = 0;

    /**
     * Lets ReportNodeSection stay generic: the section takes its item count from getNodeCount and
     * hands each cell's TextView with its position to bindNode, so positions run from 0 to
     * getNodeCount() minus 1.
     */
    public interface NodeTextProvider {
        int getNodeCount();

        void bindNode(TextView textView, int position);
    }

    /**
     * Public no-argument constructor, as the platform needs for re-creating fragments; all real
     * state is set later in onAttach.
     */
    public BatteryReportFragment() {
        System.currentTimeMillis();
    }

    /**
     * The single list that shows every report section, set up in onCreateFragmentView.
     */
    public RecyclerView recyclerView;
    /**
     * Sub-adapters appear in the order they are added; the DataSortTask callback appends further
     * sections after the ones added in onCreateFragmentView.
     */
    public DelegateAdapter layoutAdapter;
    public final Handler handler = new Handler();
    /**
     * The parsed report file with its "factory" key set to factoryInfo; it is also the payload
     * both upload paths send, and stays null if the file is missing or cannot be parsed.
     */
    public JSONObject reportJson;
    /**
     * The "vehicle_info" object; while it is null the vehicle grid reports zero cells.
     */
    public JSONObject vehicleInfo;
    /**
     * The standard voltage range shown in the column-title row, for example min "3.0", max "4.2"
     * and unit "V" give " 3.0 - 4.2V"; empty when the max is empty.
     */
    public String rangeText;
    /**
     * Taken from the "filePath" argument; the file is read in onAttach and deleted in onDestroy.
     */
    public String jsonFilePath;
    /** The report record of this battery test and the name of its PDF, once loaded. */
    public ReportData reportInfo;
    public String pdfFileName;
    /**
     * Each entry is an object with name, value and unit that becomes one cell of the test result
     * grid.
     */
    public JSONArray titleArray;
    /**
     * Read with optJSONArray, so this and the following arrays are null when their key is absent.
     */
    public JSONArray voltageArray;
    public JSONArray temperatureArray;
    /**
     * Holds entries in groups of five, one group per content row of DiffInfoSection.
     */
    public JSONArray maxMinInfoArray;
    public JSONArray voltageErrArray;
    public JSONArray temperatureErrArray;
    /**
     * Appended after "/" to every voltage column title and to the end of rangeText.
     */
    public String voltageUnit;
    public String temperatureUnit;
    /**
     * Read from the "standar_max" and "standar_min" keys as strings, used only to build rangeText.
     */
    public String standardMax;
    public String standardMin;
    /**
     * Set after a successful upload in saveTxtReport; once set, later calls share this URL instead
     * of uploading again.
     */
    public String uploadedReportUrl;
    public String voltageTitle;
    public String temperatureTitle;
    /**
     * Formatted into the tip text of the difference rows.
     */
    public String maxDiffRecordTime;
    /**
     * Looked up by the record start time; shown by FactoryInfoAdapter and also put into
     * reportJson.
     */
    public JSONObject factoryInfo;
    /**
     * These four lists start empty; the callback in onCreateFragmentView adds a section only for a
     * list that is non-empty when it runs, record lists feeding VoltageRecordSection and summary
     * lists feeding ExtremeValueSection.
     */
    public ArrayList<CellStatistic> voltageRecords = new ArrayList<>();
    public ArrayList<CellStatistic> temperatureRecords = new ArrayList<>();
    public ArrayList<CellStatistic> voltageSummaries = new ArrayList<>();
    public ArrayList<CellStatistic> temperatureSummaries = new ArrayList<>();
    /**
     * Set when protocol_type is 2; switches the difference header, notice and tip to their
     * temperature texts.
     */
    public boolean isAltProtocol = false;
    /**
     * Set when protocol_type is 0, which optInt also returns for a missing key; hides the group
     * number column in both record and extreme-value rows.
     */
    public boolean isBasicProtocol = false;

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        Bundle arguments = getArguments();
        // Falls back to getBundle when the fragment was created without arguments.
        if (arguments == null) {
            arguments = getBundle();
        }
        // remoteReportUrl is an inherited field and is only overwritten when the key is present.
        if (arguments.containsKey("bms_remoteReportURL")) {
            this.remoteReportUrl = arguments.getString("bms_remoteReportURL");
            Logger2.info("jdoe", "创建动态分析PDF时 ，获取到已经上传的报告URL：" + this.remoteReportUrl);
        }
        this.jsonFilePath = arguments.getString("filePath");
        // Bundle.getLong returns 0 when the key is absent, so the factory lookup then runs with a
        // start time of 0.
        long startTime = arguments.getLong("record_start_time");
        JSONObject factoryInfo = LocaleUtils.getFactoryInfo(activity, startTime);
        this.factoryInfo = factoryInfo;
        File file = new File(this.jsonFilePath);
        // When the file is missing, every parsed field stays null and only the debug line is
        // written.
        if (file.exists()) {
            String content = FileUtils.readText(this.jsonFilePath);
            try {
                this.reportJson = new JSONObject(content);
                // Putting the factory object into the JSON makes every later upload of reportJson
                // carry it.
                this.reportJson.put("factory", factoryInfo);
                this.reportJson.optString("car_brand");
                this.maxDiffRecordTime = this.reportJson.optString("max_diff_record_time");
                this.standardMax = this.reportJson.optString("standar_max");
                this.standardMin = this.reportJson.optString("standar_min");
                this.voltageUnit = this.reportJson.optString("voltage_unit");
                this.temperatureUnit = this.reportJson.optString("temperature_unit");
                this.reportJson.optString("record_time");
                // These two titles are resource strings, not file data, so they are set even if
                // the JSON lacks unit keys.
                this.voltageTitle = activity.getString(R.string.voltage_unit_title_tip);
                this.temperatureTitle = activity.getString(R.string.temperature_unit_title_tip);
                // optInt gives 0 for a missing or non-numeric protocol_type, which counts as the
                // basic protocol; any value other than 0 or 2 leaves both flags false.
                int protocol = this.reportJson.optInt("protocol_type");
                this.isBasicProtocol = protocol == 0;
                this.isAltProtocol = protocol == 2;
                // getJSONArray throws when "title" is missing or not an array; control then jumps
                // to the catch, so the arrays, rangeText and vehicleInfo after this line stay
                // null.
                this.titleArray = this.reportJson.getJSONArray("title");
                this.voltageArray = this.reportJson.optJSONArray("voltage");
                this.temperatureArray = this.reportJson.optJSONArray("temperature");
                this.maxMinInfoArray = this.reportJson.optJSONArray("volt_temp_max_min_info");
                this.voltageErrArray = this.reportJson.optJSONArray("voltage_err");
                this.temperatureErrArray = this.reportJson.optJSONArray("temperature_err");
                // rangeText depends only on standardMax being non-empty: with max "4.2" and min
                // empty the text is " - 4.2" plus the unit, and with max empty it is "".
                String maxValue = this.standardMax;
                String rangeLabel = " " + this.standardMin + " - " + this.standardMax + this.voltageUnit;
                this.rangeText = TextUtils.isEmpty(maxValue) ? "" : rangeLabel;
                this.vehicleInfo = this.reportJson.optJSONObject("vehicle_info");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            Logger2.debug("jdoe", "文件不存在");
        }
        // onNext records the report info and its pdf name and links the JSON path to it. onError
        // shows the failure to the user.
        DiagReportUtils.loadReportInfo(this.mContext).subscribe(new Observer() {
            @Override
            public final void onNext(Object value) {
                // The emitted value is cast to ReportData; its pdf name is kept and the record is
                // told which battery JSON it belongs to.
                ReportData info = (ReportData) value;
                BatteryReportFragment.this.reportInfo = info;
                BatteryReportFragment.this.pdfFileName = info.getPdfFileName();
                Logger2.debug("jdoe", "RepairType:" + BatteryReportFragment.this.reportInfo.getStrRepairType());
                Logger2.debug("jdoe", "pdf_filePath:" + BatteryReportFragment.this.pdfFileName);
                Logger2.debug("jdoe", "json_filePath:" + BatteryReportFragment.this.jsonFilePath);
                BatteryReportFragment.this.reportInfo.setBatteryReportJSONFilePathName(BatteryReportFragment.this.jsonFilePath);
            }

            @Override
            public final void onComplete() {
            }

            @Override
            public final void onError(Throwable e) {
                e.printStackTrace();
                // The failure toast is shown only while the fragment is still added to its
                // activity.
                if (BatteryReportFragment.this.isAdded()) {
                    ToastUtils.showToast(BatteryReportFragment.this.mContext, R.string.diagnose_report_create_pdf_file_err);
                }
            }

            @Override
            public final void onSubscribe(Disposable disposable) {
            }
        });
    }

    @Override
    public final void saveTxtReport() {
        if (!TextUtils.isEmpty(this.uploadedReportUrl)) {
            // The toast text follows the boolean returned by shareReportToCarOwner: send_sucess
            // when true, commit_error when false.
            ToastUtils.show(this.mContext, BatteryReportUploader.shareReportToCarOwner(this.uploadedReportUrl) ? R.string.send_sucess : R.string.commit_error);
        } else if (DiagnoseController.getInstance().isSingleMode()) {
            BatteryReportUploader.uploadBatteryReportData(this.mContext, this.reportJson, new ResponseCallback() {
                @Override
                public void onResult(int evt, Object param) {
                    // Results arriving after the fragment is detached are dropped, so no URL is
                    // cached and no toast shown.
                    if (!BatteryReportFragment.this.isAdded()) {
                        return;
                    }
                    // Only event 0 is handled, with param being the uploaded report URL; any other
                    // event leaves uploadedReportUrl unset so the next call uploads again.
                    if (evt == 0) {
                        BatteryReportFragment.this.uploadedReportUrl = (String) param;
                        Logger2.info("jdoe", "技师端:动态分析报告上传完毕 url:" + BatteryReportFragment.this.uploadedReportUrl);
                        ToastUtils.show(BatteryReportFragment.this.mContext, BatteryReportUploader.shareReportToCarOwner(BatteryReportFragment.this.uploadedReportUrl) ? R.string.send_sucess : R.string.commit_error);
                    }
                }
            });
        }
    }

    @Override
    public final View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setTitle(R.string.bms_check_result_report_title);
        // Inflated without a parent; the caller attaches the returned view.
        this.mContentView = inflater.inflate(R.layout.fragment_reportshow, (ViewGroup) null);
        this.recyclerView = this.mContentView.findViewById(R.id.recycler_report);
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(getActivity());
        // This pool is used only by this list and keeps at most 10 spare holders of view type 0.
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        this.recyclerView.setRecycledViewPool(viewPool);
        viewPool.setMaxRecycledViews(0, 10);
        this.recyclerView.setLayoutManager(layoutManager);
        this.layoutAdapter = new DelegateAdapter(layoutManager, false);
        this.recyclerView.setAdapter(this.layoutAdapter);
        // The order of these addAdapter calls is the order of the sections on screen.
        this.layoutAdapter.addAdapter(new ReportTitleAdapter(this.mContext, R.string.bms_battery_report_title));
        this.layoutAdapter.addAdapter(new SectionTitleSection(this.mContext, R.string.report_test_institutions));
        this.layoutAdapter.addAdapter(new FactoryInfoAdapter(this.mContext, this.factoryInfo));
        this.layoutAdapter.addAdapter(new SectionTitleSection(this.mContext, R.string.Historical_records_title_txt));
        // Vehicle grid: two columns of label and value pairs taken from vehicleInfo.
        this.layoutAdapter.addAdapter(new ReportNodeSection(this.mContext, new NodeTextProvider() {
            @Override
            public int getNodeCount() {
                // Fixed at six to match cases 0–5 below, or none when vehicleInfo is missing
                // because every case reads it directly.
                return BatteryReportFragment.this.vehicleInfo == null ? 0 : 6;
            }

            @Override
            public void bindNode(TextView view, int position) {
                // Positions 0 to 5 map to the keys car_series, car_model, year, mileage, vin and
                // plate_num, each paired with its label string; optString yields "" for a missing
                // key.
                switch (position) {
                    case 0:
                        ItemBinder.bindLabelValue(view, BatteryReportFragment.this.mContext.getString(R.string.Historical_records_make_txt), BatteryReportFragment.this.vehicleInfo.optString("car_series"), false, false);
                        return;
                    case 1:
                        ItemBinder.bindLabelValue(view, BatteryReportFragment.this.mContext.getString(R.string.Historical_records_model_txt), BatteryReportFragment.this.vehicleInfo.optString("car_model"), false, false);
                        return;
                    case 2:
                        ItemBinder.bindLabelValue(view, BatteryReportFragment.this.mContext.getString(R.string.Historical_records_year_txt), BatteryReportFragment.this.vehicleInfo.optString("year"), false, false);
                        return;
                    case 3:
                        ItemBinder.bindLabelValue(view, BatteryReportFragment.this.mContext.getString(R.string.Historical_records_mileage_txt), BatteryReportFragment.this.vehicleInfo.optString("mileage"), false, false);
                        return;
                    case 4:
                        ItemBinder.bindLabelValue(view, BatteryReportFragment.this.mContext.getString(R.string.Historical_records_vin_txt), BatteryReportFragment.this.vehicleInfo.optString("vin"), false, false);
                        return;
                    case 5:
                        ItemBinder.bindLabelValue(view, BatteryReportFragment.this.mContext.getString(R.string.diagnose_report_plate_number), BatteryReportFragment.this.vehicleInfo.optString("plate_num"), false, false);
                        return;
                    default:
                        return;
                }
            }
        }));
        this.layoutAdapter.addAdapter(new SectionTitleSection(this.mContext, R.string.report_test_result));
        // Test result grid: one cell per entry of titleArray.
        this.layoutAdapter.addAdapter(new ReportNodeSection(this.mContext, new NodeTextProvider() {
            @Override
            public int getNodeCount() {
                // One cell per entry of the "title" array; none when titleArray is missing.
                return BatteryReportFragment.this.titleArray == null ? 0 : BatteryReportFragment.this.titleArray.length();
            }

            @Override
            public void bindNode(TextView view, int position) {
                // getJSONObject throws for an entry that is not an object; the catch then leaves
                // just that cell unbound while the others still bind.
                try {
                    JSONObject jsonObject = BatteryReportFragment.this.titleArray.getJSONObject(position);
                    // For example name "Capacity", value "80" and unit "%" give the label
                    // "Capacity:" and the value "80%".
                    String name = jsonObject.optString("name") + ":";
                    String value = jsonObject.optString("value") + jsonObject.optString("unit");
                    ItemBinder.bindLabelValue(view, name, value, false, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }));
        // DiffInfoSection fixes its row count when constructed, from maxMinInfoArray as it is now.
        this.layoutAdapter.addAdapter(new DiffInfoSection());
        // Appends up to four sections in the order voltage records, voltage extremes, temperature
        // records, temperature extremes, skipping any whose list is empty; evt and param are not
        // read.
        ResponseCallback callBack = new ResponseCallback() {
            @Override
            public void onResult(int evt, Object param) {
                if (BatteryReportFragment.this.voltageRecords.size() > 0) {
                    BatteryReportFragment.this.layoutAdapter.addAdapter(new VoltageRecordSection(BatteryReportFragment.this.mContext, true));
                }
                if (BatteryReportFragment.this.voltageSummaries.size() > 0) {
                    BatteryReportFragment.this.layoutAdapter.addAdapter(new ExtremeValueSection(BatteryReportFragment.this.mContext, true));
                }
                if (BatteryReportFragment.this.temperatureRecords.size() > 0) {
                    BatteryReportFragment.this.layoutAdapter.addAdapter(new VoltageRecordSection(BatteryReportFragment.this.mContext, false));
                }
                if (BatteryReportFragment.this.temperatureSummaries.size() > 0) {
                    BatteryReportFragment.this.layoutAdapter.addAdapter(new ExtremeValueSection(BatteryReportFragment.this.mContext, false));
                }
            }
        };
        // The sort task gets this fragment and the callback and runs on a new thread, so this
        // method does not wait for it.
        new Thread(new DataSortTask(this, callBack)).start();
        return this.mContentView;
    }

    /**
     * A single-row section that shows one title string on a grey bar.
     */
    public final class SectionTitleSection extends DelegateAdapter.Adapter {
        public final Context context;
        public final int titleRes;

        public SectionTitleSection(Context context, int titleRes) {
            this.context = context;
            this.titleRes = titleRes;
        }

        @Override
        public LayoutHelper onCreateLayoutHelper() {
            LinearLayoutHelper layoutHelper = new LinearLayoutHelper();
            // A 10 px divider between items of this section.
            layoutHelper.setDividerHeight(10);
            return layoutHelper;
        }

        @Override
        public int getItemCount() {
            return 1;
        }

        /**
         * Nothing to bind because the title is set once when the view is built and never depends
         * on position.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LinearLayout linearLayout = new LinearLayout(this.context);
            // Fixed 80 px height, with equal left and right margins taken from the
            // battery_report_width_offset dimension.
            LinearLayout.LayoutParams linearLayoutLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 80);
            linearLayoutLp.setMargins((int) this.context.getResources().getDimension(R.dimen.battery_report_width_offset), 0, (int) this.context.getResources().getDimension(R.dimen.battery_report_width_offset), 0);
            linearLayout.setLayoutParams(linearLayoutLp);
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            linearLayout.setBackgroundColor(Color.parseColor("#ebebeb"));
            // A 2 px high ImaginaryLine spans the top of the bar, above the title text.
            ImaginaryLine longitudinalLine = new ImaginaryLine(this.context);
            longitudinalLine.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 2));
            linearLayout.addView(longitudinalLine);
            TextView tv = new TextView(this.context);
            tv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            tv.setTextColor(this.context.getResources().getColor(R.color.color_green_1bab30));
            tv.setGravity(Gravity.CENTER);
            // getDimensionPixelSize already converts the sp dimension to pixels, so the size is
            // passed with COMPLEX_UNIT_PX to avoid scaling it a second time.
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, BatteryReportFragment.this.getResources().getDimensionPixelSize(R.dimen.sp_20));
            // Style 1 is Typeface.BOLD.
            tv.setTypeface(Typeface.defaultFromStyle(1));
            tv.setText(this.titleRes);
            linearLayout.addView(tv);
            return new TitleHolder(linearLayout);
        }

        public final class TitleHolder extends RecyclerView.ViewHolder {
            public TitleHolder(View view) {
                super(view);
            }
        }
    }

    /**
     * One column-title row followed by one row per summary, using voltageSummaries or
     * temperatureSummaries according to isVoltage.
     */
    public final class ExtremeValueSection extends DelegateAdapter.Adapter {
        public final String maxTitle;
        public final String minTitle;
        public final Context context;
        public final boolean isVoltage;
        public final String nameTitle;

        /**
         * Column titles are built once here, for example a max label with unit "V" becomes that
         * label followed by "/V".
         */
        public ExtremeValueSection(Context context, boolean isVoltage) {
            this.context = context;
            this.isVoltage = isVoltage;
            String voltageSuffix = "/" + BatteryReportFragment.this.voltageUnit;
            String temperatureSuffix = "/" + BatteryReportFragment.this.temperatureUnit;
            StringBuilder maxBuilder = new StringBuilder();
            if (isVoltage) {
                maxBuilder.append(context.getString(R.string.max_vol)).append(voltageSuffix);
            } else {
                maxBuilder.append(context.getString(R.string.maximus_temperature)).append(temperatureSuffix);
            }
            this.maxTitle = maxBuilder.toString();
            if (isVoltage) {
                this.minTitle = context.getString(R.string.mini_vol) + voltageSuffix;
            } else {
                this.minTitle = context.getString(R.string.minimum_temperature) + temperatureSuffix;
            }
            this.nameTitle = context.getString(isVoltage ? R.string.voltage_name : R.string.temperature_name);
        }

        @Override
        public LayoutHelper onCreateLayoutHelper() {
            LinearLayoutHelper layoutHelper = new LinearLayoutHelper();
            layoutHelper.setDividerHeight(GDApplication.appContext.getResources().getDimensionPixelOffset(R.dimen.item_text_padding));
            return layoutHelper;
        }

        @Override
        public int getItemCount() {
            // The summary count plus one for the title row; an empty list still gives 1, the title
            // row alone.
            int size;
            if (this.isVoltage) {
                size = BatteryReportFragment.this.voltageSummaries.size() != 0 ? BatteryReportFragment.this.voltageSummaries.size() + 1 : 1;
            } else {
                size = BatteryReportFragment.this.temperatureSummaries.size() != 0 ? BatteryReportFragment.this.temperatureSummaries.size() + 1 : 1;
            }
            return size;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            switch (getItemViewType(position)) {
                case 1:
                    ExtremeValueHolder extremeValueHolder = (ExtremeValueHolder) holder;
                    // Data rows hide the notice and every column except name, max, min and group
                    // number.
                    extremeValueHolder.noticeLayout.setVisibility(View.GONE);
                    extremeValueHolder.diffText.setVisibility(View.GONE);
                    extremeValueHolder.averageText.setVisibility(View.GONE);
                    extremeValueHolder.withinRangeText.setVisibility(View.GONE);
                    extremeValueHolder.recordTimeText.setVisibility(View.GONE);
                    extremeValueHolder.diffValueText.setVisibility(View.GONE);
                    extremeValueHolder.groupNumberText.setVisibility(BatteryReportFragment.this.isBasicProtocol ? View.GONE : View.VISIBLE);
                    // Row 0 is the title row, so position 3 reads summary index 2.
                    CellStatistic cellStatistic = (this.isVoltage ? BatteryReportFragment.this.voltageSummaries : BatteryReportFragment.this.temperatureSummaries).get(position - 1);
                    extremeValueHolder.nameText.setText(cellStatistic.getName());
                    extremeValueHolder.maxText.setText(cellStatistic.getMax_value());
                    extremeValueHolder.minText.setText(cellStatistic.getMin_value());
                    extremeValueHolder.groupNumberText.setText(cellStatistic.getGroup_index());
                    return;
                // The title row sets the notice tip and the name, max and min column titles, and
                // hides the same unused columns as the data rows.
                case 0:
                    ExtremeValueHolder extremeValueHolder2 = (ExtremeValueHolder) holder;
                    if (this.isVoltage) {
                        extremeValueHolder2.noticeTipText.setText(R.string.battery_volotalge_not_configured_tip);
                    } else {
                        extremeValueHolder2.noticeTipText.setText(R.string.battery_temperature_not_configured_tip);
                    }
                    extremeValueHolder2.nameText.setText(this.nameTitle);
                    extremeValueHolder2.maxText.setText(this.maxTitle);
                    extremeValueHolder2.minText.setText(this.minTitle);
                    extremeValueHolder2.diffText.setVisibility(View.GONE);
                    extremeValueHolder2.averageText.setVisibility(View.GONE);
                    extremeValueHolder2.withinRangeText.setVisibility(View.GONE);
                    extremeValueHolder2.recordTimeText.setVisibility(View.GONE);
                    extremeValueHolder2.diffValueText.setVisibility(View.GONE);
                    extremeValueHolder2.groupNumberText.setVisibility(BatteryReportFragment.this.isBasicProtocol ? View.GONE : View.VISIBLE);
                    return;
                default:
                    return;
            }
        }

        @Override
        public int getItemViewType(int position) {
            // Position 0 is the title row (type 0); every other position is a data row (type 1).
            if (position == 0) {
                return 0;
            }
            return 1;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Both view types inflate the same battery_info_item layout; any other type returns
            // null.
            if (viewType == 0 || viewType == 1) {
                return new ExtremeValueHolder(LayoutInflater.from(this.context).inflate(R.layout.battery_info_item, parent, false));
            }
            return null;
        }

        /**
         * Holds the views of one battery_info_item row; the same layout serves both the title row
         * and the data rows.
         */
        public final class ExtremeValueHolder extends RecyclerView.ViewHolder {
            public TextView nameText;
            public TextView maxText;
            public TextView diffText;
            public TextView averageText;
            public TextView withinRangeText;
            public TextView diffValueText;
            public TextView recordTimeText;
            public TextView minText;
            public TextView noticeTipText;
            public TextView groupNumberText;

            public LinearLayout noticeLayout;

            public ExtremeValueHolder(View view) {
                super(view);
                noticeTipText = view.findViewById(R.id.tv_notice_tip);
                TextView explanation1 = view.findViewById(R.id.tv_explanation_1);
                TextView explanation2 = view.findViewById(R.id.tv_explanation_2);
                TextView explanation3 = view.findViewById(R.id.tv_explanation_3);
                groupNumberText = view.findViewById(R.id.tv_group_number);
                nameText = view.findViewById(R.id.tv_name);
                minText = view.findViewById(R.id.tv_min);
                maxText = view.findViewById(R.id.tv_max);
                diffText = view.findViewById(R.id.tv_diff);
                averageText = view.findViewById(R.id.tv_average);
                withinRangeText = view.findViewById(R.id.tv_within_the_range);
                diffValueText = view.findViewById(R.id.tv_diff_value);
                LinearLayout titleLayout = view.findViewById(R.id.view_title);
                recordTimeText = view.findViewById(R.id.tv_record_time);
                noticeLayout = view.findViewById(R.id.view_notice);
            }
        }
    }

    /**
     * A collapsible table: a module header, a column-title row, then one row per record from
     * voltageRecords or temperatureRecords.
     */
    public final class VoltageRecordSection extends DelegateAdapter.Adapter {
        /**
         * Starts expanded; the header arrow toggles it, which shows or hides the title bars and
         * notice inside the rows without changing the item count.
         */
        public boolean expanded = true;
        public final boolean isVoltage;
        public final Context context;
        public final String maxTitle;
        public final String minTitle;
        public final String diffTitle;
        public final String averageTitle;
        public final String nameTitle;
        public final String diffValueTitle;
        public final LayoutInflater inflater;

        /**
         * Builds six column titles once, each a label plus "/" and the voltage or temperature
         * unit.
         */
        public VoltageRecordSection(Context context, boolean isVoltage) {
            this.inflater = LayoutInflater.from(context);
            this.context = context;
            this.isVoltage = isVoltage;
            String voltageSuffix = "/" + BatteryReportFragment.this.voltageUnit;
            String temperatureSuffix = "/" + BatteryReportFragment.this.temperatureUnit;
            StringBuilder maxBuilder = new StringBuilder();
            if (isVoltage) {
                maxBuilder.append(context.getString(R.string.max_vol)).append(voltageSuffix);
            } else {
                maxBuilder.append(context.getString(R.string.maximus_temperature)).append(temperatureSuffix);
            }
            this.maxTitle = maxBuilder.toString();
            StringBuilder minBuilder = new StringBuilder();
            if (isVoltage) {
                minBuilder.append(context.getString(R.string.mini_vol)).append(voltageSuffix);
            } else {
                minBuilder.append(context.getString(R.string.minimum_temperature)).append(temperatureSuffix);
            }
            this.minTitle = minBuilder.toString();
            StringBuilder diffBuilder = new StringBuilder();
            if (isVoltage) {
                diffBuilder.append(context.getString(R.string.vol_diff)).append(voltageSuffix);
            } else {
                diffBuilder.append(context.getString(R.string.temperature_diff)).append(temperatureSuffix);
            }
            this.diffTitle = diffBuilder.toString();
            StringBuilder averageBuilder = new StringBuilder();
            if (isVoltage) {
                averageBuilder.append(context.getString(R.string.average_voltage)).append(voltageSuffix);
            } else {
                averageBuilder.append(context.getString(R.string.average_temperature)).append(temperatureSuffix);
            }
            this.averageTitle = averageBuilder.toString();
            this.nameTitle = context.getString(isVoltage ? R.string.voltage_name : R.string.temperature_name);
            // The diff-value title takes the same unit as the rest of the table.
            this.diffValueTitle = context.getString(R.string.diff_value) + (isVoltage ? voltageSuffix : temperatureSuffix);
        }

        @Override
        public LayoutHelper onCreateLayoutHelper() {
            LinearLayoutHelper layoutHelper = new LinearLayoutHelper();
            layoutHelper.setDividerHeight(GDApplication.appContext.getResources().getDimensionPixelOffset(R.dimen.item_text_padding));
            return layoutHelper;
        }

        @Override
        public int getItemCount() {
            // Adds 2 for the module header and the column-title row, so 12 records give 14 items;
            // an empty list gives 1, the header alone.
            int size;
            if (this.isVoltage) {
                size = BatteryReportFragment.this.voltageRecords.size() != 0 ? BatteryReportFragment.this.voltageRecords.size() + 2 : 1;
            } else {
                size = BatteryReportFragment.this.temperatureRecords.size() != 0 ? BatteryReportFragment.this.temperatureRecords.size() + 2 : 1;
            }
            return size;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Type 0 is the module header, type 1 the column-title row, type 2 a data row.
            int viewType = getItemViewType(position);
            if (viewType != 0) {
                if (viewType != 1) {
                    if (viewType != 2) {
                        return;
                    }
                    RecordHolder recordHolder = (RecordHolder) holder;
                    // Data rows show their title bar only while expanded and never show the
                    // notice.
                    recordHolder.titleLayout.setVisibility(this.expanded ? View.VISIBLE : View.GONE);
                    recordHolder.noticeLayout.setVisibility(View.GONE);
                    recordHolder.groupNumberText.setVisibility(BatteryReportFragment.this.isBasicProtocol ? View.GONE : View.VISIBLE);
                    // The diff-value column appears only in the voltage table.
                    recordHolder.diffValueText.setVisibility(!this.isVoltage ? View.GONE : View.VISIBLE);
                    // rows start after the module header and the column title row
                    CellStatistic rowData = (this.isVoltage ? BatteryReportFragment.this.voltageRecords : BatteryReportFragment.this.temperatureRecords).get(position - 2);
                    // Colours are set on every bind so a recycled row does not keep an earlier
                    // row's highlight: max turns red only if this row holds the largest value
                    // among the records, min turns blue only if it holds the smallest, otherwise
                    // both are black.
                    boolean highlightMax = rowData.isMaxValueInRecords();
                    boolean highlightMin = rowData.isMinValueInRecords();
                    int maxRed = this.context.getResources().getColor(R.color.red_700);
                    int blackColor = this.context.getResources().getColor(R.color.black);
                    int blue = this.context.getResources().getColor(R.color.blue_708dd8);
                    int maxColor = highlightMax ? maxRed : blackColor;
                    int minColor = highlightMin ? blue : blackColor;
                    recordHolder.groupNumberText.setText(rowData.getGroup_index());
                    recordHolder.nameText.setText(rowData.getName());
                    recordHolder.maxText.setText(rowData.getMax_value());
                    recordHolder.minText.setText(rowData.getMin_value());
                    recordHolder.averageText.setText(rowData.getAverage());
                    recordHolder.diffText.setText(rowData.getSpacing());
                    recordHolder.diffValueText.setText(rowData.getTotal_spacing());
                    recordHolder.recordTimeText.setText(rowData.getRecord_times());
                    recordHolder.minText.setTextColor(minColor);
                    recordHolder.maxText.setTextColor(maxColor);
                    return;
                }
                RecordHolder recordHolder2 = (RecordHolder) holder;
                // The column-title row ties both its title bar and its notice to the expanded
                // flag.
                recordHolder2.titleLayout.setVisibility(this.expanded ? View.VISIBLE : View.GONE);
                // setText resets the tip before the optional range is appended below, so binding
                // the row again does not add the range twice.
                recordHolder2.noticeTipText.setText(this.isVoltage ? R.string.voltage_value_tip : R.string.temperature_value_tip);
                recordHolder2.noticeLayout.setVisibility(this.expanded ? View.VISIBLE : View.GONE);
                recordHolder2.nameText.setText(this.nameTitle);
                recordHolder2.maxText.setText(this.maxTitle);
                recordHolder2.minText.setText(this.minTitle);
                recordHolder2.diffText.setText(this.diffTitle);
                recordHolder2.averageText.setText(this.averageTitle);
                recordHolder2.diffValueText.setText(this.diffValueTitle);
                recordHolder2.diffValueText.setVisibility(this.isVoltage ? View.VISIBLE : View.GONE);
                recordHolder2.groupNumberText.setVisibility(BatteryReportFragment.this.isBasicProtocol ? View.GONE : View.VISIBLE);
                // Only the voltage table with a non-empty rangeText gets the extra note, for
                // example a bold "(" plus the explanation text, then " 3.0 - 4.2V)".
                if (!TextUtils.isEmpty(BatteryReportFragment.this.rangeText) && this.isVoltage) {
                    String explanation = "(" + this.context.getString(R.string.battery_explanation_3);
                    String range = BatteryReportFragment.this.rangeText + ")";
                    StringBuilder html = new StringBuilder();
                    if (!TextUtils.isEmpty(explanation)) {
                        html.append("<b>").append(explanation).append("</b>");
                    }
                    if (!TextUtils.isEmpty(range)) {
                        html.append(range);
                    }
                    // Html.fromHtml turns the b tags into bold styling on the appended text.
                    recordHolder2.noticeTipText.append(Html.fromHtml(html.toString()));
                    return;
                }
                return;
            }
            // The module header shows voltageTitle or temperatureTitle.
            ModuleHeaderHolder moduleHeaderHolder = (ModuleHeaderHolder) holder;
            moduleHeaderHolder.titleText.setText(this.isVoltage ? BatteryReportFragment.this.voltageTitle : BatteryReportFragment.this.temperatureTitle);
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return 0;
            }
            if (position == 1) {
                return 1;
            }
            return 2;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Type 0 inflates the module list item; types 1 and 2 inflate battery_info_item; any
            // other type returns null.
            if (viewType != 0) {
                if (viewType != 1) {
                    if (viewType == 2) {
                        return new RecordHolder(this.inflater.inflate(R.layout.battery_info_item, parent, false));
                    }
                    return null;
                }
                return new RecordHolder(LayoutInflater.from(this.context).inflate(R.layout.battery_info_item, parent, false));
            }
            return new ModuleHeaderHolder(LayoutInflater.from(this.context).inflate(R.layout.battery_module_list_item, parent, false));
        }

        /**
         * Views of one battery_info_item row, shared by the column-title row and the data rows.
         */
        public final class RecordHolder extends RecyclerView.ViewHolder {
            public TextView averageText;
            public TextView diffValueText;
            public TextView recordTimeText;
            public TextView diffText;
            public TextView maxText;
            public TextView nameText;
            public TextView noticeTipText;
            public TextView minText;

            public LinearLayout noticeLayout;
            public LinearLayout titleLayout;
            public TextView groupNumberText;

            public RecordHolder(View view) {
                super(view);
                noticeTipText = view.findViewById(R.id.tv_notice_tip);
                TextView explanation1 = view.findViewById(R.id.tv_explanation_1);
                TextView explanation2 = view.findViewById(R.id.tv_explanation_2);
                TextView explanation3 = view.findViewById(R.id.tv_explanation_3);
                groupNumberText = view.findViewById(R.id.tv_group_number);
                nameText = view.findViewById(R.id.tv_name);
                minText = view.findViewById(R.id.tv_min);
                maxText = view.findViewById(R.id.tv_max);
                diffText = view.findViewById(R.id.tv_diff);
                averageText = view.findViewById(R.id.tv_average);
                TextView withinRangeText = view.findViewById(R.id.tv_within_the_range);
                diffValueText = view.findViewById(R.id.tv_diff_value);
                titleLayout = view.findViewById(R.id.view_title);
                recordTimeText = view.findViewById(R.id.tv_record_time);
                noticeLayout = view.findViewById(R.id.view_notice);
            }
        }

        /**
         * The module header holds the title and the arrow that collapses or expands the table.
         */
        public final class ModuleHeaderHolder extends RecyclerView.ViewHolder {
            public ImageView arrowImage;
            public TextView titleText;

            public ModuleHeaderHolder(View itemView) {
                super(itemView);
                titleText = itemView.findViewById(R.id.tv_module_name);
                arrowImage = itemView.findViewById(R.id.image_arrow);
                // Each click flips expanded on the enclosing section, swaps the arrow to down when
                // expanded or up when collapsed, and rebinds the section's rows so the new
                // visibility takes effect.
                arrowImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        expanded = !expanded;
                        arrowImage.setImageResource(expanded ? R.drawable.arrow_down : R.drawable.arrow_up);
                        notifyDataSetChanged();
                        // Reports the click to the Sensors Data auto-tracking helper.
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        }

    }

    /**
     * A collapsible block for the max and min difference figures: a header row, then up to two
     * content rows built from maxMinInfoArray.
     */
    public final class DiffInfoSection extends DelegateAdapter.Adapter {
        /**
         * Starts expanded; the header arrow toggles it and hides or shows the contents of every
         * row.
         */
        public boolean expanded = true;
        public final int rowCount;

        public DiffInfoSection() {
            // Each content row uses five consecutive entries of volt_temp_max_min_info. Exactly
            // five entries give one row; any other length gives two rows, reading entries 0–4 and
            // 5–9. A missing array gives no content rows.
            this.rowCount = maxMinInfoArray == null ? 0 : (maxMinInfoArray.length() == 5 ? 1 : 2);
        }

        @Override
        public LayoutHelper onCreateLayoutHelper() {
            LinearLayoutHelper layoutHelper = new LinearLayoutHelper();
            layoutHelper.setDividerHeight(GDApplication.appContext.getResources().getDimensionPixelOffset(R.dimen.item_text_padding));
            return layoutHelper;
        }

        @Override
        public int getItemCount() {
            // The header plus the content rows, for example 10 entries give 3 items, 5 entries
            // give 2, and a null array gives 1.
            return 1 + this.rowCount;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            String value;
            switch (getItemViewType(position)) {
                case 0:
                    // The header title follows isAltProtocol: temperature difference for protocol
                    // 2, voltage difference otherwise.
                    DiffHeaderHolder headerHolder = (DiffHeaderHolder) holder;
                    TextView textView = headerHolder.titleText;
                    if (isAltProtocol) {
                        value = mContext.getString(R.string.max_temperature_diff);
                    } else {
                        value = mContext.getString(R.string.max_voltage_diff);
                    }
                    textView.setText(value);
                    return;
                case 1:
                    DiffHolder contentHolder = (DiffHolder) holder;
                    View view = contentHolder.contentView;
                    // Collapsing hides the content, notice and tip of every content row; when
                    // expanded, only the first content row, position 1, shows the notice and tip.
                    view.setVisibility(this.expanded ? View.VISIBLE : View.GONE);
                    contentHolder.noticeText.setVisibility(this.expanded ? View.VISIBLE : View.GONE);
                    contentHolder.tipText.setVisibility(this.expanded ? View.VISIBLE : View.GONE);
                    if (this.expanded) {
                        contentHolder.tipText.setVisibility(position == 1 ? View.VISIBLE : View.GONE);
                        contentHolder.noticeText.setVisibility(position == 1 ? View.VISIBLE : View.GONE);
                    }
                    // Under the alternate protocol the notice and a temperature tip are set;
                    // otherwise only the voltage tip is set and the notice keeps its text from the
                    // layout; both tips insert maxDiffRecordTime into the string.
                    if (isAltProtocol) {
                        contentHolder.noticeText.setText(mContext.getString(R.string.max_temperature_diff_notice));
                        contentHolder.tipText.setText(mContext.getString(R.string.battery_record_time_temp_tip, maxDiffRecordTime));
                    } else {
                        contentHolder.tipText.setText(mContext.getString(R.string.battery_record_time_tip, maxDiffRecordTime));
                    }
                    // the second row reads the five entries that follow the first five
                    int index = position != 1 ? 5 : 0;
                    try {
                        // Each cell shows the entry's name, a line break, then value and unit, for
                        // example "Max\n4.1V"; the five cells take entries index to index+4 in
                        // order, and a missing entry throws a JSONException that stops filling the
                        // remaining cells of that row.
                        contentHolder.totalDiffText.setText(maxMinInfoArray.getJSONObject(index).optString("name") + "\n" + maxMinInfoArray.getJSONObject(index).optString("value") + maxMinInfoArray.getJSONObject(index).optString("unit"));
                        contentHolder.maxVolText.setText(maxMinInfoArray.getJSONObject(index + 1).optString("name") + "\n" + maxMinInfoArray.getJSONObject(index + 1).optString("value") + maxMinInfoArray.getJSONObject(index + 1).optString("unit"));
                        contentHolder.maxIndexText.setText(maxMinInfoArray.getJSONObject(index + 2).optString("name") + "\n" + maxMinInfoArray.getJSONObject(index + 2).optString("value") + maxMinInfoArray.getJSONObject(index + 2).optString("unit"));
                        contentHolder.minVolText.setText(maxMinInfoArray.getJSONObject(index + 3).optString("name") + "\n" + maxMinInfoArray.getJSONObject(index + 3).optString("value") + maxMinInfoArray.getJSONObject(index + 3).optString("unit"));
                        contentHolder.minIndexText.setText(maxMinInfoArray.getJSONObject(index + 4).optString("name") + "\n" + maxMinInfoArray.getJSONObject(index + 4).optString("value") + maxMinInfoArray.getJSONObject(index + 4).optString("unit"));
                        return;
                    } catch (JSONException e) {
                        e.printStackTrace();
                        return;
                    }
                default:
                    return;
            }
        }

        @Override
        public int getItemViewType(int position) {
            // Position 0 is the header (type 0); positions 1 and 2 are content rows (type 1).
            if (position == 0) {
                return 0;
            }
            return 1;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view;
            // Type 1 inflates battery_diff_info and type 0 the module list item; any other type
            // returns null.
            if (viewType != 0) {
                if (viewType != 1) {
                    return null;
                }
                view = LayoutInflater.from(mContext).inflate(R.layout.battery_diff_info,
                        parent, false);
                return new DiffHolder(view);
            }
            view = LayoutInflater.from(mContext).inflate(R.layout.battery_module_list_item,
                    parent, false);
            return new DiffHeaderHolder(view);
        }

        /**
         * The value cells, notice, tip and content container of one difference row; the notice is
         * looked up by the view_notice id.
         */
        public final class DiffHolder extends RecyclerView.ViewHolder {
            public final TextView totalDiffText;

            public final View contentView;
            public final TextView noticeText;
            public final TextView tipText;
            public final TextView minIndexText;
            public final TextView minVolText;
            public final TextView maxIndexText;
            public final TextView maxVolText;

            public DiffHolder(View view) {
                super(view);
                this.contentView = view.findViewById(R.id.view_content);
                this.noticeText = view.findViewById(R.id.view_notice);
                totalDiffText = view.findViewById(R.id.tv_total_diff);
                maxVolText = view.findViewById(R.id.tv_max_vol);
                maxIndexText = view.findViewById(R.id.tv_maximus_voltage_index);
                minVolText = view.findViewById(R.id.tv_mini_vol);
                minIndexText = view.findViewById(R.id.tv_minimus_voltage_index);
                tipText = view.findViewById(R.id.tv_tip);
            }
        }

        public final class DiffHeaderHolder extends RecyclerView.ViewHolder {
            public ImageView arrowImage;
            public TextView titleText;

            /**
             * Header clicks flip expanded on the enclosing section, swap the arrow image and
             * rebind all of its rows.
             */
            public DiffHeaderHolder(View view) {
                super(view);
                this.titleText = view.findViewById(R.id.tv_module_name);
                this.arrowImage = view.findViewById(R.id.image_arrow);
                this.arrowImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        expanded = !expanded;
                        arrowImage.setImageResource(expanded ? R.drawable.arrow_down : R.drawable.arrow_up);
                        notifyDataSetChanged();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        }

    }

    /**
     * A generic two-column grid of text cells whose count and content come entirely from its
     * NodeTextProvider.
     */
    public final class ReportNodeSection extends DelegateAdapter.Adapter {
        public final Context context;
        public final NodeTextProvider textProvider;

        public ReportNodeSection(Context context, NodeTextProvider textProvider) {
            this.context = context;
            this.textProvider = textProvider;
        }

        @Override
        public LayoutHelper onCreateLayoutHelper() {
            // Two equal columns, a left margin of item_text_padding, and dp_100 used as both the
            // horizontal and the vertical gap.
            GridLayoutHelper layoutHelper = new GridLayoutHelper(2);
            layoutHelper.setWeights(new float[] {50.0f, 50.0f});
            layoutHelper.setMarginLeft(GDApplication.appContext.getResources().getDimensionPixelOffset(R.dimen.item_text_padding));
            int dimensionPixelOffset = this.context.getResources().getDimensionPixelOffset(R.dimen.dp_100);
            layoutHelper.setHGap(dimensionPixelOffset);
            layoutHelper.setVGap(dimensionPixelOffset);
            return layoutHelper;
        }

        @Override
        public int getItemCount() {
            // The count is asked from the provider each time, so it follows the current field
            // values, such as vehicleInfo being null or set.
            return this.textProvider.getNodeCount();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            NodeHolder nodeHolder = (NodeHolder) holder;
            // Each bind passes the cell's TextView and its position within this section to the
            // provider.
            this.textProvider.bindNode(nodeHolder.nodeText, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View content = LayoutInflater.from(this.context).inflate(R.layout.item_report_type_node_base, parent, false);
            return new NodeHolder(content);
        }

        public final class NodeHolder extends RecyclerView.ViewHolder {
            public final TextView nodeText;

            public NodeHolder(View itemNodeBase) {
                super(itemNodeBase);
                nodeText = itemNodeBase.findViewById(R.id.tv_node);
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        File jsonFileTemp = new File(this.jsonFilePath);
        if (jsonFileTemp.exists()) {
            jsonFileTemp.delete();
        }
    }

    @Override
    public final void requestReportName(ResponseCallback callBack) {
        BatteryReportUploader.uploadBatteryReportData(this.mContext, this.reportJson, callBack);
    }
}
