/*
 * Reports progress 1 to WorkOrderManager's dialog listener, and does nothing when no listener is
 * registered.
 */
package app.inspection;

import app.workorder.WorkOrderManager;

public final class RetryRunnable implements Runnable {
    @Override
    public void run() {
        if (WorkOrderManager.getInstance().dialogListener != null) {
            WorkOrderManager.getInstance().dialogListener.onProgress(1);
        }
    }
}
