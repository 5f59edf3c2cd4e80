package app.mine;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.renvenix.x431.R;
import com.renvenix.x431pro.module.mine.model.ProductUpgradeDTO;
import com.renvenix.x431pro.module.mine.model.ProductUpgradeResult;

import app.dialog.MessageDialog;

/**
 * Shows the outcome of ChargeFragment's pin card charge (request 1001): what 100 carries the
 * ProductUpgradeResult, what 101 the server's message (or nothing when the request failed).
 */
public final class ChargeHandler extends Handler {
    public final ChargeFragment fragment;

    public ChargeHandler(ChargeFragment fragment) {
        super(Looper.getMainLooper());
        this.fragment = fragment;
    }

    @Override
    public final void handleMessage(Message msg) {
        // Results for a fragment that has gone away are dropped.
        if (!fragment.isAdded()) {
            return;
        }
        String title = fragment.getString(R.string.mine_pin_card_charge_result_tip_title);
        switch (msg.what) {
            case 100: {
                ProductUpgradeDTO info = ((ProductUpgradeResult) msg.obj).getProductUpgradeInfo();
                String message;
                if (info != null) {
                    message = fragment.getString(R.string.mine_sn, info.getSerialNo()) + "\r\n"
                            + fragment.getString(R.string.mine_expiration_date, info.getFreeEndTime());
                } else {
                    message = fragment.getString(R.string.buy_success);
                }
                new MessageDialog(fragment.mContext).showMessage(title, message);
                break;
            }
            case 101: {
                String message = msg.obj instanceof String && !TextUtils.isEmpty((String) msg.obj)
                        ? (String) msg.obj : fragment.getString(R.string.mine_pin_card_charge_fail);
                new MessageDialog(fragment.mContext).showMessage(title, message);
                break;
            }
            default:
                break;
        }
    }
}
