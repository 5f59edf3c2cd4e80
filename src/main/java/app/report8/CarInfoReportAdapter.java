/*
 * Renders one card of vehicle and test details from a single ReportData in a RecyclerView report.
 * onCreateViewHolder picks one of five layouts from global style flags and settings,
 * CarInfoViewHolder looks up every field by id once, and onBindViewHolder fills each line through
 * ItemBinder.setItemText while hiding the lines that current settings turn off. Extended reports
 * also get a faulty-system summary, repair and voltage lines and a sized vehicle photo; new-style
 * reports get a stock picture instead.
 */
package app.report8;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvenix.diagnosemodule.bean.BasicSystemStatusBean;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.GDApplication;

import abbi.io.abbisdk.b0_2;
import display.DensityUtils;
import com.bumptech.glide.Glide;
import app.inspection.ItemBinder;
import prefs.PreferenceHelper;
import app.util5.AppUtils;
import obd.report.ReportData;

import java.util.ArrayList;

/**
 * 车辆信息显示
 */
public final class CarInfoReportAdapter extends BaseReportAdapter {

    public final Context context;
    /**
     * The only data source; getItemCount is fixed at 1, so every bind reads this one report and
     * position makes no difference.
     */
    public final ReportData report;

    public CarInfoReportAdapter(Context context, ReportData report){
        this.context = context;
        this.report = report;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Checks run in priority order and the first match wins: isMaxLite, then the extended
        // report, then the new report style, then the aid layout, else the default card.
        int layout;
        if(GDApplication.isMaxLite) {
            layout = R.layout.view_car_info_maxlite;
        }else if(AppUtils.isExtendedReport(context)){
            layout = R.layout.view_car_info_lanvoria;
        }else if(GDApplication.isNewReportStyle){
            layout = R.layout.view_car_info_new;
        }else if(AppUtils.isAidLayout(context)){
            layout = R.layout.view_car_info_aid;
        }else {
            layout = R.layout.view_car_info;
        }
        // Inflated with the parent for layout params but not attached, since RecyclerView attaches
        // the view itself.
        return new CarInfoViewHolder(LayoutInflater.from(context).inflate(layout, parent, false));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        CarInfoViewHolder holder1 = (CarInfoViewHolder) holder;
        // The seal block is hidden when seals are disabled, the global hide flag is set, or the
        // product type is 1, 2, 4, 5 or 9; otherwise it keeps the visibility from the layout.
        if (AppUtils.isSealDisabled(context)
                || AppUtils.getProductType(context) == 2 || AppUtils.getProductType(context) == 1|| AppUtils.getProductType(context) == 4
                || AppUtils.getProductType(context) == 5|| AppUtils.getProductType(context) == 9 || GDApplication.isSealHidden) {
            holder1.sealLayout.setVisibility(View.GONE);
        }

        ItemBinder.setItemText(holder1.plateText, context.getString(R.string.diagnose_report_plate_number), report.getDiagnoseReportPlatenumber(), true, false);

        // Make-first order: brand line, then model, year and VIN, with the engine size line
        // hidden; on extended reports the block further down binds engine size again.
        if (AppUtils.isMakeFirst()) {
            if (AppUtils.isExtendedReport(context)) {
                ItemBinder.setBrandItem(holder1.brandText, report, AppUtils.isCompactCarInfo(context));
            } else {
                ItemBinder.setItemText(holder1.brandText, context.getString(R.string.Historical_records_make_txt), report.getStrcarType(), false, report.getMakeType() == 1);
            }
            ItemBinder.setItemText(holder1.typeText, context.getString(R.string.Historical_records_model_txt), report.getStrCarMode(), true, report.getModelType() == 1);
            ItemBinder.setItemText(holder1.yearText, context.getString(R.string.Historical_records_year_txt), report.getStrCarYear(), true, report.getYearType() == 1);
            ItemBinder.setItemText(holder1.vinText, context.getString(R.string.Historical_records_vin_txt), report.getStrCarVin(), true, false);
            holder1.engineSizeText.setVisibility(View.GONE);
        }else {
            if (AppUtils.isExtendedReport(context)) {
                ItemBinder.setBrandItem(holder1.brandText, report, AppUtils.isCompactCarInfo(context));
            } else {
                ItemBinder.setItemText(holder1.brandText, context.getString(R.string.Historical_records_year_txt), report.getStrCarYear(), true, report.getYearType() == 1);
            }

            ItemBinder.setItemText(holder1.typeText, context.getString(R.string.Historical_records_make_txt), report.getStrcarType(), false, report.getMakeType() == 1);
            ItemBinder.setItemText(holder1.yearText, context.getString(R.string.Historical_records_model_txt), report.getStrCarMode(), true, report.getModelType() == 1);
            ItemBinder.setItemText(holder1.vinText, context.getString(R.string.Historical_records_vin_txt), report.getStrCarVin(), true, false);
            ItemBinder.setItemText(holder1.engineSizeText, context.getString(R.string.report_engine_size), report.getStrEngineSize(), true, false);
            // Compact car info removes brandText and yearText, which in the non-extended case hold
            // the year and the model, except on reports of type 9.
            if (AppUtils.isCompactCarInfo(context) && report.getType() != 9) {
                holder1.brandText.setVisibility(View.GONE);
                holder1.yearText.setVisibility(View.GONE);
            }
        }
        // Mileage appears only when the is_show_odo preference is true; a missing preference
        // defaults to false and hides the line.
        if (PreferenceHelper.getInstance(context).getBoolean("is_show_odo", false)) {
            ItemBinder.setItemText(holder1.odoText, context.getString(R.string.Historical_records_mileage_txt), report.getStrODO(), true, report.getMileageType() == 1);
        } else {
            holder1.odoText.setVisibility(View.GONE);
        }

        // Both software version lines follow one flag: they are shown together unless versions are
        // hidden.
        if (!AppUtils.isVersionHidden(context)) {
            ItemBinder.setItemText(holder1.vehicleVersionText, context.getString(R.string.Historical_records_car_model_software_version_txt),
                    report.getStrSoftVer(), true,false);
            ItemBinder.setItemText(holder1.apkVersionText, context.getString(R.string.Historical_records_diagnostic_software_version_txt),
                    report.getStrApkVer(), true,false);
        } else {
            holder1.vehicleVersionText.setVisibility(View.GONE);
            holder1.apkVersionText.setVisibility(View.GONE);
        }
        // The path value is the same in both cases; only the label string differs between extended
        // and other reports.
        if (AppUtils.isExtendedReport(context)){
            ItemBinder.setItemText(holder1.testPathText, context.getString(R.string.diagloghistorydetail_userOperatePath), report.getStrPath(), true,false);
        }else {
            ItemBinder.setItemText(holder1.testPathText, context.getString(R.string.diagnose_report_testpath), report.getStrPath(), true,false);
        }
        // Must keep the same condition as the holder lookup: commentText and vehicleInfoText are
        // only assigned when comments are enabled and stay null otherwise.
        if (AppUtils.isCommentEnabled(context)) {
            ItemBinder.setItemText(holder1.commentText, context.getString(R.string.comment), report.getStrComment(), true, false);
            ItemBinder.setItemText(holder1.vehicleInfoText, context.getString(R.string.vehicle_info), report.getStrVehicleInfo(), true, false);
        }

        // Extended-only lines; the system summary is worked out before the text lines, so a null
        // system list hides its view right away.
        if(AppUtils.isExtendedReport(context)){
            ArrayList<BasicSystemStatusBean> systemStateBeanList = report.getSystemStateBeanList();
            // Counts systems with at least one fault code, e.g. five systems of which two have
            // codes gives 2; a null list skips the count and hides the summary line.
            int faultSysCount = 0;
            if(systemStateBeanList != null){
                for(BasicSystemStatusBean basicSystemStatusBean: systemStateBeanList){
                    if(basicSystemStatusBean.getSystemFaultCodeBean().size() != 0){
                        ++faultSysCount;
                    }
                }
            }else{
                holder1.systemNumbersText.setVisibility(View.GONE);
            }

            ItemBinder.setItemText(holder1.engineSizeText, context.getString(R.string.report_engine_size), report.getStrEngineSize(), true, false);
            ItemBinder.setItemText(holder1.repairTypeText, context.getString(R.string.diagnose_report_repair_type), report.getStrRepairType(), true, false);
            ItemBinder.setItemText(holder1.testTimeText, context.getString(R.string.report_diagnose_time), report.getStrReportTime(), false, false);
            // Summary text is built only for report type 1 with a system list; every other case
            // hides the line.
            if(report.getType() == 1 && systemStateBeanList != null){
                String systemAllStatus = context.getString(R.string.report_code_fault_in_all);
                String systemAllStatusCount = context.getString(R.string.report_code_fault_in_all_one);
                String systemInfo;
                // A total of 0 or 1 uses the singular format string and larger totals the plural
                // one; each is formatted with the faulty count first and the total second, e.g. 2
                // then 5.
                if(String.valueOf(systemStateBeanList.size()).equals("0") || String.valueOf(systemStateBeanList.size()).equals("1")){
                    systemInfo = String.format(systemAllStatusCount, faultSysCount, systemStateBeanList.size());
                } else {
                    systemInfo = String.format(systemAllStatus, faultSysCount, systemStateBeanList.size());
                }
                // An empty formatted result hides the line rather than leaving a blank row.
                if(TextUtils.isEmpty(systemInfo)){
                    holder1.systemNumbersText.setVisibility(View.GONE);
                }else {
                    holder1.systemNumbersText.setText(systemInfo);
                }
            }else {
                holder1.systemNumbersText.setVisibility(View.GONE);
            }
            ItemBinder.setItemText(holder1.voltageText, context.getString(R.string.diagnose_report_voltage), report.getStrVoltage(), true, false);
            ItemBinder.setItemText(holder1.repairManText, context.getString(R.string.diagnose_report_tester), report.getStrTester(), true, false);

            // Caps the photo to a square one seventh of the first screen-size value using integer
            // division, e.g. 1080 gives 154 for both max width and max height.
            int width = DensityUtils.getScreenSize()[0]/7;
            holder1.carPhotoView.setMaxWidth(width);
            holder1.carPhotoView.setMaxHeight(width);
            if(!TextUtils.isEmpty(report.getStrSelectImagePath())){
                Glide.with(holder1.carPhotoView).load(b0_2.builderOf("file://").append( report.getStrSelectImagePath()).toString()).into(holder1.carPhotoView);
            }
        } else if (GDApplication.isNewReportStyle) {
            if (report.isMotorcycleReport()) {
                holder1.carPhotoView.setImageResource(R.drawable.report_motorcycle_info_picture);
            } else {
                holder1.carPhotoView.setImageResource(R.drawable.report_car_info_picture);
            }
        }

        // orderText is bound only when the inflated layout had a view with its id.
        if (holder1.orderText != null) {
            ItemBinder.setItemText(holder1.orderText, context.getString(R.string.order_no2), report.getOrderNo(),true, false);
        }
    }

