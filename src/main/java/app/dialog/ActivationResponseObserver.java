/*
 * Receives the result of a service activation request and turns it into user feedback. Every path
 * first dismisses the loading dialog tied to the owner dialog's context and then shows a toast or
 * tip. On success it also closes the ActiveServiceDialog, flags UpgradeActivity to reset its
 * package, switches to that screen, and refreshes the open-service cache for the activated license
 * code.
 */
package app.dialog;

import android.app.Activity;

import app.common.toast.ToastUtils;
import app.util5.OpenServiceUtil;
import app.util5.StringUtils;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.upgrade.UpgradeActivity;
import com.renvenix.x431pro.module.mine.model.ActiveServiceResponse;
import com.renvenix.x431pro.module.mine.model.ProductDTO;

import java.util.Collections;

/**
 * 激活结果回调
 */
public final class ActivationResponseObserver implements Observer {
    public final ActiveServiceDialog owner;

    public ActivationResponseObserver(ActiveServiceDialog dialog) {
        this.owner = dialog;
    }

    @Override
    public final void onSubscribe(Disposable d) {

    }

    @Override
    public final void onNext(Object o) {
        // The stream emits untyped objects, so the value is cast to ActiveServiceResponse; a null
        // emission is handled below as an activation error.
        ActiveServiceResponse response = (ActiveServiceResponse) o;
        LoadingDialog.dismissCurrent(owner.context);
        if (response != null) {
            if (response.isSuccess()) {
                ToastUtils.showToast(owner.context, R.string.adas_activation_success);
                // Navigation to UpgradeActivity only happens while the dialog is still showing; if
                // it was already closed, the toast and cache refresh still run.
                if (owner.isShowing()) {
                    owner.dismiss();
                    UpgradeActivity.needResetPackage = true;
                    if (owner.context instanceof MainActivity) {
                        ((MainActivity) owner.context).switchActivity(UpgradeActivity.class, null);
                    } else if ((owner.context instanceof Activity) && ((Activity) owner.context).getParent() != null) {
                        ((MainActivity) ((Activity) owner.context).getParent()).switchActivity(UpgradeActivity.class, null);
                    }
                }
                // The cache refresh takes a list of products, so the single license code is
                // wrapped as the serial number of one ProductDTO.
                ProductDTO dto = new ProductDTO();
                dto.setSerialNo(owner.licenseCode);
                OpenServiceUtil.refreshOpenServiceCache(Collections.singletonList(dto));
            } else {
                int code = response.getCode();
                // Two known error codes map to localized tips; any other failure shows the server
                // message, or nothing when that message is empty.
                if (code == 220016) {
                    ToastUtils.showTip(owner.context, R.string.card_or_password_error);
                } else if (code == 220019) {
                    ToastUtils.showTip(owner.context, R.string.card_used);
                } else if (!StringUtils.isEmpty(response.getMsg())) {
                    ToastUtils.showMessage(owner.context, response.getMsg());
                }
            }
        } else {
            ToastUtils.showToast(owner.context, R.string.adas_activation_error);
        }
    }

    @Override
    public final void onError(Throwable e) {
        LoadingDialog.dismissCurrent(owner.context);
        ToastUtils.showToast(owner.context, R.string.adas_activation_error);
    }

    @Override
    public final void onComplete() {

    }
}
