/*
 * Abstract tip dialog with a message and a "don't show again" checkbox that starts checked. Each
 * action goes to onTipAction together with the current checked state: 0 for a tap on the checkbox,
 * and 1, 2 and 3 for the first, second and third buttons. Every public constructor chains to the
 * context-only one, which inflates the layout and binds the views, and then applies the title, the
 * message and whether the dialog can be cancelled.
 */
package app.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.renvenix.x431.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 提示框
 *
 */
public abstract class TipDialog extends BaseDialog {
    public View contentView = null;
    public CheckBox tipCheckBox = null;
    public TipDialog(Context context, String title, String message) {
        // The string form without a flag makes the dialog cancelable.
        this(context, title, message, true);
    }

    public TipDialog(Context context, String title, String message, boolean cancelable) {
        this(context);
        setTitleText(title);
        setCancelable(cancelable);
        messageText.setText(message);
        messageText.setText(message);
    }

    public TipDialog(Context context, int message) {
        // The resource form uses the standard tips title, cannot be cancelled, and sets the tip
        // label to the not-show-again text.
        this(context, R.string.common_title_tips, message, false);
        tipText.setText(R.string.not_show_again);
    }
    public TipDialog(Context context, int title, int message, boolean cancelable) {
        this(context);
        setTitle(title);
        messageText.setText(message);
        setCancelable(cancelable);
    }

    public TipDialog(Context context) {
        super(context);
        contentView = LayoutInflater.from(context).inflate(
                R.layout.layout_dialog_tip, null);
        // The view is inflated without a parent, so wrap-content layout params are given here.
        contentView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        messageText = contentView.findViewById(R.id.tv_message);
        // 不再提示
        tipText = contentView.findViewById(R.id.tv_tip);
        tipText.setOnClickListener(this);
        tipCheckBox = contentView.findViewById(R.id.cb_tip);
        // The box starts checked, so a caller that never touches it receives checked = true with
        // every action.
        tipCheckBox.setChecked(true);
        tipCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public final void onClick(View v) {
                onTipAction(0, tipCheckBox.isChecked());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View v) {
        super.onClick(v);
        // A tap on the tip label toggles the box so the label works as part of it. toggle does not
        // run the box's click listener, so no action 0 is reported.
        if (v.getId() == R.id.tv_tip) {
            tipCheckBox.toggle();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public final View getCustomView() {
        return contentView;
    }

    @Override
    public final void onFirstClick(View v) {
        super.onFirstClick(v);
        onTipAction(1, tipCheckBox.isChecked());
    }
    @Override
    public final void onSecondClick(View v) {
        super.onSecondClick(v);
        onTipAction(2, tipCheckBox.isChecked());
    }
    @Override
    public final void onThirdClick(View v) {
        // Unlike the other two buttons, this one skips the base handler; it runs thirdListener and
        // the dismissOnThird check itself before reporting action 3.
        if (thirdListener != null) {
            thirdListener.onClick(v);
        }
        if (dismissOnThird) {
            dismiss();
        }
        onTipAction(3, tipCheckBox.isChecked());
    }

    /**
     * action is 0 to 3 as mapped for the checkbox and the three buttons; checked is the state of
     * the box at the moment of the action.
     */
    public abstract void onTipAction(int action, boolean checked) ;
    /**
     * Assigned only in the context-only constructor, which every other constructor reaches through
     * this(context).
     */
    public final TextView messageText;
    public final TextView tipText;

}
