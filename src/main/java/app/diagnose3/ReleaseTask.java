/*
 * Closes the shared DiscoveryClient connection when run. sendFreezeData posts it with a one-second
 * delay after sending freeze-frame data.
 */
package app.diagnose3;

import app.net.DiscoveryClient;

/**
 ******************************************************************************
 * @file ReleaseTask.java
 * @brief 释放资源任务
 ******************************************************************************
 */
public final class ReleaseTask implements Runnable {
    @Override
    public void run() {
        DiscoveryClient.getInstance().disconnect();
    }
}
