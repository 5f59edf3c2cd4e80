/*
 * Callback for the dealer bind and login flow started from the car icon screen. A bind result
 * shows a failure message, an expiry warning, or a success toast followed by the login dialog,
 * which is given this same callback. A successful verify with an unexpired ID, or an offline
 * login, opens diagnosis for the car held here. One instance therefore carries the flow from
 * binding through login to opening the car.
 */
package app.diagnose.ui2;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.diagnose.CarIconFragmentForAll;

import app.cardata.CarIcon;
import app.common.toast.ToastUtils;
import app.pridator.PridatorUtils;
import app.util5.DialogManager;
import pridator.login.PridatorLoginCallback;
import vehicle.pridator.PridatorVerifyResponse;

/**
 * 经销商登录事件回调
 */
public final class MerchantLoginCallback implements PridatorLoginCallback {

    public final CarIconFragmentForAll fragment;
    public final CarIcon carInfo;

    public MerchantLoginCallback(CarIconFragmentForAll fragment, CarIcon carInfo) {
        this.fragment = fragment;
        this.carInfo = carInfo;
    }

    @Override
    public void onBindResult(PridatorVerifyResponse pridatorVerifyResponse) {
        // A null bind response is ignored and no message is shown.
        if (pridatorVerifyResponse != null) {
            if (pridatorVerifyResponse.isBindInfoSuccess()) {
                // Even a successful bind stops at an expiry dialog when isVspIdExpired reports the
                // returned expiration date as expired.
                if (PridatorUtils.isVspIdExpired(pridatorVerifyResponse.getData().getExpirationDate())) {
                    DialogManager.getInstance().showDialogTitled(fragment.mContext, fragment.mContext.getString(R.string.pridator_vsp_expired), R.string.dialog_title_default, R.string.button_ok, false, null);
                } else {
                    ToastUtils.show(fragment.mContext, R.string.regist_merchant_bind_succese);
                    // Passing this callback again means the login that follows ends in
                    // onVerifyResult or onOfflineLogin of this instance, with the same car.
                    PridatorUtils.showPridatorLoginDialog(fragment.mContext, this);
                }
            } else {
                // The response's error text is appended straight after the localized bind-failed
                // prefix.
                String msg = fragment.mContext.getResources().getString(R.string.regist_merchant_bind_failed) + pridatorVerifyResponse.getErrorMsg();
                DialogManager.getInstance().showDialogTitled(fragment.mContext, msg, R.string.dialog_title_default, R.string.button_ok, false, null);
            }
        }
    }

    @Override
    public void onVerifyResult(PridatorVerifyResponse pridatorVerifyResponse) {
        // The response must be non-null here, since it is dereferenced at once.
        if (pridatorVerifyResponse.isVerifySuccess()) {
            if (PridatorUtils.isVspIdExpired(pridatorVerifyResponse.getData().getExpirationDate())) {
                DialogManager.getInstance().showDialogTitled(fragment.mContext, fragment.mContext.getString(R.string.pridator_vsp_expired), R.string.dialog_title_default, R.string.button_ok, false, null);
            } else {
                // Diagnosis opens only after a successful verify whose expiration date is not
                // reported as expired.
                fragment.openCarDiagnose(carInfo);
            }
        } else {
            String msg = fragment.mContext.getResources().getString(R.string.login_fail) + pridatorVerifyResponse.getErrorMsg();
            DialogManager.getInstance().showDialogTitled(fragment.mContext, msg, R.string.dialog_title_default, R.string.button_ok, false, null);
        }
    }

    @Override
    public void onOfflineLogin() {
        // Offline login opens diagnosis directly, with no verify result and no expiry check.
        fragment.openCarDiagnose(carInfo);
    }
}
