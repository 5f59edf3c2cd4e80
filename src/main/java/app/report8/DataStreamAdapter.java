/*
 * Backs a ListView of data stream values, each row showing a name, value and unit, with an
 * optional selected row drawn as activated. A display name can be swapped for a translation taken
 * from a name map. The unit conversion type shared by all data stream beans is set from the app's
 * unit setting when the adapter is built and again in reUpdateList. encodeChecked turns the
 * checked-state list into a string of 0s and 1s.
 */
package app.report8;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.renvenix.diagnosemodule.bean.BasicDataStreamBean;
import com.renvenix.x431.R;

import app.util5.AppUtils;
import obd.report.TranslationResult;

import java.util.ArrayList;
import java.util.List;

public final class DataStreamAdapter extends BaseAdapter {
    public final Context context;
    public List<BasicDataStreamBean> dataList;
    public final LayoutInflater inflater;
    public String modelCode = "";
    public int selectedPosition = -1; // 选中的position,-1表示没有选中
    /**
     * Optional translation table; when set, a non-empty mapping for a row's title replaces the
     * title shown.
     */
    public TranslationResult nameMapper = null;
    /**
     * Points at the holder of the row most recently passed through getView, not at any particular
     * row.
     */
    public DataStreamHolder viewHolder = null;
    // 定义一个集合，用于存放选中的状态
    public final ArrayList checkedStates = new ArrayList<>();

    public DataStreamAdapter(String modelCode, ArrayList<BasicDataStreamBean> list, Context context) {
        inflater = LayoutInflater.from(context);
        this.modelCode = modelCode;
        this.context = context;
        int unitType = AppUtils.getUnitType(context);
        // The conversion type is a static field on the bean class, so setting it here changes it
        // for every BasicDataStreamBean in the process, not only for this list.
        BasicDataStreamBean.currconversionType = unitType;
        dataList = list;
    }

    /**
     * Each entry must be a Boolean. For example, states [true, false, true] encode as 101, and an
     * empty list gives an empty string.
     */
    public String encodeChecked() {
        StringBuilder encodedCheckedBuilder = new StringBuilder();
        for (int i = 0; i < checkedStates.size(); i++) {
            boolean checked = false;
            if (checkedStates != null && checkedStates.size() > 0) {
                checked = (boolean) checkedStates.get(i);
            }
            encodedCheckedBuilder.append(checked ? "1" : "0");
        }
        return encodedCheckedBuilder.toString();
    }

    /**
     * Re-reads the unit setting into the shared conversion type and asks the list to redraw with
     * it; any exception is logged and swallowed.
     */
    public void reUpdateList() {
        try {
            int unitType = AppUtils.getUnitType(context);
            List<BasicDataStreamBean> list = dataList;
            BasicDataStreamBean.currconversionType = unitType;
            dataList = list;
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Sanda", "reUpdateList:" + e.getMessage());
        }
    }

    public void selectPositon(int position) {
        if (dataList.get(position).equals("")) {
            return;
        }
        selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (dataList == null) return 0;
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the row's bean.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        // Rows are inflated once and keep their holder in the view tag, and recycled views reuse
        // that holder.
        if (view == null) {
            viewHolder = new DataStreamHolder();
            view = inflater.inflate(R.layout.item_list_activetest, null);
            CheckBox checkBox = view.findViewById(R.id.cb_list_select);
            viewHolder.titleView = view.findViewById(androidx.core.R.id.title);
            viewHolder.valueView = view.findViewById(R.id.value);
            viewHolder.unitView = view.findViewById(R.id.unit);
            view.setTag(viewHolder);
        } else {
            viewHolder = (DataStreamHolder) view.getTag();
        }
        BasicDataStreamBean dataBean = dataList.get(position);
        String name = dataBean.getTitle();
        if (nameMapper != null && nameMapper.getMap() != null) {
            String result = nameMapper.getMap().get(name);
            if (!TextUtils.isEmpty(result)) {
                name = result;
                viewHolder.titleView.setText(name);
            } else {
                viewHolder.titleView.setText(name);
            }
        } else {
            viewHolder.titleView.setText(name);
        }
        dataBean.getId();
        viewHolder.valueView.setText(dataList.get(position).getValue());
        viewHolder.unitView.setText(dataList.get(position).getUnit());
        if (!dataList.get(position).getUnit().equals("")) {
            modelCode.equals("610");
        }
        // Activation is set on every row, so a recycled view that was selected is cleared when it
        // shows another position.
        view.setActivated(selectedPosition == position);
        return view;
    }

    public final class DataStreamHolder {
        public TextView titleView;
        public TextView valueView;
        public TextView unitView;
    }
}
