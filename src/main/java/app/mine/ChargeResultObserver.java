/*
 * Receives the response of a pin card charge request and updates the charge fragment's UI. The
 * loading dialog is closed first. On success it shows a toast, pops the back stack and may post an
 * event; on failure it shows a dialog with the server's text or a fixed failure text. Only onNext
 * and onError act, and subscription and completion are ignored.
 */
package app.mine;

import android.widget.Toast;

import event.EventBus;
import app.dialog.LoadingDialog;
import app.dialog.MessageDialog;
import event.FileSelectedEvent;
import app.net2.BaseResponse2;
import com.renvenix.x431.R;

/**
 * Handles the result of a pin card charge request.
 */
public final class ChargeResultObserver implements io.reactivex.Observer {
    private final ChargeFragment fragment;

    ChargeResultObserver(ChargeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSubscribe(io.reactivex.disposables.Disposable d) {
        // no-op
    }

    /**
     * This method will be called whenever receive the message from server.
     */
    @Override
    public final void onNext(Object o) {
        // The item is cast without a check, so any other type throws ClassCastException; a null
        // item passes the cast and is handled by the checks below.
        BaseResponse2 baseResponse2 = (BaseResponse2) o;
        // dismiss loading dialog immediately.
        LoadingDialog.dismissCurrent(fragment.mContext);
        // A non-null response with code 0 is the success case.
        if (baseResponse2 != null && baseResponse2.getCode() == 0) {
            Toast.makeText(fragment.mContext, R.string.buy_success, Toast.LENGTH_SHORT)
                    .show();
            // Calling popBackStack twice removes the two most recent back-stack entries, not only
            // this fragment's entry.
            fragment.getFragmentManager().popBackStack();
            fragment.getFragmentManager().popBackStack();
            // Only the two package ids compared here post an event, matched case-insensitively;
            // any other package posts nothing.
            if ("EOBDEVI".equalsIgnoreCase(fragment.softPackageId)) {
                EventBus.get(FileSelectedEvent.class).post(629142);
            } else if ("OBFCM".equalsIgnoreCase(fragment.softPackageId)) {
                EventBus.get(FileSelectedEvent.class).post(10066323);
            }
        } else if (baseResponse2 != null && baseResponse2.getMessage() != null) {
            MessageDialog messageDialog = new MessageDialog(
                    fragment.mContext);
            // A String message is shown as is under the result title, and any other message type
            // falls back to the fixed failure text. A null response or a null message shows no
            // dialog at all.
            if (baseResponse2.getMessage() instanceof String) {
                messageDialog.showMessage(
                        fragment.getResources().getString(
                                R.string.mine_pin_card_charge_result_tip_title),
                        baseResponse2.getMessage());
                return;
            }
            messageDialog
                    .showTitleAndMessage(
                            R.string.mine_pin_card_charge_result_tip_title,
                            R.string.mine_pin_card_charge_fail);
        }
    }

    /**
     * On error the loading dialog is closed and the generic failure text is shown.
     */
    @Override
    public final void onError(Throwable e) {
        // dismiss loading dialog immediately.
        LoadingDialog.dismissCurrent(fragment.mContext);
        MessageDialog messageDialog = new MessageDialog(fragment.mContext);
        messageDialog.showTitleAndMessage(R.string.mine_pin_card_charge_result_tip_title, R.string.mine_pin_card_charge_fail);
    }

    @Override
    public final void onComplete() {
        // no-op
    }
}
