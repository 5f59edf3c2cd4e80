/*
 * Shows an input step: prompt texts and a picture from a BottomButtonPageBean, plus a field for a
 * length in millimetres or inches. The unit comes from AppUtils.getMeasureUnit, where 0 means
 * metric and 1 imperial. The radio group changes it through MeasureUnitListener, which writes the
 * preference and refreshes the unit label. When a bottom button reports back through onResult, the
 * typed value is converted to millimetres and added under the bean's out_key. The JSON object is
 * then returned to the diagnose module.
 */
package ui2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.diagnose.ui.WebTXPhotoDialogListener;

import com.renvenix.diagnosemodule.bean.BasicButtonBean;
import com.renvenix.diagnosemodule.bean.SysListTopViewData.SysListTopViewUtils;
import com.renvenix.x431.R;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.math.BigDecimal;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import app.util5.AppUtils;

import app.adas.BottomButtonPageBean;
import app.adas.DiagnoseCommandSender;
import app.adas.EmbedViewParser;

/**
 * 输入项
 */
public final class DiagInputFragment extends Fragment implements EmbedViewParser.JsonCallback {
    /**
     * Holds the bean last bound by bindData. onResult reads out_key from it.
     */
    public BottomButtonPageBean data;

    public TextView themeText, picText, markText, msgText;
    public EditText inputEdit;
    public ImageView picView;
    public View rootView;

    public TextView unitText;

    // General ====================================================
    public int unitType;
    /**
     * The listener writes unitType directly. It holds 0 for metric and 1 for imperial; any other
     * value is treated as imperial by getInputValue and updateUnitLabel.
     */
    public RadioButton metricRadio;

    public DiagInputFragment(BottomButtonPageBean bottomButtonPageBean) {
        this.data = bottomButtonPageBean;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.layout_diag_flow_input, container, false);
        //===============================UI控件初始化
        themeText = rootView.findViewById(R.id.tv_theme);
        picText = rootView.findViewById(R.id.tv_pic);
        markText = rootView.findViewById(R.id.tv_mark);
        msgText = rootView.findViewById(R.id.tv_msg);
        inputEdit = rootView.findViewById(R.id.et_input);
        picView = rootView.findViewById(R.id.iv_pic);
        unitText = rootView.findViewById(R.id.tv_unit);
        //===============================初始化事件
        RadioGroup diagUnitGroup = rootView.findViewById(R.id.radiogroup_diagunit);
        // The listener is registered before the radios are checked below, so setChecked fires
        // MeasureUnitListener. That call rewrites the same unit preference and refreshes the
        // label.
        diagUnitGroup.setOnCheckedChangeListener(new MeasureUnitListener(DiagInputFragment.this));

        // ===============================初始化单位
        unitType = AppUtils.getMeasureUnit(getActivity());
        metricRadio = rootView.findViewById(R.id.radio_metric);
        RadioButton imperialRadio = rootView.findViewById(R.id.radio_imperial);
        // Any unit value other than 0 or 1 leaves both radios unchecked.
        if (unitType == 0) {
            metricRadio.setChecked(true);
        } else if (unitType == 1) {
            imperialRadio.setChecked(true);
        }
        // This needs unitText, so it must come after the findViewById calls above.
        updateUnitLabel();
        //============================初始化数据
        bindData(data);
        // bindData has already run on the views found above, so the returned view is fully
        // populated.
        return rootView;
    }


    @Override
    public void onResult(JSONObject jsonObject) {
        try {
            jsonObject.getInt("but_index");
            this.data.getArrBottomBtn();
            // getInputValue re-reads unitType before isInputNumeric uses that field, so both parse
            // the text with the same unit.
            String and = getInputValue();
            // The converted input is added under out_key, unless it is empty or not a number, and
            // the whole object goes back to the diagnose module.
            if (isInputNumeric()) {
                jsonObject.put(this.data.getOut_key(), and);
            }
            // The object goes back whether or not the value was added, for example when the field
            // is empty.
            SysListTopViewUtils.getInstance().retJson2Diagnose(jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Used only by bindData. When it is set, it must be a WebTXPhotoDialogListener, because
     * bindData casts it to pass the bottom buttons.
     */
    public DiagnoseCommandSender.ButtonListener callback;

    /**
     * 英制单位时按 1 inch = 25.4 mm 换算为毫米
     */
    public final String getInputValue() {
        // Metric text is parsed as a double and kept as is: "12" gives "12.0". Imperial text is
        // multiplied by 25.4 through BigDecimal, so "2" gives 50.8 and "0.5" gives 12.7.
        double retValue;
        try {
            unitType = AppUtils.getMeasureUnit(getActivity());
            if (unitType == 0) {
                retValue = Double.parseDouble(inputEdit.getText().toString());
            } else {
                BigDecimal bigDecimal = new BigDecimal(inputEdit.getText().toString());
                BigDecimal n = new BigDecimal("25.4");
                retValue = bigDecimal.multiply(n).doubleValue();
            }
        } catch (Exception e) {
            // Any parse failure, such as empty or non-numeric text, yields "0.0". onResult keeps
            // that value out of the JSON by checking isInputNumeric.
            retValue = 0;
            e.printStackTrace();
        }
        return String.valueOf(retValue);
    }

    /**
     * Uses the same parser as getInputValue for the current unitType, so the two agree on which
     * texts are numbers.
     */
    private boolean isInputNumeric() {
        try {
            String text = inputEdit.getText().toString();
            if (unitType == 0) {
                Double.parseDouble(text);
            } else {
                new BigDecimal(text);
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Reloads the unit instead of trusting the field, so the label follows the stored setting:
     * "mm" for 0 and "inch" for any other value.
     */
    public final void updateUnitLabel() {
        unitType = AppUtils.getMeasureUnit(getActivity());
        if (unitType == 0) {
            unitText.setText("mm");
        } else {
            unitText.setText("inch");
        }
    }

    /**
     * 初始化数据
     */
    public final void bindData(BottomButtonPageBean bean) {
        // Replaces the bean that onResult reads. The views must already exist, so this can only
        // run after onCreateView has looked them up.
        data = bean;
        themeText.setText(bean.getTheme_txt());
        picText.setText(bean.getPic_txt());
        markText.setText(bean.getMsg_mark());
        msgText.setText(bean.getMsg_txt());
        // decodeFile returns null when the file cannot be decoded, and the picture is then left
        // empty.
        Bitmap bapicmap = BitmapFactory.decodeFile(bean.getPic_path());
        picView.setImageBitmap(bapicmap);
        // The bottom buttons are handed on only when a callback has been set beforehand.
        if (callback != null) {
            ArrayList<BasicButtonBean> actionList = bean.getArrBottomBtn();
            ((WebTXPhotoDialogListener) callback).setButtonBeans(actionList);
        }
    }

    /**
     * Each tracked lifecycle callback runs super first and reports the event to
     * FragmentTrackHelper afterwards.
     */
    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public final void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
