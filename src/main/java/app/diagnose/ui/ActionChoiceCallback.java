/*
 * Handles the choice made in a database-select popup for one list row. The popup is always
 * dismissed first. Choice 0 opens the fault code at the stored row, choice 1 opens a web page with
 * a new FunctionCodeInfo, and any other value only closes the popup.
 */
package app.diagnose.ui;

import app.diagnose.dialog.DataBaseSelectPopup;
import com.renvenix.x431pro.activity.HomeFragment2;

import app.common.FunctionCodeInfo;

public final class ActionChoiceCallback implements DataBaseSelectPopup.SelectCallback {
    public final FaultCodeFragment2 owner;
    public final int position;

    public ActionChoiceCallback(FaultCodeFragment2 faultCodeFragment2, int i) {
        this.owner = faultCodeFragment2;
        this.position = i;
    }

    @Override
    public final void onSelect(int choice) {
        FaultCodeFragment2 faultCodeFragment2 = this.owner;
        int itemPosition = this.position;
        faultCodeFragment2.selectPopup.dismiss();
        if (choice == 0) {
            faultCodeFragment2.openFaultCode(itemPosition);
        } else if (choice == 1) {
            HomeFragment2.sInstance.openAlldataWeb(faultCodeFragment2.mainActivity, new FunctionCodeInfo());
        }
    }
}
