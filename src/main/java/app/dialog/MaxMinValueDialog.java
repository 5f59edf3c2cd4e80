/*
 * Collects a maximum and a minimum limit and, on confirm, applies them to graphs in a
 * DualGraphFragment (minOwner) and/or a DataStreamController (maxOwner). Each input has a watcher
 * that parses its text into maxValue or minValue and sets the matching valid flag. The watcher
 * enables the confirm button only when both values parse and max is not below min.
 * NumberInputFilter limits what can be typed, and dismiss() is ignored until a button or a key
 * press sets dismissAllowed.
 */
package app.dialog;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import app.diagnose.ui.DataStreamController;
import app.diagnose.ui.DualGraphFragment;
import app.common.toast.ToastUtils;

import com.renvenix.x431.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class MaxMinValueDialog extends BaseDialog {
    public final Button confirmButton;
    public final Context context;
    public final EditText maxInput;
    public final EditText minInput;
    /**
     * True only while the current max text parses as a double. minValid follows the same rule for
     * the min text.
     */
    public boolean maxValid;
    public double maxValue;
    public boolean minValid;
    public double minValue;
    /**
     * Whichever owner is non-null supplies the resources for the warning toast and receives the
     * limits on confirm. If both are null, confirm only allows closing.
     */
    public DataStreamController maxOwner;
    public DualGraphFragment minOwner;

    public MaxMinValueDialog(Context context) {
        super(context);
        this.contentView = null;
        this.maxValid = false;
        this.minValid = false;
        this.maxOwner = null;
        this.minOwner = null;
        this.dismissAllowed = false;
        // One filter instance is shared by both inputs.
        InputFilter[] filters = new InputFilter[] {
                new NumberInputFilter()
        };
        this.context = context;
        setTitle(R.string.btn_set_max_min);
        this.contentView = LayoutInflater.from(context).inflate(R.layout.setting_max_min_value, null);
        this.maxInput = (EditText) this.contentView.findViewById(R.id.edit_setMaxValue);
        this.minInput = (EditText) this.contentView.findViewById(R.id.edit_setMinValue);
        this.maxInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    // Parses the whole field. Text the filter allows but that is not a number,
                    // such as "" or "-", throws and is handled below. "-0." parses to -0.0.
                    MaxMinValueDialog.this.maxValue = Double.parseDouble(MaxMinValueDialog.this.maxInput.getText().toString());
                    MaxMinValueDialog.this.maxValid = true;
                    // While min is not yet valid, the button state is left as it was.
                    if (!MaxMinValueDialog.this.minValid) {
                        return;
                    }
                    // Equal values are allowed. Max 5 with min 10 shows the warning and disables
                    // confirm, while max 10 with min 10 enables it.
                    if (MaxMinValueDialog.this.maxValue < MaxMinValueDialog.this.minValue) {
                        if (MaxMinValueDialog.this.maxOwner != null) {
                            ToastUtils.showText(MaxMinValueDialog.this.context, MaxMinValueDialog.this.maxOwner.getResources().getString(R.string.settingMax_need_above_min_));
                        }
                        if (MaxMinValueDialog.this.minOwner != null) {
                            ToastUtils.showText(MaxMinValueDialog.this.context, MaxMinValueDialog.this.minOwner.getResources().getString(R.string.settingMax_need_above_min_));
                        }
                        MaxMinValueDialog.this.confirmButton.setEnabled(false);
                        return;
                    }
                    MaxMinValueDialog.this.confirmButton.setEnabled(true);
                } catch (NumberFormatException e) {
                    // A failed parse marks max invalid and disables confirm, but maxValue keeps
                    // its last parsed number.
                    MaxMinValueDialog.this.maxValid = false;
                    MaxMinValueDialog.this.confirmButton.setEnabled(false);
                }
            }
        });
        // Both fields now pass edits through NumberInputFilter, including later setText calls from
        // setMaxValue and setMinValue.
        this.maxInput.setFilters(filters);
        this.minInput.setFilters(filters);
        this.minInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    MaxMinValueDialog.this.minValue = Double.parseDouble(MaxMinValueDialog.this.minInput.getText().toString());
                    MaxMinValueDialog.this.minValid = true;
                    // Mirrors the max watcher: no button change until max is also valid.
                    if (!MaxMinValueDialog.this.maxValid) {
                        return;
                    }
                    if (MaxMinValueDialog.this.maxValue < MaxMinValueDialog.this.minValue) {
                        if (MaxMinValueDialog.this.minOwner != null) {
                            ToastUtils.showText(MaxMinValueDialog.this.context, MaxMinValueDialog.this.minOwner.getResources().getString(R.string.settingMax_need_above_min_));
                        }
                        if (MaxMinValueDialog.this.maxOwner != null) {
                            ToastUtils.showText(MaxMinValueDialog.this.context, MaxMinValueDialog.this.maxOwner.getResources().getString(R.string.settingMax_need_above_min_));
                        }
                        MaxMinValueDialog.this.confirmButton.setEnabled(false);
                        return;
                    }
                    MaxMinValueDialog.this.confirmButton.setEnabled(true);
                } catch (NumberFormatException e) {
                    MaxMinValueDialog.this.minValid = false;
                    MaxMinValueDialog.this.confirmButton.setEnabled(false);
                }
            }
        });

        setFirstButton(R.string.common_confirm, true, new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (MaxMinValueDialog.this.minOwner != null) {
                    // Values are passed as max first, then min. The left graph gets them only when
                    // its reset() returns true, and the right graph only when it is visible.
                    double maxValue = MaxMinValueDialog.this.maxValue;
                    double minValue = MaxMinValueDialog.this.minValue;
                    DualGraphFragment owner = MaxMinValueDialog.this.minOwner;
                    if (owner.leftGraph.reset()) {
                        owner.leftGraph.setLimits(maxValue, minValue);
                    }
                    if (owner.rightGraph.isVisible()) {
                        owner.rightGraph.setLimits(maxValue, minValue);
                    }
                }
                if (MaxMinValueDialog.this.maxOwner != null) {
                    double max = MaxMinValueDialog.this.maxValue;
                    double min = MaxMinValueDialog.this.minValue;
                    DataStreamController controller = MaxMinValueDialog.this.maxOwner;
                    // The controller's graph is updated only when it exists and is visible.
                    if (!(controller.graphView == null || !controller.graphView.isVisible())) {
                        controller.graphView.setLimits(max, min);
                    }
                }
                // Lets dismiss() go through from here on.
                MaxMinValueDialog.this.dismissAllowed = true;
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        setSecondButton(R.string.common_cancel, true, new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Cancel applies nothing and only unlocks dismissal.
                MaxMinValueDialog.this.dismissAllowed = true;
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Looked up after setFirstButton. It starts disabled until both fields hold valid values
        // in order.
        this.confirmButton = (Button) findViewById(R.id.button1);
        this.confirmButton.setEnabled(false);
    }

    public final void setMaxValue(double max) {
        // Stores the value, then writes Double's string form into the field. For example, 100
        // shows as "100.0". That setText runs the filter and the watcher, which parse the shown
        // text again.
        this.maxValue = max;
        this.maxInput.setText("" + max);
        EditText editText = this.maxInput;
        // Moves the cursor to the end. With "100.0", that is position 5.
        editText.setSelection(editText.getText().length());
    }

    public final void setMinValue(double min) {
        this.minValue = min;
        this.minInput.setText("" + min);
        EditText editText = this.minInput;
        editText.setSelection(editText.getText().length());
    }

    public boolean dismissAllowed = false;

    // Only closes once a button or a key press has allowed it
    @Override
    public final void dismiss() {
        if (dismissAllowed) {
            super.dismiss();
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Any key press, such as back, unlocks dismissal before the default key handling runs, so
        // back can close the dialog.
        dismissAllowed = true;
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final View getCustomView() {
        return contentView;
    }

    public View contentView;

    // Accepts an optional minus sign, up to nine integer digits and up to two decimals
    public final class NumberInputFilter implements InputFilter {
        @Override
        public final CharSequence filter(CharSequence source, int start, int end,
                        Spanned dest, int dstart, int dend) {
            // Builds the text the edit would produce. For example, dest "12" with "3" typed at
            // position 2 gives "123", which is then checked against the pattern.
            StringBuilder sb = new StringBuilder(dest);
            sb.replace(dstart, dend, source.subSequence(start, end).toString());
            // The filter checks the text that would result from putting source in dstart..dend. It
            // accepts "-", "-0.", "0.5" and "123456789.12", and rejects "01", "1.234" and
            // "1234567890". Returning "" drops the whole edit.
            if (sb.toString().matches("^([1-9]\\d{0,8}|(-|-[1-9]\\d{0,8})|-?0)(\\.|\\.\\d{0,2})?$")) {
                // Accepts the edit unchanged.
                return source;
            }
            return "";
        }
    }
}
