/*
 * Edits the minimum and maximum bounds of a sample data-stream file passed in the arguments.
 * onAttach loads the beans and sorts them by title with a collator, and SampleAdapter binds each
 * bean to a row with two filtered edit fields. Focus, touch and text listeners record the row and
 * column being edited and write parsed values back through applyEditedValue, which keeps each
 * bean's bad-value flag. The bottom buttons either save the file when every row has min <= max, or
 * print a text table through the system printer or background request 20013. selectedRow and
 * selectedColumn are the shared state linking the listeners, the adapter and applyEditedValue.
 */
package app.mine;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.Gravity;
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
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MutiActivity;
import com.renvenix.x431pro.widget.ClearEditText;

import app.diagnose.ui.SampleDsEditFragment;
import app.common.toast.ToastUtils;
import app.common.toast.PrintErrorUtils;
import app.common.AppConfig;
import app.dialog.LoadingDialog;
import app.dialog.PrintFailureDialog;
import print.DataStreamExporter;
import device.DeviceUtils;
import prefs.PreferenceHelper;
import http.RequestException;
import app.util5.AppUtils;
import app.util5.PrintHelper;
import app.util5.SampleDataStreamStore;

import java.text.Collator;
import java.text.RuleBasedCollator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SampleDataStreamEditFragment extends BaseFragment implements ClearEditText.OnClearListener {
    /**
     * Marks that no row or column has been picked yet; the text watcher ignores edits while
     * selectedRow holds it.
     */
    private final static int NO_SELECTION = -1;

    /**
     * Beans from sampleFileInfo, sorted in onAttach; list positions, selectedRow and
     * badValueIndexes all index this sorted order.
     */
    public ArrayList<BasicSampleDataStreamBean> dataStreams;

    public SampleDataStreamStore.SampleFile sampleFileInfo;

    public ListView listView;

    public SampleAdapter adapter = null;

    public String fileName;

    /**
     * Rows flagged by the last save attempt; onDestroy clears their flags again.
     */
    public ArrayList<Integer> badValueIndexes;

    /**
     * Built by the print button and read by doInBackground for request 20013.
     */
    public String printText;
    public LayoutInflater inflater ;

    /**
     * Read in onAttach and pushed into BasicDataStreamBean.currconversionType on each resume.
     */
    public int conversionType = -1;

    /**
     * Created on first focus and shared by every field; it is attached only to the field that
     * holds focus.
     */
    public ValueTextWatcher valueTextWatcher;

    public final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Flags set by the last save check are reset on the beans before the fragment goes away.
        if (badValueIndexes != null) {
            for (int i = 0; i < badValueIndexes.size(); i++) {
                dataStreams.get(badValueIndexes.get(i)).setHadBadValue(false);
            }
        }
        MutiActivity.layoutLocked = false;

        // The activity title is restored only when needsTitleReset says so, and useSettingTitle
        // chooses between the two titles.
        if(DeviceUtils.needsTitleReset(mContext)) {
            if (GDApplication.useSettingTitle) {
                getActivity().setTitle(R.string.tab_menu_setting);
            } else {
                getActivity().setTitle(com.launch.core.R.string.personal_center);
            }
        }
        if (getActivity() instanceof MutiActivity)
            ((MutiActivity) getActivity()).refreshLayout2();
    }

    /**
     * Column 1 is the minimum field and 2 is the maximum; any other column makes applyEditedValue
     * write the minimum.
     */
    public int selectedRow = NO_SELECTION, selectedColumn = NO_SELECTION;

    public View focusedView;
    public FocusChangeListener focusListener = new FocusChangeListener();
    // 输入框
    public final InputFilter[] filters = {new DecimalInputFilter()};

    @Override
    public void rightBottomClickEvent(int position, View v) {
        super.rightBottomClickEvent(position, v);
        switch (position) {
            case 0:
                // Clearing focus first removes the text watcher from the focused field, so later
                // list refreshes cannot feed values into the beans.
                if (focusedView != null) {
                    focusedView.clearFocus();
                }
                ArrayList<Integer> badValeIndex = new ArrayList<Integer>();
                double min, max;
                for (int i = 0; i < dataStreams.size(); i++) {
                    BasicSampleDataStreamBean dataStream = dataStreams
                            .get(i);
                    min = dataStream.getLeast_value();
                    max = dataStream.getMaximal_value();
                    // A row is bad when either bound is NaN or min > max; for example, min 5 with
                    // max 3 is flagged, while min 3 with max 3 passes.
                    if (Double.isNaN(min) || Double.isNaN(max)
                            || min > max) {
                        dataStream.setHadBadValue(true);
                        badValeIndex.add(i);
                    }
                }
                // The new list replaces the old one; only rows found bad this time are added, and
                // rows flagged earlier are not cleared here.
                badValueIndexes = badValeIndex;
                if (badValueIndexes.size() == 0) {
                    // The file is written with a fresh creation time only when no row is bad.
                    sampleFileInfo.setCreateDate(System.currentTimeMillis());
                    if (SampleDataStreamStore.writeSampleFile(sampleFileInfo, fileName)) {
                        ToastUtils.showWithGravity(getActivity(), R.string.toast_sample_datastream_save_success, Gravity.CENTER | Gravity.CENTER_HORIZONTAL);
                    } else {
                        ToastUtils.showWithGravity(getActivity(), R.string.toast_sample_datastream_save_failure, Gravity.CENTER | Gravity.CENTER_HORIZONTAL);
                    }
                } else {
                    ToastUtils.showWithGravity(getActivity(), R.string.toast_sample_datastream_data_error, Gravity.CENTER | Gravity.CENTER_HORIZONTAL);
                    // Scrolls to the first bad row and redraws, so flagged rows turn red.
                    listView.setSelection(badValueIndexes.get(0));
                    adapter.notifyDataSetChanged();
                }

                break;
            case 1:
                // The print text is a header plus one line per row, with fields separated by two
                // spaces; a NaN bound prints as NaN, so min 1.5 with max NaN gives the title, 1.5,
                // NaN and the unit.
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(getString(R.string.tv_datastream_title))
                        .append("  ")
                        .append(getString(R.string.tv_sample_ds_min_value))
                        .append("  ")
                        .append(getString(R.string.tv_sample_ds_max_value))
                        .append("  ")
                        .append(getString(R.string.tv_datastream_unit))
                        .append("\n");
                for (int i = 0; i < dataStreams.size();i++){
                    stringBuilder.append(dataStreams.get(i).getTitle())
                            .append("  ")
                            .append(dataStreams.get(i).getLeast_value() + "")
                            .append("  ")
                            .append(dataStreams.get(i).getMaximal_value() + "")
                            .append("  ")
                            .append(dataStreams.get(i).getUnit())
                            .append("\n");
                }
                printText = stringBuilder.toString();
                // On the system printer path the text goes straight to captureViewToPdf with a
                // FinishNotifier; otherwise a loading dialog is shown and request 20013 prints the
                // text in the background.
                if (PrintHelper.shouldUseSystemPrinter(mContext)) {
                    PrintHelper.captureViewToPdf(getActivity(), printText, null, null, new FinishNotifier(this));
                } else {
                    LoadingDialog.showLoadingRes(mContext, R.string.printing_progress);
                    request(20013, false);
                }
                break;

        }

    }

    /**
     * Binds one bean per row; getCount returns 0 until dataStreams is set.
     */
    public final class SampleAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return dataStreams != null ? dataStreams.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            // Positions past the end give null instead of throwing.
            return dataStreams.size() > position ? dataStreams.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView,
                            final ViewGroup p) {
            final ViewHolder holder;
            // Views and holders are reused, and the filters are set only once per new view.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.item_list_modify_sample_ds,
                        null);
                holder.titleView = convertView.findViewById(androidx.core.R.id.title);
                holder.unitView = convertView.findViewById(R.id.unit);
                holder.maxValueEdit = convertView.findViewById(R.id.max_value);
                holder.minValueEdit = convertView.findViewById(R.id.min_value);
                holder.maxValueEdit.setFilters(filters);
                holder.minValueEdit.setFilters(filters);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            BasicSampleDataStreamBean dataStream = dataStreams.get(position);

            // Listeners are reattached on every bind because a recycled row may now show a
            // different position.
            holder.maxValueEdit.setOnFocusChangeListener(focusListener);
            holder.minValueEdit.setOnFocusChangeListener(focusListener);

            holder.minValueEdit.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // On release, the touched row and column become the selection; returning false
                    // lets the field still handle the touch and take focus.
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        selectedRow = position;
                        selectedColumn = 1;
                    }
                    return false;
                }
            });

            holder.maxValueEdit.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        if (holder.maxValueEdit.hasFocus()) {
                            holder.minValueEdit.clearFocus();
                        }
                        selectedRow = position;
                        selectedColumn = 2;
                    }
                    return false;
                }
            });
            // Focus is cleared before setText. The watcher, which only the focused field carries,
            // is removed first, so the new text does not call applyEditedValue for this row.
            holder.maxValueEdit.clearFocus();
            holder.minValueEdit.clearFocus();
            holder.minValueEdit.setOnClearLister(SampleDataStreamEditFragment.this);
            holder.maxValueEdit.setOnClearLister(SampleDataStreamEditFragment.this);

            holder.titleView.setText(dataStream.getTitle());
            holder.unitView.setText(dataStream.getSrcUnit());

            holder.maxValueEdit.setText(SampleDsEditFragment.formatBound(dataStream.getMaximal_value()));

            holder.minValueEdit.setText(SampleDsEditFragment.formatBound(dataStream.getLeast_value()));

            // Focus and cursor are put back on the selected field after each rebind, for example
            // after the notifyDataSetChanged that follows a save check.
            if (selectedRow == position) {
                if (selectedColumn == 1) {
                    holder.minValueEdit.requestFocus();
                    holder.minValueEdit.setSelection(holder.minValueEdit.getText().length());
                } else if (selectedColumn == 2) {
                    holder.maxValueEdit.requestFocus();
                    holder.maxValueEdit.setSelection(holder.maxValueEdit.getText().length());
                }
            }

            // Red for a bad row overrides the theme color, which is black or, in the dark theme,
            // white.
            int valueColor = Color.BLACK;
            if (GDApplication.darkThemeEnabled) {
                valueColor = Color.WHITE;
            }

            if (dataStream.getHadBadValue()) {
                valueColor = Color.RED;
            }
            holder.minValueEdit.setTextColor(valueColor);
            holder.maxValueEdit.setTextColor(valueColor);
            return convertView;
        }

        public final class ViewHolder {
            public TextView titleView;
            public TextView unitView;
            public ClearEditText maxValueEdit;
            public ClearEditText minValueEdit;
        }
    }

    /**
     * Clearing a field stores NaN, which applyEditedValue always marks as bad.
     */
    @Override
    public void onClear() {
        applyEditedValue(Double.NaN);
    }

    public final class ValueTextWatcher implements TextWatcher {

        @Override
        public void afterTextChanged(Editable editable) {
            try {
                // Text changes made before any row is selected are ignored.
                if (selectedRow == NO_SELECTION) {
                    return;
                }
                // Handles partial input: "12." parses to 12.0, while an empty field or a lone "-"
                // throws and is stored as NaN.
                double value = Double.valueOf(editable.toString());
                applyEditedValue(value);
            } catch (NumberFormatException nfe) {
                applyEditedValue(Double.NaN);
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

    public final class FocusChangeListener implements View.OnFocusChangeListener {

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            EditText editText = (EditText) v;
            if (valueTextWatcher == null) {
                valueTextWatcher = new ValueTextWatcher();
            }
            if (hasFocus) {
                focusedView = v;
                // The position comes from the list, so a field not attached to a row leaves the
                // selection unchanged.
                int pos = listView.getPositionForView(v);
                if (pos != ListView.INVALID_POSITION) {
                    selectedRow = pos;
                    // The max field's id selects column 2; every other field counts as column 1.
                    selectedColumn = v.getId() == R.id.max_value ? 2 : 1;
                }
                // Adding the watcher on focus and removing it on blur makes the shared watcher
                // follow the focused field.
                editText.addTextChangedListener(valueTextWatcher);
            } else {
                editText.removeTextChangedListener(valueTextWatcher);
            }

        }
    }

    /**
     * Checks dest with dstart..dend replaced by source and drops the edit when the result does not
     * match. The pattern allows an optional minus sign, an integer part of 0 or up to 9 digits
     * with no leading zero, and up to 2 decimals, plus the partial forms "-" and a trailing ".".
     * For example "-12.34" and "12." pass, while "012", "1.234" and "1234567890" are rejected.
     */
    public final class DecimalInputFilter implements InputFilter {
        @Override
        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend) {
            // The filter tests the whole text as it would be after the edit; for example, typing 5
            // after 1.2 gives 1.25 and passes, while typing another 6 gives 1.256 and is dropped.
            StringBuilder afterText = new StringBuilder(dest);
            afterText.replace(dstart, dend, source.subSequence(start, end).toString());
            String strPatter = "^([1-9]\\d{0,8}|(-|-[1-9]\\d{0,8})|-?0)(\\.|\\.\\d{0,2})?$";
            Matcher matcher = Pattern.compile(strPatter).matcher(afterText.toString());
            if (matcher.matches()) {
                // Returning source keeps the edit unchanged; returning an empty string drops it.
                return source;
            } else
                return "";
        }
    }

    /**
     * Stores value in the selected bean's bound and recomputes its bad flag; selectedRow must
     * index dataStreams. A max of 3 against a min of 5 is bad, and a max with a NaN min is bad. A
     * min is judged only when the max is a number; otherwise the row is marked bad.
     */
    public void applyEditedValue(double value) {
        if (selectedColumn == 2) {
            dataStreams.get(selectedRow).setMaximal_value(value);
            if (!Double.isNaN(value)) {
                dataStreams
                        .get(selectedRow)
                        .setHadBadValue(
                                (Double.isNaN(dataStreams.get(selectedRow)
                                        .getLeast_value()) || value < dataStreams
                                        .get(selectedRow).getLeast_value()) ? true
                                        : false);
                return;
            }
        } else {
            dataStreams.get(selectedRow).setLeast_value(value);
            if (!Double.isNaN(value)
                    && !Double.isNaN(dataStreams.get(selectedRow)
                    .getMaximal_value())) {
                dataStreams
                        .get(selectedRow)
                        .setHadBadValue(
                                (value > dataStreams.get(selectedRow)
                                        .getMaximal_value()) ? true : false);
                return;
            }
        }
        // Reached when the stored value is NaN, or when a minimum is set while the max is NaN.
        dataStreams.get(selectedRow).setHadBadValue(true);
    }

    @Override
    public Object doInBackground(int requestCode) throws RequestException {
        // Request 20013 prints printText in the background; onSuccess reads the result as an
        // Integer status.
        if (requestCode == 20013) {
            return DataStreamExporter.print(mContext,
                    printText, null);
        } else {
            return super.doInBackground(requestCode);
        }
    }

    @Override
    public void onSuccess(int what, Object result) {
        // Results that arrive after the view is gone are ignored.
        if (mContentView == null) {
            return;
        }

        if (what == 20013) {
           LoadingDialog.dismissCurrent(mContext);
            // The result is cast to Integer, so request 20013 must return one.
            PrintErrorUtils.showPrintResult(mContext, (Integer)result);
            int errorCode = (Integer)result;
            // Status 4095 adds a second prompt: a dialog when the showPrinterSetKey preference is
            // on, otherwise a tip to connect the printer.
            if (errorCode == 4095) {
                if (PreferenceHelper
                        .getInstance(mContext.getApplicationContext()).getBoolean(AppConfig.showPrinterSetKey, false)) {
                    new PrintFailureDialog(mContext).show();
                } else {
                    ToastUtils.showTip(mContext,com.launch.core.R.string.print_connect_printer);
                }
            }
        } else {
            super.onSuccess(what, result);
        }
    }

    @Override
    public void onFailure(int what, int errorCode, Object result) {
        if (mContentView == null) {
            return;
        }

        if (what == 20013) {
           LoadingDialog.dismissCurrent(mContext);
            // A failed print only closes the loader and shows a generic error.
            ToastUtils.show(mContext,R.string.print_error_fail);
        } else {
            super.onFailure(what, errorCode, result);
        }
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater,
                                        ViewGroup container, Bundle savedInstanceState) {
        // The inflater is kept for SampleAdapter's row views.
        this.inflater = inflater;
        return inflater.inflate(R.layout.fragment_modify_sample_ds,
                container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Bottom buttons: position 0 is the save label and position 1 is the print label, as
        // handled in rightBottomClickEvent.
        initBottomView(new String[0],R.string.print_save_txt,R.string.btn_print);
        resetBottomRightVisibilityByText(mContext.getResources().getString(R.string.btn_print), false);
        getActivity().findViewById(R.id.head_title).setVisibility(View.GONE);
        listView = getActivity().findViewById(R.id.lv_sample_ds);
        adapter = new SampleAdapter();
        listView.setAdapter(adapter);
        setTitle(R.string.sample_datastream);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Bundle args = getArguments();
        // Without arguments, dataStreams stays null, so the adapter shows no rows.
        if (args != null) {
            sampleFileInfo = (SampleDataStreamStore.SampleFile) args.getSerializable("SampleDSFileInfo");
            fileName = sampleFileInfo.getFilename();
            dataStreams = sampleFileInfo.getArSampleDataStream();
            // Sorting happens in place on the list returned by getArSampleDataStream, so the row
            // order follows the titles.
            Collections.sort(dataStreams, new SampleComparator());
        }
        conversionType = AppUtils.getConversionType(mContext);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Applied on every resume so the static value matches this fragment's conversion type
        // while it is shown.
        BasicDataStreamBean.currconversionType = conversionType;
    }

    /**
     * Orders beans by title, using a China collator when the default locale's country is CN and
     * the default locale's collator otherwise.
     */
    public final class SampleComparator implements Comparator {
        public RuleBasedCollator collator = null;

        public SampleComparator() {
            Locale locale = Locale.getDefault();
            if (locale.getCountry().equalsIgnoreCase("CN")) {
                this.collator = (RuleBasedCollator) Collator
                        .getInstance(Locale.CHINA);
            } else
                this.collator = (RuleBasedCollator) Collator
                        .getInstance(locale);
        }

        public int compare(Object paramDiagnoseArray1, Object paramDiagnoseArray2) {
            // Both items are cast to BasicDataStreamBean, so the list must hold only that type.
            BasicDataStreamBean d1 = (BasicDataStreamBean) paramDiagnoseArray1;
            BasicDataStreamBean d2 = (BasicDataStreamBean) paramDiagnoseArray2;
            String title1 = d1.getTitle();
            String title2 = d2.getTitle();
            return this.collator.compare(title1, title2);
        }
    }

}
