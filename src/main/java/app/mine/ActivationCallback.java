/*
 * Handles the server reply to a point card activation for a PointCardFragment. It closes the
 * loading dialog and ignores the reply if the fragment is no longer attached. On a type 0 reply it
 * reads the JSON body as a CardListResponse and shows either a success dialog or an error message
 * built from the returned code. For success and each listed error code it then resets the
 * fragment's history and point paging and reloads both lists. Any other type shows only a generic
 * error toast.
 */
package app.mine;

import android.view.View;

import lmp.service.CardListResponse;
import http.ResponseCallback;
import app.dialog.LoadingDialog;
import app.common.toast.ToastUtils;
import app.util5.DialogManager;

import com.renvenix.x431.R;

/**
 * 积分卡激活请求的回调
 */
public final class ActivationCallback implements ResponseCallback {
    /**
     * Fragment whose context, dialog helper, views and paging fields this callback reads and
     * writes.
     */
    public final PointCardFragment host;

    public ActivationCallback(PointCardFragment host) {
        this.host = host;
    }

    @Override
    public void onResult(int type, Object obj) {
        // The dialog is closed before the isAdded check, so it closes even when the reply arrives
        // after the fragment has been detached.
        LoadingDialog.dismissCurrent(host.mContext);
        if (!host.isAdded()) {
            return;
        }
        if (type == 0) {
            // Only a type 0 reply is parsed, and the cast assumes that obj holds the JSON string.
            CardListResponse response = (CardListResponse) abbi.io.abbisdk.c0_2.fromJson((String) obj, CardListResponse.class);
            // 返回code为空表示激活成功
            if ("".equalsIgnoreCase(response.getCode())) {
                // The form and list views swap only when the user confirms the dialog: the
                // add-card form is hidden and the card list is shown.
                host.dialogHelper.showMessage(host.mContext, host.mContext.getString(R.string.adas_activation_success), new DialogManager.DialogButtonListener() {
                    @Override
                    public void onConfirm() {
                        host.addCardsView.setVisibility(View.GONE);
                        host.cardsView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onCancel() {
                    }
                });
            } else {
                // The message is the generic error text, a line break, then the code and a colon;
                // for 1000701, for example, the password error text follows "1000701:".
                StringBuilder activeStatus = new StringBuilder(host.mContext.getString(R.string.adas_activation_error)).append("\n").append(response.getCode()).append(":");
                switch (response.getCode()) {
                    case "1000699":
                        activeStatus.append(" Not active");
                        break;
                    case "1000700":
                        // 卡号错误
                        activeStatus.append(host.mContext.getString(R.string.card_no_error));
                        break;
                    case "1000701":
                        // 密码错误
                        activeStatus.append(host.mContext.getString(R.string.card_password_error));
                        break;
                    case "1000702":
                        // 无可用卡
                        activeStatus.append(" No Card Available Error");
                        break;
                    case "1000703":
                        // 卡已过期
                        activeStatus.append(host.mContext.getString(R.string.card_expired));
                        break;
                    case "1000704":
                        // 卡已绑定其他设备
                        activeStatus.append(host.mContext.getString(R.string.card_bound_other));
                        break;
                    case "1000705":
                        // 卡标签已被绑定
                        activeStatus.append(host.mContext.getString(R.string.card_has_bound));
                        break;
                    // Unlisted codes go to the fragment's request error display and return early,
                    // so the paging reset and reloads below never run for them.
                    default:
                        PointCardFragment.showRequestError(host, response.getCode());
                        return;
                }
                host.dialogHelper.showMessage(host.mContext, activeStatus.toString(), null);
            }
            // Both lists restart from page 1 as a first load, so the loaders fetch fresh data
            // rather than appending to what was already shown.
            host.historyPage = 1;
            host.historyFirstLoad = true;
            host.pointPage = 1;
            host.pointFirstLoad = true;
            host.loadPointCards();
            host.loadHistory();
        } else {
            ToastUtils.showErrorToast(host.mContext, R.string.cy_error_code_tips_500);
        }
    }
}
