/*
 * Edits the minimum and maximum bounds of each data stream in a sample file passed in the fragment
 * arguments, with streams sorted by title using a locale collator. Each list row has two number
 * fields behind an input filter; a touch or focus sets editingRow and editingField, and one shared
 * text watcher writes parsed values into the bean and flags rows whose bounds are NaN or out of
 * order. The save button checks every row, then opens a rename dialog seeded with the file name,
 * or shows an error toast and scrolls to the first bad row. Print content lists title, bounds and
 * unit for each stream.
 */
package app.diagnose.ui;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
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
import com.renvenix.diagnosemodule.bean.BasicSampleDataStreamBean;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.widget.ClearEditText;

import app.common.toast.ToastUtils;
import device.DeviceUtils;
import app.util5.AppUtils;
import app.util5.SampleDataStreamStore.SampleFile;

import java.math.BigDecimal;
import java.text.Collator;
import java.text.RuleBasedCollator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;

public class SampleDsEditFragment extends DiagnoseBaseFragment implements ClearEditText.OnClearListener {

    public ListView listView;
    public SampleFile sampleFileInfo;
    public ArrayList<BasicSampleDataStreamBean> sampleDataStreams;
    public String fileNameNoSuffix;
    public LayoutInflater inflater;
    /**
     * Kept so onDestroy can dismiss the rename dialog if it is still open.
     */
    public SampleRenameTask taskthis;
    /**
     * -1 means no row is being edited. It is set on touch-up in a row's min or max field or when
     * one gains focus, and the text watcher ignores changes while it is -1.
     */
    public int editingRow = -1;
    public int editingField = -1; //1:minValue 2,maxValue
    /**
     * Created on the first focus change and shared by every field; it is attached while a field
     * has focus and removed when focus leaves.
     */
    public ValueTextWatcher valueWatcher;
    public FocusChangeListener focusListener = new FocusChangeListener();

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // get DSInfo
        Bundle args = getArguments();
        if (null != args) {
            // When arguments exist they must carry SampleDSFileInfo, or the next line fails. The
            // stream list is sorted in place, so list rows follow title order.
            sampleFileInfo = (SampleFile) args.getSerializable("SampleDSFileInfo");
            fileNameNoSuffix = args.getString("FileNameNoSuffix");
            sampleDataStreams = sampleFileInfo.getArSampleDataStream();
            Collections.sort(sampleDataStreams, new NameComparator());
        }
        AppUtils.initialize(mContext);

    }


    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        return inflater.inflate(R.layout.fragment_modify_sample_ds, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        DiagnoseConstants.DATASTREAM_REFRESH_CONTROL = false;
        // bottom button
        initBottomView(new String[0], R.string.print_save_txt);
        listView = mContentView.findViewById(R.id.lv_sample_ds);
        SampleDsAdapter adapter = new SampleDsAdapter();
        listView.setAdapter(adapter);

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled only on key down; any other key returns false and is passed on.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            return DeviceUtils.handleBackKey(getActivity());
        }
        return false;
    }

    @Override
    public String getHeaderTitle() {
        return getString(R.string.title_sample_ds_sure);
    }

    @Override
    public void rightBottomClickEvent(int index, View view) {
        super.rightBottomClickEvent(index, view);
        if (index == 0) {
            //validate minValue and maxValue
            ArrayList<Integer> errorRowList = new ArrayList<Integer>();
            // Each row with a NaN bound or a minimum above its maximum is flagged and its index
            // kept; equal bounds such as 5 and 5 pass.
            for (int i = 0; i < sampleDataStreams.size(); i++) {
                BasicSampleDataStreamBean dsValue = sampleDataStreams.get(i);
                if (Double.isNaN(dsValue.getMaximal_value()) || Double.isNaN(dsValue.getLeast_value()) || dsValue.getLeast_value() > dsValue.getMaximal_value()) {
                    dsValue.setHadBadValue(true);
                    errorRowList.add(i);
                }
            }

            // The rename dialog opens only when no row failed, seeded with fileNameNoSuffix and
            // shown through showInputWithoutCancel(true).
            if (errorRowList.size() == 0) {
                taskthis = new SampleRenameTask(this, mContext, getString(R.string.input_ds_record_file_name), fileNameNoSuffix);
                getString(R.string.input_ds_record_file_name);
                taskthis.showInputWithoutCancel(true);
            } else {
                ToastUtils.showToast(getActivity(), R.string.toast_sample_datastream_data_error, Gravity.CENTER);
                // Jumps the list to the first failing row, the lowest index since rows are checked
                // in order.
                listView.setSelection(errorRowList.get(0));

            }
        }
    }

    /**
     * One filter array installed on both fields of every row.
     */
    public final InputFilter[] numberFilters = new InputFilter[]{new NumberInputFilter()};

    /**
     * NaN and infinities use string concatenation, giving "NaN", "Infinity" or "-Infinity". Other
     * values go through BigDecimal.valueOf in plain notation, so 100.0 gives "100.0" and 1.0E10
     * gives "10000000000".
     */
    public static String formatBound(double value) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return "" + value;
        }
        return BigDecimal.valueOf(value).toPlainString();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (taskthis != null)
            taskthis.dismiss();
        if (sampleDataStreams != null && sampleDataStreams.size() != 0)
            sampleDataStreams.clear();
    }

    @Override
    public String getPrintContent() {
        // With no streams the superclass content is returned; otherwise there is one line per
        // stream: title, minimum, maximum and unit, separated by two spaces.
        if (sampleDataStreams == null || sampleDataStreams.size() == 0) {
            return super.getPrintContent();
        }
        StringBuffer sb = new StringBuffer();
        for (BasicSampleDataStreamBean bean : sampleDataStreams) {
            sb.append(abbi.io.abbisdk.b0_2.builderOf(bean.getTitle(), "  ").append(bean.getLeast_value()).append("  ").append(bean.getMaximal_value())
                    .append("  ").append(bean.getSrcUnit()).append("\n").toString());
        }
        return sb.toString();
    }

    /**
     * Orders beans by title with the collator of the default locale, or the Locale.CHINA one when
     * the country is CN, so titles follow that locale's collation rules instead of plain code
     * point order.
     */
    public final class NameComparator implements Comparator {
        RuleBasedCollator collator = null;

        public NameComparator() {
            Locale locale = Locale.getDefault();
            if (locale.getCountry().equalsIgnoreCase("CN")) {
                collator = (RuleBasedCollator) Collator.getInstance(Locale.CHINA);
            } else {
                collator = (RuleBasedCollator) Collator.getInstance(locale);
            }
        }

        @Override
        public int compare(Object lhs, Object rhs) {
            BasicDataStreamBean a = (BasicDataStreamBean) lhs;
            BasicDataStreamBean b = (BasicDataStreamBean) rhs;
            String s1 = a.getTitle();
            String s2 = b.getTitle();
            return collator.compare(s1, s2);
        }
    }


    /**
     * On focus gain, the row comes from the field's list position and the field from its id
     * (max_value is 2, anything else 1); an invalid position keeps the previous values. The
     * watcher is then attached. On focus loss it is removed, so only the focused field feeds edits
     * into the beans.
     */
    public final class FocusChangeListener implements View.OnFocusChangeListener {

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            EditText eTxt = (EditText) v;

            if (valueWatcher == null) {
                valueWatcher = new ValueTextWatcher();
            }

            if (hasFocus) {
                int pos = listView.getPositionForView(v);
                if (pos != ListView.INVALID_POSITION) {
                    editingRow = pos;
                    editingField = v.getId() == R.id.max_value ? 2 : 1;
                }
                eTxt.addTextChangedListener(valueWatcher);
            } else {
                eTxt.removeTextChangedListener(valueWatcher);
            }
        }

    }

    /**
     * On each change the whole field text is parsed and written to the bean at editingRow: the
     * maximum when editingField is 2, otherwise the minimum. The row is flagged when the new value
     * crosses the other bound, e.g. a maximum of 10 against a minimum of 20. Text that does not
     * parse, such as "-" or ".", stores NaN and flags the row.
     */
    public final class ValueTextWatcher implements TextWatcher {

        @Override
        public void afterTextChanged(Editable s) {
            try {
                // Nothing is written until a row has been chosen by a touch or a focus change.
                if (editingRow == -1) {
                    return;
                }
                double value = Double.valueOf(s.toString());

                if (editingField == 2) {
                    sampleDataStreams.get(editingRow).setMaximal_value(value);
                    sampleDataStreams
                            .get(editingRow)
                            .setHadBadValue(value < sampleDataStreams.get(editingRow).getLeast_value());
                } else {
                    sampleDataStreams.get(editingRow).setLeast_value(value);
                    sampleDataStreams
                            .get(editingRow)
                            .setHadBadValue(value > sampleDataStreams.get(editingRow).getMaximal_value());
                }
            } catch (NumberFormatException e) {
                if (editingField == 2) {
                    sampleDataStreams.get(editingRow).setMaximal_value(Double.NaN);
                } else {
                    sampleDataStreams.get(editingRow).setLeast_value(Double.NaN);
                }
                sampleDataStreams.get(editingRow).setHadBadValue(true);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }

    }

    /**
     * Adapter over sampleDataStreams; a null list counts as zero rows.
     */
    public final class SampleDsAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return null != sampleDataStreams ? sampleDataStreams.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return sampleDataStreams.size() > position ? sampleDataStreams.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View itemView = convertView;
            ViewHolder holder = null;
            // New rows inflate the item layout and install the number filter on both fields;
            // recycled rows take their holder from the view tag.
            if (convertView == null) {
                holder = new ViewHolder();
                itemView = inflater.inflate(R.layout.item_list_modify_sample_ds, null);
                holder.title = (TextView) itemView.findViewById(androidx.core.R.id.title);
                holder.unit = (TextView) itemView.findViewById(R.id.unit);
                holder.maxValue = (ClearEditText) itemView.findViewById(R.id.max_value);
                holder.minValue = (ClearEditText) itemView.findViewById(R.id.min_value);
                holder.maxValue.setFilters(numberFilters);
                holder.minValue.setFilters(numberFilters);
                itemView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            BasicSampleDataStreamBean dsStructInfo = sampleDataStreams.get(position);
            // Listeners are set on every bind because a recycled view can show another position.
            // The touch listeners capture this row's position and return false, so the field still
            // handles the touch and can take focus.
            holder.maxValue.setOnFocusChangeListener(focusListener);
            holder.minValue.setOnFocusChangeListener(focusListener);
            holder.minValue.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        editingRow = position;
                        editingField = 1;
                    }
                    return false;
                }
            });
            holder.maxValue.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        editingRow = position;
                        editingField = 2;
                    }
                    return false;
                }
            });
            // Clearing focus before the text is set removes the watcher from a field that held
            // focus, so the setText calls below do not write into the row in editingRow.
            holder.maxValue.clearFocus();
            holder.minValue.clearFocus();

            // check values valid and set text color
            int color = dsStructInfo.getHadBadValue() ? Color.RED : (GDApplication.darkThemeEnabled ? Color.WHITE : Color.BLACK);
            holder.minValue.setTextColor(color);
            holder.maxValue.setTextColor(color);
            holder.minValue.setOnClearLister(SampleDsEditFragment.this);
            holder.maxValue.setOnClearLister(SampleDsEditFragment.this);

            // When a parent title is set, it is shown before the title with a space between them.
            if (TextUtils.isEmpty(dsStructInfo.getParentTitle())) {
                holder.title.setText(dsStructInfo.getTitle());
            } else {
                holder.title.setText(dsStructInfo.getParentTitle() + " " + dsStructInfo.getTitle());
            }
            holder.unit.setText(dsStructInfo.getSrcUnit());
            // Bounds are shown in plain decimal notation, e.g. 100.0 → "100.0", and NaN → "NaN".
            String maxValue = formatBound(dsStructInfo.getMaximal_value());
            String minValue = formatBound(dsStructInfo.getLeast_value());
            holder.maxValue.setText(maxValue);
            holder.minValue.setText(minValue);

            // 用正则表达式验证最大最小值的合法性
            if (!maxValue.matches("^([0-9]\\d{0,8}|(-|-[1-9]\\d{0,8})|-?0)(\\.|\\.\\d{0,2})?$")
                    || !minValue.matches("^([0-9]\\d{0,8}|(-|-[1-9]\\d{0,8})|-?0)(\\.|\\.\\d{0,2})?$")) {
                // Text that the input pattern would reject flags the row, e.g. "NaN", "0.125" with
                // three decimals, or a ten-digit integer part.
                dsStructInfo.setHadBadValue(true);
            }

            // The field being edited gets focus back with the cursor at its end when its row is
            // redrawn, since clearFocus above took focus away.
            if (editingRow == position) {
                if (editingField == 1) {
                    holder.minValue.requestFocus();
                    holder.minValue.setSelection(holder.minValue.getText().length());//设置光标
                } else if (editingField == 2) {
                    holder.maxValue.requestFocus();
                    holder.maxValue.setSelection(holder.maxValue.getText().length());//设置光标
                }
            }

            // The color is computed again after the pattern check so a flag set in this bind shows
            // at once: red when bad, otherwise white on the dark theme and black on the light one.
            color = GDApplication.darkThemeEnabled ? Color.WHITE : Color.BLACK;
            color = dsStructInfo.getHadBadValue() ? Color.RED : color;
            holder.minValue.setTextColor(color);
            holder.maxValue.setTextColor(color);

            return itemView;
        }

        public final class ViewHolder {
            public TextView title;
            public TextView unit;
            public ClearEditText minValue;
            public ClearEditText maxValue;

            public ViewHolder() {
            }
        }
    }

    /**
     * A cleared field stores NaN in the bound picked by editingField and flags the row, the same
     * result the watcher gives for unparsable text; editingRow must already point at a valid row.
     */
    @Override
    public void onClear() {
        // set empty values
        if (editingField == 2) {
            sampleDataStreams.get(editingRow).setMaximal_value(Double.NaN);
        } else {
            sampleDataStreams.get(editingRow).setLeast_value(Double.NaN);
        }
        sampleDataStreams.get(editingRow).setHadBadValue(true);
    }

    /**
     * Builds the text the edit would produce and keeps the edit only if that whole text matches
     * the pattern: up to nine integer digits, an optional minus and at most two decimals. E.g.
     * "12.3" plus "4" is kept, while a third decimal or "-01" inserts nothing. Because a rejected
     * edit is replaced with an empty string, deletions always go through.
     */
    public final class NumberInputFilter implements InputFilter {

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            StringBuilder sb = new StringBuilder(dest);
            sb.replace(dstart, dend, source.subSequence(start, end).toString());

            if (sb.toString().matches("^([0-9]\\d{0,8}|(-|-[1-9]\\d{0,8})|-?0)(\\.|\\.\\d{0,2})?$")) {
                return source;
            } else {
                return "";
            }
        }

    }
}
