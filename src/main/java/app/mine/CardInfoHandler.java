/*
 * Fills the host fragment's card status screen from two message codes handled here. Code 100
 * carries a SysCardInfoResult in obj and writes the card number, configuration name, renewal
 * years, status and activation date into the host's views. When that result holds no card info,
 * code 100 posts code 101 back through host.handler with arg1 0 and arg2 -2. Code 101 reports a
 * failure: arg1 -1 asks the user to log in, and any other value shows an error toast.
 */
package app.mine;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.renvenix.x431.R;
import com.renvenix.x431pro.module.mine.model.SysCardInfoDTO;
import com.renvenix.x431pro.module.mine.model.SysCardInfoResult;

import app.common.LoginHelper;
import app.common.toast.ToastUtils;

public final class CardInfoHandler extends Handler {
    public final CardStatusFragment host;

    @Override
    public final void handleMessage(final Message message) {
        final int what = message.what;
        switch (what) {
            default:
                break;
            case 101: {
                final int arg1 = message.arg1;
                // arg1 -1 means a login is needed. When the fragment has no activity, the message
                // is dropped and no toast is shown.
                if (-1 == arg1) {
                    final FragmentActivity activity = host.getActivity();
                    if (activity != null) {
                        LoginHelper.requireLogin(activity, 3);
                        break;
                    }
                    break;
                } else {
                    int n;
                    // Only arg1 0 with arg2 -2 selects the no-exited message, and that pair is
                    // what case 100 sends when card info is missing. For example, arg1 0 with arg2
                    // 5 gives the generic check error.
                    if (arg1 == 0 && -2 == message.arg2) {
                        n = R.string.mine_check_error_no_exited;
                    } else {
                        n = R.string.mine_check_error;
                    }
                    ToastUtils.show(host.mContext, n);
                    break;
                }
            }
            case 100: {
                // obj must be a non-null SysCardInfoResult, or this line throws.
                final SysCardInfoDTO sysCardInfo = ((SysCardInfoResult) message.obj).getSysCardInfo();
                if (sysCardInfo == null) {
                    // Missing card info is turned into a failure message rather than shown
                    // directly, so both error paths end in the same toast logic.
                    final int n2 = 101;
                    final int arg2 = 0;
                    final int n3 = -2;
                    final Message obtainMessage = host.handler.obtainMessage(n2, arg2, n3);
                    host.handler.sendMessage(obtainMessage);
                    break;
                }
                host.cardNoView.setText(sysCardInfo.getCardNo());
                host.productConfigView.setText(sysCardInfo.getCardConfName());
                // The int year count is shown as text, so 2 becomes "2".
                host.renewalYearsView.setText(Integer.toString(sysCardInfo.getCardRechargeYear()));
                // States 0 to 4 each map to their own string. Any other state leaves statusView
                // with the text it already had.
                switch (sysCardInfo.getCardState()) {
                    default: {
                        break;
                    }
                    case 4: {
                        host.statusView.setText(R.string.mine_pin_card_status_4);
                        break;
                    }
                    case 3: {
                        host.statusView.setText(R.string.mine_pin_card_status_3);
                        break;
                    }
                    case 2: {
                        host.statusView.setText(R.string.mine_pin_card_status_2);
                        break;
                    }
                    case 1: {
                        host.statusView.setText(R.string.mine_pin_card_status_1);
                        break;
                    }
                    case 0: {
                        host.statusView.setText(R.string.mine_pin_card_status_0);
                        break;
                    }
                }
                // A null or empty consume date leaves activateDateView unchanged rather than
                // clearing it.
                if (!TextUtils.isEmpty(sysCardInfo.getCardConsumeDate())) {
                    host.activateDateView.setText(sysCardInfo.getCardConsumeDate());
                    break;
                }
                break;
            }
        }
    }

    public CardInfoHandler(final CardStatusFragment fragment) {
        super();
        host = fragment;
    }
}
