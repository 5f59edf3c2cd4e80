/*
 * Shows a form built from the InputData list in the fragment arguments and sends the entered
 * values back through the controller. onAttach reads the arguments, and onActivityCreated then
 * runs buildViews. buildViews inflates one row per input bean and, for type "2910", an extra row
 * of action buttons; it runs again on each configuration change and clears its view lists first.
 * The first bottom button copies the field texts into inputValues with collectInputs and packs
 * them with sendInputData. The second bottom button, and the back key in type "2901", send a
 * single zero byte under the same "84" type.
 */
package app.diagnose.ui;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.renvenix.diagnosemodule.bean.BasicButtonBean;
import com.renvenix.diagnosemodule.bean.BasicInputBean;
import com.renvenix.x431.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import app.dialog.SpinnerPopup;
import encoding.CharsetUtils;

public class MultiInputFragment extends DiagnoseBaseFragment {
    public FragmentActivity hostActivity;
    public String titleText;
    public ArrayList<BasicInputBean> inputData;
    public ArrayList<BasicButtonBean> buttonData;
    public final HashMap cache = new HashMap();
    public LinearLayout inputContainer;
    /**
     * Value views in the same order as inputData; collectInputs reads them in this order, so the
     * packed values follow the bean order.
     */
    public final ArrayList<TextView> inputViews = new ArrayList();
    public final ArrayList<String> inputValues = new ArrayList();
    /**
     * Screen type from the "type" argument: "2910" changes row layouts, prefix handling and adds
     * the action buttons, and "2901" changes the back key.
     */
    public String inputType = "";
    public LinearLayout okButtonLayout;
    public LinearLayout bottomLayout;
    public final ArrayList<TextView> buttonViews = new ArrayList<>();
    public SpinnerPopup buttonListener;
    /**
     * Combined with diagStarted to decide whether the action buttons are enabled.
     */
    public boolean buttonsDisabled = false;

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_mulit_input_chery, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        hostActivity = getActivity();
        buildViews();
        setTitle(this.titleText);
    }

    /**
     * Arguments are read here, before onActivityCreated calls buildViews, which calls
     * inputData.size() and so needs inputData set.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Bundle args = getArguments();
        if (args != null) {
            this.inputType = args.getString("type", "");
            this.titleText = args.getString("Title");
            this.inputData = (ArrayList) args.getSerializable("InputData");
            if (args.containsKey("BtnData")) {
                this.buttonData = (ArrayList) args.getSerializable("BtnData");
            }
        }
    }

    /**
     * Packs the values as: type byte, entry count, total length (high/low in base 255),
     * then each value as bytes followed by a 0 terminator, and sends it with type "84".
     */
    public static void sendInputData(MultiInputFragment fragment, ArrayList values, byte type) {
        // The first pass sizes the buffer: each value's encoded bytes plus one terminator, with a
        // null value counting only its terminator.
        int size = values.size();
        // The charset is picked from the default locale's country, so the same text can encode to
        // different byte lengths on different devices.
        String charsetName = CharsetUtils.getCharsetName(Locale.getDefault().getCountry());
        int totalLength = 0;
        for (int i = 0; i < size; i++) {
            try {
                totalLength = (values.get(i) == null ? 0 : ((String) values.get(i)).getBytes(charsetName).length) + 1 + totalLength;
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                // With an unsupported charset the value counts only its terminator, which matches
                // the second pass, where no bytes are written for it.
                totalLength++;
            }
        }
        // Four header bytes precede the values: for type 1 and values "AB" and null in a one-byte
        // charset, totalLength is 3+1 = 4 and data becomes {1, 2, 0, 4, 'A', 'B', 0, 0}.
        byte[] data = new byte[totalLength + 4];
        data[0] = type;
        // Only the low 8 bits of the count are kept, so 256 values would be sent as 0.
        data[1] = (byte) (size & 0xff);
        // The length is split in base 255, so 300 bytes give 1 and 45 (1*255+45).
        data[2] = (byte) (totalLength / 255 & 0xff);
        data[3] = (byte) (totalLength % 255);
        int offset = 4;
        for (int i = 0; i < size; i++) {
            int length;
            if (values.get(i) != null) {
                try {
                    byte[] bytes = ((String) values.get(i)).getBytes(charsetName);
                    length = bytes.length;
                    System.arraycopy(bytes, 0, data, offset, length);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    length = 0;
                }
            } else {
                length = 0;
            }
            // Each value ends with a 0 byte, so offset advances by its length plus one.
            data[offset + length] = 0;
            offset += length + 1;
        }
        fragment.controller.sendData("84", data);
    }

    /**
     * Rebuilds every view from inputData and buttonData; the clears below keep repeated calls from
     * duplicating rows or keeping old views.
     */
    public final void buildViews() {
        inputContainer = this.mContentView.findViewById(R.id.group_input);
        this.okButtonLayout = this.mContentView.findViewById(R.id.bottom_btn_layout_input_btn);
        this.bottomLayout = this.mContentView.findViewById(R.id.bottom_btn_layout_input);
        this.inputViews.clear();
        this.inputContainer.removeAllViews();
        this.cache.clear();
        int i = 0;
        while (true) {
            int limit = this.inputData.size();
            if (i < limit) {
                View itemView;
                if (this.inputType.equals("2910")) {
                    itemView = LayoutInflater.from(this.hostActivity).inflate(R.layout.item_edit_text_mulit_input_button, null);
                } else {
                    itemView = LayoutInflater.from(this.hostActivity).inflate(R.layout.item_edit_text_mulit_input, null);
                }
                TextView editText = itemView.findViewById(R.id.tv_show);
                EditText editTextInner = itemView.findViewById(R.id.edit_mulit);
                TextView textView = itemView.findViewById(R.id.edit_mulit_spinner);
                editText.setText(this.inputData.get(i).getTitle());
                ArrayList<String> datalist;
                // Input type "0" is a free-text field; any other value shows a tappable text
                // holding a choice.
                if (this.inputData.get(i).getInputType().equals("0")) {
                    editTextInner.setVisibility(View.VISIBLE);
                    // In type "2910" the prefix is real text and elsewhere only a hint;
                    // collectInputs falls back to the hint, so an untouched field still sends its
                    // prefix either way.
                    if (this.inputType.equals("2910")) {
                        editTextInner.setText(this.inputData.get(i).getPrefix());
                    } else {
                        editTextInner.setHint(this.inputData.get(i).getPrefix());
                    }
                    // Clearing the key listener blocks typing while the field stays visible.
                    if (!this.inputData.get(i).getCanEdit()) {
                        editTextInner.setKeyListener(null);
                    }
                    textView.setVisibility(View.GONE);
                    this.inputViews.add(editTextInner);
                } else {
                    editTextInner.setVisibility(View.GONE);
                    textView.setVisibility(View.VISIBLE);
                    textView.setText(this.inputData.get(i).getPrefix());
                    // Non-editable choice rows get no click listener, so their value stays the
                    // prefix.
                    if (this.inputData.get(i).getCanEdit()) {
                        datalist = this.inputData.get(i).getChoiceData();
                        textView.setOnClickListener(new DropdownClickListener(this, textView, datalist));
                    }
                    this.inputViews.add(textView);
                }
                this.inputContainer.addView(itemView);
                i += 1;
                continue;
            }
            break;
        }
        if (this.inputType.equals("2910")) {
            this.okButtonLayout.setVisibility(View.VISIBLE);
            this.bottomLayout.setVisibility(View.GONE);
            // The flag is cleared on every rebuild, so the buttons below are enabled exactly when
            // diagStarted is true.
            if (this.buttonsDisabled) {
                this.buttonsDisabled = false;
            }
            ArrayList buttons = this.buttonData;
            // With no buttons the whole button group is hidden.
            int size = (buttons == null ? 0 : buttons.size());
            if (size == 0) {
                mContentView.findViewById(R.id.group_btn).setVisibility(View.GONE);
            } else {
                mContentView.findViewById(R.id.group_btn).setVisibility(View.VISIBLE);
                LinearLayout firstLayout = mContentView.findViewById(R.id.group_btn);
                LinearLayout secondLayout = mContentView.findViewById(R.id.group_btn2);
                int widthPixels = getResources().getDisplayMetrics().widthPixels;
                int originPixels = 0;
                // This pass only measures: each title's text width plus 28 px padding is summed to
                // decide whether all buttons fit across the screen, and these inflated views are
                // never added.
                for (i = 0; i < this.buttonData.size(); ++i) {
                    View buttonView = LayoutInflater.from(this.hostActivity).inflate(R.layout.item_button_activetest, null);
                    TextView buttonText = buttonView.findViewById(R.id.tv_title);
                    buttonText.setText(this.buttonData.get(i).getTitle() + "");
                    float fontPixel = buttonText.getPaint().measureText(this.buttonData.get(i).getTitle() + "") + 28.0F;
                    originPixels = (int) (fontPixel + originPixels);
                }
                // If the buttons fit, the spare width is shared evenly; e.g. a 1080 px screen with
                // 900 px of buttons and 7 buttons gives 180/7 = 25 px each, and the remaining 5 px
                // go to the last one.
                if (widthPixels > originPixels) {
                    firstLayout.setVisibility(View.VISIBLE);
                    secondLayout.setVisibility(View.GONE);
                    firstLayout.removeAllViews();
                    // A popup left open from an earlier build is dismissed before the row is
                    // rebuilt.
                    if (this.buttonListener != null) {
                        this.buttonListener.dismiss();
                    }
                    int diffWidth = widthPixels - originPixels;
                    int spacing = diffWidth / this.buttonData.size();
                    int space = diffWidth % this.buttonData.size();
                    this.buttonViews.clear();
                    int index = 0;
                    while (true) {
                        size = this.buttonData.size();
                        if (index < size) {
                            View buttonView1 = LayoutInflater.from(this.hostActivity).inflate(R.layout.item_button_activetest, null);
                            TextView buttonText1 = buttonView1.findViewById(R.id.tv_title);
                            // Each button's view id equals its index in buttonData.
                            buttonText1.setId(index);
                            buttonText1.setSingleLine(true);
                            buttonText1.setText("" + this.buttonData.get(index).getTitle());
                            buttonText1.setEnabled(this.diagStarted && !this.buttonsDisabled);
                            this.buttonViews.add(buttonText1);
                            buttonText1.setOnClickListener(new ItemToggleClickListener(this));
                            float measureText = buttonText1.getPaint().measureText("" + this.buttonData.get(index).getTitle());
                            int buttonWidth = (int) measureText + 28 + spacing;
                            // the last button also takes the remaining width
                            if (index == this.buttonData.size() - 1) {
                                buttonWidth += space;
                            }
                            buttonText1.setWidth(buttonWidth);
                            firstLayout.addView(buttonView1);
                            ++index;
                            continue;
                        }
                        break;
                    }
                } else {
                    // If the buttons don't fit, they collapse into a spinner showing the first
                    // title plus an OK button.
                    firstLayout.setVisibility(View.GONE);
                    secondLayout.setVisibility(View.VISIBLE);
                    TextView buttonSpinner = mContentView.findViewById(R.id.active_spinner);
                    buttonSpinner.setVisibility(View.VISIBLE);
                    buttonSpinner.setText(this.buttonData.get(0).getTitle());
                    buttonSpinner.setOnClickListener(new ButtonSpinnerClickListener(this, this.buttonData, buttonSpinner));
                    Button buttonActive = mContentView.findViewById(R.id.active_ok);
                    buttonActive.setVisibility(View.VISIBLE);
                    buttonActive.setEnabled(this.diagStarted && !this.buttonsDisabled);
                    buttonActive.setOnClickListener(new ActiveOkClickListener(this, this.buttonData, buttonSpinner, buttonActive));
                }
            }
        } else {
            this.okButtonLayout.setVisibility(View.GONE);
            this.bottomLayout.setVisibility(View.VISIBLE);
        }
        Button button1 = mContentView.findViewById(R.id.button1);
        Button button2 = mContentView.findViewById(R.id.button2);
        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // Collects first so inputValues holds the current field texts, then sends them
                // with type byte 1.
                MultiInputFragment.collectInputs(MultiInputFragment.this);
                MultiInputFragment.sendInputData(MultiInputFragment.this, MultiInputFragment.this.inputValues, (byte) 1);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // The same single-byte payload that the back key sends in type "2901".
                MultiInputFragment.this.controller.sendData("84", new byte[]{0});
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    /**
     * The whole form is rebuilt so the button row is laid out for the new width; new row views
     * start from the prefixes, not from the text typed before.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        buildViews();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // In type "2901" back sends a single 0 byte and consumes the key; other types and
                // keys go to the base class.
                if (this.inputType.equals("2901")) {
                    this.controller.sendData("84", new byte[]{0});
                    break;
                } else {
                    return super.onKeyDown(keyCode, event);
                }
            default:
                return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    public static void collectInputs(MultiInputFragment fragment) {
        fragment.inputValues.clear();
        for (int i = 0; i < fragment.inputViews.size(); ++i) {
            TextView view = fragment.inputViews.get(i);
            String value = view.getText().toString();
            // An empty field yields its hint instead, which for text rows outside type "2910" is
            // the bean's prefix.
            fragment.inputValues.add(TextUtils.isEmpty(value) ? (String) view.getHint() : value);
        }
    }

}
