/*
 * Holds the shared state for the battery multi-input form and reports its values.
 * BatteryInputFiller fills inputViews and the container fields, and this class reads them back.
 * The caller sets multiInputBean, inputBeans and buttonBeans before the filler runs, and
 * multiInputBean must be set before any watched field changes. Values leave through
 * FuncMultiProgressUtil.feedBackBatteryMultiInputJson: with 0 as the second argument on a button
 * click, and with 1 as a watched field changes when the bean asks for combined results.
 */
package app.battery3;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import app.diagnose.ui.BatteryPackFragment;

import com.renvenix.diagnosemodule.bean.BasicButtonBean;
import com.renvenix.diagnosemodule.bean.BasicInputBean;
import com.renvenix.diagnosemodule.bean.FuncMultiProgressData.FunMultInputBasicBean;
import com.renvenix.diagnosemodule.bean.FuncMultiProgressData.FuncMultiProgressUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

import org.json.JSONArray;

public final class BatteryInputView {

    public final Context context;
    public final LayoutInflater inflater;
    public final BatteryPackFragment callback;
    public final LinearLayout container;

    /**
     * Filled by BatteryInputFiller in bean order; collectInputValues casts every entry to
     * EditText.
     */
    public final ArrayList<View> inputViews = new ArrayList<>();
    /**
     * Single instances shared by every row and button the filler creates; the filler sets their
     * margins each time it assigns them.
     */
    public final LinearLayout.LayoutParams fullLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
    public final LinearLayout.LayoutParams wrapLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

    public FunMultInputBasicBean multiInputBean;
    public ArrayList<BasicInputBean> inputBeans;
    public ArrayList<BasicButtonBean> buttonBeans;

    public LinearLayout leftContainer;
    public LinearLayout rightContainer;
    public LinearLayout buttonContainer;

    public final View.OnClickListener buttonClickListener = new ButtonClickListener();

    public BatteryInputView(Context context, LayoutInflater inflater, BatteryPackFragment callback, LinearLayout container) {
        this.context = context;
        this.callback = callback;
        this.inflater = inflater;
        this.container = container;
    }

    /**
     * Produces one trimmed string per input view, in inputViews order, so index i matches
     * inputBeans entry i. With no inputs the array is empty.
     */
    public static JSONArray collectInputValues(BatteryInputView host) {
        JSONArray jsonArray = new JSONArray();
        for (View it : host.inputViews) {
            EditText tv = (EditText) it;
            String input = tv.getText().toString().trim();
            jsonArray.put(input);
        }
        return jsonArray;
    }

    private final class ButtonClickListener implements View.OnClickListener {

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            BasicButtonBean button = (BasicButtonBean) v.getTag();
            // Only a default button at position 0, which is the back button the filler adds, sends
            // an empty array. Every other button, including the default confirm button, sends the
            // current field values with its own position.
            if (button.isAPKDefaltButton() && button.getPostion() == 0) {
                FuncMultiProgressUtil.getInstance().feedBackBatteryMultiInputJson("0x0580", 0, button.getPostion(), new JSONArray());
            } else {
                JSONArray jsonArray = collectInputValues(BatteryInputView.this);
                FuncMultiProgressUtil.getInstance().feedBackBatteryMultiInputJson("0x0580", 0, button.getPostion(), jsonArray);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    public final class InputTextWatcher implements TextWatcher {

        public final BasicInputBean inputBean;

        public InputTextWatcher(BasicInputBean inputBean) {
            this.inputBean = inputBean;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The trimmed text is stored back into the bean, so a later run of the filler shows it
            // as the field's starting value.
            String value = s.toString().trim();
            inputBean.setSelectValue(value);
            if (multiInputBean.isCombSelRetData()) {
                JSONArray jsonArray = collectInputValues(BatteryInputView.this);
                FuncMultiProgressUtil.getInstance().feedBackBatteryMultiInputJson("0x0580", 1, inputBean.getPosition(), jsonArray);
            }
        }
    }
}
