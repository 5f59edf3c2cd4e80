/*
 * Delivers 0, the success result, to the BuyRecordCallback listener; BuyRecordCallback posts it
 * when the body's code is 200.
 */
package fca.login;

public final class BuyRecordSuccessTask implements Runnable {
    public final BuyRecordCallback buyRecordCallback;

    public BuyRecordSuccessTask(BuyRecordCallback buyRecordCallback) {
        this.buyRecordCallback = buyRecordCallback;
    }

    @Override
    public void run() {
        buyRecordCallback.listener.onResult(0);
    }
}
