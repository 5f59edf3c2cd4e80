/*
 * Drives a compressor power self-test screen, with a low-voltage panel on the left and a
 * high-voltage panel on the right, from state that the CompressorTestUtl singleton reports.
 * onAttach registers mICompressCallBack and takes the current HighLowVolCtrolBean,
 * onActivityCreated builds both panels, and each device update is applied on the UI thread through
 * updateUi. Start buttons send their command at once, while stop buttons and the back key only set
 * currentMode, and the matching command goes out with the next update whose UI state is not 0. The
 * click, key and callback paths share currentMode and ready.
 */
package app.diagnose.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.renvenix.diagnosemodule.bean.BasicBean;
import com.renvenix.diagnosemodule.bean.CompressorTest.CompressorTestUtl;
import com.renvenix.diagnosemodule.bean.CompressorTest.HighLowVolCtrolBean;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import app.common.toast.ToastUtils;

/**
 * 压缩机电源测试页面
 */
public class CompressorSmartPowerFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Set in onCreateFragmentView; they receive the low-voltage and high-voltage panels in
     * onActivityCreated.
     */
    public FrameLayout leftContainer;
    public FrameLayout rightContainer;
    //低压电源测试相关控件
    public EditText lowActualValue;//实际数值
    public EditText lowStatus;//状态
    public Button lowStartButton;//开始按钮
    public Button lowStopButton;//结束按钮
    public RadioGroup modeRadioGroup;
    public RadioButton radio12;//12V
    public RadioButton radio24;//24V

    //高压电源测试相关控件
    public EditText highVoltageSetInput;//设定电压值
    public EditText highCurrentSetInput;//设定电流值
    public EditText highVoltageActual;//实际电压
    public EditText highCurrentActual;//实际电流
    public EditText highStatus;//状态
    public Button highStartButton;//开始按钮
    public Button highStopButton;//结束按钮
    public ImageView voltageAddButton, voltageDelButton;//电压加减号
    public ImageView electricAddButton, electricDelButton;//电流加减号

    /**
     * Taken from getArguments, or from getBundle when there are no arguments.
     */
    public Bundle bundle;
    /**
     * Set in onAttach and replaced by each callback; updateUi reads it and needs it to be
     * non-null.
     */
    public HighLowVolCtrolBean mHighLowVolBean;//低压电源状态
    /**
     * True only after an update with UI state 0, until a start button is pressed; the back key
     * sends the exit command at once only while this is true.
     */
    public boolean ready = false;
    public int currentMode = 1;//当前状态，0--退出车系，1--初始化，2--低压自检在，3--低压自检停，4--高压自检在，5--高压自检停
    /**
     * Text of the checked low-voltage radio button; it is sent with low-voltage start, stop and
     * running replies.
     */
    public String mlowValue = "";//设置的低压

    /**
     * Static, so every instance shares it: set true in onAttach and false in onDestroy.
     */
    public static boolean isVisible;

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup group,
                                     Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_compressor_smart_power,
                group, false);
        leftContainer = rootView.findViewById(R.id.view_left_container);
        rightContainer = rootView.findViewById(R.id.view_right_container);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // ADJUST_PAN pans the window so the focused input stays visible above the keyboard instead
        // of resizing the layout.
        getActivity().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        resetRightEnable(PRINT_BUTTON, false);
        setTitle("");

        // Inflated with a null parent, so the root's layout attributes are dropped and addView
        // gives the panel the container's default layout params.
        View compressorPowerLow = LayoutInflater.from(mContext).inflate(R.layout.fragment_compressor_power_low, null);
        leftContainer.addView(compressorPowerLow);
        lowActualValue = compressorPowerLow.findViewById(R.id.edit_low_power_actual_value);
        lowStatus = compressorPowerLow.findViewById(R.id.edit_low_power_status);
        lowStartButton = compressorPowerLow.findViewById(R.id.btn_low_power_start);
        lowStopButton = compressorPowerLow.findViewById(R.id.btn_low_power_stop);
        modeRadioGroup = compressorPowerLow.findViewById(R.id.radiogroup);
        radio12 = compressorPowerLow.findViewById(R.id.radio_12);
        radio24 = compressorPowerLow.findViewById(R.id.radio_24);

        // radio_24 is checked before the listener is attached, so mlowValue is read here once;
        // later changes reach it through the listener.
        modeRadioGroup.check(R.id.radio_24);
        RadioButton chooice_mode = compressorPowerLow.findViewById(modeRadioGroup.getCheckedRadioButtonId());
        mlowValue = chooice_mode.getText().toString();//获取当前选择低压
        modeRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton chooice_mode = compressorPowerLow.findViewById(checkedId);
                mlowValue = chooice_mode.getText().toString();
            }
        });

        View highCompressorPower = LayoutInflater.from(mContext).inflate(R.layout.fragment_compressor_power_hight, null);
        rightContainer.addView(highCompressorPower);
        highVoltageSetInput = highCompressorPower.findViewById(R.id.edit_high_power_voltage);
        highCurrentSetInput = highCompressorPower.findViewById(R.id.edit_high_power_electric);
        highVoltageActual = highCompressorPower.findViewById(R.id.edit_high_power_actual_voltage);
        highCurrentActual = highCompressorPower.findViewById(R.id.edit_high_power_actual_electric);
        highStatus = highCompressorPower.findViewById(R.id.edit_high_power_status);
        highStartButton = highCompressorPower.findViewById(R.id.btn_high_power_start);
        highStopButton = highCompressorPower.findViewById(R.id.btn_high_power_stop);
        voltageAddButton = highCompressorPower.findViewById(R.id.btn_voltage_add);
        voltageDelButton = (ImageView) highCompressorPower.findViewById(R.id.btn_voltage_del);
        electricAddButton = highCompressorPower.findViewById(R.id.btn_electric_add);
        electricDelButton = (ImageView) highCompressorPower.findViewById(R.id.btn_electric_del);

        lowStartButton.setOnClickListener(this);
        lowStopButton.setOnClickListener(this);
        highStartButton.setOnClickListener(this);
        highStopButton.setOnClickListener(this);
        voltageAddButton.setOnClickListener(this);
        voltageDelButton.setOnClickListener(this);
        electricAddButton.setOnClickListener(this);
        electricDelButton.setOnClickListener(this);

        // Stop buttons start disabled, and the actual-value and status fields are disabled so they
        // only display device values.
        lowStopButton.setEnabled(false);
        highStopButton.setEnabled(false);
        highStatus.setEnabled(false);
        lowStatus.setEnabled(false);

        highVoltageActual.setEnabled(false);
        highCurrentActual.setEnabled(false);

        lowActualValue.setEnabled(false);
        // Shows the bean taken in onAttach, which runs before this method.
        updateUi();
    }

    /**
     * Writes the current bean into the panels by UI state: 0 clears every value field, 1 fills
     * only the low panel, 2 only the high panel, and 3 both; any other state changes nothing. Both
     * status fields get the text chosen from the low-voltage state flag, normal for 0 and abnormal
     * otherwise.
     */
    public void updateUi() {
        String status = "";
        if (mHighLowVolBean.getLower_vol_state() == 0x00) {
            status = mContext.getString(R.string.tv_fault_normalcode);
        } else {
            status = mContext.getString(R.string.tv_status_abnormal);
        }
        if (mHighLowVolBean.getUI_state() == 0) {//0x0:空字符
            lowActualValue.setText("");
            lowStatus.setText("");
            highVoltageActual.setText("");
            highCurrentActual.setText("");
            highStatus.setText("");
        } else if (mHighLowVolBean.getUI_state() == 1) {//低压自检开启1
            lowActualValue.setText(mHighLowVolBean.getLower_vol());
            lowStatus.setText(status);
        } else if (mHighLowVolBean.getUI_state() == 3 || mHighLowVolBean.getUI_state() == 2) {
            if (mHighLowVolBean.getUI_state() == 3) {
                lowActualValue.setText(mHighLowVolBean.getLower_vol());
                lowStatus.setText(status);
            }
            highVoltageActual.setText(mHighLowVolBean.getHigh_vol());
            highCurrentActual.setText(mHighLowVolBean.getHighcurr());
            highStatus.setText(status);
        }
    }

    /**
     * Called by CompressorTestUtl with each device update; it drops the update when the fragment
     * has no activity, and otherwise applies it on the UI thread and answers with a feedback
     * command chosen by currentMode.
     */
    public final CompressorTestUtl.ICompressCallBack mICompressCallBack = new CompressorTestUtl.ICompressCallBack() {
        @Override
        public void updateDiagnoseData(BasicBean basicBean) {
            if (getActivity() == null) {
                return;
            }
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The cast assumes every update is a HighLowVolCtrolBean.
                    mHighLowVolBean = (HighLowVolCtrolBean) basicBean;
                    updateUi();
                    // State 0 is the idle point: both start buttons enabled, both stops disabled,
                    // mode back to 1 and ready set, so the back key can send exit at once.
                    if (mHighLowVolBean.getUI_state() == 0) {//状态进入低压自检及其以前
                        currentMode = 1;
                        lowStartButton.setEnabled(true);
                        lowStopButton.setEnabled(false);
                        highStartButton.setEnabled(true);
                        highStopButton.setEnabled(false);
                        ready = true;
                    } else {//状态进入低压自检及其以后
                        // Requests left by the back key or a stop button are sent here, one per
                        // update, and the mode then returns to 1.
                        if (currentMode == 0) {//退出车系
                            currentMode = 1;
                            CompressorTestUtl.getInstance().feedBackSmartPowerTestData(0, "", "");
                        } else if (currentMode == 3) {//低压停止
                            CompressorTestUtl.getInstance().feedBackSmartPowerTestData(3, mlowValue, "");
                            currentMode = 1;
                        } else if (currentMode == 5) {//高压停止
                            CompressorTestUtl.getInstance().feedBackSmartPowerTestData(5, highVoltageSetInput.getText().toString(),
                                    highCurrentSetInput.getText().toString());
                            currentMode = 1;
                        } else {//当前界面操作(低压或高压)
                            String lower_vol = currentMode == 2 ? mlowValue : highVoltageSetInput.getText().toString();
                            String highcurr = currentMode != 2 ? highCurrentSetInput.getText().toString() : "";
                            CompressorTestUtl.getInstance().feedBackSmartPowerTestData(1, lower_vol, highcurr);
                        }
                    }
                }
            });

        }
    };
    /**
     * Built with the no-argument Handler constructor, so it runs on the looper of the thread that
     * creates the fragment. Message 0 schedules, 1.5 seconds later, a made-up update that goes
     * through mICompressCallBack the same way a device update does.
     */
    public final Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            CompressorTestUtl.ICompressCallBack mCompressCallBack = mICompressCallBack;
                            // uiState follows currentMode: 2 gives 1, 4 gives 2, and 3 or 5 gives
                            // 0; any other mode keeps the previous value.
                            if (currentMode == 2) {//低压自检开始
                                uiState = 0x01;
                            } else if (currentMode == 4) {//高压自检开始
                                uiState = 0x02;
                            } else if (currentMode == 3 || currentMode == 5) {//结束
                                uiState = 0x00;
                            }
                            HighLowVolCtrolBean data = new HighLowVolCtrolBean();
                            data.setUI_state(uiState);//0开，1 低压自检进行中，2高压自检进行中, 3高低压都停止
                            data.setLower_vol_state(0);//0正常 1其他异常
                            // Both voltages take lowVolTest and the current takes highCurrTest;
                            // from the start values 0x10 and 5, the first update shows "16", "16"
                            // and "5", and the next "17", "17" and "6".
                            data.setLower_vol(lowVolTest + "");//低压电源 实际值

                            // updateUi reads only the lower state flag, so this value does not
                            // reach the screen.
                            data.setHigh_vol_state(1);//0正常
                            data.setHigh_vol(lowVolTest + "");//高压电源 实际值
                            data.setHighcurr(highCurrTest + "");
                            lowVolTest++;
                            highCurrTest++;
                            mCompressCallBack.updateDiagnoseData(data);
                        }
                    }, 1500);
                    break;
            }
        }
    };
    /**
     * Used only by the message 0 runnable in mHandler.
     */
    public int uiState = 0;
    public int lowVolTest = 0x10;
    public int highCurrTest = 5;

    /**
     * Start buttons send command 2 or 4 at once; stop buttons only set mode 3 or 5 and disable
     * themselves, and their command goes out with the next device update. The plus and minus
     * buttons change the high-voltage set values by 1.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_low_power_stop://低压自检结束
                currentMode = 3;//当前停止低压
                lowStopButton.setEnabled(false);
                break;
            case R.id.btn_low_power_start://低压自检开始
                // Clearing ready stops the back key from sending exit at once, and the other start
                // and stop buttons stay disabled until the device reports UI state 0 again.
                ready = false;
                currentMode = 2;//当前开始低压
                lowStopButton.setEnabled(true);
                lowStartButton.setEnabled(false);
                highStartButton.setEnabled(false);
                highStopButton.setEnabled(false);
                CompressorTestUtl.getInstance().feedBackSmartPowerTestData(2, mlowValue, "");
                break;
            case R.id.btn_high_power_stop://高压自检结束
                currentMode = 5;//当前停止高压
                highStopButton.setEnabled(false);
                break;
            case R.id.btn_high_power_start://高压自检开启
                // Only emptiness is checked, so any non-empty text in either field is sent as it
                // is.
                if (TextUtils.isEmpty(highVoltageSetInput.getText().toString()) || TextUtils.isEmpty(highCurrentSetInput.getText().toString())) {
                    ToastUtils.show(mContext, R.string.actual_is_empty);
                    // Tracked here because the return skips the tracking call at the end of the
                    // method.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                ready = false;
                currentMode = 4;//当前开始高压
                lowStopButton.setEnabled(false);
                lowStartButton.setEnabled(false);
                highStartButton.setEnabled(false);
                highStopButton.setEnabled(true);
                CompressorTestUtl.getInstance().feedBackSmartPowerTestData(4,
                        highVoltageSetInput.getText().toString(), highCurrentSetInput.getText().toString());
                break;
            case R.id.btn_voltage_add:
                // Empty input counts as 0, so "+" on an empty field gives "1". Text that is not a
                // whole number, such as "12.5", makes Integer.valueOf throw NumberFormatException,
                // and the field is then left as it is.
                int voltage = 0;
                if (!TextUtils.isEmpty(highVoltageSetInput.getText().toString())) {
                    try {
                        voltage = Integer.valueOf(highVoltageSetInput.getText().toString());
                    } catch (NumberFormatException e) {
                        break;
                    }
                }
                voltage++;
                highVoltageSetInput.setText(voltage + "");
                break;
            // Same parsing as plus, but decreasing: an empty field gives "-1", and there is no
            // lower bound, so the value can go negative.
            case R.id.btn_voltage_del:
                int voltageDel = 0;
                if (!TextUtils.isEmpty(highVoltageSetInput.getText().toString())) {
                    try {
                        voltageDel = Integer.valueOf(highVoltageSetInput.getText().toString());
                    } catch (NumberFormatException e) {
                        break;
                    }
                }
                voltageDel--;
                highVoltageSetInput.setText(voltageDel + "");
                break;
            // Same steps for the current set value: an empty field becomes "1", and text that is
            // not a whole number is left unchanged.
            case R.id.btn_electric_add:
                int electric = 0;
                if (!TextUtils.isEmpty(highCurrentSetInput.getText().toString())) {
                    try {
                        electric = Integer.valueOf(highCurrentSetInput.getText().toString());
                    } catch (NumberFormatException e) {
                        break;
                    }
                }
                electric++;
                highCurrentSetInput.setText(electric + "");
                break;
            // An empty current field becomes "-1" here.
            case R.id.btn_electric_del:
                int electricDel = 0;
                if (!TextUtils.isEmpty(highCurrentSetInput.getText().toString())) {
                    try {
                        electricDel = Integer.valueOf(highCurrentSetInput.getText().toString());
                    } catch (NumberFormatException e) {
                        break;
                    }
                }
                electricDel--;
                highCurrentSetInput.setText(electricDel + "");
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Arguments take priority; getBundle is read only when there are none.
        bundle = getArguments();
        if (bundle == null) {
            bundle = getBundle();
        }
        if (bundle != null) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // 空任务
                }
            }, 500);
        }
        // The callback is registered first, and the bean read next is what updateUi shows when the
        // view is built.
        CompressorTestUtl.getInstance().setiICompressCallBack(mICompressCallBack);
        mHighLowVolBean = CompressorTestUtl.getInstance().getHighLowVolCtrolBean();
        isVisible = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isVisible = false;
        // Passing null unregisters this fragment's callback from the singleton.
        CompressorTestUtl.getInstance().setiICompressCallBack(null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed because the method returns true. It sets mode 0 and, when ready, sends
        // exit (0) with the shown low actual value at once; otherwise exit goes out with the next
        // non-zero update.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            currentMode = 0;
            if (ready) {
                CompressorTestUtl.getInstance().feedBackSmartPowerTestData(0, lowActualValue.getText().toString(), "");
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
