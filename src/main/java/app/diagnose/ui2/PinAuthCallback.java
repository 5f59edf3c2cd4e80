/*
 * Handles registration and authentication results for the diagnose fragment. Each callback logs
 * the flag, code and message, then closes the loading dialog. Depending on the flag and the status
 * code, it shows a toast, restarts authentication with the stored serial number, updates the ERP
 * station code, or re-runs the fragment's soft-item click for the item at selectedTabIndex.
 */
package app.diagnose.ui2;

import app.cardata.CarIcon;
import prefs.PreferenceHelper;
import app.common.toast.ToastUtils;
import app.dialog.LoadingDialog;
import app.report2.DiagLogger;
import app.report2.FlashCallback;
import com.renvenix.x431.R;
import app.util5.AppUtils;

public final class PinAuthCallback implements FlashCallback {
    public final DiagnoseFragment pinFragment;

    public PinAuthCallback(DiagnoseFragment fragment) {
        this.pinFragment = fragment;
    }

    @Override
    public final void onPrepared(boolean isNetwork) {
    }

    /**
     * When isNetwork is true, or the code is 3, it shows the authenticating loader, loads the
     * serial number saved under carSerialNo (empty if unset) and updates the ERP station code with
     * true. Neither branch re-runs the soft-item click.
     */
    @Override
    public final void onError(boolean isNetwork, int statusCode, String message) {
        DiagLogger.getInstance(pinFragment.mContext).writeLog("JD_", "onRegistered..isSuccess=" + isNetwork + "---Code=" + statusCode + "---msg=" + message, true);
        LoadingDialog.dismissCurrent(pinFragment.mContext);
        if (isNetwork) {
            LoadingDialog.showLoadingRes(pinFragment.mContext, R.string.chery_vds_authenticating);
            pinFragment.dataHolder.loadSerialNo(PreferenceHelper.getInstance(pinFragment.getActivity()).getOrDefault("carSerialNo", ""));
            pinFragment.dataHolder.updateErpStationCode(pinFragment.mContext, PreferenceHelper.getInstance(pinFragment.mContext).get("login_username"), pinFragment.dataHolder.getErpCode(), true);
            ToastUtils.showLong(pinFragment.mContext, R.string.register_ok);
        } else if (statusCode == 2 ) {
            pinFragment.dataHolder.updateErpStationCode(pinFragment.mContext, PreferenceHelper.getInstance(pinFragment.mContext).get("login_username"), pinFragment.dataHolder.getErpCode(), false);
            if (AppUtils.isErpVersion()){
                pinFragment.dataHolder.showRegisterDialog(pinFragment.mContext, pinFragment.getString(R.string.common_title_tips), pinFragment.getString(R.string.erp_register_error_tips));
                return;
            }else {
                ToastUtils.showLong(pinFragment.mContext, R.string.chery_vds_register_fail);
            }
            // The item is read from currentAdapterView at selectedTabIndex and cast to CarIcon;
            // the same index is passed as the position.
            DiagnoseFragment.onSoftItemClick(pinFragment, pinFragment.currentAdapterView, pinFragment.selectedTabIndex, (CarIcon) pinFragment.currentAdapterView.getItemAtPosition(pinFragment.selectedTabIndex));
        } else if (statusCode == 3) {
            ToastUtils.showLong(pinFragment.mContext, R.string.chery_vds_pad_exits);
            LoadingDialog.showLoadingRes(pinFragment.mContext, R.string.chery_vds_authenticating);
            pinFragment.dataHolder.loadSerialNo(PreferenceHelper.getInstance(pinFragment.getActivity()).getOrDefault("carSerialNo", ""));
            pinFragment.dataHolder.updateErpStationCode(pinFragment.mContext, PreferenceHelper.getInstance(pinFragment.mContext).get("login_username"), pinFragment.dataHolder.getErpCode(), true);
        } else if (statusCode != 6) {
            ToastUtils.show(pinFragment.mContext, R.string.chery_vds_authenticate_server_error);
            DiagnoseFragment.onSoftItemClick(pinFragment, pinFragment.currentAdapterView, pinFragment.selectedTabIndex, (CarIcon) pinFragment.currentAdapterView.getItemAtPosition(pinFragment.selectedTabIndex));
        } else {
            ToastUtils.showLong(pinFragment.mContext, R.string.chery_vds_register_fail);
            DiagnoseFragment.onSoftItemClick(pinFragment, pinFragment.currentAdapterView, pinFragment.selectedTabIndex, (CarIcon) pinFragment.currentAdapterView.getItemAtPosition(pinFragment.selectedTabIndex));
        }
    }


    /**
     * A true flag or code 6 shows a success or failure toast and re-runs the soft-item click.
     * Codes 8 and 9 only close the loader. Any other code shows the server-error toast and re-runs
     * the click; for example, code 8 is logged and dismissed with nothing more.
     */
    @Override
    public final void onResult(boolean isNetwork, int statusCode, String message) {
        DiagLogger.getInstance(pinFragment.mContext).writeLog("JD_", "onAuthenticate..isSuccess=" + isNetwork + "---Code=" + statusCode + "---msg=" + message, true);
        LoadingDialog.dismissCurrent(pinFragment.mContext);
        if (isNetwork) {
            ToastUtils.show(pinFragment.mContext, R.string.chery_vds_authenticate_success);
            DiagnoseFragment.onSoftItemClick(pinFragment, pinFragment.currentAdapterView, pinFragment.selectedTabIndex, (CarIcon) pinFragment.currentAdapterView.getItemAtPosition(pinFragment.selectedTabIndex));
        } else if (statusCode == 6) {
            ToastUtils.show(pinFragment.mContext, R.string.chery_vds_authenticate_fail);
            DiagnoseFragment.onSoftItemClick(pinFragment, pinFragment.currentAdapterView, pinFragment.selectedTabIndex, (CarIcon) pinFragment.currentAdapterView.getItemAtPosition(pinFragment.selectedTabIndex));
        } else if (statusCode != 8 && statusCode != 9) {
            ToastUtils.show(pinFragment.mContext, R.string.chery_vds_authenticate_server_error);
            DiagnoseFragment.onSoftItemClick(pinFragment, pinFragment.currentAdapterView, pinFragment.selectedTabIndex, (CarIcon) pinFragment.currentAdapterView.getItemAtPosition(pinFragment.selectedTabIndex));
        }
    }

    /**
     * On dismissal, the soft-item click for the item at selectedTabIndex is re-run, as in the
     * failure branches.
     */
    @Override
    public final void onDismissed() {
        DiagnoseFragment.onSoftItemClick(pinFragment, pinFragment.currentAdapterView, pinFragment.selectedTabIndex, (CarIcon) pinFragment.currentAdapterView.getItemAtPosition(pinFragment.selectedTabIndex));
    }
}
