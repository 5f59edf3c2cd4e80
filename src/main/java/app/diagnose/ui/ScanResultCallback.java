/*
 * Callback for the database selection popup. It always dismisses the owner's popup first. Option 0
 * calls selectDatabase with the request code stored at construction, and option 1 calls
 * openAlldataWeb on the home fragment's static instance with an empty FunctionCodeInfo. Any other
 * option only dismisses.
 */
package app.diagnose.ui;

import com.renvenix.x431pro.activity.HomeFragment2;

import app.common.FunctionCodeInfo;
import app.diagnose.dialog.DataBaseSelectPopup;

public final class ScanResultCallback implements DataBaseSelectPopup.SelectCallback {
    public final FaultCodeFragment owner;
    public final int requestCode;

    public ScanResultCallback(FaultCodeFragment owner, int requestCode) {
        this.owner = owner;
        this.requestCode = requestCode;
    }

    @Override
    public final void onSelect(int option) {
        FaultCodeFragment owner = this.owner;
        int requestCode = this.requestCode;
        owner.selectPopup.dismiss();
        if (option == 0) {
            owner.selectDatabase(requestCode);
        } else if (option == 1) {
            HomeFragment2.sInstance.openAlldataWeb(owner.mainActivity, new FunctionCodeInfo());
        }

    }
}
