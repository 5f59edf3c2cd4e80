/*
 * Binds a list of DtcItem2 fault codes to list rows that show code, status, description and
 * optionally system name, with optional code-assist, motor-library and MaxFix buttons. The
 * constructor looks up the vehicle by serial number to set heavyDutyMode, maxFixEnabled and
 * mm5Layout, and setDtcList scans the list once to raise codeAssistEnabled and
 * motorLibraryEnabled. getView reads those flags when a row is first inflated, to pick one of four
 * row layouts and the list-wide button visibility, and on every bind it fills the texts and
 * per-row click handlers. The helper fields must be assigned before setDtcList, and setDtcList
 * must run before rows are created, because an inflated row keeps its first layout and button
 * visibility.
 */
package app.diagnose.history;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.GDApplication;

import app.cardata.CarIcon;
import app.codeassist.DtcAssistHelper;
import app.data.db.DatabaseHelper;
import app.dtc.DtcItem2;
import app.lanvoria.MaxFixLauncher;
import app.motor.MotorActivationHelper;
import app.util5.AppUtils;

import java.util.List;

/**
 * DTC列表适配器
 */
public final  class DtcListAdapter extends BaseAdapter {
    public LayoutInflater inflater;
    public List<DtcItem2> dtcList;
    /**
     * Assigned from outside the adapter; if it is still null when setDtcList runs, code assist
     * stays off for that list.
     */
    public DtcAssistHelper dtcAssistHelper;
    public boolean showSystemInfo = false;
    public  boolean codeAssistEnabled = false;
    public boolean motorLibraryEnabled = false;  // 电机库激活提示开关

    /**
     * Read for vin and isHeavyDuty in setDtcList and for per-code prompts in getView; if it is
     * null when setDtcList runs, the motor-library button stays off.
     */
    public MotorActivationHelper motorLibraryHelper;  // 电机库激活辅助类
    public String diagnoseType;  // 诊断类型
    public Context context;
    public boolean maxFixEnabled;
    public boolean mm5Layout;
    public boolean heavyDutyMode;

    public DtcListAdapter(Context context, String diagnoseType, String serialNo ) {
        this.context = context;
        this.maxFixEnabled = false;
        this.mm5Layout = false;
        this.heavyDutyMode = false;
        this.inflater = LayoutInflater.from(context);
        this.diagnoseType = diagnoseType;  // 保存诊断类型

        CarIcon carIcon= DatabaseHelper.getInstance(context).getCarIcon(serialNo);

        // The vehicle's areaId decides heavy-duty handling, and the comparison ignores case, so
        // any capitalisation of HEAVYDUTY counts.
        heavyDutyMode = "HEAVYDUTY".equalsIgnoreCase(carIcon.areaId);
        // MaxFix needs Lanvoria enabled and is held back for heavy-duty vehicles, unless the
        // lanvoria2023Ui override below applies.
        maxFixEnabled = MaxFixLauncher.isMaxFixAvailable() && !heavyDutyMode;
        // The lanvoria2023Ui flag forces the MM5 layout and MaxFix on, even for heavy-duty vehicles.
        if ( GDApplication.lanvoria2023Ui ){
            mm5Layout = true;
            maxFixEnabled = true;
        }
    }

    /**
     * 设置DTC数据源
     * 功能：
     * 1. 设置数据源引用
     * 2. 检查DTC代码是否需要显示Code Assist按钮
     * 3. 检查DTC代码是否需要显示电机库激活按钮
     *
     * @param list DTC项目列表
     */
    public final void setDtcList(List<DtcItem2> list) {
        // 设置数据源引用
        this.dtcList = list;

        // 检查是否需要显示Code Assist按钮
        if (list != null && dtcAssistHelper != null) {
            // Stops at the first code that has code assist, because one match is enough to switch
            // on the button column for the whole list; which rows actually show the button is
            // decided later in getView.
            for (DtcItem2 dtcItem : list) {
                if (dtcAssistHelper.hasCodeAssist(dtcItem.getDTC())) {
                    codeAssistEnabled = true;
                    break;
                }
            }
        }

        // 检查是否需要显示电机库激活提示按钮
        if (dtcList != null && motorLibraryHelper != null) {
            // Same one-match scan for the motor-library prompt; the flag it raises can still be
            // cleared by the VIN check below.
            for (DtcItem2 dtcItem : dtcList) {
                if (motorLibraryHelper.shouldShowPrompt(dtcItem.getDTC())) {
                    motorLibraryEnabled = true;
                    break;
                }
            }
        }

        // 当VIN为空且非重卡车时，不显示电机库插件
        if (motorLibraryHelper != null) {
            // Overrides the scan above: with no VIN on a vehicle that is not heavy-duty, the
            // motor-library button is switched off even if a code matched, while a heavy-duty
            // vehicle keeps it whatever the VIN is.
            boolean vinIsEmpty = TextUtils.isEmpty(motorLibraryHelper.vin);
            boolean isNotHeavyDuty = !motorLibraryHelper.isHeavyDuty;
            if (vinIsEmpty && isNotHeavyDuty) {
                motorLibraryEnabled = false;
            }
        }
    }

