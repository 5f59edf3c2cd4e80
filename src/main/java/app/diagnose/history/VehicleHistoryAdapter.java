/*
 * Binds diagnostic history records (VehicleInfo) to rows that show year and vehicle name, VIN,
 * timestamp and fault-code count, with quick-diagnose, detail and select controls. vehicles holds
 * the full set and filteredVehicles the rows actually shown; filterByDate rebuilds
 * filteredVehicles by timestamp prefix, and every count, item and selection lookup reads only
 * filteredVehicles. Selection is stored on the VehicleInfo objects themselves as selectState 0 or
 * 1, toggled by the row checkbox and reset by clearSelection. Device flags read in the constructor
 * choose the row layout and colors, and clicks are forwarded to the HistoryActionCallback
 * listener.
 */
package app.diagnose.history;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.module.history.model.VehicleInfo;

import app.history2.HistoryActionCallback;
import app.util2.LocaleUtils;
import app.util5.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 车辆历史记录适配器
 * 
 * 功能：管理诊断历史记录列表的显示和交互
 */
public final class VehicleHistoryAdapter extends BaseAdapter {

    /** 车辆信息数据列表 */
    public List<VehicleInfo> vehicles;

    /** 过滤后的车辆信息数据列表 */
    public List<VehicleInfo> filteredVehicles;

    /** 上下文对象 */
    public final Context context;
    
    /** 布局加载器 */
    public final LayoutInflater inflater;

    /** 历史记录操作回调接口 */
    public HistoryActionCallback listener;

    /** 诊断历史ViewHolder缓存 */
    public ViewHolder holder;

    /** 故障码数量颜色（红色） */
    public final int dtcColor;
    
    /**
     * True on throttle or padx devices; it selects the compact layouts and theme-based text colors
     * unless tabletMode takes precedence.
     */
    public boolean compactMode = false;
    
    /**
     * True on padxPro devices; it is checked before compactMode in both the constructor and
     * getView, so it wins when both are set.
     */
    public final boolean tabletMode;
    
    /** 复选框选中背景资源 */
    public final int checkedColor;
    
    /** 时间戳颜色 */
    public final int timeColor;
    
    /** 无故障码颜色 */
    public final int noDtcColor;
    
    /** 是否用车型UID代替车名显示 */
    public final boolean englishLabels;

    /**
     * 构造函数
     */
    public VehicleHistoryAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.vehicles = null;
        this.filteredVehicles = null;

        this.compactMode = GDApplication.throttle || GDApplication.padx;
        this.tabletMode = GDApplication.padxPro;

