/*
 * Licence-plate keyboard for one EditText: the constructor picks the dialog or full-screen layout,
 * binds it to the supplied KeyboardView with keyActionListener and keeps the system soft keyboard
 * from showing. onKey then edits the text at the cursor, moves the cursor, flips letter case in
 * place, or turns codes 1602 to 8999 into GB2312 characters via decodeGb2312. The finish key
 * notifies keyListener, if set, and hides the view.
 */
package app.keyboard;

import abbi.io.abbisdk.d0_2;

import android.app.Activity;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Build;
import android.text.Editable;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import app.diagnose.report.CommonCallback;

import com.renvenix.x431.R;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

public final class PlateKeyboardHelper {

    /**
     * Starts false, so the first shift press uppercases the letter keys.
     */
    public boolean uppercase = false; // 大小写切换

    public final Keyboard keyboard;
    public final KeyboardView keyboardView;
    public final EditText editText;
    /**
     * Optional; onKey calls onResult(1) on it for the finish key only when it is non-null.
     */
    public CommonCallback keyListener;

    public PlateKeyboardHelper(EditText editText, KeyboardView keyboardView, boolean useForDiaglog) {
        this.editText = editText;
        // The EditText's context must be an Activity, or this cast throws ClassCastException.
        Activity activity = (Activity) editText.getContext();
        keyboard = new Keyboard(activity, useForDiaglog ? R.layout.layout_plate_keyboard_for_diaglog : R.layout.layout_plate_keyboard);
        this.keyboardView = keyboardView;
        keyboardView.setKeyboard(keyboard);
        keyboardView.setEnabled(true);
        keyboardView.setPreviewEnabled(false); //设置预览
        // keyActionListener is a field initializer, so it is already assigned when the constructor
        // body runs.
        keyboardView.setOnKeyboardActionListener(keyActionListener);
        // 屏蔽系统软键盘
        EditText mEditText = editText;
        // TYPE_NULL on old platform levels; otherwise the window's soft input state is set to 3,
        // SOFT_INPUT_STATE_ALWAYS_HIDDEN, and showing on focus is turned off by reflection, with
        // failures only printed.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
            mEditText.setInputType(InputType.TYPE_NULL);
        } else {
            Activity mActivity = activity;
            mActivity.getWindow().setSoftInputMode(3);
            try {
                Class<EditText> cls = EditText.class;
                Method setShowSoftInputOnFocus = cls.getMethod("setShowSoftInputOnFocus", new Class[]{Boolean.TYPE});
                EditText editText2 = mEditText;
                setShowSoftInputOnFocus.invoke(editText2, new Object[]{Boolean.valueOf(false)});
            } catch (NoSuchMethodException | IllegalArgumentException | IllegalAccessException | InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 隐藏键盘
     */
    public final void hideKeyboard() {
        if (keyboardView.getVisibility() == View.VISIBLE) {
            keyboardView.setVisibility(View.INVISIBLE);
        }
    }

    public final KeyboardView.OnKeyboardActionListener keyActionListener = new KeyboardView.OnKeyboardActionListener() {

        @Override
        public void onKey(int primaryCode, int[] keyCodes) {
            Editable editable = editText.getText();
            int start = editText.getSelectionStart();
            // -3, the framework's KEYCODE_CANCEL value, acts as the finish key.
            if (primaryCode == -3) {// 完成
                if (keyListener != null) {
                    keyListener.onResult(1);
                }
                hideKeyboard();// 隐藏键盘
            } else {
                if (primaryCode == Keyboard.KEYCODE_DELETE) {// 回退
                    if (editable != null && editable.length() > 0) {
                        if (start > 0) {
                            editable.delete(start - 1, start);
                        }
                    }
                    return;
                } else if (primaryCode == Keyboard.KEYCODE_SHIFT) {
                    // Shift flips uppercase and moves each letter key's label case and first code
                    // by 32 (for example 'a' 97 to 'A' 65); setKeyboard then redraws the changed
                    // keys.
                    List<Keyboard.Key> keyList = keyboard.getKeys();
                    if (uppercase) {    // 大写切换小写
                        uppercase = false;
                        for (Keyboard.Key key : keyList) {
                            if (key.label != null && ("abcdefghijklmnopqrstuvwxyz".indexOf((key.label.toString().toLowerCase())) > -1)) {
                                key.label = key.label.toString().toLowerCase();
                                key.codes[0] += 32;
                            }
                        }
                    } else {    // 小写切换大写
                        uppercase = true;
                        for (Keyboard.Key key : keyList) {
                            if (key.label != null && ("abcdefghijklmnopqrstuvwxyz".indexOf((key.label.toString().toLowerCase())) > -1)) {
                                key.label = key.label.toString().toUpperCase();
                                key.codes[0] -= 32;
                            }
                        }
                    }
                    keyboardView.setKeyboard(keyboard);
                    return;
                } else if (primaryCode == Keyboard.KEYCODE_MODE_CHANGE) {
                    return;
                } else if (primaryCode == 57419) {    //左
                    // Cursor moves stop at 0 and at the text length.
                    if (start > 0) {
                        EditText mEditText = editText;
                        mEditText.setSelection(start - 1);
                    }
                    return;
                } else if (primaryCode == 57421) {    //右
                    if (start < editText.length()) {
                        EditText mEditText = editText;
                        mEditText.setSelection(start + 1);
                    }
                    return;
                } else if (primaryCode > 1601 && primaryCode < 9000) {
                    CharSequence chineseText = decodeGb2312(Integer.toString(primaryCode));
                    editable.insert(start, chineseText);
                    return;
                } else {
                    // Any other code is inserted as one char, for example 65 as "A".
                    editable.insert(start, Character.toString((char) primaryCode));
                }
            }
        }

        @Override
        public void onPress(int primaryCode) {

        }

        @Override
        public void onRelease(int primaryCode) {

        }

        @Override
        public void onText(CharSequence text) {
        }

        @Override
        public void swipeLeft() {

        }

        @Override
        public void swipeRight() {

        }

        @Override
        public void swipeDown() {

        }

        @Override
        public void swipeUp() {

        }

    };

    /**
     * For "1602" the first two digits give 16 + 160 = 176 and the rest give 2 + 160 = 162, and the
     * two bytes are decoded as GB2312. The second part takes the rest of the string, so the
     * caller's four-digit range gives exactly one byte pair; a failed decode appends an empty
     * string.
     */
    private String decodeGb2312(String text) {
        String chineseText = "";
        for (int i = 0; i < text.length(); i += 4) {
            int ascii1b = Integer.parseInt(text.substring(i, i + 2));
            int ascii2b = Integer.parseInt(text.substring(i + 2));
            byte b1 = (byte) (ascii1b + 160);
            byte b2 = (byte) (ascii2b + 160);
            byte[] bb1 = new byte[2];
            bb1[0] = b1;
            bb1[1] = b2;
            String tempStr = "";
            try {
                tempStr = new String(bb1, "GB2312");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            chineseText = d0_2.concat(chineseText, tempStr);
        }
        return chineseText;
    }
}
