/*
 * Shows a list of battery data stream rows built from a BatDataBaseInfo passed in the fragment
 * arguments under "Data". onActivityCreated builds a DataStreamAdapter from that object's rows,
 * wires the list with pulling disabled, and registers the fragment with CommandSender. Later,
 * onBatteryData swaps the adapter's row list and redraws it. The attribute mask of batDataInfo
 * decides whether the standard value column appears, both in the header and on each row. Pressing
 * back does not leave directly: it hands a fixed five-byte array to DiagnoseProcessInfoUtil and
 * consumes the key.
 */
package app.diagnose.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvenix.diagnosemodule.bean.BatData.BatDataBaseInfo;
import com.renvenix.diagnosemodule.bean.BatData.BatDataDsBaseData;
import com.renvenix.diagnosemodule.utils.DiagnoseProcessInfoUtil;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshBase;
import com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;

import app.util5.AppUtils;

public class HomeDataHelper extends DiagnoseBaseFragment {
    /**
     * Null until onActivityCreated finds arguments; while it is null, onBatteryData does nothing.
     */
    public DataStreamAdapter adapter;

    public BatDataBaseInfo batDataInfo;

    public PullToRefreshListView listView;

    public TextView standValueView;
    
    public static final int DEFAULT_VALUE = 0;

    @Override
    public void onBatteryData(ArrayList<BatDataDsBaseData> data) {
        // The new list replaces the adapter's reference outright rather than being merged, and
        // notifyDataSetChanged then makes the list rebind its visible rows.
        if (adapter != null) {
            adapter.data = data;
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // batDataInfo is read later without a null check, by the header test below and by
            // every row bind, so the arguments are expected to carry a "Data" entry.
            batDataInfo = (BatDataBaseInfo) bundle.getSerializable("Data");
            adapter = new DataStreamAdapter();
            adapter.data = batDataInfo.getArrBataDS();
        }
        listView = (PullToRefreshListView) mContentView.findViewById(R.id.pull_refresh_listview);
        standValueView = (TextView) mContentView.findViewById(R.id.stand_value);
        if (standValueView != null) {
            int attr = batDataInfo.getDsAttr();
            // The comparison passes only when every bit of TDSP_STAND is set in the attribute
            // value, so a partial overlap leaves the header hidden.
            if ((attr & BatDataBaseInfo.TDSP_STAND) == BatDataBaseInfo.TDSP_STAND) {
                standValueView.setVisibility(View.VISIBLE);
            }
        }
        // Pulling is disabled, so the list never starts a refresh or load-more gesture.
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
        listView.setOnScrollListener(new ListScrollListener(this));
        listView.setAdapter(adapter);
        CommandSender.register(this);
    }

    public final class DataStreamAdapter extends BaseAdapter {
        /**
         * Replaced wholesale by onBatteryData. It may be null, which getCount treats as zero rows.
         */
        public ArrayList<BatDataDsBaseData> data;

        @Override
        public int getCount() {
            if (data == null || data.size() == 0) {
                return 0;
            }
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns null for a null list or for any position at or past the end, e.g. position 3
            // when there are 3 rows.
            if (data == null || data.size() <= position) {
                return null;
            }
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            View view = null;
            // Rows are recycled. A new row inflates the layout once and stores its ViewHolder as
            // the view tag, and a recycled convertView gets its holder back from that tag.
            if (convertView == null) {
                holder = new ViewHolder();
                view = LayoutInflater.from(mContext).inflate(R.layout.item_list_datastream, null);
                holder.titleView = (TextView) view.findViewById(androidx.core.R.id.title);
                holder.valueView = (TextView) view.findViewById(R.id.value);
                holder.valueView.getPaint().setFakeBoldText(true);
                holder.unitView = (TextView) view.findViewById(R.id.unit);
                holder.standValueView = (TextView) view.findViewById(R.id.standValue);
                TextView checkBox = (TextView) view.findViewById(R.id.cb_list_select);
                TextView grapButton = (TextView) view.findViewById(R.id.grap_btn);
                holder.grapButtonLayout = (LinearLayout) view.findViewById(R.id.layout_grap_btn);
                TextView en_list_top = (TextView) view.findViewById(R.id.en_list_top);
                RelativeLayout grapLayout = (RelativeLayout) view.findViewById(R.id.relative_layout_grap);
                holder.subStreamLayout = (LinearLayout) view.findViewById(R.id.layout_sub_datastream);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ViewHolder) view.getTag();
            }
            // In dark theme the value background is always transparent. In light theme it is
            // transparent only when AppUtils.useTransparentValueBackground says so; otherwise the
            // layout's own background stays.
            if (!GDApplication.darkThemeEnabled) {
                if (AppUtils.useTransparentValueBackground(mContext))
                    holder.valueView.setBackgroundColor(Color.TRANSPARENT);
            } else {
                holder.valueView.setBackgroundColor(Color.TRANSPARENT);
            }

