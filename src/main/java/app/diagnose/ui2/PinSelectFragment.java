/*
 * Lets the user pick OBD connector pins and a line type (K line or CAN) and sends the choice to
 * the diagnose activity. setSelectedPin fills the grid cells from a pin bean on the UI thread, and
 * the radio group sets lineType. updatePinViews then binds the item listener to usable cells and
 * resets the rest. Tapping a cell toggles it, and its pair when connected, while deselecting
 * others. onPinToggled enables the select-diagnose button when some cell is selected.
 */
package app.diagnose.ui2;

import android.text.method.ScrollingMovementMethod;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.renvenix.diagnosemodule.bean.BasicPinData;
import com.renvenix.diagnosemodule.bean.BasicSelectPINBean;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

import logging.Logger2;
import app.util5.DialogManager;

public final class PinSelectFragment extends PinGridController implements View.OnClickListener {
    /**
     * 0 means no line chosen yet, 1 is K line and 2 is CAN; pins are not sent while it is 0.
     */
    public int lineType = 0;

    public Button selectDiagnoseButton;
    public Button returnButton;
    public CheckBox resistanceCheckBox;

    /**
     * Bound by updatePinViews to usable cells; each cell view's tag holds its PinCell.
     */
    public final View.OnClickListener itemClickListener = new View.OnClickListener() {
        @SensorsDataInstrumented
        @Override
        public void onClick(View v) {
            PinCell cell = (PinCell) v.getTag();
            cell.toggleSelect();

            // pinLevel holds the pair number set in setSelectedPin. For example, tapping connected
            // pin 6 with pair 14 toggles 6 and 14 and deselects every other cell; an unconnected
            // pin 6, or a pair outside 1 to 16, keeps only the tapped cell.
            boolean isValid = cell.pinLevel < 17 && cell.pinLevel > 0;
            if (isValid && cell.isConnected()) {
                pinCells.get(cell.pinLevel).toggleSelect();
                for (int i : pinCells.keySet()) {
                    if (i != cell.pinIndex && i != cell.pinLevel) {
                        pinCells.get(i).deselect();
                    }
                }
            } else {
                for (int i : pinCells.keySet()) {
                    if (i != cell.pinIndex) {
                        pinCells.get(i).deselect();
                    }
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);

        }
    };

    /**
     * CAN sets lineType to 2 and K line sets it to 1. Any other id leaves lineType unchanged
     * before the cells are rebound.
     */
    public final RadioGroup.OnCheckedChangeListener radioCheckListener = new RadioGroup.OnCheckedChangeListener() {
        @SensorsDataInstrumented
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            switch (checkedId) {
                case R.id.rb_can_line:
                    lineType = 2;
                    break;
                case R.id.rb_k_line:
                    lineType = 1;
                    break;
            }
            updatePinViews(PinSelectFragment.this, lineType);

            SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
        }
    };

    public static PinSelectFragment instance;

    /**
     * The select-diagnose button gets its enabled state and this fragment as listener only when
     * some cell is selected. Otherwise it loses the listener as well, so a disabled button cannot
     * fire.
     */
    @Override
    public final void onPinToggled() {
        boolean hasSelection = false;
        for (int i : pinCells.keySet()) {
            if (pinCells.get(i).selected) {
                hasSelection = true;
                break;
            }
        }

        if (hasSelection) {
            selectDiagnoseButton.setEnabled(true);
            selectDiagnoseButton.setOnClickListener(this);
        } else {
            selectDiagnoseButton.setEnabled(false);
            selectDiagnoseButton.setOnClickListener(null);
        }
    }

    @Override
    public final void buildPinGrid() {
        // Inflate the layout so we can find its subviews
        int layoutResId = R.layout.fragment_obd_pin_select_scan;

        // Inflated without a parent. The grey background applies only when the app has neither its
        // own theme nor its own background.
        rootView = activity.getLayoutInflater().inflate(layoutResId, null);
        if (!GDApplication.hasOwnTheme() && !GDApplication.hasOwnBackground) {
            rootView.findViewById(R.id.obd_pin_root_view).setBackgroundColor(context.getResources().getColor(R.color.grey_300));
        }
        pinContainer = (LinearLayout) rootView.findViewById(R.id.view_container);
        super.buildPinGrid();

        RadioButton kLineButton = (RadioButton) rootView.findViewById(R.id.rb_k_line);
        RadioButton canLineButton = (RadioButton) rootView.findViewById(R.id.rb_can_line);
        resistanceCheckBox = (CheckBox) rootView.findViewById(R.id.checkbox_resistance);
        RadioGroup radioGroup = (RadioGroup) rootView.findViewById(R.id.radio_group);
        radioGroup.setOnCheckedChangeListener(radioCheckListener);

        titleView = (TextView) rootView.findViewById(R.id.tv_pin_info);
        titleView.setMovementMethod(ScrollingMovementMethod.getInstance());

        returnButton = (Button) rootView.findViewById(R.id.btn_return);
        returnButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, indexTextSize);
        returnButton.setOnClickListener(this);

