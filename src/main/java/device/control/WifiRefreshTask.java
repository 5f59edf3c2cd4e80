package device.control;

/**
 * Periodically refreshes the list of saved WiFi networks.
 */
public final class WifiRefreshTask implements Runnable {

    public final WifiConnectPresenter presenter;

    public WifiRefreshTask(WifiConnectPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Refreshes only the saved list; the current network is left as shown.
     */
    @Override public void run() {
        presenter.reportSavedNetworks();
    }
}
