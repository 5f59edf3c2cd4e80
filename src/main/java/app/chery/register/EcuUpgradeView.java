/*
 * View contract for an ECU upgrade screen. It adds loading, list, selection, message and ECU-info
 * display calls to UpgradeCallback's item, action and state events.
 */
package app.chery.register;

import app.report2.BaseConfig;
import app.report2.ItemDetails;
import app.report2.PinCodeResponse;

public interface EcuUpgradeView extends UpgradeCallback {
    void setLoading(boolean loading);
    void showHistoryList(BaseConfig data);
    void showTip(String msg);
    void showUpgradeList(ItemDetails data);
    void setAllChecked(boolean checked);
    void setUpgradeEnabled(boolean enabled);
    void showMessage(String msg);
    void showEcuInfo(PinCodeResponse data);
}
