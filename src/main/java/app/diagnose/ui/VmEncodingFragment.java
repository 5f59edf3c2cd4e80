/*
 * Shows a code as a row of hex bytes and lets the user edit it as text or bit by bit, then sends
 * it with command "82". onAttach reads the title and code bean, onActivityCreated builds the
 * adapters and lists, and onResume fills them, so the refresh methods depend on that order. Each
 * text change re-splits editEncode into two-digit frames for encodeGrid. The selected byte is
 * expanded into flag and range rows for bitsGrid from the bean's per-byte bit data. The adapters
 * call back through EncodeCallback, which rewrites a byte in the text or moves the selection, and
 * selection ties the text watcher, the grids and the bit rows together.
 */
package app.diagnose.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import app.report8.BitListAdapter;
import app.report8.EncodeAdapter;
import logging.Logger2;
import app.util5.PasswordTransformation;
import vehicle.diagnosis.EncodingFrameBean;
import vehicle.diagnosis.VMBitsBean;

import com.renvenix.diagnosemodule.bean.BasicVWCodeWindowBean;
import com.renvenix.diagnosemodule.utils.ByteHexHelper;
import com.renvenix.x431.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

@SuppressLint({"DefaultLocale"})
public class VmEncodingFragment extends DiagnoseBaseFragment {
    public EditText editEncode;
    public TextView initEncodeView;
    public Button modifyButton;
    public EncodeAdapter encodeAdapter;
    public BitListAdapter bitsAdapter;
    // Current byte frames, one per two hex digits of the edit text; rebuilt by refreshEncodeValue
    // and shared by reference with encodeAdapter.items.
    public ArrayList encodingFrameBeans;
    // Bit rows for the selected byte, built by refreshBitValues and handed to bitsAdapter.bits by
    // reference.
    public ArrayList bitsBeanList;
    public TextView serialValueView;
    public TextView serialNoView;
    public GridView encodeGrid;
    public GridView bitsGrid;
    public TextView contextView;
    // Index of the selected byte, written by the text watcher, the encode callback and the clamp
    // in refreshBitValues, and read whenever the bits are redrawn.
    public int selection;
    // Last coding text seen; onResume puts it back into editEncode so edits survive a pause.
    public String encodeValue;
    public int selectPosition;
    public String mTitle;
    // 初始化 VM 码数据
    public BasicVWCodeWindowBean vmCodeBean;

    // Frames of the default code, or of the text taken by the modify button; computeSerialValue
    // only compares its size with selection.
    public final ArrayList iniFrameBeanList = new ArrayList<>();
    // Set after the first onResume so the default code is generated once and later resumes keep
    // the user's text.
    public boolean initValuesSetFlag = false;

    public final EncodeCallback encodeCallback = new EncodeCallback();
    public static final int initialSelection = 0;

    // Callbacks from the encode and bits adapters back into this fragment; EncodeCallback
    // implements them.
    public interface BitCodingPageListener {
        void onItemClick(View view, int position);

        /** The byte at position was typed in as value (two hex digits). */
        void refreshEncode(int position, String value);

        void callbackRefreshBitValues(int position);
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.vm_encoding_fragment, null);

        initEncodeView = view.findViewById(R.id.init_encode);
        editEncode = view.findViewById(R.id.edit_encode);
        serialNoView = view.findViewById(R.id.serial_no);
        serialValueView = view.findViewById(R.id.serial_value);
        modifyButton = view.findViewById(R.id.btn_modify);
        encodeGrid = view.findViewById(R.id.grid_encode);
        bitsGrid = view.findViewById(R.id.grid_bits);
        contextView = view.findViewById(R.id.vw_context);

