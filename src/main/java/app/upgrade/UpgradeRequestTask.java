/*
 * Asks the manager's RequestManager to run REQUEST_UPGRADE_NOTICE, with the manager as its result
 * callback.
 */
package app.upgrade;

public final class UpgradeRequestTask implements Runnable {

    public final UpgradeManager manager;

    public UpgradeRequestTask(UpgradeManager manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        manager.requestor.request(UpgradeManager.REQUEST_UPGRADE_NOTICE, true, manager);
    }
}
