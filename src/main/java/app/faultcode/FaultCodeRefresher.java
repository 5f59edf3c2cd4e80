/*
 * Builds or updates the fault code grid each time it runs. The first run replaces the container's
 * content with the grid layout and attaches a new adapter. Later runs only hand the panel's
 * current list to that adapter and redraw, which needs the adapter from an earlier run.
 */
package app.faultcode;

import android.view.View;
import android.widget.GridView;

import com.renvenix.x431.R;

public final class FaultCodeRefresher implements Runnable {
    public final FaultCodePanel panel;

    public FaultCodeRefresher(FaultCodePanel panel) {
        this.panel = panel;
    }

    @Override
    public final void run() {
        FaultCodePanel panel = this.panel;
        // State 3 means the fault code grid is already shown; otherwise build it first
        if (panel.diagnoseSession.currentState != 3) {
            panel.diagnoseSession.setCheckState(3);
            this.panel.container.removeAllViews();
            View inflate = this.panel.inflater.inflate(R.layout.battery_faultcode_view, null);
            this.panel.container.addView(inflate);
            this.panel.faultCodeGrid = (GridView) inflate.findViewById(R.id.grid_view_battery_fault_code);
            FaultCodePanel panel2 = this.panel;
            // Creating the inner class needs the panel as its outer instance; the adapter takes
            // its inflater from the panel's context.
            panel2.adapter = panel2.new FaultCodeAdapter(this.panel.faultCodes);
            this.panel.faultCodeGrid.setAdapter(this.panel.adapter);
            return;
        }
        this.panel.adapter.faultCodes = this.panel.faultCodes;
        this.panel.adapter.notifyDataSetChanged();
    }
}
