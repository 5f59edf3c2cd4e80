/*
 * Copies a pending action and extra onto a WiFi locker and starts its receiver. It does nothing
 * when the locker is already registered, so repeated runs keep the first action and extra.
 */
package app.diagnose.ui;

public final class ReceiverRegisterTask implements Runnable {
    public final String pendingExtra;
    public final WifiConnectHelper.WifiLocker task;
    public final String pendingAction;

    public ReceiverRegisterTask(WifiConnectHelper.WifiLocker task, String pendingAction, String pendingExtra) {
        this.task = task;
        this.pendingAction = pendingAction;
        this.pendingExtra = pendingExtra;
    }

    @Override
    public final void run() {
        WifiConnectHelper.WifiLocker task = this.task;
        // Register only once; the handler message fires after 10 seconds
        if (!task.registered) {
            // These are set before the receiver is registered, so they are in place when it or the
            // handler first runs.
            task.pendingAction = pendingAction;
            task.pendingExtra = this.pendingExtra;
            task.context.registerReceiver(task.receiver, task.intentFilter);
            task.handler.sendEmptyMessageDelayed(0, 10000L);
            task.registered = true;
        }
    }
}
