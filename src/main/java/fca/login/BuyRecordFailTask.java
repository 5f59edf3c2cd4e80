/*
 * Delivers -1, the bad-response result, to the BuyRecordCallback listener when BuyRecordCallback
 * posts it through the client's handler.
 */
package fca.login;

public final class BuyRecordFailTask implements Runnable {
    public final BuyRecordCallback buyRecordCallback;

    public BuyRecordFailTask(BuyRecordCallback buyRecordCallback) {
        this.buyRecordCallback = buyRecordCallback;
    }

    @Override
    public void run() {
        buyRecordCallback.listener.onResult(-1);
    }
}
