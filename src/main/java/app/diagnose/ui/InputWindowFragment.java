/*
 * Builds a form of input fields from the item list passed in the arguments, then reads the fields
 * back when the confirm button is pressed and sends them as a length-prefixed byte command.
 * onAttach reads title, content and items, and onCreateFragmentView inflates the container and
 * finds bodyLayout and keyboardView. onActivityCreated then inflates one row per item, picking a
 * square, dropdown, IP or plain layout from bit flags in the item's style. Fields that use the
 * in-app keyboard are tagged 1 or 2 and work with showCustomKeyboard, while the others use the
 * system soft keyboard. inputViews keeps the field views in the order they were added, and both
 * the confirm handler and getPrintContent walk it in step with items.
 */
package app.diagnose.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.chad.library.R;
import com.renvenix.diagnosemodule.bean.BasicBean;
import com.renvenix.diagnosemodule.bean.BasicInputDataBean;
import com.renvenix.x431pro.widget.IPEditText;
import com.renvenix.x431pro.widget.InputDropdownEditText;
import com.renvenix.x431pro.widget.SquareEditText;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import abbi.io.abbisdk.d0_2;
import app.common.toast.ToastUtils;
import app.keyboard.EditKeyboardHelper;
import app.util5.AppUtils;
import app.util5.InputLengthFilter;
import app.util5.MaskedTransformation;
import app.util5.NetworkUtils;
import app.util5.PasswordTransformation;
import encoding.CharsetUtils;

import java.util.ArrayList;
import java.util.Locale;

/**
 * 输入框的界面窗口
 */
@SuppressLint("DefaultLocale")
public class InputWindowFragment extends DiagnoseBaseFragment {
    /**
     * Dialog title from the "title" argument, passed to setTitle when the rows are built.
     */
    public String title;
    /**
     * Optional text from the "content" argument; when non-empty it is shown above the fields and
     * starts the printed content.
     */
    public String content;
    /**
     * Item descriptions from the "data" argument; each entry is cast to BasicInputDataBean
     * wherever it is read.
     */
    public ArrayList<BasicBean> items;

    public static final int DEFAULT_FLAG = 0; // 默认
    public LinearLayout bodyLayout;
    //特殊输入框
    public final ArrayList<View> inputViews = new ArrayList<View>();

    /**
     * Container of the in-app keyboard, found in onCreateFragmentView; showCustomKeyboard makes it
     * visible and hideKeyboardIfShown sets it to GONE.
     */
    public View keyboardView;

