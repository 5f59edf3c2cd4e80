package task;

import java.util.TimerTask;

import com.renvenix.x431pro.activity.shareMaintenance.ShareService;

/**
 * The share service's timed heartbeat: each run sends the IoT heartbeat (a no-op while no
 * connection exists).
 */
public final class PulseTask extends TimerTask {
    public final ShareService service;

    public PulseTask(ShareService service) {
        this.service = service;
    }

    @Override
    public void run() {
        if (service.connectionManager != null) {
            service.connectionManager.pause2();
        }
    }
}