        confirmButton = (Button) rootView.findViewById(R.id.btn_start_diagnose);
        confirmButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, indexTextSize);
        confirmButton.setOnClickListener(this);

        // No listener is set here; onPinToggled attaches one once a cell is selected.
        selectDiagnoseButton = (Button) rootView.findViewById(R.id.btn_start_select_diagnose);
        selectDiagnoseButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, indexTextSize);

        // If a pin bean is already stored, it is applied again so the newly inflated cells show
        // its data.
        if (selectedPin != null) {
            setSelectedPin(selectedPin);
        }
    }

    @SensorsDataInstrumented
    @Override
    public final void onClick(View v) {
        // Return sends command 0 and start sends command 1. Select-diagnose requires a line type
        // and at least one selected pin; otherwise it shows a message and sends nothing. The
        // dialog manager is created on first use and then reused.
        switch (v.getId()) {
            case R.id.btn_return:
                sendCommand(0, null);
                break;
            case R.id.btn_start_diagnose:
                sendCommand(1, null);
                break;
            case R.id.btn_start_select_diagnose:
                if (lineType == 0) {
                    if (session == null) {
                        session = new DialogManager();
                    }
                    session.showMessage(context, "请先选择K线或者CAN线", null);
                } else {
                    ArrayList<Integer> selectedPinIDs = new ArrayList<Integer>();
                    for (int i : pinCells.keySet()) {
                        if (pinCells.get(i).selected) {
                            selectedPinIDs.add(i);
                        }
                    }
                    if (selectedPinIDs.size() == 0) {
                        if (session == null) {
                            session = new DialogManager();
                        }
                        session.showMessage(context, "请选择引脚", null);
                    } else {
                        Logger2.logMessage("jdoe", "选择了引脚:" + selectedPinIDs);
                        // The flag is 1 only when the box is checked and CAN is chosen; for
                        // example, K line with the box checked logs 0. This value is only logged,
                        // and sendCommand derives the flag again.
                        int endableResistance = resistanceCheckBox.isChecked() && lineType == 2 ? 1 : 0;
                        Logger2.logMessage("jdoe", "线:" + lineType + " 电阻值:" + endableResistance);
                        sendCommand(2, selectedPinIDs);
                    }
                }
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Does nothing when no diagnose activity is attached. Commands 0 and 1 send code "82" with
     * four-byte parameters that differ only in the last byte. Command 2 passes the pin list and
     * the resistance flag to sendSelectedPins, and other ids are ignored.
     */
    public final void sendCommand(int commandId, ArrayList<Integer> list) {
        if (diagnoseActivity == null) {
            return;
        }

        switch (commandId) {
            default:
                break;
            case 0: //返回
                byte[] param = new byte[]{00, 00, 01, 00};
                diagnoseActivity.sendData("82", param);
                break;
            case 1:
                param = new byte[]{00, 00, 01, 01};
                diagnoseActivity.sendData("82", param);
                break;
            case 2: //发送选择引脚
                boolean endableResistance = resistanceCheckBox.isChecked() && lineType == 2;
                sendSelectedPins(list, endableResistance);
                break;
        }
    }

    /**
     * K line hides the checkbox container and makes pending cells clickable. CAN shows the
     * container only when selectable is set and makes connected cells clickable. Every other cell
     * is reset. With lineType 0 no cell changes, but the button state is refreshed in every case.
     */
    public static void updatePinViews(PinSelectFragment fragment, int lineType) {
        if (lineType == 1) {
            fragment.rootView.findViewById(R.id.view_check_box_container).setVisibility(View.INVISIBLE);
            for (int i : fragment.pinCells.keySet()) {
                if (fragment.pinCells.get(i).isPending()) {
                    fragment.pinCells.get(i).bindClickListener(fragment.itemClickListener);
                } else {
                    fragment.pinCells.get(i).resetCell();
                }
            }
        } else if (lineType == 2) {
            fragment.rootView.findViewById(R.id.view_check_box_container).setVisibility(
                    fragment.selectable ? View.VISIBLE : View.INVISIBLE);
            for (int i : fragment.pinCells.keySet()) {
                if (fragment.pinCells.get(i).isConnected()) {
                    fragment.pinCells.get(i).bindClickListener(fragment.itemClickListener);
                } else {
                    fragment.pinCells.get(i).resetCell();
                }
            }
        }
        fragment.onPinToggled();
    }

    @Override
    public final void release() {
        // Superclass cleanup runs first, then the static reference is cleared.
        super.release();
        instance = null;
    }

    @Override
    public final void setSelectedPin(final BasicSelectPINBean pin) {
        // The bean is stored inside the runnable, so selectedPin changes only when the UI thread
        // runs it.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                selectedPin = pin;
                String title = selectedPin.getTitle();
                // This local context holds the bean's text and shadows the fragment's context
                // field for the rest of the runnable.
                String context = selectedPin.getContext();

                if (activity instanceof DiagnoseActivity) {
                    ((DiagnoseActivity) activity).updateTitle(title);
                }

                // selectable later decides whether the checkbox container is shown for CAN.
                PinSelectFragment.this.selectable = pin.isEndableResistance();

                titleView.setText(context);
                ArrayList<BasicPinData> pinData = pin.getArrPinData();

                // Pair levels and the next-level counter are reset before the new pins assign
                // their levels.
                pinLevels.clear();
                nextLevelIndex = 0;
                if (pinData != null) {
                    for (BasicPinData data : pinData) {

                        // Pin numbers outside 1 to 16 are logged and skipped, so pin 0 or 17 is
                        // never looked up in pinCells.
                        if (data.getSnPin() > 16 || data.getSnPin() < 1) {
                            Logger2.logWarning("jdoe", "~~`引脚:" + data.getSnPin() + " 超出范围");
                            continue;
                        }

                        pinCells.get(data.getSnPin()).pending = data.isEnable();

                        pinCells.get(data.getSnPin()).assignLevel(data.getPairSn());

                        pinCells.get(data.getSnPin()).pinLineType = data.getLineType();
                        pinCells.get(data.getSnPin()).resetCell();
                        pinCells.get(data.getSnPin()).view.setText(data.getShowMessage());
                    }
                }
                // Cells are rebound for the current lineType, so a line chosen earlier stays in
                // effect.
                updatePinViews(PinSelectFragment.this, lineType);
            }
        });
    }
}