    @Override
    public final int getItemCount() {
        // One card per adapter, so position never changes what is bound.
        return 1;
    }

    /**
     * Holds every view that any of the five layouts may supply; findViewById returns null for an
     * id the inflated layout lacks, so a field can be null depending on the layout chosen.
     */
    public final class CarInfoViewHolder extends RecyclerView.ViewHolder {

        /**
         * 车牌号
         */
        public TextView plateText;
        public TextView brandText;
        /**
         * 车型
         */
        public TextView typeText;
        public TextView yearText;
        /**
         * VIN码
         */
        public TextView vinText;
        /**
         * 里程
         */
        public TextView odoText;
        /**
         * 车型软件版本
         */
        public TextView vehicleVersionText;
        /**
         * APK 软件版本
         */
        public TextView apkVersionText;
        /**
         * 测试路径
         */
        public TextView testPathText;

        /**
         * 盖章
         */
        public LinearLayout sealLayout;

        /**
         * 维修类型
         */
        public TextView repairTypeText;

        /**
         * 测试时间
         */
        public TextView testTimeText;

        /**
         * 故障系统数
         */
        public TextView systemNumbersText;

        /**
         * 电压
         */
        public TextView voltageText;

        /**
         * 技师
         */
        public TextView repairManText;

        /**
         * 发动机排量
         */
        public TextView engineSizeText;

