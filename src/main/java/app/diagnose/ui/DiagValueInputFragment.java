/*
 * Lets the user edit a list of data stream values taken from the "arrDS" argument, each row an
 * EditText whose input must fit numberPattern. Focus and touch set the shared selectedIndex; the
 * one text watcher and the clear button then write edits into that bean, converted back from the
 * displayed unit. The confirm button sends every item's sn and source value back to diagnosis as
 * JSON, and the back key sends a 0x9A mode code instead.
 */
package app.diagnose.ui;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.renvenix.diagnosemodule.bean.BasicDataStreamBean;
import com.renvenix.diagnosemodule.bean.BasicDataStreamEditValue;
import com.renvenix.diagnosemodule.bean.SysListTopViewData.SysListTopViewUtils;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.widget.ClearEditText;

import app.adas.AdasDataManager;
import device.DeviceUtils;
import app.util5.AppUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DiagValueInputFragment extends DiagnoseBaseFragment implements
        ClearEditText.OnClearListener {
    /**
     * Also the bottom button id that rightBottomClickEvent acts on, and the code sent with the
     * back key.
     */
    public static final int defaultCode = 0;
    /**
     * Filled in onAttach from the arguments; when there are none it stays null and the adapter
     * shows no rows.
     */
    public ArrayList<BasicDataStreamBean> dataStreams;

    public String showMessage;

    public ListView listView;

    /**
     * -1 means no row is selected. While it is -1, both the text watcher and onClear ignore
     * changes.
     */
    public int selectedIndex = -1;

    public TextView messageView;

    public TextView metricUnitView, englishUnitView;

    public ValueListAdapter listAdapter;

    public LayoutInflater inflater;

    /**
     * A single focus listener serves all rows; the watcher it uses is created on first focus and
     * shared too.
     */
    public ValueFocusListener focusListener = new ValueFocusListener();

    public ValueTextWatcher valueWatcher;

    /* Limits the digits before and after the decimal point
     * to avoid Double/Integer overflow.
     */
    public String numberPattern = "^([0-9]\\d{0,8}|(-|-[1-9]\\d{0,8})|-?0)(\\.|\\.\\d{0,5})?$";

    public final class ValueTextWatcher implements TextWatcher {

        public ValueTextWatcher() {
        }

        @Override
        public final void afterTextChanged(Editable s) {
            // selectedIndex follows the row whose field last gained focus or was touched.
            if (selectedIndex == -1) {
                return;
            }
            try {
                String value = s.toString();
                convertAndSetValue(value, dataStreams.get(selectedIndex));
            } catch (NumberFormatException e) {
                // Value cannot be converted yet; leave it to be edited
            }
        }

        @Override
        public final void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public final void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }
    }

    public final class ValueFocusListener implements
            android.view.View.OnFocusChangeListener {

        @Override
        public final void onFocusChange(View v, boolean hasFocus) {
            // Only valueView fields get this listener, so the cast holds.
            EditText editText = (EditText) v;
            if (valueWatcher == null) {
                valueWatcher = new ValueTextWatcher();
            }
            // The watcher is attached only while a field has focus, so only the focused field
            // writes into a bean. INVALID_POSITION keeps the previous selectedIndex.
            if (hasFocus) {
                int position = listView.getPositionForView(editText);
                if (position != ListView.INVALID_POSITION) {
                    selectedIndex = position;
                }
                editText.addTextChangedListener(valueWatcher);
            } else {
                editText.removeTextChangedListener(valueWatcher);
            }
        }
    }

    public final class ValueListAdapter extends BaseAdapter {

        @Override
        public final int getCount() {
            // A null list counts as empty, so the list shows nothing.
            return dataStreams != null ? dataStreams.size() : 0;
        }

        @Override
        public final Object getItem(int position) {
            // Returns null for a position past the end instead of throwing.
            return (dataStreams.size() > position) ? dataStreams
                    .get(position) : null;
        }

        @Override
        public final long getItemId(int position) {
            return position;
        }

        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            View view;
            // New rows are inflated and get the number filter once; recycled rows reuse their
            // holder.
            if (convertView == null) {
                holder = new ViewHolder();
                view = inflater.inflate(
                        R.layout.item_list_diag_ds_vaule_input, null);
                holder.titleView = (TextView) view.findViewById(androidx.core.R.id.title);
                holder.unitView = (TextView) view.findViewById(R.id.unit);
                holder.valueView = (ClearEditText) view
                        .findViewById(R.id.value);
                holder.valueView.setFilters(inputFilters);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ViewHolder) view.getTag();
            }
            BasicDataStreamBean bean = dataStreams.get(position);
            // Listeners are bound again on every bind because rows are reused for other positions.
            holder.valueView.setOnFocusChangeListener(focusListener);
            holder.valueView.setOnClearLister(DiagValueInputFragment.this);
            // Only a BasicDataStreamEditValue can be read-only, through isCanEdit; any other bean
            // is always editable.
            if (bean instanceof BasicDataStreamEditValue) {
                holder.valueView
                        .setEnabled(((BasicDataStreamEditValue) bean)
                                .isCanEdit());
            } else {
                holder.valueView.setEnabled(true);
            }
            // ACTION_UP marks this row as selected before focus moves. Returning false lets the
            // EditText still handle the touch.
            holder.valueView.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public final boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        selectedIndex = position;
                    }
                    return false;
                }
            });
            // Clearing focus first fires the focus listener, which removes the watcher, so the
            // setText below does not write the shown value into the selected bean.
            holder.valueView.clearFocus();
            // 根据不同主题，设置字体颜色
            int color = GDApplication.darkThemeEnabled ? Color.WHITE : Color.BLACK;
            holder.valueView.setTextColor(color);
            holder.titleView.setText(bean.getTitle());
            holder.unitView.setText(bean.getUnit());
            // The field shows the bean's value, and the unit label shows its unit.
            holder.valueView.setText(bean.getValue());
            // 设置值字体颜色
            int valueColor = GDApplication.darkThemeEnabled ? Color.WHITE : Color.BLACK;
            holder.valueView.setTextColor(valueColor);
            return view;
        }

        public final class ViewHolder {
            public TextView titleView;
            public TextView unitView;
            public ClearEditText valueView;
        }

    }

    @Override
    public final View onCreateFragmentView(LayoutInflater inflater,
                                        ViewGroup container, Bundle savedInstanceState) {
        // Kept for the adapter, which inflates its rows with it.
        this.inflater = inflater;
        return inflater.inflate(R.layout.fragment_diag_input_list, container,
                false);
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // No extra labels, only the confirm button; clicks reach rightBottomClickEvent.
        initBottomView(new String[]{}, R.string.btn_confirm);
        messageView = mContentView.findViewById(R.id.tv_msg);
        englishUnitView = (TextView) mContentView.findViewById(R.id.value_grap);
        metricUnitView = mContentView.findViewById(R.id.value_grap_m);
        messageView.setText(showMessage);
        listView = mContentView.findViewById(R.id.listview_show);
        listAdapter = new ValueListAdapter();
        listView.setAdapter(listAdapter);
         // These builds, and any overseas version, get plain "English" and "Metric" labels with no
         // padding at size 17.
         if (GDApplication.euromini || GDApplication.maxlite || AppUtils.isOverseasVersion(mContext)) {
            englishUnitView.setText("English");
            metricUnitView.setText("Metric");
            englishUnitView.setPadding(0, 0, 0, 0);
            metricUnitView.setPadding(0, 0, 0, 0);
            englishUnitView.setTextSize(17);
            metricUnitView.setTextSize(17);
        }
        int unit = AppUtils.getConversionType(mContext);
        // Conversion type 1 highlights the English side; any other value highlights metric.
        if (unit == 1) {// 英制
            englishUnitView.setBackgroundResource(AppUtils.getAttrResourceId(getActivity(), R.attr.diag_ds_value_change_unit_bg));
            metricUnitView.setTextColor(Color.BLACK);
            metricUnitView.setBackgroundColor(Color.TRANSPARENT);
            englishUnitView.setTextColor(Color.WHITE);
        } else {// 公制
            metricUnitView.setBackgroundResource(AppUtils.getAttrResourceId(getActivity(), R.attr.diag_ds_value_change_unit_bg));
            englishUnitView.setBackgroundColor(Color.TRANSPARENT);
            englishUnitView.setTextColor(Color.BLACK);
            metricUnitView.setTextColor(Color.WHITE);
        }
        // Tapping the unit area is handled by UnitToggleListener with this fragment.
        mContentView.findViewById(R.id.ll_value_grap)
                .setOnClickListener(new UnitToggleListener(DiagValueInputFragment.this));
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            // If DeviceUtils takes the back key, nothing is sent; otherwise the 0x9A mode is sent
            // with the current ADAS subMode and code 0. The key is always consumed.
            if (DeviceUtils.consumeBackKey(getActivity())) {
                return true;
            }
             AdasDataManager.getInstance().sendModeCode("0x9A", AdasDataManager.getInstance().subMode, defaultCode);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void rightBottomClickEvent(int id, View v) {
        super.rightBottomClickEvent(id, v);
        // Clicks within 1500 ms of the last one are ignored, so values are not sent twice.
        if (DeviceUtils.isFastClick(1500L, 0)) {
            return;
        }
        if (id == defaultCode) {
            // 将所有输入值回传给诊断
            JSONObject json = new JSONObject();
            // Builds
            // {"mode":"0x9A11","code":2,"val_list":[{"item_index":sn,"item_value":srcValue},...]},
            // one entry per data stream in list order.
            try {
                json.put("mode", "0x9A11");
                json.put("code", 2);
                JSONArray valueList = new JSONArray();
                for (BasicDataStreamBean bean : dataStreams) {
                    JSONObject item = new JSONObject();
                    item.put("item_index", bean.getSn());
                    item.put("item_value", bean.getSrcValue());
                    valueList.put(item);
                }
                json.put("val_list", valueList);
            } catch (JSONException e) {
                // The JSON is still sent, with whatever was added before the error.
                e.printStackTrace();
            }
            SysListTopViewUtils.getInstance().retJson2Diagnose(json.toString(), true);
        }
    }

    @Override
    public final void onClear() {
        // The clear button stores "0", converted as if typed, into the selected row's bean.
        if (selectedIndex != -1) {
            BasicDataStreamBean dataStream = dataStreams.get(selectedIndex);
            convertAndSetValue("0", dataStream);
        }
    }

    /**
     * The text is in the unit currently shown; getValueToSrcUnit maps it back using the current
     * conversion type, and the result is stored before doConversion runs on the bean.
     */
    public final void convertAndSetValue(String value, BasicDataStreamBean dataStream) {
        //value before conversion
        dataStream.setValue(dataStream.getValueToSrcUnit(
                dataStream.getUnit(), value, AppUtils.getConversionType(mContext)
        ));
        dataStream.doConversion();
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        Bundle bundle = getArguments();
        //当前的转换类型
        BasicDataStreamBean.currconversionType = AppUtils.getConversionType(mContext);
        if (bundle != null) {
            dataStreams = (ArrayList<BasicDataStreamBean>) bundle.getSerializable("arrDS");
            showMessage = bundle.getString("showMsg");
        }
    }

    /**
     * Builds the text as it would be after the edit and keeps the edit only if the whole text
     * matches numberPattern. For example "12." plus "5" gives "12.5", which is kept; "1.12345"
     * plus "6" gives six decimals, which is dropped. "-" alone passes so a negative number can be
     * started. On a deletion the source is already empty, so returning "" still deletes; only
     * insertions are ever blocked.
     */
    public final class NumberInputFilter implements InputFilter {

        @Override
        public final CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend) {
            //在输入点之后添加输入字符来比较正则表达式
            StringBuilder builder = new StringBuilder(dest);
            builder.replace(dstart, dend, source.toString());
            if (builder.toString().matches(numberPattern)) {
                return source;
            } else {
                return "";
            }
        }
    }

    /**
     * One shared filter array, set on every newly inflated row.
     */
    public InputFilter[] inputFilters = new InputFilter[]{new NumberInputFilter()};
}
