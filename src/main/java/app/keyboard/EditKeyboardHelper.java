/*
 * Drives an on-screen KeyboardView that types into one EditText in place of the system input
 * method. Each constructor loads a Keyboard layout, gets a KeyboardView and calls setupKeyboard,
 * which binds them, keeps the system soft keyboard hidden and installs keyActionListener. Its
 * onKey edits text at the cursor, moves the cursor, flips letter case through toggleCase or
 * inserts GB2312 characters built by decodeGb2312. The finish key notifies keyListener and hides
 * the view, while showKeyboard and hideKeyboard only change its visibility.
 */
package app.keyboard;

import abbi.io.abbisdk.d0_2;

import android.app.Activity;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Build;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import app.diagnose.report.CommonCallback;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.GDApplication;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

public final class EditKeyboardHelper {

    /**
     * Flipped by the mode-change key; onKey rebinds the keyboard only when leaving this mode.
     */
    public boolean hexMode = false;
    /**
     * Starts true, so the first shift press takes toggleCase's lowercase branch.
     */
    public boolean uppercase = true; // 大小写切换
    public boolean hexLayout = false; // 是否十六进制输入布局

    public final Keyboard keyboard;
    public final KeyboardView keyboardView;

    /**
     * 绑定输入框
     */
    public EditText editText;
    public final Activity activity;
    /**
     * Optional; when non-null it gets onResult(1) from the finish key before the view is hidden.
     */
    public CommonCallback keyListener;
    public View parentView;

    /**
     * The EditText's context must be an Activity, or the cast throws; this form uses the default
     * layout and the activity's own keyboard_view.
     */
    public EditKeyboardHelper(EditText editText) {
        this.editText = editText;
        this.activity = (Activity) editText.getContext();
        keyboard = new Keyboard(activity, R.layout.layout_keyboard);
        keyboardView = activity.findViewById(R.id.keyboard_view);
        setupKeyboard();
    }

    public EditKeyboardHelper(EditText editText, KeyboardView keyboardView, int layoutId) {
        this.editText = editText;
        this.activity = (Activity) editText.getContext();
        this.keyboard = new Keyboard(activity, layoutId);
        this.keyboardView = keyboardView;
        setupKeyboard();
    }

    /**
     * For a parent view such as a dialog: hexLayout picks the hex or VIN layout, and keyboard_view
     * is looked up inside that view rather than the activity.
     */
    public EditKeyboardHelper(EditText editText, View view, boolean hexLayout) {
        this.editText = editText;
        this.activity = (Activity) editText.getContext();
        this.hexLayout = hexLayout;
        this.parentView = view;
        keyboard = new Keyboard(activity, hexLayout ? R.layout.layout_hex_input_keyboard : R.layout.layout_vin_keyboard_for_diaglog);
        keyboardView = view.findViewById(R.id.keyboard_view);
        setupKeyboard();
    }