        editEncode.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {

                // onPause makes the field unfocusable, so a tap must restore focusability before
                // focus can be requested.
                if (!editEncode.hasFocus()) {
                    //设置可获得焦点
                    editEncode.setFocusable(true);
                    editEncode.setFocusableInTouchMode(true);
                    //请求获得焦点
                    editEncode.requestFocus();
                }

                // 显示|隐藏键盘
                InputMethodManager inputManager = (InputMethodManager) getActivity()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                // Toggles, so a second tap while the keyboard is open hides it.
                inputManager.toggleSoftInputFromWindow(editEncode.getWindowToken(), 1, InputMethodManager.SHOW_IMPLICIT);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        editEncode.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // Hides the keyboard whenever the field loses focus, including the clearFocus in
                // onPause.
                if (!hasFocus) {
                    InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
        });
        editEncode.setTransformationMethod(new PasswordTransformation());
        editEncode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {
                Logger2.t("yhx",
                        "edit_encode.beforeTextChanged i=" + i + ",i1=" + i1 + ",i2=" + i2);
            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                Logger2.t("yhx",
                        "edit_encode.onTextChanged i=" + i + ",i1=" + i1 + ",i2=" + i2);
                // 修改编码后，选中被修改位置所在的字节
                if (i != 0) {
                    selection = i / 2;
                }
                Logger2.t("yhx",
                        "edit_encode.onTextChanged selection=" + selection);
                // Only the highlight moves here; the frames themselves are rebuilt in
                // afterTextChanged.
                encodeAdapter.setSelection(selection);
                encodeAdapter.notifyDataSetChanged();
            }

