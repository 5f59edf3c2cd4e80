/*
 * Holds a set of check boxes in one linear layout and presents them as a single form input. Each
 * added box reports its changes back to the group. The group then rebuilds a list of booleans and
 * an any-checked flag from all boxes, and notifies a value listener and a widget listener.
 * getValue writes that list as comma-separated text, and setValue parses such text back onto the
 * boxes by index.
 */
package abbi.io.abbisdk;

import logging.Logger2;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class CheckboxGroup extends LinearLayout implements ValidatedInput, CompoundButton.OnCheckedChangeListener {
    /**
     * anyChecked is recomputed only in onCheckedChanged, so it stays false until some box changes.
     */
    private boolean mandatory = false, anyChecked = false;
    private List<CheckBox> checkBoxes = new ArrayList<>();
    private JSONArray checkedValues;
    private long ctaId;
    /**
     * Both listeners are held weakly, so the callbacks stop once the caller drops its own
     * reference.
     */
    private WeakReference<ValueListener> listener;
    private WeakReference<WidgetListener> widgetRef;

    public CheckboxGroup(Context context) {
        super(context);
    }

    public void addCheckBox(CheckBox checkBox) {
        checkBoxes.add(checkBox);
        checkBox.setOnCheckedChangeListener(this);
        addView(checkBox);
        if (checkedValues == null)
            checkedValues = new JSONArray();

        // Appends false for the new box whatever its current state, keeping one entry per box in
        // add order until the next change rebuilds the list.
        checkedValues.put(false);
    }

    @Override
    public boolean isValid() {
        return (!mandatory) || anyChecked;
    }

    @Override
    public long getCtaId() {
        return ctaId;
    }

    @Override
    public String getType() {
        return "checkbox";
    }

    // checked states as a comma separated list, e.g. "true,false"
    @Override
    public String getValue() {
        if (checkedValues != null) {
            return checkedValues.toString().replace("[", "").replace("]", "");
        }
        // Reached when no box was ever added, because the first addCheckBox creates the list.
        return "";
    }

    @Override
    @SensorsDataInstrumented
    public void onCheckedChanged(CompoundButton buttonView,
                                 boolean isChecked) {
        // Rebuilds both the flag and the list from every box instead of applying the single
        // change, so the list always follows box order and current states.
        anyChecked = false;
        checkedValues = new JSONArray();
        for (CompoundButton btn : checkBoxes) {
            if (btn.isChecked()) {
                anyChecked = true;
            }
            checkedValues.put(btn.isChecked());
        }

        if (listener != null && listener.get() != null)
            listener.get().onInputChanged(this);

        if (widgetRef != null && widgetRef.get() != null)
            widgetRef.get().onValueChanged((Object) getValue());

        SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
    }

    public void setCtaId(long ctaId) {
        this.ctaId = ctaId;
    }

    @Override
    public void setListener(ValueListener listener) {
        this.listener = new WeakReference<>(listener);
    }

    public void setMandatory(boolean mandatory) {
        this.mandatory = mandatory;
    }

    @Override
    public void setValue(Object value) {
        if (value == null) return;
        try {
            String string = value.toString();

            // Accepts either a JSON array or the bare list that getValue produces, e.g.
            // "true,false" becomes "[true,false]".
            if (!string.startsWith("[")) {
                string = "[" + string;
            }

            if (!string.endsWith("]")) {
                string += "]";
            }

            JSONArray array = new JSONArray(string);

            for (int i = 0; i < array.length(); i++) {
                // Each setChecked that changes a state fires onCheckedChanged, which refreshes the
                // values and notifies the listeners. More entries than boxes throw; the exception
                // is caught and logged after the earlier boxes are set.
                checkBoxes.get(i).setChecked(array.getBoolean(i));
            }
        } catch (Exception e) {
            Logger2.log(e.getMessage());
        }
    }

    @Override
    public void setWidget(WidgetListener widgetListener) {
        widgetRef = new WeakReference<>(widgetListener);
    }

}