    public final void setupKeyboard() {
        keyboardView.setKeyboard(keyboard);
        keyboardView.setEnabled(true);
        keyboardView.setPreviewEnabled(false); //设置预览
        // 屏蔽系统软键盘
        Activity act = this.activity;
        EditText edit = this.editText;
        // Old platform levels get input type 0 (TYPE_NULL); later ones set the window's soft input
        // state to 3, SOFT_INPUT_STATE_ALWAYS_HIDDEN, and turn off showing the soft keyboard on
        // focus.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
            edit.setInputType(0);
        } else {
            act.getWindow().setSoftInputMode(3);
            // Called reflectively; a failed lookup or call only prints its trace and setup
            // continues.
            try {
                Class<EditText> cls = EditText.class;
                Method method = cls.getMethod("setShowSoftInputOnFocus", Boolean.TYPE);
                method.invoke(edit, new Object[]{Boolean.valueOf(false)});
            } catch (NoSuchMethodException | IllegalArgumentException | IllegalAccessException | InvocationTargetException e) {
                e.printStackTrace();
            }
        }
        // Field initializers run before any constructor body, so keyActionListener is already set
        // when a constructor reaches this call.
        keyboardView.setOnKeyboardActionListener(this.keyActionListener);
        if (GDApplication.padxPro) {
            keyboardView.setBackgroundResource(R.color.color_494949);
        }
    }

    /**
     * 隐藏键盘
     */
    public final void hideKeyboard() {
        // INVISIBLE rather than GONE keeps the view's layout space.
        if (keyboardView.getVisibility() == View.VISIBLE) {
            keyboardView.setVisibility(View.INVISIBLE);
        }
    }

    public final boolean isKeyboardVisible() {
        return keyboardView.getVisibility() == View.VISIBLE;
    }

    public final void showKeyboard() {
        int visibility = keyboardView.getVisibility();
        if (visibility == View.GONE || visibility == View.INVISIBLE) {
            keyboardView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Check order matters: the cursor codes 57419 and 57421 are above 500 and would otherwise be
     * read as GB2312 digits.
     */
    public final KeyboardView.OnKeyboardActionListener keyActionListener = new KeyboardView.OnKeyboardActionListener() {

        @Override
        public void onKey(int primaryCode, int[] keyCodes) {
            Editable editable = editText.getText();
            int start = editText.getSelectionStart();
            // -3 is the framework's KEYCODE_CANCEL value, used here as the finish key.
            if (primaryCode == -3) {// 完成
                if (keyListener != null) {
                    keyListener.onResult(1);
                }
                hideKeyboard();// 隐藏键盘
            } else {
                if (primaryCode == Keyboard.KEYCODE_DELETE) {// 回退
                    if (editable != null && editable.length() > 0) {
                        // Removes the char before the cursor; at position 0 nothing changes.
                        if (start > 0) {
                            editable.delete(start - 1, start);
                        }
                    }
                    return;
                } else if (primaryCode == Keyboard.KEYCODE_SHIFT) {
                    try {
                        toggleCase(EditKeyboardHelper.this);
                        // toggleCase edits the Keyboard's key objects in place, so setting the
                        // keyboard again redraws the new labels; any exception is swallowed.
                        keyboardView.setKeyboard(keyboard);
                    } catch (Exception ignored) {

                    }
                    return;
                } else if (primaryCode == Keyboard.KEYCODE_MODE_CHANGE) {
                    if (hexMode) {
                        hexMode = false;
                        keyboardView.setKeyboard(keyboard);
                    } else {
                        hexMode = true;
                    }
                    return;
                } else if (primaryCode == Keyboard.KEYCODE_DONE) {
                    return;
                } else if (primaryCode == 57419) {    //左
                    if (start > 0) {
                        EditText et = editText;
                        et.setSelection(start - 1);
                    }
                    return;
                } else if (primaryCode == 57421) {    //右
                    if (start < editText.length()) {
                        EditText et = editText;
                        et.setSelection(start + 1);
                    }
                    return;
                } else if (primaryCode > 500) {
                    try {
                        CharSequence chineseText = decodeGb2312(String.valueOf(primaryCode));
                        editable.insert(start, chineseText);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return;
                } else {
                    // Any other code is inserted as one UTF-16 char, for example 65 as "A".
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
     * Reads four digits per pass: each two-digit half plus 160 becomes a byte and the byte pair is
     * decoded as GB2312, so "1601" gives the bytes 176 and 161. A length that is not a multiple of
     * four makes substring throw; a failed decode appends an empty string.
     */
    public final String decodeGb2312(String text) {

        String chineseText = "";
        for (int i = 0; i < text.length(); i += 4) {
            int ascii1b = Integer.parseInt(text.substring(i, i + 2));
            int ascii2b = Integer.parseInt(text.substring(i + 2, i + 4));
            byte b1 = (byte) (ascii1b + 160);
            byte b2 = (byte) (ascii2b + 160);
            byte[] bb1 = new byte[2];
            bb1[0] = b1;
            bb1[1] = b2;
            String tempStr = "";
            try {
                tempStr = new String(bb1, "GB2312");
            } catch (Exception e) {
                e.printStackTrace();
            }
            chineseText = d0_2.concat(chineseText, tempStr);
        }
        return chineseText;
    }

    /**
     * Flips uppercase and moves each letter key's label case and first code by 32, the gap between
     * ASCII cases ('A' is 65, 'a' is 97). A key counts as a letter when its lowercased label
     * occurs in the alphabet string. Codes shift relative to their current value, so the flag and
     * the codes stay in step only while every case change goes through here.
     */
    public static void toggleCase(EditKeyboardHelper k) {
        List<Keyboard.Key> keyList = k.keyboard.getKeys();
        if (k.uppercase) {    // 大写切换小写
            k.uppercase = false;
            for (Keyboard.Key key : keyList) {
                if (key.label != null && ("abcdefghijklmnopqrstuvwxyz".indexOf((key.label.toString().toLowerCase())) > -1)) {
                    key.label = key.label.toString().toLowerCase();
                    key.codes[0] += 32;
                }
            }
        } else {    // 小写切换大写
            k.uppercase = true;
            for (Keyboard.Key key : keyList) {
                if (key.label != null && ("abcdefghijklmnopqrstuvwxyz".indexOf((key.label.toString().toLowerCase())) > -1)) {
                    key.label = key.label.toString().toUpperCase();
                    key.codes[0] -= 32;
                }
            }
        }
    }
}
