/*
 * Handles the three stages of a Chery certificate flow driven by the fragment's bluetoothHelper.
 * onError, whose log line reads onRegistered, handles the registration result and starts
 * authentication when it succeeds. onResult handles the authentication result and may request a
 * certificate. onPrepared handles the certificate result. Most endings re-run onCarIconClick for
 * the item at currentTab in currentAdapterView, which must still hold that item when a callback
 * arrives.
 */
package app.diagnose.ui2;

import android.text.TextUtils;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.diagnose.CarIconFragmentForAll;

import app.cardata.CarIcon;
import app.dialog.LoadingDialog;
import prefs.PreferenceHelper;
import app.common.toast.ToastUtils;
import app.report2.DiagLogger;
import app.report2.EcuFileUtils;
import app.report2.FlashCallback;

public class CheryAuthCallback implements FlashCallback {
    public final CarIconFragmentForAll fragment;

    public CheryAuthCallback(CarIconFragmentForAll fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPrepared(boolean isSuccess) {
        // The certificate result is persisted before the icon click is replayed, so the replayed
        // click can read the stored flag.
        PreferenceHelper.getInstance(fragment.mContext)
                .putBoolean(
                        "CHERY_REQUEST_CERTIFICATE_RESULT", isSuccess);
        ToastUtils.showMessage(fragment.mContext,
                isSuccess ? R.string.chery_vds_r156_request_certificate_success : R.string.chery_vds_r156_request_certificate_failed);
        CarIconFragmentForAll.onCarIconClick(fragment,
                fragment.currentAdapterView,
                fragment.currentTab,
                (CarIcon) fragment.currentAdapterView.getItemAtPosition(fragment.currentTab));
    }

    @Override
    public void onError(boolean isSuccess, int errorCode, String errormsg) {
        DiagLogger.getInstance(fragment.mContext)
                .writeLog("HZS_", "onRegistered..isSuccess="
                        + isSuccess
                        + "---Code="
                        + errorCode
                        + "---msg=" + errormsg, true);
        // Any loading dialog from the previous step is dismissed first, so each branch below can
        // show its own dialog or toast.
        LoadingDialog.dismissCurrent(fragment.mContext);
        if (isSuccess) {
            LoadingDialog.showLoadingRes(fragment.mContext, R.string.chery_vds_authenticating);
            // The serial number is read with getActivity() and falls back to an empty string; the
            // username is read with mContext and has no default.
            fragment.bluetoothHelper.setSerialNo(
                    PreferenceHelper.getInstance(fragment.getActivity())
                            .getString("carSerialNo", ""));
            fragment.bluetoothHelper.authenticate(fragment.mContext,
                    PreferenceHelper.getInstance(
                            fragment.mContext)
                            .getString("login_username"),
                    fragment.bluetoothHelper.getAuthData(),
                    true);
            ToastUtils.show(fragment.mContext,
                    R.string.register_ok);
            return;
        }
        // Codes 2 and 6 show the same registration error dialog and do not replay the icon click,
        // so the user stays on the current screen.
        switch (errorCode) {
            case 2:
                fragment.bluetoothHelper.showErrorDialog(
                        fragment.mContext,
                        fragment.getString(R.string.common_title_tips),
                        fragment.getString(R.string.erp_register_error_tips));
                break;
            // Code 3 still proceeds to authentication, like a successful registration, but shows
            // its own toast instead of register_ok.
            case 3:
                ToastUtils.show(fragment.mContext,
                        R.string.chery_vds_pad_exits);
                LoadingDialog.showLoadingRes(fragment.mContext, R.string.chery_vds_authenticating);
                fragment.bluetoothHelper.setSerialNo(
                        PreferenceHelper.getInstance(fragment.getActivity())
                                .getString("carSerialNo", ""));
                fragment.bluetoothHelper.authenticate(fragment.mContext,
                        PreferenceHelper.getInstance(
                                fragment.mContext)
                                .getString("login_username"),
                        fragment.bluetoothHelper.getAuthData(),
                        true);
                break;
            case 6:
                fragment.bluetoothHelper.showErrorDialog(fragment.mContext,
                        fragment.getString(R.string.common_title_tips),
                        fragment.getString(R.string.erp_register_error_tips));
                break;
            default:
                // With no message, authentication is recorded as failed and the icon click is
                // replayed. With a message, only the error dialog is shown.
                if (TextUtils.isEmpty(errormsg)) {
                    PreferenceHelper.getInstance(fragment.mContext).putBoolean("CHERY_AUTHENTICATE_RESULT", false);
                    ToastUtils.showMessage(fragment.mContext, R.string.chery_vds_authenticate_server_error);
                    CarIconFragmentForAll.onCarIconClick(fragment,
                            fragment.currentAdapterView,
                            fragment.currentTab,
                            (CarIcon) fragment.currentAdapterView.getItemAtPosition(fragment.currentTab));
                    break;
                } else {
                    fragment.bluetoothHelper.showErrorDialog(fragment.mContext,
                            fragment.getString(R.string.common_title_tips),
                            fragment.getString(R.string.erp_register_error_tips));
                }
                break;
        }
    }

    @Override
    public void onResult(boolean isSuccess, int errorCode, String errormsg) {
        DiagLogger.getInstance(fragment.mContext)
                .writeLog("HZS_",
                        "onAuthenticate..isSuccess="
                                + isSuccess + "---Code="
                                + errorCode + "---msg="
                                + errormsg, true);
        LoadingDialog.dismissCurrent(fragment.mContext);
        if (isSuccess) {
            ToastUtils.showMessage(fragment.mContext,
                    R.string.chery_vds_authenticate_success);
            // When the ECU state is ready, certificate request 108 starts and the method returns,
            // so the icon click is replayed later from onPrepared. When it is not ready, control
            // falls through to the replay below.
            if (EcuFileUtils.isStateReady()) {
                LoadingDialog.showLoadingRes(
                        fragment.mContext,
                        R.string.chery_vds_r156_request_certificate);
                fragment.bluetoothHelper.requestCertificate(108);
                return;
            }
        } else {
            switch (errorCode) {
                case 6:
                    ToastUtils.showMessage(fragment.mContext,
                            R.string.chery_vds_authenticate_fail);
                    break;
                // Code 8 shows a tip that includes the server message, and code 9 ends silently;
                // neither replays the icon click.
                case 8:
                    fragment.bluetoothHelper.showTipDialog(fragment.mContext, fragment.mContext.getString(R.string.common_title_tips),
                            fragment.mContext.getString(R.string.chery_vds_authenticate_fail_not, errormsg));
                    return;
                case 9:
                    return;
                default:
                    ToastUtils.showMessage(fragment.mContext, R.string.chery_vds_authenticate_server_error);
                    break;
            }
        }
        // Reached after a successful authentication without a certificate request, and after
        // failure codes 6 and default once their toast has been shown.
        CarIconFragmentForAll.onCarIconClick(fragment,
                fragment.currentAdapterView,
                fragment.currentTab,
                (CarIcon) fragment.currentAdapterView
                        .getItemAtPosition(fragment.currentTab));
    }

    @Override
    public void onDismissed() {
        // Closing the flow's dialog continues into the same icon-click replay as the other
        // endings.
        CarIconFragmentForAll.onCarIconClick(fragment,
                fragment.currentAdapterView,
                fragment.currentTab,
                (CarIcon) fragment.currentAdapterView
                        .getItemAtPosition(fragment.currentTab));
    }
}
