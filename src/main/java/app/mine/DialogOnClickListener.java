package app.mine;

import app.common.LoginHelper;
import app.util5.DialogManager;

/**
 * The point card service found no card account for the user: confirming opens the login page, so
 * the user can sign in with the account the cards belong to.
 */
public final class DialogOnClickListener implements DialogManager.DialogButtonListener {
    public final PointCardFragment fragment;

    public DialogOnClickListener(PointCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm() {
        if (fragment.isAdded()) {
            LoginHelper.startLoginActivity(fragment.mContext);
        }
    }

    @Override
    public void onCancel() {
    }
}
