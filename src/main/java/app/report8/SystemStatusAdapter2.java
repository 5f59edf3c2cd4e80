/*
 * Backs a ListView of systems, each row showing the system name, its fault code count and a status
 * text whose colour reflects the result. Rows with faults are drawn red with an abnormal status.
 * Rows without faults get a colour and status from the scan state when the bean carries scan
 * information. showType and statusVisible are set from outside and change how the status area is
 * shown, and scanningPosition is written during binding.
 */
package app.report8;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.diagnosemodule.bean.BasicSystemStatusBean;
import com.renvenix.diagnosemodule.bean.SysListTopViewData.BasicSysListTopSystemInfoBean;
import com.renvenix.diagnosemodule.bean.SysListTopViewData.SysListTopViewUtils;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.GDApplication;

import abbi.io.abbisdk.CommandFormatter;
import abbi.io.abbisdk.LayoutCalculator;

import java.util.ArrayList;

public final class SystemStatusAdapter2 extends BaseAdapter {
    public final Context context;
    public ArrayList<BasicSystemStatusBean> statusList;
    public final LayoutInflater inflater;
    public SystemStatusHolder viewHolder;
    /**
     * Holds the position of the most recently bound row whose system is scanning; it keeps its old
     * value when no bound row is scanning.
     */
    public int scanningPosition = 0;
    /**
     * Compared with the current-scanning and DTC-end show types to decide whether unscanned rows
     * show their status.
     */
    public int showType;
    /**
     * When false, only the name and count text are updated and the right status area is hidden.
     */
    public boolean statusVisible = true;

    public SystemStatusAdapter2(Context context, ArrayList<BasicSystemStatusBean> statusList) {
        this.context = context;
        this.statusList = statusList;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        if (statusList != null) {
            return statusList.size();
        } else
            return 0;
    }

    @Override
    public Object getItem(int position) {
        return statusList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A holder is created once per inflated row and stored in its tag; the viewHolder field
        // only points at the last bound one.
        if (null == view) {
            viewHolder = new SystemStatusHolder();
            view = inflater.inflate(R.layout.item_health_report_topo, parent, false);

            viewHolder.nameView = view.findViewById(R.id.tv_systemname);
            viewHolder.statusView = view.findViewById(R.id.tv_systemstatus);
            viewHolder.codeView = view.findViewById(R.id.tv_codenumber);
            LinearLayout rightEnd = view.findViewById(R.id.rightend);
            viewHolder.rightArea = view.findViewById(R.id.rightArea);

            view.setTag(viewHolder);
        } else {
            viewHolder = (SystemStatusHolder) view.getTag();
        }

        BasicSystemStatusBean statusBean = statusList.get(position);
        int faultCount = 0;
        String systemName = statusBean.getSystemName();
        viewHolder.nameView.setText(systemName);
        // A null or empty fault list counts as zero faults; for example, a system with three fault
        // beans shows 3.
        if (statusList.get(position).getSystemFaultCodeBean() != null && statusList.get(position).getSystemFaultCodeBean().size() > 0) {
            faultCount = statusList.get(position).getSystemFaultCodeBean().size();
        }
        viewHolder.codeView.setText(faultCount + "");
        viewHolder.rightArea.setVisibility(statusVisible ? View.VISIBLE : View.GONE);
        if (statusVisible) {
            //故障码个数为0
            if (faultCount == 0) {
                viewHolder.codeView.setVisibility(View.GONE);
                // Default colour for fault-free rows, a fixed opaque RGB value. Plain status beans
                // without scan information keep it along with the normal status text.
                int color = Color.argb(255, 36, 166, 66);
                viewHolder.codeView.setTextColor(color);
                viewHolder.statusView.setText(R.string.tv_status_normal);

                if (statusBean instanceof BasicSysListTopSystemInfoBean) {
                    viewHolder.statusView.setText(R.string.tv_status_normal);
                    // A scanning system replaces the normal text with the scanning text and
                    // yellow, and skips the dark-theme override below.
                    if (((BasicSysListTopSystemInfoBean) statusBean).isScanning()) {
                        scanningPosition = position;
                        viewHolder.statusView.setText(R.string.tv_status_scanning);
                        color = context.getResources().getColor(R.color.yellow);
                    } else {
                        // Unscanned systems show the not-scanned text and the right area only
                        // while the show type is current-scanning or DTC-end. Otherwise the area
                        // becomes INVISIBLE, keeping its space, and the text stays normal; the
                        // colour is gray in both cases.
                        if (((BasicSysListTopSystemInfoBean) statusBean).getScanStatus() == BasicSysListTopSystemInfoBean.STATUS_NOT_SCAN
                        ) {
                            if (showType == SysListTopViewUtils.UIShowType_CurrScanning || showType == SysListTopViewUtils.UIShowType_ScannDTCEND) {
                                viewHolder.statusView.setText(R.string.tv_status_no_scanning);
                                viewHolder.rightArea.setVisibility(View.VISIBLE);
                            } else {
                                viewHolder.rightArea.setVisibility(View.INVISIBLE);
                            }
                            color = context.getResources().getColor(R.color.gray);
                        } else if (((BasicSysListTopSystemInfoBean) statusBean).getScanStatus() == BasicSysListTopSystemInfoBean.STATUS_NOT_EQUIP) {
                            viewHolder.statusView.setText(com.launch.core.R.string.tv_status_not_equipped);
                            color = context.getResources().getColor(R.color.black);
                        } else if (((BasicSysListTopSystemInfoBean) statusBean).getScanStatus() == BasicSysListTopSystemInfoBean.STATUS_SCANNED_NO_CHECK_DTC) {
                            viewHolder.statusView.setText(R.string.tv_status_scanned);
                            color = context.getResources().getColor(R.color.black);
                        }
                        // In dark theme, every non-scanning row with scan information turns white,
                        // overriding the gray or black chosen above.
                        if (GDApplication.darkThemeEnabled) {
                            color = Color.WHITE;
                        }
                    }
                }
                // The chosen colour is applied to name, count and status together, and the count
                // view is hidden for zero faults.
                viewHolder.nameView.setTextColor(color);
                viewHolder.codeView.setTextColor(color);
                viewHolder.codeView.setVisibility(View.GONE);
                viewHolder.statusView.setTextColor(color);
                viewHolder.statusView.setVisibility(View.VISIBLE);

            } else if (faultCount > 0) {
                // Rows with faults show the count and colour all texts red. Setting both colour
                // and visibility here restores a recycled row that was last bound as fault-free.
                viewHolder.codeView.setVisibility(View.VISIBLE);
                CommandFormatter.setTextColor(context, R.color.red, viewHolder.codeView);
                CommandFormatter.setTextColor(context, R.color.red, viewHolder.nameView);
                CommandFormatter.setTextColor(context, R.color.red, viewHolder.codeView);
                CommandFormatter.setTextColor(context, R.color.red, viewHolder.statusView);
                LayoutCalculator.setText(context, R.string.tv_status_abnormal, viewHolder.statusView);

            }
        }
        return view;
    }

    public final class SystemStatusHolder {
        public TextView nameView;
        public TextView statusView;
        public TextView codeView;
        public LinearLayout rightArea;

    }
}