            BatDataDsBaseData batDataDsInfo = (BatDataDsBaseData) getItem(position);
            // Every visibility is reset on each bind, because a recycled row may carry settings
            // from the item it showed before.
            holder.valueView.setVisibility(View.VISIBLE);
            holder.grapButtonLayout.setVisibility(View.GONE);
            holder.standValueView.setVisibility(View.VISIBLE);
            holder.unitView.setVisibility(View.VISIBLE);
            holder.subStreamLayout.setVisibility(View.GONE);
            view.findViewById(R.id.cb_list_select).setVisibility(View.GONE);

            holder.titleView.setText(batDataDsInfo.getTitle());
            // Same full-mask test as the header, so the row column and the header agree.
            int dsAttr = batDataInfo.getDsAttr();
            if ((dsAttr & BatDataBaseInfo.TDSP_STAND) == BatDataBaseInfo.TDSP_STAND) {
                holder.standValueView.setVisibility(View.VISIBLE);
                holder.standValueView.setText(batDataDsInfo.getDsStandardValue());
            } else {
                holder.standValueView.setVisibility(View.GONE);
            }

            // Color for a normal value: rgb(49,49,49) in light theme and white in dark theme. It
            // is used only when one of the two AppUtils checks is true; otherwise the
            // datastream_show_value resource color is used.
            int defaultColor = Color.rgb(49, 49, 49);
            if (GDApplication.darkThemeEnabled) {
                defaultColor = Color.WHITE;
            }
            // Any nonzero status, not one particular value, paints the value red, rgb(231,57,56).
            if (batDataDsInfo.getDsValueStatus() != 0) {
                holder.valueView.setTextColor(Color.rgb(231, 57, 56));
            } else {
            	holder.valueView.setTextColor(AppUtils.useDefaultValueColor(mContext)||AppUtils.isDefaultValueColorDevice() ? defaultColor
                        : mContext.getResources().getColor(R.color.datastream_show_value));
            }
            holder.valueView.setText(batDataDsInfo.getDsValue());
            holder.unitView.setText(batDataDsInfo.getUnit());
            return view;
        }

        public final class ViewHolder {
            public TextView titleView;
            public TextView valueView;
            public TextView unitView;
            public TextView standValueView;
            public LinearLayout subStreamLayout;
            public LinearLayout grapButtonLayout;
        }
    }

    @Override
    public String getHeaderTitle() {
        // Falls back to the generic data stream title when no arguments were given.
        if (batDataInfo != null) {
            return batDataInfo.getTitle();
        }
        return getString(R.string.fragment_title_datastreamshow);
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bat_ds_list, container, false);
        return view;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here: the byte array goes to DiagnoseProcessInfoUtil.setRefBatDsRet,
        // and returning true stops default handling. Other keys go to the parent.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            byte[] data = new byte[] { 0, 0, 2, -1, -1 };
            DiagnoseProcessInfoUtil.getInstance().setRefBatDsRet(data);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
