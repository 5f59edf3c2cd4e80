/*
 * Buttons of the area tip dialog: confirm sends the same type 2 request as a passing check, and
 * cancel only dismisses the loading dialog left open by the modify click.
 */
package adas.download;

import app.dialog.DialogHelper;
import app.dialog.LoadingDialog;

public final class LocationTipCallback extends DialogHelper {
    public final LocationCheckObserver observer;

    public LocationTipCallback(LocationCheckObserver observer) {
        this.observer = observer;
    }

    @Override
    public void onCancel() {
        LoadingDialog.dismissCurrent(observer.fragment.mContext);
    }

    @Override
    public void onConfirm() {
        observer.fragment.submitSerialChange(observer.fragment.snList.get(0), observer.fragment.certData, 2);
    }
}
