/*
 * Shows a non-cancelable dialog that lists data stream items, where each row can be marked to pin
 * to the top, to show in bold or to show in red. Each mark is kept by adding the item's serial
 * number to one of three lists. Tapping a mark toggles it and redraws every row, and each row then
 * sets its activated states from list membership. No more than three items can be pinned to the
 * top, and items that have sub-items can never be pinned.
 */
package app.diagnose.dialog;

import abbi.io.abbisdk.q0_2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.datastream.DiagnoseManager;
import app.dialog.BaseDialog;

import com.renvenix.diagnosemodule.bean.BasicDataStreamBean;
import com.renvenix.diagnosemodule.bean.BasicDataStreamWithSubItemBean;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public abstract class DataStreamStyleDialog extends BaseDialog {
    public final Context mContext;
    public View dialogView = null;
    public final List<BasicDataStreamBean> items;
    /**
     * These lists hold serial numbers from getSn, not row positions, so a mark stays with its
     * item. Only membership matters to the rows, not the order of the list.
     */
    public final ArrayList<Integer> topSelected = new ArrayList<>();
    public final ArrayList<Integer> boldSelected = new ArrayList<>();
    public final ArrayList<Integer> redSelected = new ArrayList<>();

    public DataStreamStyleDialog(Context context, String title, List<BasicDataStreamBean> datas) {
        super(context);
        setTitleText(title);
        setCancelable(false);
        items = datas;
        mContext = context;
        // The view is inflated once, with no parent. getCustomView returns this same view, so the
        // adapter set below is the one the dialog shows.
        dialogView = LayoutInflater.from(context).inflate(R.layout.layout_data_stream_style_set_dialog, null);
        // 设置列表视图适配器
        DataStreamAdapter dataStreamAdapter = new DataStreamAdapter();
        ((ListView) dialogView.findViewById(R.id.lv_showlist)).setAdapter(dataStreamAdapter);
    }

    @Override
    public View getCustomView() {
        return dialogView;
    }

    public final class DataStreamAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // A null list is shown as an empty list rather than causing an error.
            return items == null ? 0 : items.size();
        }

        @Override
        public Object getItem(int arg0) {
            // An index past the end of the list returns null instead of throwing.
            if (items != null && items.size() > arg0) {
                return items.get(arg0);
            }
            return null;
        }

        @Override
        public long getItemId(int arg0) {
            return arg0;
        }

        @SuppressLint("HandlerLeak")
        @Override
        public View getView(int idx, View convertView, ViewGroup arg2) {
            // Rows are recycled through a view holder. A new row is inflated and its child views
            // are cached in its tag, while a recycled row reuses the cached views. Every state and
            // listener below is therefore set on each call, in both branches, so a recycled row
            // never keeps the state of a previous item.
            ViewHolder viewHolder = null;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(GDApplication.lanvoria ? R.layout.item_list_datasream_style_set_lanvoria : R.layout.item_list_datasream_style_set, null);
                viewHolder.titleView = (TextView) convertView.findViewById(androidx.core.R.id.title);
                viewHolder.topView = (TextView) convertView.findViewById(R.id.top);
                viewHolder.boldView = (TextView) convertView.findViewById(R.id.blod);
                viewHolder.redView = (TextView) convertView.findViewById(R.id.red);
                viewHolder.rootLayout = (RelativeLayout) convertView.findViewById(R.id.rl_top);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            BasicDataStreamBean bean = (BasicDataStreamBean) getItem(idx);
            Integer sn = bean.getSn();
            viewHolder.topView.setActivated(topSelected.contains(sn));
            viewHolder.boldView.setActivated(boldSelected.contains(sn));
            viewHolder.redView.setActivated(redSelected.contains(sn));
            final String dataStreamName = bean.getTitle();
            // The translated name is looked up with the original title as the key. The original
            // title is used when there is no translation result, when its map is missing or when
            // the entry is empty.
            if (DiagnoseManager.translationResult != null && DiagnoseManager.translationResult.getMap() != null) {
                String name = DiagnoseManager.translationResult.getMap().get(dataStreamName);
                if (!TextUtils.isEmpty(name)) {
                    viewHolder.titleView.setText(name);
                } else {
                    viewHolder.titleView.setText(dataStreamName);
                }
            } else {
                viewHolder.titleView.setText(dataStreamName);
            }
            // 文字颜色
            if (GDApplication.ourAuto || GDApplication.tenantSwitchTwo) {
                q0_2.setTextColorRes(mContext, R.color.white, viewHolder.titleView);
                q0_2.setTextColorRes(mContext, R.color.white, viewHolder.boldView);
            }
            final boolean hasSubItem = bean instanceof BasicDataStreamWithSubItemBean;
            // For example, with topSelected = [5, 9, 12], the row for sn 5 still shows the option
            // so it can be unpinned. The row for sn 7 hides it because three items are already
            // pinned. Rows whose item has sub-items always hide it.
            boolean showTopOp = true;
            if (!topSelected.contains(sn) && topSelected.size() >= 3) {
                showTopOp = false;
            }
            if (hasSubItem) {
                showTopOp = false;
            }
            viewHolder.topView.setActivated(topSelected.contains(sn));
            viewHolder.topView.setVisibility(showTopOp ? View.VISIBLE : View.GONE);
            // Pinning is toggled by tapping the whole row layout, not the top view. When the
            // option is hidden, the listener is cleared so that a recycled row cannot toggle
            // pinning.
            if (showTopOp) {
                viewHolder.rootLayout.setOnClickListener(new View.OnClickListener() {

                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View arg0) {
                        toggleSelection(topSelected, sn);
                        SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
                    }
                });
            } else {
                viewHolder.rootLayout.setOnClickListener(null);
            }
            // Bold and red are toggled by their own views and have no limit.
            viewHolder.boldView.setOnClickListener(new View.OnClickListener() {

                @Override
                @SensorsDataInstrumented
                public void onClick(View arg0) {
                    toggleSelection(boldSelected, sn);
                    SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
                }
            });
            viewHolder.redView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View arg0) {
                    toggleSelection(redSelected, sn);
                    SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
                }
            });
            return convertView;
        }

        /**
         * Because sn is an Integer, remove(Object) is called, so the value is removed and not the
         * element at that index. notifyDataSetChanged redraws every row, which also recomputes the
         * top option. After the third pin, every unpinned row hides it.
         */
        private void toggleSelection(ArrayList<Integer> selected, Integer sn) {
            if (selected.contains(sn)) {
                selected.remove(sn);
            } else {
                selected.add(sn);
            }
            notifyDataSetChanged();
        }

        public final class ViewHolder {
            public TextView titleView, topView, boldView, redView;
            public RelativeLayout rootLayout;
        }
    }
}