    @Override
    public int getCount() {
        if (dtcList != null)
            return dtcList.size();
        else
            return 0;
    }

    @Override
    public Object getItem(int position) {
        return dtcList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * One shared holder field, overwritten on every getView call; it refers only to the row
     * currently being bound.
     */
    public ViewHolder holder;
    /**
     * When this or motorLibraryEnabled is true, newly inflated rows use the multi-line layouts.
     */
    public boolean multiLayout = false;
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (null == convertView) {
            holder = new ViewHolder();
            // The layout is chosen only on inflation: mm5Layout picks the mm5 variants and
            // multiLayout or motorLibraryEnabled picks the multi variants, which gives four
            // combinations.
            if (multiLayout || motorLibraryEnabled) {  // 电机库启用时使用多行布局
                if (mm5Layout){
                    convertView = inflater.inflate(R.layout.history_diag_show_dtc_listview_item_multi_mm5, null);
                }else{
                    convertView = inflater.inflate(R.layout.history_diag_show_dtc_listview_item_multi, null);
                }
            } else {
                if (mm5Layout){
                    convertView = inflater.inflate(R.layout.history_diag_show_dtc_listview_item_mm5, null);
                }else{
                    convertView = inflater.inflate(R.layout.history_diag_show_dtc_listview_item, null);
                }
            }

            holder.viewHistoryTitle = convertView.findViewById(R.id.view_history_info_title);
            holder.viewCodeAssistTitle = convertView.findViewById(R.id.view_code_assist_title);
            holder.viewSysName = convertView.findViewById(R.id.history_dtc_sys_name);
            holder.tvDescription = (TextView) convertView.findViewById(R.id.tv_show_dtc_des);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_show_dtc_name);
            holder.tvStatus = (TextView) convertView.findViewById(R.id.tv_show_dtc_status);
            holder.tvSystem = (TextView) convertView.findViewById(R.id.tv_show_dtc_sys);
            holder.btnCodeAssist = (TextView) convertView.findViewById(R.id.btn_code_assist);
            holder.btnMotorLibrary = convertView.findViewById(R.id.btn_motor_library);  // 电机库激活提示按钮

            holder.btnMaxFix = convertView.findViewById(R.id.btn_max_fix);

            // mm5Layout is set only in the lanvoria2023Ui branch of the constructor, so the
            // heavy-duty MaxFix label appears only on that layout.
            if (mm5Layout && heavyDutyMode) {
                if ( holder.btnMaxFix instanceof TextView) {
                    ((TextView) holder.btnMaxFix).setText(R.string.max_fix_hd);
                }
            }

            holder.viewMaxFixContainer = convertView.findViewById(R.id.view_btn_maxfix_code_assist);

            // These list-wide visibilities are fixed once per inflated row; the bind code below
            // only switches individual code-assist and motor buttons between VISIBLE and
            // INVISIBLE.
            holder.btnMaxFix.setVisibility( maxFixEnabled ? View.VISIBLE : View.GONE);
            holder.btnCodeAssist.setVisibility(codeAssistEnabled ? View.VISIBLE : View.GONE);
            holder.btnMotorLibrary.setVisibility(motorLibraryEnabled ? View.VISIBLE : View.GONE);  // 显示/隐藏电机库按钮

            if ( codeAssistEnabled || maxFixEnabled || motorLibraryEnabled ){  // 添加电机库启用判断
                holder.viewMaxFixContainer.setVisibility(View.VISIBLE);
            }else{
                holder.viewMaxFixContainer.setVisibility(View.GONE);
            }

            if (mm5Layout){
                // ORs the underline bit into the existing paint flags instead of replacing them,
                // so the flags the layout already set are kept.
                holder.btnCodeAssist.getPaint().setFlags(holder.btnCodeAssist.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                ((TextView)holder.btnMaxFix).getPaint().setFlags(((TextView)holder.btnMaxFix).getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            }

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Only the first row shows the section headers; the action-column header appears there
        // only when at least one of the three action flags is on.
        if ( position == 0 )  {
            holder.viewHistoryTitle.setVisibility(View.VISIBLE);
            if ( codeAssistEnabled || maxFixEnabled || motorLibraryEnabled ) {  // 添加电机库启用判断
                holder.viewCodeAssistTitle.setVisibility( View.VISIBLE);
            }
        } else {
            holder.viewHistoryTitle.setVisibility(View.GONE);
            holder.viewCodeAssistTitle.setVisibility(View.GONE);
        }

        if (dtcList != null) {
            // The literal CONSULT HANDBOOK text is replaced by a localized string and written back
            // into the item, so later reads such as the code-assist click's description see the
            // localized text, and the comparison no longer matches on the next bind.
            String description = dtcList.get(position).getDescription().trim();
            if (description.equals("CONSULT HANDBOOK")) {
                description = context.getString(R.string.diagnose_consult_handbook);
                dtcList.get(position).setDescription(description);
            }
            holder.tvDescription.setText(description);

            holder.tvName.setText(dtcList.get(position).getDTC());
            holder.tvStatus.setText(dtcList.get(position).getStatus());
            holder.tvSystem.setText(dtcList.get(position).getSystemName());

            // Buttons for codes without assist become INVISIBLE rather than GONE, so they still
            // take up their space in the row.
            if (codeAssistEnabled) {
                if (dtcAssistHelper.hasCodeAssist(dtcList.get(position).getDTC())) {
                    holder.btnCodeAssist.setVisibility(View.VISIBLE);

                    // Listeners are reassigned on every bind because a recycled row would
                    // otherwise keep the handler of the code it showed before; each handler
                    // captures this row's position.
                    holder.btnCodeAssist.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // The context is cast to Activity, so these clicks need the adapter to
                            // have been built with an Activity context.
                            dtcAssistHelper.showCodeAssist((Activity) context, 1, dtcList.get(position).getDTC(), dtcList.get(position).getDescription());
                        }
                    });
                } else {
                    holder.btnCodeAssist.setVisibility(View.INVISIBLE);
                }
            }
            // 电机库激活提示按钮点击事件
            if (motorLibraryEnabled) {
                if (motorLibraryHelper.shouldShowPrompt(dtcList.get(position).getDTC())) {
                    holder.btnMotorLibrary.setVisibility(View.VISIBLE);
                    holder.btnMotorLibrary.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // 传递当前DTC到激活辅助
                            motorLibraryHelper.activate(
                                (Activity) context,
                                1,
                                dtcList.get(position).getDTC()
                            );
                        }
                    });
                } else {
                    holder.btnMotorLibrary.setVisibility(View.INVISIBLE);
                }
            }
            // The MaxFix handler is bound for every row even when the button is hidden; the
            // heavy-duty launcher is used only when mm5Layout and heavyDutyMode are both on.
            holder.btnMaxFix.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mm5Layout && heavyDutyMode) {
                        MaxFixLauncher.launchDiagnosticHd(context, AppUtils.getDeviceSerialNo(context), diagnoseType, dtcList.get(position).getDTC());
                    } else {
                        MaxFixLauncher.launchDiagnostic(context, AppUtils.getDeviceSerialNo(context), diagnoseType, dtcList.get(position).getDTC());
                    }

                }
            });
        }

        // showSystemInfo is applied on every bind, so changing it and refreshing the list also
        // updates recycled rows.
        if (showSystemInfo) {
            holder.tvSystem.setVisibility(View.VISIBLE);
            holder.viewSysName.setVisibility(View.VISIBLE);
        } else {
            holder.tvSystem.setVisibility(View.GONE);
            holder.viewSysName.setVisibility(View.GONE);
        }

        return convertView;
    }

    public final class ViewHolder {
        public  TextView tvDescription;
        public TextView tvName;
        public  TextView tvStatus;
        public TextView tvSystem;
        public  View viewCodeAssistTitle;
        public  TextView btnCodeAssist;
        public View btnMotorLibrary;  // 电机库激活提示按钮
        public View viewHistoryTitle,viewSysName;
        public View btnMaxFix;

        public  View viewMaxFixContainer;
    }

}
