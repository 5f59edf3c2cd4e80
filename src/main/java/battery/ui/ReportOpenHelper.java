/*
 * Voltage input dialog that also keeps a reference to the battery analysis view that created it.
 */
package battery.ui;

import android.content.Context;

import app.dialog.VoltageInputDialog;

public final class ReportOpenHelper extends VoltageInputDialog {
    public final BatteryAnalysisView owner;

    public ReportOpenHelper(BatteryAnalysisView owner, Context context, String title, String message) {
        super(context, title, message);
        this.owner = owner;
    }
}
