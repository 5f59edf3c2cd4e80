/*
 * Resets the current connector device, waits three seconds, then asks BinDownloader to switch that
 * device into download mode and waits one more second. A failed reset ends the run before the
 * download attempt; a failed switch is only logged.
 */
package com.renvenix.x431pro.activity.diagnose;

import app.device2.AppCleaner;

import device.DeviceUtils;

import logging.Logger2;

import download.BinDownloader;

/** 启动a重置，b切换到刷写的线程 */
public final class ResetAndSwitchTask implements Runnable {
    @Override
    public final void run() {
        // currentDevice is read anew at each step, so the switch acts on whatever device is
        // current at that moment.
        boolean success = DeviceUtils.resetConnector(AppCleaner.getInstance().currentDevice);
        Logger2.info("DiagnoseDeviceConnectManager", "接头复位 reset:" + success);
        if (!success) {
            Logger2.info("DiagnoseDeviceConnectManager", "接头复位失败");
            return;
        }
        try {
            // The sleeps block the calling thread, so this must run on a background thread.
            Thread.sleep(3000);
        } catch (InterruptedException e) {
            // An interrupt is only printed, and the download step still runs.
            e.printStackTrace();
        }

        Logger2.info("DiagnoseDeviceConnectManager", "开始跳入download getCurrentDevice:" + AppCleaner.getInstance().currentDevice);
        if (BinDownloader.enterDownloadMode(AppCleaner.getInstance().currentDevice)) {
            Logger2.info("DiagnoseDeviceConnectManager", "成功跳入download");
        } else {
            Logger2.info("DiagnoseDeviceConnectManager", "跳入download失败");
        }
        Logger2.info("DiagnoseDeviceConnectManager", "切换成功之后,等待设备稳定 ...");
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

    }
}
