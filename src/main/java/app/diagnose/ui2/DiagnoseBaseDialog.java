/*
 * Checkbox selection dialog that keeps a reference to the diagnose fragment it was opened for.
 */
package app.diagnose.ui2;

import android.content.Context;

import app.dialog.CheckboxSelectDialog;
import com.renvenix.x431pro.activity.diagnose.DiagnoseFragment;

/**
 * Checkbox select dialog bound to a diagnose fragment.
 */
public final class DiagnoseBaseDialog extends CheckboxSelectDialog {
        /**
         * Public so code holding the dialog can reach that fragment.
         */
        public final DiagnoseFragment diagnoseView;

        public DiagnoseBaseDialog(DiagnoseFragment view, Context context){
            super(context);
            this.diagnoseView = view;
        }
    }
