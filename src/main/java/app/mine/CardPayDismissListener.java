/*
 * Runs when the card payment dialog closes. It passes the payment-success action to
 * s0_2.sendBroadcast, then leaves the screen. Without a mainActivity the whole hosting activity is
 * finished; otherwise two back-stack entries are popped.
 */
package app.mine;

import android.content.DialogInterface;

import abbi.io.abbisdk.s0_2;

public final class CardPayDismissListener implements DialogInterface.OnDismissListener {

    public final ProductUpgradeObserver productUpgradeObserver;

    public CardPayDismissListener(ProductUpgradeObserver productUpgradeObserver) {
        this.productUpgradeObserver = productUpgradeObserver;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        // Hands the action name and the fragment's context to s0_2.sendBroadcast before the screen is left.
        s0_2.sendBroadcast("BROADCAST_ACTION_PIN_CARD_PAY_SUCCESSFULLY", productUpgradeObserver.fragment.mContext);
        if (productUpgradeObserver.fragment.mainActivity == null) {
            productUpgradeObserver.fragment.getActivity().finish();
        } else {
            // The two pop calls each queue one pop, so two fragment transactions are undone, not
            // just the top one.
            productUpgradeObserver.fragment.getFragmentManager().popBackStack();
            productUpgradeObserver.fragment.getFragmentManager().popBackStack();
        }
    }

}
