/*
 * Renders diagnostic records as report rows. Each row shows date headers, the time, vehicle
 * identity, system and fault-code counts, and a button that opens the report. setRecords replaces
 * the list and refreshes it. getView inflates a row once and applies the theme, tablet and
 * split-screen choices that stay with that view, then fills in the record's values on every bind.
 * Consecutive records on the same day share one visible date header, so same-day records are
 * expected to sit next to each other.
 */
package app.diagnose.history;

import app.timeutil.RecordTimeUtils;

import abbi.io.abbisdk.q0_2;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.GDApplication;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import app.diag.DiagRecord;
import app.report5.ReportListFragment;
import app.util5.AppUtils;

/**
 * 报告列表Adapter
 */
public final class RecordAdapter extends BaseAdapter {
    public final LayoutInflater inflater;
    public final Context context;
    public List<DiagRecord> items;
    
    public boolean useTablet = false;  // 是否使用平板大字体。
    public boolean lanvoriaTheme = false; // 是否使用MATCO主题。
    public boolean throttleMode = false; // 是否是油门模式,油门版、投屏版、混合模式
    public final int blackTextColor;  //black字体颜色
    public int textColor;  //字体颜色
    /**
     * multiLine and windowPercent stay at false and 100 unless the context is a BaseActivity;
     * together they choose the row layout in getView.
     */
    public boolean multiLine = false; // 是否在分屏模式(多窗口)下
    public int windowPercent = 100; //分屏窗口所占百分比

    // ICON的样式
    public int iconSize;
    public int iconBackground;//ICON背景
    /**
     * This single shared params object, iconSize by iconSize, is applied to the icon area of every
     * row inflated under the Lanvoria theme.
     */
    public final LinearLayout.LayoutParams iconLayoutParams;

    public RecordAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        useTablet = AppUtils.isTablet(context);
        lanvoriaTheme = AppUtils.isLanvoriaTheme();
        throttleMode = GDApplication.isThrottleVersion || GDApplication.isThrottleMixVersion;
        blackTextColor = context.getResources().getColor(R.color.black);
        // getDimension converts dp_120 to pixels, and the cast truncates the result to an int.
        iconSize = (int) context.getResources().getDimension(R.dimen.dp_120);
        iconLayoutParams = new LinearLayout.LayoutParams(iconSize, iconSize);
        iconBackground = AppUtils.getAttrResId(context, R.attr.car_icon_bg_common);
        // Throttle builds use their own icon background, which is applied both to Lanvoria rows
        // and in the throttle block of getView.
        if (throttleMode) {
            iconBackground = AppUtils.getAttrResId(context, R.attr.throttle_caricon_bg_new_one);
        }
        textColor = context.getResources().getColor(R.color.white);
        // textColor defaults to white and switches to the theme's shade font color under Lanvoria;
        // it colors the package id on even Lanvoria rows.
        if (GDApplication.isLanvoria) {
            textColor = AppUtils.getAttrColor(context, R.attr.lanvoria_theme_shade_font_color);
        }

