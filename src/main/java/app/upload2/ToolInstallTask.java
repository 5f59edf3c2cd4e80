/*
 * Runnable that ToolInstaller runs on a single-thread pool. It installs the APK at apkPath and,
 * only when the install call returns 0, turns ToolInstaller.enabled back on and sends its clear
 * broadcast.
 */
package app.upload2;

import android.content.Context;

import app.util5.NetworkUtils;

public final class ToolInstallTask implements Runnable {
    public final Context context;
    public final String apkPath;

    public ToolInstallTask(Context context, String apkPath) {
        this.context = context;
        this.apkPath = apkPath;
    }

    @Override
    public final void run() {
        if (NetworkUtils.installApk(this.context, this.apkPath) == 0) {
            ToolInstaller.enabled = true;
            ToolInstaller.sendClearBroadcast(this.context);
        }
    }
}
