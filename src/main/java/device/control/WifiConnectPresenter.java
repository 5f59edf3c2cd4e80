/*
 * Drives a WiFi setup screen for a device. bind validates the entered network name and password
 * and asks the device to connect; on success it reports the device, its current network and the
 * saved networks to the view. The current and saved lists are rebuilt on every device or
 * connection change. The saved list is also rebuilt once a minute on a single background thread
 * that onCreate starts and onDestroy stops. Network lists are produced only when the target is an
 * ExtendedDevice; for other targets the report methods do nothing.
 */
package device.control;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import app.device.Device;
import app.device.ExtendedDevice;
import app.device.WaDevice;
import app.device.WifiUtils;
import api.ApiCode;
import api.BizCode;
import network.NetworkProvider;
import controllers.BindingController;
import views.WifiView;

/**
 * Connects the device to a WiFi network and reports the current and saved networks.
 */
public abstract class WifiConnectPresenter<T extends Device> extends BaseController<WifiView, WaDevice<T>>
        implements BindingController {

    /**
     * Source scanned by reportSavedNetworks; its results are filtered before they reach the view.
     */
    public final NetworkProvider savedNetworks;
    /**
     * A single thread means refresh runs never overlap one another; it is shut down in onDestroy
     * and, being final, cannot be restarted afterwards.
     */
    public final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
    /**
     * Handle of the periodic refresh; null before onCreate and after onDestroy.
     */
    public ScheduledFuture<?> refreshFuture = null;

    public WifiConnectPresenter(WaDevice<T> device, WifiView view, NetworkProvider networks) {
        super(device, view);
        savedNetworks = networks;
    }

    @Override
    public final synchronized void bind(String ssid, String password) {
        if (ssid == null || ssid.trim().isEmpty()) {
            view.showError(this, ApiCode.NONE, BizCode.WIFI_SSID_INVALID);
        } else if (password == null || password.trim().length() < 8) {
            view.showError(this, ApiCode.NONE, BizCode.WIFI_PASSWORD_INVALID);
        } else {
            try {
                view.showLoading();
                // A false result gives a generic error, while an exception is turned into an API
                // code by ApiCode.parse.
                if (target.connect(ssid, password)) {
                    view.hideLoading();
                    view.onConnected(this);
                    view.showDevice(this, target);
                    reportCurrentNetwork();
                    reportSavedNetworks();
                } else {
                    view.showError(this, ApiCode.NONE, BizCode.NONE);
                }
            } catch (Exception e) {
                view.showError(this, ApiCode.parse(e), BizCode.NONE);
            }
        }
    }

    public final void reportCurrentNetwork() {
        if (target instanceof ExtendedDevice) {
            ExtendedDevice target = (ExtendedDevice) this.target;
            List<NetworkProvider.SavedNetwork> networks = new ArrayList<>();
            // The list holds at most one entry and is empty when the device reports no SSID, so
            // the view is still told to clear the current network.
            String currentNetwork = target.getConnectedSsid();
            if (currentNetwork != null && !currentNetwork.isEmpty()) {
                networks.add(new NetworkProvider.SavedNetwork(currentNetwork));
            }
            view.showCurrentNetwork(this, networks);
        }
    }

    public final void reportSavedNetworks() {
        try {
            if (target instanceof ExtendedDevice) {
                ExtendedDevice target = (ExtendedDevice) this.target;
                List<NetworkProvider.SavedNetwork> networks = new ArrayList<>();
                // Keeps only named networks that WifiUtils does not exclude and that differ from
                // the network the device is on, so the current network is not listed twice.
                for (NetworkProvider.SavedNetwork network : savedNetworks.scanNetworks()) {
                    if (network.ssid != null && !network.ssid.isEmpty()
                            && !WifiUtils.isExcluded(network.ssid)
                            && !Objects.equals(target.getConnectedSsid(), network.ssid)) {
                        networks.add(network);
                    }
                }
                view.showSavedNetworks(this, networks);
            }
        } catch (Exception e) {
            // Any failure, scanning included, is logged and swallowed; an exception escaping the
            // scheduled task would stop all further periodic runs.
            logger.debug("", e);
        }
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        target.addListener(new WaDevice.DeviceListener<T>() {
            @Override
            public void onDeviceChanged(T device) {
                view.showDevice(WifiConnectPresenter.this, target);
                reportCurrentNetwork();
                reportSavedNetworks();
            }

            @Override
            public void onConnectionChanged() {
                view.showDevice(WifiConnectPresenter.this, target);
                reportCurrentNetwork();
                reportSavedNetworks();
            }
        });

        setStarted2(false);
        view.showDevice(this, target);

        // Saved networks are not reported here directly, because the scheduled task with zero
        // initial delay does that right away on the executor thread.
        reportCurrentNetwork();

        // A fixed delay of 60000 ms counts from the end of one run to the start of the next, so a
        // slow scan pushes later refreshes back.
        refreshFuture = executor.scheduleWithFixedDelay(
                new WifiRefreshTask(this),
                0,
                1000 * 60,
                TimeUnit.MILLISECONDS
        );
    }

    /**
     * Called when the page that built this presenter is destroyed.
     */
    public void onDestroy() {
        if (refreshFuture != null) {
            // cancel(false) lets a run in progress finish; shutdownNow then interrupts anything
            // still running and stops the thread.
            refreshFuture.cancel(false);
            refreshFuture = null;
        }
        executor.shutdownNow();
    }
}
