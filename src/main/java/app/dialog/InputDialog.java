/*
 * Base for dialogs that collect one line of text and hand it to subclass callbacks. A constructor
 * inflates one of three layouts, binds inputField, and may prefill it and set the title. One of
 * the show methods then installs the two buttons and shows the dialog. The showInputWithCancel
 * listeners pass the field's current text to onConfirmInput or onCancelInput and then call
 * hideKeyboard. Subclasses such as RenameDialog decide in those callbacks whether to dismiss.
 */
package app.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.renvenix.x431.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import device.DeviceUtils;

/**
 * 输入对话框,需要重写回调方法，返回输入内容
 */
public abstract class InputDialog extends BaseDialog {
    public View rootView = null;
    /**
     * Final, so each constructor must assign it exactly once; the title-and-default constructor
     * does so through this(context).
     */
    public final EditText inputField;	// 输入框控件
    /**
     * Looked up only by the one-argument constructor (and so the title-and-default one) and by the
     * info2 constructor; after the int constructor it stays null.
     */
    public TextView messageView2;

    public InputDialog(Context context) {
        super(context);
        rootView = LayoutInflater.from(context).inflate(
                R.layout.layout_dialog_input, null);
        inputField = rootView.findViewById(R.id.et_input);
        messageView2 = rootView.findViewById(R.id.tv_message);
    }

    /**
     * 用户点击确认按钮时的回调,参数为用户输入内容
     */
    public abstract void onConfirmInput(String inputStr);
    /**
     * 用户点击取消按钮时的回调
     */
    public abstract void onCancelInput(String inputStr);



    @Override
    public final View getCustomView() {
        return rootView;
    }

    /**
     * 显示带确认和取消按钮的输入框
     */
    public final void showInputWithCancel(boolean canceledOnTouchOutside,
                                    boolean cancelable) {
        setFirstButton(getContext().getResources().getString(R.string.btn_confirm),
                cancelable, new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        // The text is read before the keyboard is hidden; the callback gets it
                        // exactly as typed, untrimmed and possibly empty.
                        onConfirmInput(inputField.getText().toString());
                        hideKeyboard();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
        setSecondButton(R.string.btn_canlce, true, new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                onCancelInput(inputField.getText().toString());
                hideKeyboard();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Unlike showInputWithoutCancel, cancelable is passed only to the confirm button here; the
        // dialog's own setCancelable is not changed.
        setCanceledOnTouchOutside(canceledOnTouchOutside);
        applyButtonTheme(2);
        show();
    }

    /**
     * 显示不可取消的输入框
     */
    public final void showInputWithoutCancel(boolean cancelable) {
        setFirstButton(getContext().getResources().getString(R.string.btn_confirm),
                cancelable, new ConfirmClickListener3(this));
        setSecondButton(R.string.btn_canlce, true, new TextSubmitListener(this));
        // With both flags off, neither an outside touch nor the back key closes the dialog.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        applyButtonTheme(2);
        show();
    }

    /**
     * 带默认值的输入框
     *
     * @param title  title
     * @param defalutContent 默认值
     */
    public InputDialog(Context context, String title, String defalutContent) {
        this(context);

        // A failure while filling the field is printed and skipped, so the title is still set.
        // Example: the default "report_01" has length 9, so the cursor lands at index 9.
        try {
            if (!TextUtils.isEmpty(defalutContent)) {
                inputField.setText(defalutContent);
                inputField.setSelection(defalutContent.length());//移动光标至末尾
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        setTitleText(title);
    }

    /**
     * inputvin带默认值的输入框
     * @param title 标题
     * @param defalutContent 默认值
     */
    public InputDialog(Context context, String title, String defalutContent, int s) {
        super(context);
        // Prefills the field the same way as the title-and-default constructor but with the VIN
        // layout; messageView2 is not looked up here.
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_dialog_inputvin, null);
        inputField = rootView.findViewById(R.id.et_input);
        try {
            if (!TextUtils.isEmpty(defalutContent)) {
                inputField.setText(defalutContent);
                inputField.setSelection(defalutContent.length());//移动光标至末尾
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        setTitleText(title);
    }

    public InputDialog(Context context, String title, String content, String info2) {
        super(context);
        // Uses the vmencode layout and writes info2 into its tv_message view after the title is
        // set.
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_dialog_input_vmencode, null);
        inputField = rootView.findViewById(R.id.et_input);
        try {
            if (!TextUtils.isEmpty(content)) {
                inputField.setText(content);
                inputField.setSelection(content.length());//移动光标至末尾
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        setTitleText(title);
        messageView2 = rootView.findViewById(R.id.tv_message);
        messageView2.setText(info2);
    }


    /**
     * 隐藏软键盘
     */
    public final void hideKeyboard() {
        // Hides the keyboard for the input field's window; if it is already hidden nothing changes.
        if (inputField == null)
            return;
        // Skips the system call when DeviceUtils.isActivityActive reports the owner activity as
        // inactive; flag 0 asks for hiding with no extra conditions.
        if (!DeviceUtils.isActivityActive(getOwnerActivity()))
            return;
        InputMethodManager imm = (InputMethodManager) this.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(inputField.getWindowToken(), 0);
        }
    }

    /**
     * 显示不可取消的输入框
     */
    public final void showConfirmDialog(Context context, String titel, String content, boolean onlyConfirm) {
        showInputWithoutCancel(true);
    }

    /** The kind of text the input field takes (an InputType value). */
    public final void setInputType(int inputType) {
        inputField.setInputType(inputType);
    }

    public final void showInputDialog(boolean onlyConfirm) {
        // Both buttons take onlyConfirm as their flag; the second is labelled skip and uses
        // DismissListener. No outside-touch setting or button theme is applied before show.
        setFirstButton(getContext().getResources().getString(R.string.btn_confirm),
                onlyConfirm, new ConfirmClickListener3(this));
        setSecondButton(R.string.skip, onlyConfirm, new DismissListener(this));
        show();
    }
}