            @Override
            public void afterTextChanged(Editable editable) {
                Logger2.t("yhx",
                        "edit_encode.afterTextChanged str=" + editable.toString());
                // Every text change, typed or set by code, rebuilds the byte frames.
                refreshEncodeValue(editable.toString());
            }
        });

        //修改
        modifyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                String tempModifiedStr = editEncode.getText().toString();
                // Copies the text into iniFrameBeanList, then redraws the bit rows of the selected
                // byte.
                refreshInitValues(VmEncodingFragment.this, tempModifiedStr);
                refreshBitValues(selection);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // onActivityCreated calls vmCodeBean.getContent() directly, so the fragment expects a
            // "data" argument.
            mTitle = bundle.getString("title");
            vmCodeBean = (BasicVWCodeWindowBean) bundle.getSerializable("data");
            Logger2.t("yhx",
                    "mTitle=" + mTitle + ",basicVMCodeWindowBean=" + vmCodeBean);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // 禁用打印
        resetRightEnable(PRINT_BUTTON, false);
        // 设置编码栏的列宽
        final int width = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        // Sixteen columns share the screen width less 40px; e.g. 1080px wide gives (1080 - 40) /
        // 16 = 65px per column.
        encodeGrid.setColumnWidth((width - 10 * 4) / 16);
        setTitle(mTitle);
        String vmCodeDataContext = vmCodeBean.getContent();
        contextView.setText(vmCodeDataContext);
        // 初始化 编码栏适配器
        encodeAdapter = new EncodeAdapter(mContext);
        // 初始化 bit设置栏 适配器
        bitsAdapter = new BitListAdapter(mContext);
        // 初始化 数据列表
        encodingFrameBeans = new ArrayList();
        bitsBeanList = new ArrayList();
        encodeGrid.setAdapter(encodeAdapter);
        bitsGrid.setAdapter(bitsAdapter);
        // 阻止父容器拦截 bitsGrid 的触摸事件
        bitsGrid.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Keeps the parent from taking over the gesture so the grid can scroll; returning
                // false leaves the event to the grid.
                bitsGrid.getParent().requestDisallowInterceptTouchEvent(true);
                return false; // 不消费事件
            }
        });
        // Both adapters get the same callback object, so either grid reaches the shared selection
        // state.
        encodeAdapter.listener = encodeCallback;
        bitsAdapter.listener = encodeCallback;

        initBottomView(new String[]{}, R.string.common_confirm);
    }

    // Splits the text into two-character byte frames in iniFrameBeanList, padding an odd last
    // digit with a leading zero: "ABC" gives "AB" and "0C". Unlike refreshEncodeValue it keeps the
    // original letter case. Empty text leaves the list empty.
    public static void refreshInitValues(VmEncodingFragment fragment, String modifiedStr) {
        Logger2.t("yhx",
                "refreshInitValue.modifiedStr=" + modifiedStr);
        fragment.iniFrameBeanList.clear();
        if (!TextUtils.isEmpty(modifiedStr)) {
            // 计算有多少个字节
            int byteCount;
            if (modifiedStr.length() % 2 == 0) {
                byteCount = modifiedStr.length() / 2;
            } else {
                byteCount = (modifiedStr.length() / 2) + 1;
            }
            for (int i = 0; i < byteCount; i++) {
                String value;
                EncodingFrameBean encodingFrameBean = new EncodingFrameBean();
                String index = String.valueOf(i);
                encodingFrameBean.setSerialNo(index);
                if (modifiedStr.length() > (i * 2) + 1) {
                    value = modifiedStr.substring(i * 2, (i * 2) + 2);
                    encodingFrameBean.setValue(value);
                } else if (modifiedStr.length() == (i * 2) + 1) {
                    value = "0" + modifiedStr.charAt(modifiedStr.length() - 1);
                    encodingFrameBean.setValue(value);
                }
                fragment.iniFrameBeanList.add(encodingFrameBean);
            }
            Logger2.t("yhx",
                    ("iniFrameBeanList=" + fragment.iniFrameBeanList));
        }
    }

    // 刷新 Bit设置栏
    public final void refreshBitValues(int selectPosition) {
        // The field takes the value passed in; only the parameter is clamped below.
        this.selectPosition = selectPosition;
        Logger2.t("yhx",
                "refreshBitValues enter,selectPosition=" + selectPosition + ",encodingFrameBeanList.size=" + encodingFrameBeans.size());
        // No frames: the bit list is emptied, the serial label falls back to 0 and the value label
        // is cleared.
        if (encodingFrameBeans == null || encodingFrameBeans.isEmpty()) {
            bitsBeanList.clear();
            serialNoView.setText(getString(R.string.str_serilno) + " 0");
            serialValueView.setText("");
        } else {
            // An index past the end is pulled back to the last byte, e.g. position 5 with 3 frames
            // becomes 2, and selection follows.
            if (encodingFrameBeans.size() <= selectPosition) {
                selectPosition = encodingFrameBeans.size() - 1;
                selection = encodingFrameBeans.size() - 1;
            }
            EncodingFrameBean temp = (EncodingFrameBean) encodingFrameBeans.get(selectPosition);
            Logger2.t("yhx",
                    "refreshBitValues.bean=" + temp);
            if (temp == null) {
                return;
            }
            String hexValue = temp.getValue();
            final String value = ByteHexHelper.hexToBinaryStr(hexValue);
            Logger2.t("yhx",
                    "value=" + hexValue + ",binaryStr=" + value);
            serialNoView.setText(getString(R.string.str_serilno) + " " + selectPosition);
            serialValueView.setText(value);
            bitsBeanList.clear();
            // arrBitData is indexed by byte position; a byte with no entry shows no bit rows.
            ArrayList<ArrayList<BasicVWCodeWindowBean.BasicBitData>> arrBitData = vmCodeBean.getArrBitData();
            if (arrBitData != null && arrBitData.size() > selectPosition) {
                ArrayList<BasicVWCodeWindowBean.BasicBitData> bitDataList = arrBitData.get(selectPosition);
                if (bitDataList != null && !bitDataList.isEmpty()) {
                    for (BasicVWCodeWindowBean.BasicBitData basicBitData : bitDataList) {
                        if (basicBitData != null) {
                            VMBitsBean bitsBean = new VMBitsBean();
                            bitsBean.setBitSn(basicBitData.getBitSn());
                            int bitAtt = basicBitData.getBitAtt();
                            bitsBean.setBitAtt(bitAtt);
                            final ArrayList<Integer> bitData = basicBitData.getArrFunctionData();
                            final ArrayList<String> bitsDesc = basicBitData.getArrFunctionTitle();
                            switch (bitAtt) {
                                // bitAtt 0 is a single flag: bitData.get(0) is its mask, and the
                                // row is checked when the byte shares any bit with it, e.g. byte
                                // "A4" (164) with mask 4 is checked.
                                case 0:
                                    if (bitData != null && !bitData.isEmpty()) {
                                        Logger2.t("yhx", "value=" + Integer.valueOf(hexValue, 16) + ",bitValue=" + bitData.get(0));
                                        // 获取当前值
                                        bitsBean.setCurrentValue(bitData.get(0));
                                        boolean selected = ((Integer.valueOf(hexValue, 16)) & bitData.get(0)) != 0;
                                        bitsBean.setChecked(selected);
                                        bitsBean.setBitDescs(bitsDesc);
                                        bitsBean.setBitValues(bitData);
                                    }
                                    break;
                                default:
                                    // 高4位为起始位，低4位为结束位
                                    int startBit = basicBitData.getBitSn();
                                    int endBit = startBit & 0x0f;
                                    startBit &= 0xf0;
                                    startBit = startBit >> 4;
                                    StringBuffer tempBinaryStr = new StringBuffer("00000000");
                                    for (int j = startBit; j <= endBit; j++) {
                                        int index = 8 - j;
                                        tempBinaryStr.replace(index - 1, index, "1");
                                    }
                                    Logger2.t("yhx", "binaryData=" + tempBinaryStr + ",value=" + hexValue);
                                    // 获取当前值
                                    int spinnerValue = (Integer.valueOf(hexValue, 16)) & (Integer.parseInt(tempBinaryStr.toString(), 2));
                                    bitsBean.setCurrentValue(spinnerValue);
                                    Logger2.t("yhx", "spinnerValue=" + spinnerValue);
                                    // Stays -1 when no listed value equals the masked bits.
                                    int selectedSpinnerItem = -1;
                                    if (bitData != null && !bitData.isEmpty()) {
                                        for (int j = 0; j < bitData.size(); j++) {
                                            if (spinnerValue == bitData.get(j)) {
                                                selectedSpinnerItem = j;
                                                break;
                                            }
                                        }
                                    }
                                    Logger2.t("yhx", "selectedSpinnerItem=" + selectedSpinnerItem);
                                    bitsBean.setSelectedSpinnerItem(selectedSpinnerItem);
                                    bitsBean.setBitDescs(bitsDesc);
                                    bitsBean.setBitValues(bitData);
                                    break;
                            }
                            bitsBeanList.add(bitsBean);
                        }
                    }
                }
            }
            Logger2.t("yhx", "bitsBeanList=" + bitsBeanList);
        }
        bitsAdapter.bits = bitsBeanList;
        bitsAdapter.notifyDataSetChanged();
    }

    // 刷新编码栏
    public final void refreshEncodeValue(String encodeStr) {
        this.encodeValue = encodeStr;
        Logger2.t("yhx",
                "refreshEncodeValue.encodeStr=" + encodeStr);
        if (!TextUtils.isEmpty(encodeStr)) {
            // 计算有多少个字节
            int byteCount;
            if (encodeStr.length() % 2 == 0) {
                byteCount = encodeStr.length() / 2;
            } else {
                byteCount = (encodeStr.length() / 2) + 1;
            }
            // A new list each time, so the adapter is pointed at it below.
            encodingFrameBeans = new ArrayList();
            for (int i = 0; i < byteCount; i++) {
                String value;
                EncodingFrameBean encodingFrameBean = new EncodingFrameBean();
                String index = String.valueOf(i);
                encodingFrameBean.setSerialNo(index);
                if (encodeStr.length() > (i * 2) + 1) {
                    value = encodeStr.substring(i * 2, (i * 2) + 2);
                    encodingFrameBean.setValue(value.toUpperCase());
                } else if (encodeStr.length() == (i * 2) + 1) {
                    value = "0" + encodeStr.charAt(encodeStr.length() - 1);
                    encodingFrameBean.setValue(value.toUpperCase());
                }
                encodingFrameBeans.add(encodingFrameBean);
            }
            Logger2.t("yhx",
                    ("encodingFrameBeanList=" + encodingFrameBeans));
            encodeAdapter.items = encodingFrameBeans;
            encodeAdapter.notifyDataSetChanged();
            // The bottom button is only touched while the fragment is added.
            if (isAdded()) {
                // 允许发送
                resetBottomRightEnableByText(getString(R.string.common_confirm), true);
            }
        } else {
            if (isAdded()) {
                // 禁用发送
                resetBottomRightEnableByText(getString(R.string.common_confirm), false);
            }
            // The emptied list is the one the adapter holds, so clear and notify empty the grid.
            encodingFrameBeans.clear();
            encodeAdapter.items = encodingFrameBeans;
            encodeAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // First resume only: select byte 0 and show the default code; afterwards encodeValue
        // carries the user's last text.
        if (!initValuesSetFlag) {
            encodeAdapter.setSelection(initialSelection);
            selection = initialSelection;
            initEncodeView.setText(generateInitEncodeValue());
            initValuesSetFlag = true;
            this.encodeValue = initEncodeView.getText().toString();
        }
        Logger2.t("yhx", "initData.initEncodeValue=" + encodeValue);
        // setText fires the text watcher, which already calls refreshEncodeValue; the next line
        // repeats it with the same string.
        editEncode.setText(encodeValue);
        refreshEncodeValue(encodeValue);
        // Bit rows come after the frames, since refreshBitValues reads encodingFrameBeans.
        refreshBitValues(selection);
        // One bit column in portrait, two otherwise; onConfigurationChanged repeats this on
        // rotation.
        if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            bitsGrid.setNumColumns(1);
        } else {
            bitsGrid.setNumColumns(2);
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        if (editEncode != null) {
            editEncode.clearFocus();
            editEncode.setFocusable(false);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back is consumed and sends the frame an empty confirm list would build: 0,
                // length 0x0001, count 0.
                controller.sendBytes("82", new byte[]{0, 0, 1, 0});
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void rightBottomClickEvent(int index, View view) {
        super.rightBottomClickEvent(index, view);
        // Index 0 is the confirm button set up by initBottomView.
        if (index == 0) {
            byte[] data = null;
            // With no frames, data stays null and is sent as it is.
            if (encodingFrameBeans != null && !encodingFrameBeans.isEmpty()) {
                ArrayList integers = new ArrayList<>();
                for (EncodingFrameBean bean : (ArrayList<EncodingFrameBean>) encodingFrameBeans) {
                    if (bean != null) {
                        integers.add(Integer.valueOf(bean.getValue(), 16));
                    }
                }
                Logger2.t("yhx", "getReturnForVMEncode.integers=" + integers);
                final int listSize = integers.size();
                // Frame layout: a 0 byte, a two-byte big-endian length equal to count + 1, the
                // count byte, then the data; "1A2B3C" gives {0, 0, 4, 3, 0x1A, 0x2B, 0x3C}.
                byte[] purchasedData = new byte[listSize + 4];
                int frameLength = listSize + 1;
                purchasedData[0] = 0;
                purchasedData[1] = (byte) ((frameLength >> 8) & 0xFF);
                purchasedData[2] = (byte) (frameLength & 0xFF);
                // Only the low 8 bits of the count fit here, while the length field holds 16.
                purchasedData[3] = (byte) (listSize & 0xFF);
                for (int i = 0; i < listSize; i++) {
                    purchasedData[4 + i] = (byte) ((((Integer) integers.get(i)).intValue()) & 0xFF);
                }
                data = purchasedData;
            }
            controller.sendBytes("82", data);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            bitsGrid.setNumColumns(1);
        } else {
            bitsGrid.setNumColumns(2);
        }
    }

    // 生成初始化编码
    private String generateInitEncodeValue() {
        String initEncodeValue = "";
        if (vmCodeBean != null) {
            ArrayList<Integer> arrDefaultCodeData = vmCodeBean.getArrCodeData();
            Logger2.t("yhx",
                    "generateInitEncodeValue.arrDefaultCodeData=" + arrDefaultCodeData);
            if (arrDefaultCodeData != null && !arrDefaultCodeData.isEmpty()) {
                StringBuffer initEncodeBuffer = new StringBuffer();
                iniFrameBeanList.clear();
                for (int i = 0; i < arrDefaultCodeData.size(); i++) {
                    String hexStringItem = Integer.toHexString(arrDefaultCodeData.get(i)).toUpperCase();
                    if (hexStringItem.length() == 1) {
                        hexStringItem = "0" + hexStringItem;
                    }
                    initEncodeBuffer.append(hexStringItem);
                    EncodingFrameBean encodingFrameBean = new EncodingFrameBean();
                    encodingFrameBean.setSerialNo(String.valueOf(i));
                    encodingFrameBean.setValue(hexStringItem);
                    iniFrameBeanList.add(encodingFrameBean);
                }
                initEncodeValue = initEncodeBuffer.toString();
            }
        }
        Logger2.t("yhx", "generateInitEncodeValue.initEncodeValue=" + initEncodeValue);
        return initEncodeValue;
    }

    // 从 bitsBeanList 计算新的码值
    public static int computeSerialValue(VmEncodingFragment fragment) {
        String binaryStr = "00";
        int newValue = 0;
        Logger2.t("yhx", "getNewSerialValue.bitsBeanList=" + fragment.bitsBeanList + ",selection=" + fragment.selection);
        if (fragment.iniFrameBeanList.size() > fragment.selection) {
            binaryStr = ByteHexHelper.hexToBinaryStr("00");
            for (VMBitsBean bean : (ArrayList<VMBitsBean>) fragment.bitsBeanList) {
                if (bean != null) {
                    if (bean.getBitAtt() == 0) {
                        StringBuilder tempBinaryStr = new StringBuilder(binaryStr);
                        if (bean.isChecked()) {
                            tempBinaryStr.replace(8 - bean.getBitSn() - 1, 8 - bean.getBitSn(), "1");
                        } else {
                            tempBinaryStr.replace(8 - bean.getBitSn() - 1, 8 - bean.getBitSn(), "0");
                        }
                        binaryStr = tempBinaryStr.toString();
                        Logger2.t("yhx", "binaryStr=" + binaryStr + ",sn=" + bean.getBitSn());
                    } else {
                        Logger2.t("yhx", "binaryStr=" + binaryStr + "currentValue=" + bean.getCurrentValue());
                        final int newTenValue = bean.getCurrentValue() | Integer.valueOf(binaryStr, 2);
                        // Later flag rows index this string by 7 - bitSn, so it needs to stay
                        // eight characters long.
                        binaryStr = ByteHexHelper.tenToBinaryStr(String.valueOf(newTenValue));
                        Logger2.t("yhx", "newTenValue=" + newTenValue + ",binaryStr=" + binaryStr);
                    }
                }
            }
            newValue = Integer.parseInt(binaryStr, 2);
            Logger2.t("yhx", "getNewSerialValue.value" + newValue);
        }
        return newValue;
    }

    // 编码栏点击事件回调
    public class EncodeCallback implements BitCodingPageListener {
        public final VmEncodingFragment this$0 = VmEncodingFragment.this;

        @Override
        public void onItemClick(View view, int position) {
            Logger2.t("yhx", "EncodeCallback.onItemClick position=" + position);
            // Bit rows are redrawn before selection is stored; the assignment below replaces any
            // clamp refreshBitValues applied.
            refreshBitValues(position);
            encodeAdapter.setSelection(position);
            encodeAdapter.notifyDataSetChanged();
            selection = position;
        }

        @Override
        public void refreshEncode(int position, String value) {
            String codingText = editEncode.getText().toString();
            if (codingText.length() >= position * 2 + 2) {
                String newCoding = new StringBuilder(codingText).replace(position * 2, position * 2 + 2, value).toString();
                // setText replaces the whole text, so the watcher sees a change at offset 0 and
                // leaves selection alone; selection is set explicitly below.
                editEncode.setText(newCoding);
                editEncode.setSelection(newCoding.length());
            }
            selection = position;
            refreshBitValues(position);
        }

        @Override
        public void callbackRefreshBitValues(int position) {
            refreshBitValues(position);
        }
    }
}
