/*
 * Puts a hire-purchase check ahead of the controller's diagnosis entry. While the activity is
 * still valid, the purchase helper is asked, and its callback resolves the entry only on a false
 * answer. Once the activity is no longer valid, the entry is resolved at once with the captured
 * mode, type and subtype.
 */
package app.diagnose4;

import android.app.Activity;

import http.ResponseCallback;
import app.util5.AppUtils;
import com.renvenix.x431pro.module.hirepurchase.HirePurchaseHelper;

public final class DiagnoseCheckCallback implements ResponseCallback {
    
    private final DiagnoseController controller;
    private final Activity activity;
    private final int mode;
    private final int typeId;
    private final int subType;
    
    public DiagnoseCheckCallback(DiagnoseController controller, Activity activity, int i, int i2, int i3) {
        this.controller = controller;
        this.activity = activity;
        this.mode = i;
        this.typeId = i2;
        this.subType = i3;
    }

    @Override
    public final void onResult(int i, Object obj) {
        // The response code and object are not read; only the activity state picks the path.
        if (AppUtils.isActivityValid(this.activity)) {
            HirePurchaseHelper.checkPurchase(new HirePurchaseCheckCallback(this));
        } else {
            DiagnoseController.resolveDiagEntry(this.controller, this.activity, this.mode, this.typeId, this.subType);
        }
    }

    public static final class HirePurchaseCheckCallback implements HirePurchaseHelper.HirePurchaseCallback {
        private final DiagnoseCheckCallback outer;

        public HirePurchaseCheckCallback(DiagnoseCheckCallback outer) {
            this.outer = outer;
        }

        @Override
        public final void onResult(boolean flag) {
            // A true answer ends the flow here, and no entry is resolved.
            if (!flag) {
                DiagnoseCheckCallback diagnoseCheckCallback = outer;
                DiagnoseController.resolveDiagEntry(diagnoseCheckCallback.controller, diagnoseCheckCallback.activity,
                        diagnoseCheckCallback.mode, diagnoseCheckCallback.typeId, diagnoseCheckCallback.subType);
            }
        }
    }

}