        checkedColor = AppUtils.getAttrResourceId(context, R.attr.lanvoria_check_box_checked);
        // True whenever the system language is not zh, or when English display is switched on even
        // under zh; getView then shows the model UID instead of the car name.
        englishLabels = (!LocaleUtils.getLanguage().equalsIgnoreCase("zh") || AppUtils.isEnglishDisplay(context) );
        if (tabletMode) {
            this.dtcColor = context.getResources().getColor(R.color.red_500); // 红色
            this.noDtcColor = context.getResources().getColor(R.color.color_999999); // 灰色
            this.timeColor = context.getResources().getColor(R.color.color_999999);
            context.getResources().getColor(R.color.white);
        } else {
            if (compactMode) {
                // The early return is needed because timeColor and noDtcColor are final and
                // already assigned here; falling through would reach the shared assignment after
                // the else and assign timeColor a second time.
                this.timeColor = this.noDtcColor = AppUtils.getAttrColor(context, R.attr.diagnoseMainTextColor);
                this.dtcColor = context.getResources().getColor(R.color.red_500);
                return;
            } else {
                this.dtcColor = context.getResources().getColor(R.color.red_500); // 红色
                this.noDtcColor = context.getResources().getColor(R.color.black);
                context.getResources().getColor(R.color.black);
            }
            this.timeColor = context.getResources().getColor(R.color.black);
        }
    }

    @Override
    public int getCount() {
        if (filteredVehicles != null)
            return filteredVehicles.size();
        else
            return 0;
    }

    @Override
    public Object getItem(int position) {
        if (filteredVehicles != null && filteredVehicles.size() > position) {
            return filteredVehicles.get(position);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 获取列表项视图
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The record is looked up once and captured by the click handlers below, so each handler
        // acts on the record this row showed when it was bound.
        VehicleInfo vehicle = (VehicleInfo) getItem(position);

        if (convertView == null) {
            holder = new ViewHolder();
            // tabletMode is tested first, so a padxPro device uses the padx23 layout even if
            // compactMode is also true; within compact mode, padx and throttle each get their own
            // layout.
            if (tabletMode) {
                convertView = inflater.inflate(R.layout.history_diag_info_gridview_item_padx23, null);
            } else if (compactMode) {
                if (GDApplication.padx){
                    convertView = inflater.inflate(R.layout.history_diag_info_gridview_item_padx, null);
                }else{
                    convertView = inflater.inflate(R.layout.history_diag_info_gridview_item_throttle, null);
                }
            } else {
                convertView = inflater.inflate(R.layout.history_diag_info_grideview_item, null);
            }
            holder.checkBox = convertView
                    .findViewById(R.id.cb_item_select);
            holder.tvTime = (TextView) convertView
                    .findViewById(R.id.tv_show_time);
            holder.tvInfo = (TextView) convertView
                    .findViewById(R.id.tv_show_info);
            holder.tvVin = (TextView) convertView
                    .findViewById(R.id.tv_show_vin);
            holder.tvDtc = (TextView) convertView
                    .findViewById(R.id.tv_show_dtc);
            holder.btnQuickDiagnose = (TextView) convertView
                    .findViewById(R.id.btn_quick_diagnose);
            holder.btnHistoryDetail = (LinearLayout) convertView
                    .findViewById(R.id.btn_history_detail);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // 设置列表项数据
        String displayName = vehicle.getCar_name();
        // An empty car name falls back to the trimmed UID. A name equal to BENZ in any case
        // becomes MERCEDES and skips the englishLabels swap. Any other name is replaced by the
        // trimmed UID when englishLabels is on.
        if (TextUtils.isEmpty(displayName)) {
            displayName = vehicle.getVehicleUID().trim();
        }
        if( "BENZ".equalsIgnoreCase(displayName)){
            // BENZ车型特殊处理
            displayName = "MERCEDES";
        } else {
            if( englishLabels){
                displayName = vehicle.getVehicleUID().trim();
            }
        }

        // ECUAID和电控助手特殊处理
        if ("ECUAID".equals(displayName) || "电控助手".equals(displayName)) {
            // Such records show only the year followed by a space, because the name is blanked
            // before being joined.
            displayName = "";
        }

        // 设置车辆信息
        String carInfo = vehicle.getYear() + " " + displayName;
        holder.tvInfo.setText(carInfo);
        holder.tvVin.setText(vehicle.getVIN());

        // 格式化时间戳
        String timeStamp = vehicle.getTimeStamp();
        // 日期格式转换
        try{
            // With the US date format, a timestamp shaped yyyy-MM-dd HH:mm:ss is rebuilt as
            // MM/dd/yyyy HH:mm:ss. If it lacks a space or two dashes, indexing throws before
            // timeStamp is reassigned, so the catch leaves the original string on screen.
            if ( AppUtils.isUsDateFormat(context)) {
                String[] dateTime = timeStamp.split(" ");
                String[] parts = dateTime[0].split("-");
                // 使用斜杠分隔
                timeStamp = parts[1] + "/" + parts[2] + "/" + parts[0] + " " + dateTime[1];
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        holder.tvTime.setText(timeStamp);

        // 设置故障码信息
        if (!TextUtils.isEmpty(vehicle.getNumDTC()) && TextUtils.isDigitsOnly(vehicle.getNumDTC())) {
            // Reached only for a non-empty, all-digit count. 0 gets the no_dtc text in noDtcColor,
            // 1 the singular dtc label and anything higher the plural dtcs label, both in
            // dtcColor, so a count of 3 reads as 3 followed by the dtcs text. Otherwise the text
            // is cleared and the color stays as the recycled row had it.
            int dtcCount = Integer.valueOf(vehicle.getNumDTC());
            switch (dtcCount) {
                case 0:
                    holder.tvDtc.setTextColor(noDtcColor);
                    holder.tvDtc.setText(context.getResources().getString(R.string.no_dtc));
                    break;
                case 1:
                    holder.tvDtc.setTextColor(dtcColor);
                    holder.tvDtc.setText(vehicle.getNumDTC() + " " + context.getResources().getString(R.string.dtc));
                    break;
                default:
                    holder.tvDtc.setTextColor(dtcColor);
                    holder.tvDtc.setText(vehicle.getNumDTC() + " " + context.getResources().getString(R.string.dtcs));
                    break;
            }
        } else {
            holder.tvDtc.setText("");
        }
        // 时间戳的颜色
        holder.tvTime.setTextColor(timeColor);

        // 注册按键点击事件
        holder.btnQuickDiagnose
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // 快速诊断
                        if (listener != null) {
                            listener.onDiagnose(vehicle);
                        }
                    }
                });
        holder.btnHistoryDetail
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 查看详情
                        if (listener != null) {
                            // The second argument is true only when none of throttle, padx and
                            // padxPro is set.
                            listener.openRecord(vehicle, !GDApplication.throttle && !GDApplication.padx && !GDApplication.padxPro);
                        }
                    }
                });

        holder.checkBox
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 处理选中状态变化
                        if (filteredVehicles.get(position).getSelectState() == 0) {
                            filteredVehicles.get(position).setSelectState(1);
                        } else {
                            filteredVehicles.get(position).setSelectState(0);
                        }
                        notifyDataSetChanged();
                        listener.onSelectionChanged();
                    }
                });

        // Tablet rows show selection through the view's activated state; the other layouts swap
        // the background between the themed checked drawable and the normal one.
        if (tabletMode) {
            holder.checkBox.setActivated(isSelected(position));
        } else {
            // 设置选中效果
            if (isSelected(position)) {
                holder.checkBox.setBackgroundResource(checkedColor);
            } else {
                holder.checkBox.setBackgroundResource(R.drawable.lanvoria_check_box_normal);
            }
        }

        return convertView;
    }

    /**
     * 根据日期过滤列表
     */
    public void filterByDate(String date) {
        // Matching is a plain prefix test on the stored timestamp text, so a shorter prefix such
        // as the year-month part selects every record of that month. If vehicles or date is null,
        // the previous filtered list is kept.
        if (vehicles != null && date != null) {
            filteredVehicles = new ArrayList<>();
            for (int i = 0; i < vehicles.size(); i++) {
                VehicleInfo vehicle = vehicles.get(i);
                if (vehicle.getTimeStamp().startsWith(date))
                    filteredVehicles.add(vehicle);
            }
        }
        // An empty result is reported to the listener before the list is refreshed.
        if (filteredVehicles.size() == 0) {
            listener.onEmptyFilterResult();
        }
        notifyDataSetChanged();

    }

    /**
     * 获取选中状态
     */
    public boolean isSelected(int position) {
        boolean state = false;
        if (filteredVehicles != null && filteredVehicles.size() > 0) {
            // Only a selectState of exactly 1 counts as selected.
            if (filteredVehicles.get(position).getSelectState() == 1) {
                state = true;
            }
        }
        return state;
    }

    /**
     * 清空所有选中状态
     */
    public void clearSelection() {
        // Only shown rows are cleared, so records outside the current filter keep their selection;
        // nothing is redrawn when no rows are shown.
        if (filteredVehicles != null && filteredVehicles.size() > 0) {
            for (int i = 0; i < filteredVehicles.size(); i++) {
                filteredVehicles.get(i).setSelectState(0);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * ViewHolder缓存类
     * 功能：缓存列表项视图组件，避免重复查找
     */
    public final class ViewHolder {
        /** 选中复选框 */
        public ImageView checkBox;
        /** 时间显示 */
        public TextView tvTime;
        /** 车辆信息显示 */
        public TextView tvInfo;
        /** VIN码显示 */
        public TextView tvVin;
        /** 故障码数量显示 */
        public TextView tvDtc;
        /** 快速诊断按钮 */
        public TextView btnQuickDiagnose;
        /** 历史详情按钮 */
        public LinearLayout btnHistoryDetail;
    }
}
