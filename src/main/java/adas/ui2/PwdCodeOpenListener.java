/*
 * Switches the password dialog from its failure view back to code entry. It hides the fail panel,
 * shows the code panel and cancel button, and then wires the confirm button to a ClickDispatcher
 * built from the given RecordSink with index 0.
 */
package adas.ui2;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import controllers.RecordSink;

public final class PwdCodeOpenListener implements View.OnClickListener {

    public final PwdCodeDialogFragment panel;

    public final RecordSink callback;

    public PwdCodeOpenListener(PwdCodeDialogFragment panel, RecordSink callback){
        this.panel = panel;
        this.callback = callback;
    }


    @Override
    public void onClick(View v) {
        PwdCodeDialogFragment panel = this.panel;
        RecordSink callback = this.callback;

        // Hide fail panel
        View view = panel.failPanel;
        // INVISIBLE keeps the fail panel's space in the layout, unlike GONE, so surrounding views
        // do not shift.
        view.setVisibility(View.INVISIBLE);

        // Show password code panel
        view = panel.pwdCodePanel;
        view.setVisibility(View.VISIBLE);

        // Show cancel button
        view = panel.cancelButton;
        view.setVisibility(View.VISIBLE);

        // Set confirm listener
        view = panel.confirmButton;
        // A button has one click listener, so this replaces any earlier confirm listener on each
        // open.
        view.setOnClickListener(new ClickDispatcher(callback, 0));

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