        if (context instanceof BaseActivity) {
            multiLine = ((BaseActivity) context).checkMultiWindow();
            windowPercent = ((BaseActivity) context).getWindowPercent();
        }
    }

    public interface RecordClickListener {

    }

    /**
     * When this is null, the view button only reports the click. When it is set, it must be a
     * ReportListFragment.RecordActionHandler, because onClick casts it to that type.
     */
    public RecordClickListener listener;
    /**
     * Refers to the row bound last; each row keeps its own holder in its tag.
     */
    public RecordViewHolder holder;

    /**
     * Description:刷新列表.
     */
    public void setRecords(List<DiagRecord> list) {
        this.items = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, and getItem likewise returns null for it.
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        if (items == null) {
            return null;
        }
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Split-screen uses the multi layout unless windowPercent is exactly 67, in which case
            // the normal layout is used.
            if (multiLine && windowPercent != 67) {
                convertView = inflater.inflate(R.layout.item_ait_records_multi, null);
            } else {
                convertView = inflater.inflate(R.layout.item_ait_records, null);
            }
            // 缓存
            holder = new RecordViewHolder();
            //年
            holder.yearText = (TextView) convertView.findViewById(R.id.tv_time_year);
            //日期
            holder.dateText = (TextView) convertView.findViewById(R.id.tv_time_data);
            //时间
            holder.timeText = (TextView) convertView.findViewById(R.id.tv_time);
            //SysNumber
            holder.sysNumberText = (TextView) convertView.findViewById(R.id.tv_sys_number);
            //codeNumber
            holder.codeNumberText = (TextView) convertView.findViewById(R.id.tv_code_number);
            //查看按钮
            holder.viewRecordButton = (TextView) convertView.findViewById(R.id.btn_view_record);
            //系列号
            holder.packageIdText = (TextView) convertView.findViewById(R.id.tv_package_id);
            // VIN
            holder.vinText = (TextView) convertView.findViewById(R.id.tv_vin);
            // 车辆信息
            holder.carNameText = (TextView) convertView.findViewById(R.id.tv_car_name);
            // Icon bottom text
            holder.bottomTipText = (TextView) convertView.findViewById(R.id.tv_icon_bottom_tip);
            // Icon title text
            holder.titleTipText = (TextView) convertView.findViewById(R.id.tv_icon_title_tip);

            holder.nullLayout = (LinearLayout) convertView.findViewById(R.id.view_null);

            holder.itemBgLayout = (LinearLayout) convertView.findViewById(R.id.view_item_bg);
            holder.carIconBgLayout = (RelativeLayout) convertView.findViewById(R.id.view_car_icon_bg);

            // Theme styling is applied only here, at inflation, and a recycled row keeps it, so
            // these branches must depend only on values that do not change from row to row.
            if (lanvoriaTheme) {
                holder.itemBgLayout.setBackgroundResource(R.drawable.setting_item_background_lanvoria);
                holder.carIconBgLayout.setBackgroundResource(iconBackground);
                holder.viewRecordButton.setBackground(AppUtils.getButtonBackground(context));
                q0_2.setTextColorRes(context, R.color.white, holder.viewRecordButton);
                q0_2.setTextColorRes(context, R.color.white, holder.packageIdText);
                //Matco主题屏蔽底部文字和顶部 logo文字
                holder.bottomTipText.setVisibility(View.GONE);
                holder.titleTipText.setVisibility(View.GONE);
                holder.carIconBgLayout.setLayoutParams(iconLayoutParams);
            } else if (GDApplication.isCustomItemTheme) {
                // itemLayout is looked up only in this branch and stays null otherwise.
                holder.itemLayout = (LinearLayout) convertView.findViewById(R.id.ll_item_ait_records);
                holder.itemLayout.setBackground(context.getResources().getDrawable(AppUtils.getAttrResId(context, R.attr.setting_normal_item_background)));
                holder.viewRecordButton.setBackground(AppUtils.getButtonBackground(context));
                q0_2.setTextColorRes(context, R.color.black, holder.viewRecordButton);
            } else if (GDApplication.isPadX23) {
                q0_2.setTextColorRes(context, R.color.gray_959595, holder.bottomTipText);
            } else {
                holder.itemBgLayout.setBackgroundResource(R.drawable.bg_item_shadow);
            }

            // This runs after the theme branches, so hiding the tips applies whatever the theme.
            if (AppUtils.isIconTipHidden(context)) {
                holder.bottomTipText.setVisibility(View.GONE);
                holder.titleTipText.setVisibility(View.GONE);
            }

            if (throttleMode) {
                holder.carIconBgLayout.setBackgroundResource(iconBackground);
                q0_2.setTextColorRes(context, R.color.white, holder.bottomTipText);
            }

            // setTextSize with a bare number uses scaled-pixel units.
            if (useTablet) {
                holder.viewRecordButton.setTextSize(18);
                holder.vinText.setTextSize(18);
                holder.carNameText.setTextSize(18);
                holder.sysNumberText.setTextSize(18);
                holder.codeNumberText.setTextSize(18);
                holder.timeText.setTextSize(18);
            }

            convertView.setTag(holder);
        } else {
            holder = (RecordViewHolder) convertView.getTag();
        }

        //设置值
        DiagRecord diagRecord = items.get(position);

        if (lanvoriaTheme) {
            // Lanvoria alternates rows: odd positions get the select background with black package
            // text, and even positions get the configured icon background with textColor. Both
            // branches run on every bind, so a recycled row never keeps the other parity's colors.
            if (position % 2 != 0) {
                holder.carIconBgLayout.setBackgroundResource(R.drawable.select_car_icon_bg_lanvoria);
                holder.packageIdText.setTextColor(blackTextColor);
            } else {
                holder.carIconBgLayout.setBackgroundResource(iconBackground);
                holder.packageIdText.setTextColor(textColor);
            }
        }

        //其实处理的时候需要判断是否为TP，且从业务上解决
        holder.codeNumberText.setText(context.getString(R.string.diag_fault_code_number)
                + diagRecord.getDtcnumber());

        //有故障码时字体为红色
        if (0 < diagRecord.getDtcnumber()) {
            holder.codeNumberText.setTextColor(context.getResources()
                    .getColor(R.color.red_500));
        } else {
            // Resetting the color here matters because a recycled row may still carry the red from
            // an earlier record.
            holder.codeNumberText.setTextColor(AppUtils.getAttrColor(context, R.attr.setting_normal_text_color));
        }

        holder.sysNumberText.setText(context.getString(R.string.diag_sys_number)
                + diagRecord.getSysnumber());
        //时间字符串解析，获取相应的时间
        long creatTime = Integer.valueOf(diagRecord.getRec_date());
        if (position == 0) {  // 第一条单独处理
            holder.nullLayout.setVisibility(View.GONE);
            holder.yearText.setVisibility(View.VISIBLE);
            holder.dateText.setVisibility(View.VISIBLE);
        } else {
            // A row shows its year and date only when its yyyy-MM-dd day differs from the previous
            // record's. Repeats are made INVISIBLE, so the columns stay aligned, and nullLayout
            // adds a gap before each new day except on row 0. For example, records on days A, A, B
            // show headers on rows 0 and 2 and a gap only above row 2.
            if (AppUtils.formatTime(RecordTimeUtils.getTime(items.get(position - 1)), "yyyy-MM-dd")
                    .equalsIgnoreCase(AppUtils.formatTime(creatTime,
                            "yyyy-MM-dd"))) {
                holder.yearText.setVisibility(View.INVISIBLE);
                holder.dateText.setVisibility(View.INVISIBLE);
                holder.nullLayout.setVisibility(View.GONE);
            } else {
                holder.nullLayout.setVisibility(View.VISIBLE);
                holder.yearText.setVisibility(View.VISIBLE);
                holder.dateText.setVisibility(View.VISIBLE);
            }
        }

        // The vehicle series is used when it is non-empty; otherwise the soft package id is shown.
        // Either way the text is upper-cased.
        String softPackageid = TextUtils.isEmpty(diagRecord.getVehicle_series()) ? diagRecord.getSoftpackageid() : ("" + diagRecord.getVehicle_series());
        holder.packageIdText.setText(softPackageid.toUpperCase());
        holder.vinText.setText(diagRecord.getVin());
        holder.yearText.setText(AppUtils.formatTime(creatTime,
                "yyyy"));
        holder.dateText.setText(AppUtils.formatTime(creatTime,
                "MM/dd"));
        // timeText carries the full timestamp, while yearText and dateText hold the parts used for
        // the header.
        holder.timeText.setText(AppUtils.formatTime(creatTime,
                "yyyy-MM-dd HH:mm:ss"));

        //添加查看报告监听事件
        holder.viewRecordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (null != listener) {
                    ReportListFragment.gotoReport(((ReportListFragment.RecordActionHandler) listener).fragment, position);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // TP records show TPMS in place of the package id, show the vehicle info when present, and
        // hide both count lines. Other report types hide the car name and restore the counts,
        // which undoes the state of a recycled TP row.
        if ("TP".equals(diagRecord.getReport_type())) {
            holder.packageIdText.setText("TPMS");
            if (!android.text.TextUtils.isEmpty(diagRecord.getVehicle_info())) {
                holder.carNameText.setText(diagRecord.getVehicle_info());
                holder.carNameText.setVisibility(View.VISIBLE);
            }
            holder.sysNumberText.setVisibility(View.GONE);
            holder.codeNumberText.setVisibility(View.GONE);
        } else {
            holder.carNameText.setVisibility(View.GONE);
            holder.sysNumberText.setVisibility(View.VISIBLE);
            holder.codeNumberText.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    public final class RecordViewHolder {
        public TextView yearText;
        public TextView dateText;
        public TextView timeText;
        public TextView sysNumberText;
        public TextView codeNumberText;
        public TextView viewRecordButton;
        public TextView packageIdText;
        public TextView vinText;
        public TextView carNameText;
        public LinearLayout nullLayout;
        public LinearLayout itemLayout;
        public LinearLayout itemBgLayout;
        public RelativeLayout carIconBgLayout;
        public TextView bottomTipText; //IconTip的text
        public TextView titleTipText;
    }
}