    /**
     * Null until showCustomKeyboard first creates it; onConfigurationChanged rebuilds it while it
     * is visible.
     */
    public EditKeyboardHelper keyboardPanel;
    public FragmentActivity activity;
    public boolean flag = false;
    public int state = 0;
    /**
     * Every message first hides the system soft keyboard; only what 1, which carries a
     * SquareEditText from showCustomKeyboard, also moves the caret to the end of its text, while
     * what 2 and what 3 stop after the hide.
     */
    public final Handler handler = new Handler() {
        @Override
        public final void handleMessage(Message msg) {
            NetworkUtils.hideSoftInput(getActivity());
            switch (msg.what) {
                case 1:
                    ((SquareEditText) msg.obj).setSelection(((SquareEditText) msg.obj).length());
            }
        }
    };

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        Bundle dataBundle = getArguments();
        if (dataBundle != null) {
            title = dataBundle.getString("title");
            content = dataBundle.getString("content");
            items = (ArrayList<BasicBean>) dataBundle
                    .getSerializable("data");
        }
        // A missing bundle or "data" entry leaves items null, so it is replaced here; with zero
        // items the form holds only the closing spacer view.
        if (null == items) {
            items = new ArrayList<BasicBean>();
        }
    }

    /**
     * Needs bodyLayout and keyboardView, which onCreateFragmentView sets earlier, and items, which
     * onAttach fills.
     */
    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = getActivity();
        // This single LayoutParams object is shared by every row added below, so a margin set on
        // it applies to all rows.
        LinearLayout.LayoutParams layoutParams = new LinearLayout
                .LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        int space = (int) activity.getResources().getDimension(
                R.dimen.dp_10);
        layoutParams.bottomMargin = space;
        layoutParams.topMargin = space;
        setTitle(title);
        int btnText = com.renvenix.x431.R.string.Confirm;
        initBottomView(new String[0], btnText);
        int ss = 6;
        // Pushes short forms down: one item gives a top margin of 5 * space, two items give 4 *
        // space, and three or more keep space.
        if (items.size() <= 2) {
            layoutParams.topMargin = (ss - items.size()) * space;
        }

        // 布局填充器
        LayoutInflater inflater = LayoutInflater.from(activity);
        for (int i = 0; i < items.size(); i++) {
            BasicInputDataBean inputDataBean = (BasicInputDataBean) items
                    .get(i);
            String formatText = inputDataBean.getDislodge();
            int formatType = inputDataBean.getStyle();
            int maxLength = inputDataBean.getCtrLength();
            int pageGroupSeparatorLength = inputDataBean.getSplitLength();
            ArrayList<String> options = inputDataBean
                    .getArrStrChoice();
            // Bit 0x8000 picks the title-left layouts; otherwise the title sits above the field.
            final boolean isTitleLeft = (formatType & 0x8000) == 0x8000;
            View viewContent = null;
            EditText editText = null;
            //为方形输入框填充视图
            if ((formatType & 0x1000) == 0x1000) {
                // Bit 0x1000: the square boxes only mirror what is typed into inputEdit through
                // SyncTextWatcher, so both views get the same length limit and masking.
                viewContent = inflater.inflate(
                        isTitleLeft ? com.renvenix.x431.R.layout.square_edit_left_layout
                                : com.renvenix.x431.R.layout.square_edit_up_layout, null);
                // 输入框2
                editText = viewContent
                        .findViewById(com.renvenix.x431.R.id.inputEdit);
                //方形输入框, 显示与当前输入框同步的内容
                SquareEditText squareEditText = viewContent.findViewById(com.renvenix.x431.R.id.square_editText);
                // 不允许直接输入
                squareEditText.setKeyListener(null);
                squareEditText.setEnabled(false);
                int maxLen = 17;
                // A ctrLength of zero or less falls back to 17 boxes; for example ctrLength 0
                // gives 17 and ctrLength 8 gives 8.
                int squareMaxLen = maxLength > 0 ? maxLength : maxLen;
                squareEditText.setSquareSum(squareMaxLen);
                //输入框中当前内容画在方形内容框内
                editText.addTextChangedListener(new SyncTextWatcher(squareEditText));
                applyLengthFilter(squareEditText, squareMaxLen, 0, formatText);
                applyLengthFilter(editText, squareMaxLen, 0, formatText);
                // When both 0x200 and 0x100 are set, the second call runs last, so
                // PasswordTransformation is the one left applied.
                if ((formatType & 0x200) == 0x200) {
                    setMaskedText(squareEditText, true);
                    setMaskedText(editText, true);
                }
                if ((formatType & 0x100) == 0x100) {
                    setMaskedText(squareEditText, false);
                    setMaskedText(editText, false);
                }
            }

            //下拉输入框类型
            if ((formatType & 0x4000) == 0x4000 //不可编辑的下拉
                    || (formatType & 0x2000) == 0x2000) { //可编辑的下拉
                // Bits 0x4000 or 0x2000 select a dropdown; this check comes after the square
                // branch, so if both kinds of bit are set the dropdown replaces viewContent and
                // editText.
                viewContent = inflater
                        .inflate(isTitleLeft
                                ? com.renvenix.x431.R.layout.dropdown_edit_left_layout
                                : com.renvenix.x431.R.layout.dropdown_edit_up_layout, null);
                //下拉输入框
                editText = viewContent
                        .findViewById(com.renvenix.x431.R.id.dropdown_editText);
                // 如果是不可编辑的下拉
                if ((formatType & 0x4000) == 0x4000) {
                    editText.setEnabled(false);
                }
                if ((formatType & 0x200) == 0x200) {
                    setMaskedText(editText, true);
                }
                if ((formatType & 0x100) == 0x100) {
                    setMaskedText(editText, false);
                }
                // A grouping length widens the limit to leave room for separator spaces, and
                // PageGroupingWatcher is attached only when grouping is on.
                applyLengthFilter(editText, maxLength, pageGroupSeparatorLength, formatText);
                if (pageGroupSeparatorLength > 0) {
                    editText.addTextChangedListener(new PageGroupingWatcher(InputWindowFragment.this,
                            pageGroupSeparatorLength, editText));
                }
                ((InputDropdownEditText) editText).setDropdownListItemBg(com.renvenix.x431.R.color.light_gray);
                // With an empty options list no list is set on the dropdown.
                if (options.size() > 0) {
                    ((InputDropdownEditText) editText).setList(options);
                }
            }

            // IP地址输入框
            if ((formatType & 0x400) == 0x400) {
                // Bit 0x400: the IP row is added to inputViews and bodyLayout right here; when no
                // square or dropdown bit is also set, editText stays null and the shared block
                // below adds nothing more for this item.
                viewContent = inflater
                        .inflate(isTitleLeft
                                ? com.renvenix.x431.R.layout.ip_edit_left_layout
                                : com.renvenix.x431.R.layout.ip_edit_up_layout, null);
                IPEditText ipEditText = viewContent
                        .findViewById(com.renvenix.x431.R.id.ip_editText);
                ipEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public final void onFocusChange(View v, boolean hasFocus) {
                        // When the IP field gains focus, the in-app keyboard is hidden if it is
                        // showing.
                        if (hasFocus) {
                            hideKeyboardIfShown();
                        }
                    }
                });

                //IP输入框加到集合
                inputViews.add(ipEditText);
                bodyLayout.addView(viewContent, layoutParams);
            }

            // An item with none of the square, dropdown or IP bits gets a plain field.
            if (viewContent == null) {
                viewContent = inflater
                        .inflate(isTitleLeft
                                ? com.renvenix.x431.R.layout.normal_edit_left_layout
                                : com.renvenix.x431.R.layout.normal_edit_up_layout, null);
                editText = viewContent
                        .findViewById(com.renvenix.x431.R.id.normal_editText);
                // Bit 0x10 makes the field single-line; without it the field is multi-line and
                // wraps instead of scrolling sideways.
                if ((formatType & 0x10) == 0x10) {
                    // 单行
                    editText.setSingleLine(true);
                } else {
                    editText.setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE);
                    editText.setSingleLine(false);
                    editText.setHorizontallyScrolling(false);
                }
                if ((formatType & 0x200) == 0x200) {
                    setMaskedText(editText, true);

                }
                if ((formatType & 0x100) == 0x100) {
                    setMaskedText(editText, false);

                }
                applyLengthFilter(editText, maxLength, pageGroupSeparatorLength, formatText);
                if (pageGroupSeparatorLength > 0) {
                    editText.addTextChangedListener(new PageGroupingWatcher(InputWindowFragment.this,
                            pageGroupSeparatorLength, editText));
                }
            }
            //共用代码, 设置标题内容
            ((TextView) viewContent.findViewById(com.renvenix.x431.R.id.title_Text))
                    .setText(inputDataBean.getTitle());

            // Skipped for rows that only hold an IP field.
            if (editText != null) {
                // Tag 0 means the system keyboard with no extra check; tag 1 comes from bit 4 and
                // is checked by AppUtils.validateInput on confirm; tag 2 comes from bit 2 and
                // makes showCustomKeyboard use the hex layout.
                editText.setTag(0);

                View currentKeyboard = null;
                // Bit 4 takes precedence over bit 2, and bit 1 sets numeric input only when
                // neither of them is set.
                if ((formatType & 4) == 4) {
                    currentKeyboard = keyboardView;
                    editText.setTag(1);
                } else if ((formatType & 2) == 2) {
                    currentKeyboard = keyboardView;
                    editText.setTag(2);
                } else if ((formatType & 1) == 1) {
                    // 设置只允许输入数字类型
                    editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                }
                // 显示初始值
                if ((formatType & 0x800) == 0x800) {
                    // Bit 0x800 pre-fills the first option and puts the caret at its end; with no
                    // options the field stays empty.
                    if (options.size() > 0) {
                        editText.setText(options.get(0));
                        editText.setSelection(editText.length());
                    }
                }

                // Views are added in item order, which rightBottomClickEvent and getPrintContent
                // depend on to pair view i with items.get(i); the pairing holds when each item
                // adds one view.
                inputViews.add(editText);
                bodyLayout.addView(viewContent, layoutParams);
                // currentKeyboard is non-null only for tag 1 or tag 2 fields.
                if (currentKeyboard != null) {
                    editText.setOnFocusChangeListener(new FocusChangeListener(this));
                    editText.setOnClickListener(new ForwardingClickListener(this));
                } else {
                    editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                        @Override
                        public final void onFocusChange(View v, boolean hasFocus) {
                            if (hasFocus) {
                                hideKeyboardIfShown();
                            }
                        }
                    });
                    //点击输入框将显示系统软键盘
                    final EditText finalEditText = editText;
                    View.OnClickListener onClickListener = new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public final void onClick(View v) {
                            // Closes the in-app keyboard, takes focus if the field lacks it, then
                            // toggles the system soft keyboard for this field's window.
                            hideKeyboardIfShown();
                            if (!finalEditText.hasFocus()) {
                                finalEditText.setFocusable(true);
                                finalEditText.setFocusableInTouchMode(true);
                                finalEditText.requestFocus();
                            }
                            InputMethodManager imm = (InputMethodManager) InputWindowFragment.this.getActivity().getSystemService
                                    (Context.INPUT_METHOD_SERVICE);
                            // The two flags of 1 are InputMethodManager.SHOW_IMPLICIT and
                            // HIDE_IMPLICIT_ONLY.
                            imm.toggleSoftInputFromWindow(finalEditText.getWindowToken(), 1, 1);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    };
                    editText.setOnClickListener(onClickListener);
                }
            }
        }
        // An empty 20 by 20 view after the last row serves as bottom padding.
        bodyLayout.addView(new View(activity), 20, 20);
    }

    @Override
    public final View onCreateFragmentView(LayoutInflater inflater,
                                           ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(com.renvenix.x431.R.layout.input_window_fragment, null);
        bodyLayout = view.findViewById(com.renvenix.x431.R.id.body_layout);
        // infos_Text is made visible only when content is non-empty.
        if (!TextUtils.isEmpty(content)) {
            TextView infoTextView = view.findViewById(com.renvenix.x431.R.id.infos_Text);
            infoTextView.setVisibility(View.VISIBLE);
            infoTextView.setText(content);
        }
        ScrollView scrollView = view.findViewById(com.renvenix.x431.R.id.scrollview_layout);
        keyboardView = view.findViewById(com.renvenix.x431.R.id.keyboard_view);
        return view;
    }

    /**
     * 为使用程序自带键盘的输入框显示键盘
     */
    public static void showCustomKeyboard(InputWindowFragment fragment, View view) {
        // Tag 2 selects the hex layout and any other tag the standard one; a panel with a matching
        // layout is reused and only pointed at the new field, otherwise a new EditKeyboardHelper
        // is built on keyboardView.
        boolean useHexLayout = ((Integer) view.getTag()).intValue() == 2;
        EditKeyboardHelper panel = fragment.keyboardPanel;
        if (panel != null && panel.hexLayout == useHexLayout) {
            if (panel.editText != view) {
                panel.editText = (EditText) view;
            }
        } else {
            fragment.keyboardPanel = new EditKeyboardHelper((EditText) view, fragment.keyboardView, useHexLayout);
        }
        // After 5 ms the handler hides the system soft keyboard and, for a SquareEditText (what
        // 1), moves its caret to the end; what 2 only hides.
        Message message = Message.obtain();
        if (view instanceof SquareEditText) {
            message.obj = view;
            message.what = 1;
        } else {
            message.obj = fragment.keyboardView;
            message.what = 2;
        }
        fragment.keyboardView.setVisibility(View.VISIBLE);
        fragment.handler.sendMessageDelayed(message, 5L);
    }

    /**
     * 隐藏键盘，当前如果有显示键盘的情况下
     */
    public final boolean hideKeyboardIfShown() {
        // Returns true only when a panel exists and reports its keyboard visible; onKeyDown relies
        // on this result to decide what Back does.
        if (null != keyboardPanel && keyboardPanel.isKeyboardVisible()) {
            keyboardView.setVisibility(View.GONE);
            return true;
        }
        return false;
    }

    /**
     * 限定EditText输入长度
     */
    public final void applyLengthFilter(EditText field, int maxLength, int pageGroupSeparatorLength, String separator) {
        // With grouping the limit grows by one per full group, for example maxLength 16 with split
        // length 4 gives 20; a maxLength of 0 stays 0.
        int maxLenToApply = maxLength;
        if (pageGroupSeparatorLength > 0 && maxLenToApply > 0) {
            maxLenToApply += maxLenToApply / pageGroupSeparatorLength;
        }

        // A non-empty formatText is combined with a space to form the filter's separator;
        // otherwise a single space is used.
        String sep = !TextUtils.isEmpty(separator) ? d0_2.concat(separator, " ")
                : " ";
        InputFilter filter = new InputLengthFilter(activity, maxLenToApply, sep);
        // Replaces any filters already set on the field.
        field.setFilters(new InputFilter[]{filter});
    }

    public final void showEmptyInputWarning(int position) {
        // The toast text is the item's title, a space and the "no input" string.
        String msg = ((BasicInputDataBean) items.get(position)).getTitle()
                + " " + activity.getString(com.renvenix.x431.R.string.text_no_input);
        ToastUtils.show(activity, msg);
    }

    public final void setMaskedText(EditText label, boolean isMasked) {
        // true selects MaskedTransformation and false selects PasswordTransformation.
        label.setTransformationMethod(isMasked ? new MaskedTransformation() : new PasswordTransformation());
    }

    /**
     * 点击确认按钮时, 校验并发送输入的内容
     */
    @Override
    public final void rightBottomClickEvent(int position, View view) {
        super.rightBottomClickEvent(position, view);
        // Only position 0 collects and sends; values are gathered in inputViews order, and the
        // first empty field or failed check stops the loop with nothing sent.
        if (position == 0) {
            ArrayList<String> selected = new ArrayList<String>();
            for (int i = 0; i < inputViews.size(); i++) {
                View v = inputViews.get(i);
                String inputRet;
                // An IP field with empty text falls through to the empty-field warning.
                if (v instanceof IPEditText) {
                    inputRet = ((IPEditText) v).getIpText();
                    if (!TextUtils.isEmpty(inputRet)) {
                        selected.add(inputRet);
                        continue;
                    }
                } else if (v instanceof SquareEditText) {
                    EditText edit = (EditText) v;
                    inputRet = edit.getText().toString();
                    if (!TextUtils.isEmpty(inputRet)) {
                        // For tag 1 a false result from AppUtils.validateInput returns at once, so
                        // later fields go unchecked and nothing is sent.
                        int tag = (int) edit.getTag();
                        if (tag == 1) {
                            boolean isValid = AppUtils.validateInput(activity, inputRet);
                            if (!isValid) {
                                return;
                            }
                        }
                        selected.add(inputRet);
                        continue;
                    }
                } else {
                    EditText edit = (EditText) v;
                    String text = edit.getText().toString();
                    // The item at the same index tells whether grouping spaces must be stripped.
                    BasicInputDataBean iput = (BasicInputDataBean) items.get(i);
                    if (!TextUtils.isEmpty(text)) {
                        inputRet = text;
                        // With a split length every space is removed, so "1234 5678" is sent as
                        // "12345678".
                        if (iput.getSplitLength() > 0) {
                            // 去掉可能存在的分组分隔符空格
                            inputRet = inputRet.replaceAll(" ", "");
                        }

                        int tag = (int) edit.getTag();
                        if (tag == 1) {
                            boolean isValid = AppUtils.validateInput(activity, inputRet);
                            if (!isValid) {
                                return;
                            }
                        }
                        selected.add(inputRet);
                        continue;
                    }
                }
                // Reached for any empty field: the item's title is shown in the warning and that
                // field takes focus.
                showEmptyInputWarning(i);
                v.requestFocus();
                return;
            }
            inputEvent(selected);
        }
    }

    private void inputEvent(ArrayList<String> inputList) {
        // Each value needs its encoded bytes plus 3: two length bytes and a trailing 0.
        int stringid = 0;
        // The charset is chosen from the default locale's country; both loops use it, and a value
        // whose encoding throws prints its stack trace and adds nothing.
        String stringText = CharsetUtils.getCharsetName(Locale.getDefault().getCountry());
        // 计算输入内容的总长度
        for (int i = 0; i < inputList.size(); i++) {
            try {
                String m = inputList.get(i);
                byte[] mBuffer = m.getBytes(stringText);
                stringid += mBuffer.length + 3;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        final int baseLength = 6;
        // Layout: byte 0 is 0, bytes 1-2 hold stringid + 3 big-endian, bytes 3-4 hold stringid +
        // 1, byte 5 holds the count's low 8 bits, then the values. For "AB" and "C" in a one-byte
        // encoding stringid is 9 and the 15 bytes are 00 00 0C 00 0A 02 00 03 41 42 00 00 02 43
        // 00.
        byte[] buffer = new byte[baseLength + stringid];
        buffer[0] = 0x0;
        /*
         * 后续数据长度
         */
        buffer[1] = (byte) ((3 + stringid) >> 8 & 0xFF);
        buffer[2] = (byte) ((3 + stringid) & 0xFF);
        /*
         * 后续数据长度
         */
        buffer[3] = (byte) ((stringid + 1) >> 8 & 0xFF);
        buffer[4] = (byte) ((stringid + 1) & 0xFF);
        /*
         * 输入项的个数
         */
        buffer[5] = (byte) (inputList.size() & 0xFF);
        int length = 6;
        for (int i = 0; i < inputList.size(); i++) {
            try {
                String m = inputList.get(i);
                byte[] mBuffer = m.getBytes(stringText);
                /*
                 * 字符串内容长度(加1，最后一位为0)
                 */
                buffer[length] = (byte) ((mBuffer.length + 1) >> 8 & 0xFF);
                buffer[length + 1] = (byte) ((mBuffer.length + 1) & 0xFF);
                length++;
                length++;
                // 字符串内容
                System.arraycopy(mBuffer, 0, buffer, length, mBuffer.length);
                length += mBuffer.length;
                buffer[length] = 0;
                length++;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        CommandSender.send("82", buffer);
    }


    /**
     * 拼接输入框的标题与内容
     */
    @Override
    public final String getPrintContent() {
        // Holds each item title in turn and finally the built text.
        String printerType = "";
        StringBuffer sb = new StringBuffer();
        if (!TextUtils.isEmpty(content)) {
            sb.append(content);
            sb.append("\n");
        }
        // View i is paired with items.get(i): the title and a space come first when the title is
        // non-empty, then the entered text; plain and dropdown fields also list every option on
        // its own line, indented by three spaces.
        for (int i = 0; i < inputViews.size(); i++) {
            BasicInputDataBean basicInputDataBean = (BasicInputDataBean) items.get(i);
            printerType = basicInputDataBean.getTitle();
            if (!TextUtils.isEmpty(printerType)) {
                sb.append(printerType);
                sb.append(" ");
            }
            View view = inputViews.get(i);
            String inputText = "";
            ArrayList<String> inputOptions = null;
            if (view instanceof IPEditText) {
                inputText = ((IPEditText) view).getIpText();
            } else if (view instanceof SquareEditText) {
                inputText = ((EditText) view).getText().toString();
            } else {
                inputText = ((EditText) view).getText().toString();
                inputOptions = basicInputDataBean.getArrStrChoice();
            }

            if (!TextUtils.isEmpty(inputText)) {
                sb.append(inputText);
            }

            if (inputOptions != null && inputOptions.size() > 0) {
                for (int k = 0; k < inputOptions.size(); k++) {
                    sb.append("\n   ");
                    sb.append(inputOptions.get(k));
                }
            }
            sb.append("\n");
        }
        printerType = sb.toString();
        return printerType;
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Hides the system soft keyboard when the fragment pauses.
        NetworkUtils.hideSoftInput(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        // The handler has no case for what 3, so this only hides the system soft keyboard 100 ms
        // after resume.
        Message msg = Message.obtain();
        msg.what = 3;
        handler.sendMessageDelayed(msg, 100);
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        // A visible in-app keyboard is rebuilt for the same field, parent view and layout and
        // shown again before the superclass handles the change.
        if (keyboardPanel != null && keyboardPanel.isKeyboardVisible()) {
            keyboardPanel = new EditKeyboardHelper(keyboardPanel.editText, keyboardPanel.parentView,
                    keyboardPanel.hexLayout);
            keyboardPanel.showKeyboard();
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed here: it closes a visible in-app keyboard, and otherwise sends
        // the fixed "82" payload instead of passing to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 如果当前有显示的键盘，则隐藏它，否则发送返回命令
            if (hideKeyboardIfShown()) {
                return true;
            } else {
                CommandSender.send("82", new byte[]{(byte) 0x0, (byte) 0x0, (byte) 0x2, (byte) 0x0, (byte) 0x0});
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

}
