/*
 * Receives the result of a charge request for ChargeFragment and reports it in a message dialog.
 * onNext closes the loading dialog. For code 0 with upgrade info, it shows the serial number and
 * free-service end date. For code 0 without info, or a nonzero code with a message, it shows the
 * server message or a generic failure text. onError closes the loading dialog and shows the
 * generic failure.
 */
package app.mine;

import android.text.TextUtils;

import com.renvenix.x431.R;

import app.data.model.ProductUpgradeInfoDTO;
import app.data.model.SoftPackData;
import app.dialog.LoadingDialog;
import app.dialog.MessageDialog;
import app.date.DateFormatter;
import app.util5.StringUtils;

public final class ProductUpgradeObserver implements io.reactivex.Observer {
    public final ChargeFragment fragment;

    public ProductUpgradeObserver(ChargeFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public final void onSubscribe(io.reactivex.disposables.Disposable d) {
    }

    @Override
    public final void onNext(Object o) {
        // A null item is tolerated: both branches check softPackData first, so in that case only
        // the loading dialog is closed.
        SoftPackData softPackData = (SoftPackData) o;
        LoadingDialog.dismissCurrent(fragment.mContext);
        if (softPackData != null && softPackData.getCode() == 0) {
            ProductUpgradeInfoDTO productUpgradeInfoDTO = softPackData.getProductUpgradeInfo();
            if (productUpgradeInfoDTO != null) {
                String serialNo = productUpgradeInfoDTO.getSerialNo();
                String freeEndTime = productUpgradeInfoDTO.getFreeEndTime();
                // 到期时间必须是有效的毫秒数
                boolean validTime = true;
                // freeEndTime is test-parsed first. Empty or non-numeric text sets validTime to
                // false, so the formatter is never handed a bad value and a single space is shown
                // instead.
                try {
                    if (!StringUtils.isEmpty(freeEndTime)) {
                        Long.parseLong(freeEndTime);
                    } else {
                        validTime = false;
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    validTime = false;
                }
                // For example, a numeric freeEndTime string is parsed to a long and formatted by
                // DateFormatter; the serial and date lines are joined with CRLF.
                String message = fragment.getString(R.string.mine_sn, serialNo) + "\r\n" +
                        fragment.getString(R.string.mine_expiration_date, validTime ? DateFormatter.formatDate(Long.parseLong(freeEndTime)) : " ");
                MessageDialog dialog = new MessageDialog(fragment.mContext);
                // Dismissing the success dialog is handled by a CardPayDismissListener built with
                // this observer.
                dialog.setOnDismissListener(new CardPayDismissListener(ProductUpgradeObserver.this));
                dialog.showMessage(fragment.getString(R.string.mine_pin_card_charge_result_tip_title), message);
            } else {
                MessageDialog dialog = new MessageDialog(fragment.mContext);
                if (!TextUtils.isEmpty(softPackData.getMessage())) {
                    dialog.showMessage(fragment.getResources().getString(R.string.mine_pin_card_charge_result_tip_title), softPackData.getMessage());
                } else {
                    dialog.showTitleAndMessage(R.string.mine_pin_card_charge_result_tip_title, R.string.mine_pin_card_charge_fail);
                }
            }
        } else if (softPackData != null && softPackData.getMessage() != null) {
            MessageDialog dialog = new MessageDialog(fragment.mContext);
            // Only a String message is shown as is; any other type falls back to the generic
            // failure text.
            if (softPackData.getMessage() instanceof String) {
                dialog.showMessage(fragment.getResources().getString(R.string.mine_pin_card_charge_result_tip_title), softPackData.getMessage());
            } else {
                dialog.showTitleAndMessage(R.string.mine_pin_card_charge_result_tip_title, R.string.mine_pin_card_charge_fail);
            }
        }

    }

    @Override
    public final void onError(Throwable e) {
        LoadingDialog.dismissCurrent(fragment.mContext);
        MessageDialog dialog = new MessageDialog(fragment.mContext);
        dialog.showTitleAndMessage(R.string.mine_pin_card_charge_result_tip_title, R.string.mine_pin_card_charge_fail);
    }

    @Override
    public final void onComplete() {
    }
}
