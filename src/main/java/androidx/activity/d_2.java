/*
 * A Runnable that dispatches on a kind code fixed at construction and casts the stored target to
 * match. Kind 0 invalidates a ComponentActivity's menu and kind 1 shows a Toolbar's overflow menu.
 * Kind 3 treats the target as a Context and installs files from SystemRes.zip. Kind 2, and any
 * other value, runs a ConfigRunner update. Pairing a kind with a target of the wrong type makes
 * the cast throw ClassCastException.
 */
package androidx.activity;

import abbi.io.abbisdk.s0_2;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.widget.Toolbar;

import config.ConfigRunner;

import app.diagnose.stats.FileUtils;

import java.io.File;

import logging.Logger2;

import app.util5.NetworkUtils;

public final class d_2 implements Runnable {
    public final int a;
    public final Object b;

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.a) {
            case 0:
                ComponentActivity componentActivity = (ComponentActivity) this.b;
                componentActivity.invalidateMenu();
                return;
            case 1:
                Toolbar toolbar = (Toolbar) this.b;
                toolbar.showOverflowMenu();
                return;
            case 2:
            // Any kind other than 0, 1 and 3 lands here, so an unknown code is treated as a
            // ConfigRunner task.
            default:
                ConfigRunner configRunner = (ConfigRunner) this.b;
                Object obj = ConfigRunner.LOCK;
                configRunner.update(false);
                return;
            case 3:
                Context context = (Context) this.b;
                long nanoTime = System.nanoTime();
                String str = NetworkUtils.getRootPath() + "SystemRes.zip";
                // Without the archive there is nothing to install, so the task returns before
                // touching the destination directory.
                if (!s0_2.fileExists(str)) {
                    Logger2.warn("SysCustomizeTools", "dealSysCustomizeRes SystemRes.zip not exist!");
                    return;
                }
                File file = new File("/backup/launch/sys_media/");
                // The destination is created first so the per-file copies below have a directory
                // to land in.
                if (!file.exists()) {
                    Logger2.info("SysCustomizeTools", "dealSysCustomizeRes SYS_RES_DIR not exist!");
                    file.mkdirs();
                }
                String rootPath = NetworkUtils.getRootPath();
                String unzipMsg = FileUtils.unzip(str, rootPath, false, null);
                Logger2.info("SysCustomizeTools", "dealSysCustomizeRes unzip msg=", unzipMsg);
                // Any unzip message other than success skips copying and cleanup and falls through
                // to the duration log.
                if ("success".equals(unzipMsg)) {
                    File file2 = new File(rootPath, "SystemRes");
                    if (!file2.exists()) {
                        Logger2.warn("SysCustomizeTools", "dealSysCustomizeRes unzip target dir not exist!");
                        return;
                    }
                    File[] listFiles2 = file2.listFiles();
                    if (listFiles2 == null || listFiles2.length == 0) {
                        Logger2.warn("SysCustomizeTools", "dealSysCustomizeRes unzip target dir files is null!");
                        return;
                    }
                    // z stays true only while every copy has succeeded. One failed copy makes it
                    // false for the rest of the loop.
                    boolean z = true;
                    for (File file3 : listFiles2) {
                        String name = file3.getName();
                        File file4 = new File(file, name);
                        boolean copied = FileUtils.copyFile(file3, file4);
                        Logger2.info("SysCustomizeTools", "dealSysCustomizeRes fileName:", name, " isCopySuccess:", Boolean.valueOf(copied));
                        // Only a successfully copied logo.bin triggers a broadcast. The broadcast
                        // carries the copied file's URI under path and the value 1 under type.
                        if (copied && "logo.bin".equals(name)) {
                            String path = file4.getPath();
                            Logger2.info("SysCustomizeTools", "sendBroadcastNotifySys type:", 1, " filePath:", path);
                            Intent intent = new Intent("com.renvenix.broadcast.system.custom.set");
                            intent.putExtra("path", Uri.fromFile(new File(path)));
                            intent.putExtra("type", 1);
                            context.sendBroadcast(intent);
                        }
                        // The copy result is computed before this line, so the remaining files are
                        // still attempted after a failure.
                        z = z && copied;
                    }
                    Logger2.info("SysCustomizeTools", "dealSysCustomizeRes isAllFileCopySuccess:", Boolean.valueOf(z));
                    // The extracted folder is removed whether or not the copies succeeded. The zip
                    // is deleted only when all of them did, so a partial install leaves the
                    // archive on disk.
                    FileUtils.deleteDir(file2);
                    if (z) {
                        FileUtils.deleteFile(str);
                        Logger2.info("SysCustomizeTools", "dealSysCustomizeRes delete  SystemRes.zip");
                    }
                }
                // Nanoseconds are divided by 1,000,000 and truncated, so 2,500,000 ns logs as 2
                // ms. The early returns above skip this log.
                Logger2.info("SysCustomizeTools", "dealSysCustomizeRes duration:", Long.valueOf((long) ((System.nanoTime() - nanoTime) / 1000000.0d)), "ms");
                return;
        }
    }

    public d_2(Object target, int kind) {
        this.a = kind;
        this.b = target;
    }
}
