/*
 * Floating action button listener that keeps, in a final field, the diagnose fragment it was
 * created for.
 */
package app.diagnose.ui2;

import com.renvenix.x431pro.activity.diagnose.DiagnoseFragment;
import com.renvenix.x431pro.widget.floatingButton.FloatingActionButton;

public final class FabClickListener implements FloatingActionButton.OnActionListener {
    public final DiagnoseFragment host;

    public FabClickListener(DiagnoseFragment host) {
        this.host = host;
    }
}