        /**
         * 车辆图片
         */
        public ImageView carPhotoView;

        public TextView commentText, vehicleInfoText;

        public TextView orderText;

        public CarInfoViewHolder(View itemView) {
            super(itemView);
            plateText = itemView.findViewById(R.id.tv_report_carnumber);
            brandText = itemView.findViewById(R.id.tv_report_carbrand);
            yearText = itemView.findViewById(R.id.tv_report_caryear);
            typeText = itemView.findViewById(R.id.tv_report_cartype);
            vinText = itemView.findViewById(R.id.tv_report_carvin);
            odoText = itemView.findViewById(R.id.tv_report_odo);
            vehicleVersionText = itemView.findViewById(R.id.tv_report_vehicle_ver);
            apkVersionText = itemView.findViewById(R.id.tv_report_apk_ver);
            testPathText = itemView.findViewById(R.id.tv_report_testpath);
            engineSizeText = itemView.findViewById(R.id.tv_report_engine_size);
            // The lookup and the forced VISIBLE depend on isCommentEnabled, read when the holder
            // is built; binding checks the same flag before touching these fields.
            if (AppUtils.isCommentEnabled(context)) {
                commentText = itemView.findViewById(R.id.tv_report_comment);
                vehicleInfoText = itemView.findViewById(R.id.tv_report_vehicle_info);
                commentText.setVisibility(View.VISIBLE);
                vehicleInfoText.setVisibility(View.VISIBLE);
            }
            TextView customerText = itemView.findViewById(R.id.tv_report_remark);
            sealLayout = itemView.findViewById(R.id.ll_carinfo_report_seal);
            engineSizeText = itemView.findViewById(R.id.tv_report_engine_size);
            repairTypeText = itemView.findViewById(R.id.tv_report_repair_type);
            testTimeText = itemView.findViewById(R.id.tv_report_test_time);
            systemNumbersText = itemView.findViewById(R.id.tv_report_system_numbers);
            voltageText = itemView.findViewById(R.id.tv_report_voltage);
            repairManText = itemView.findViewById(R.id.tv_report_repair_man);

            // Sized and filled only in onBindViewHolder, depending on the report style.
            carPhotoView = itemView.findViewById(R.id.iv_car_photo);

            orderText = itemView.findViewById(R.id.tv_report_order);
        }
    }
}
