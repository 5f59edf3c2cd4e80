/*
 * Runs as the NEXT action for the calibration parameter step. It parses the parameter field again
 * at run time and calls onFailure on the owner's failure listener only when the text is a number,
 * so invalid text does nothing.
 */
package adas.ui2;

import android.widget.TextView;

import androidx.compose.runtime.MutableState;

import app.inspection.ItemBinder;

import storage.AppStorage;


import java.util.HashMap;

public final class ParameterInputCheckTask implements Runnable {
    public final CalibrationParameterFragment owner;

    @Override
    public final void run() {
        TextView parameterTextView = this.owner.parameterTextView;
        int size = ItemBinder.nonNullList(kotlin.text.StringsKt.toFloatOrNull(parameterTextView.getText().toString())).size();
        HashMap<String, MutableState<Object>> entries = AppStorage.cache;
        if (size >= 1) {
            this.owner.getFailureListener().onFailure();
        }
    }

    public ParameterInputCheckTask(CalibrationParameterFragment owner) {
        this.owner = owner;
    }
}
