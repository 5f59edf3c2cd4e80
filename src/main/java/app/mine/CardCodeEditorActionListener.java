/*
 * Handles the keyboard's Go action on the card code field of a ChargeFragment. If the field holds
 * input, it starts one of three requests depending on which of the fragment's packageId and softId
 * are set. The action is never consumed.
 */
package app.mine;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.renvenix.x431.R;

import abbi.io.abbisdk.g0_2;
import app.dialog.LoadingDialog;

public final class CardCodeEditorActionListener implements TextView.OnEditorActionListener {

    public final ChargeFragment fragment;

    public CardCodeEditorActionListener(ChargeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (EditorInfo.IME_ACTION_GO == actionId) {
            // The clear icon is shown on every Go action, before the field is checked, so it also
            // appears when no request is sent.
            fragment.cardCodeEdit.setClearIconVisible(true);
            // Nothing is requested when g0_2.isEmpty returns true for the field.
            if (!g0_2.isEmpty(fragment.cardCodeEdit)) {
                // The order matters: with both ids set, packageId wins and the purchase path runs,
                // so the soft upgrade branch is reached only when packageId is null and softId is
                // not.
                if (fragment.packageId == null && fragment.softId == null) {
                    LoadingDialog.showStaticLoading(fragment.mContext, fragment.getString(R.string.string_loading));
                    fragment.request(1001);
                } else if (fragment.packageId != null) {
                    ChargeFragment.requestPackagePurchase(fragment);
                } else if (fragment.softId != null) {
                    ChargeFragment.requestSoftUpgrade(fragment);
                }
            }
        }
        // Returning false leaves the event unconsumed, so the default handling of the action still
        // runs after this.
        return false;
    }

}
