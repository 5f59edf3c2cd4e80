/*
 * Installs a helper tool APK that is bundled as the asset tool.apk. installTool first copies the
 * asset to temp.apk in the download directory. It then either runs ToolInstallTask on a background
 * pool or broadcasts an install request and waits for a result broadcast. The static enabled flag
 * is shared by installTool, the receiver and ToolInstallTask, and it gates sendClearBroadcast.
 */
package app.upload2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import com.renvenix.x431pro.activity.GDApplication;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

import core.BaseInstaller;
import app.util.ThreadHelper;
import upgrade.SoftListAdapter;
import app.util5.PathUtils;

public final class ToolInstaller extends BaseInstaller {
    /**
     * Static, so the flag is shared by every instance. Another instance or the install task can
     * change what sendClearBroadcast does.
     */
    public static boolean enabled = true;
    public IntentFilter filter;
    public String protectPackageName = "com.renvenix.tool.protect";
    /**
     * Handles install-result broadcasts. returnCode defaults to -1 when the extra is absent, so
     * only an explicit 1 counts as success. The clear broadcast is sent only when the installed
     * package is protectPackageName.
     */
    public BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            int returnCode = intent.getIntExtra("returnCode", -1);
            String pkg = intent.getStringExtra("packageName");
            if (returnCode == 1) {
                ToolInstaller.enabled = true;
                if (pkg.equals(protectPackageName)) {
                    ToolInstaller.sendClearBroadcast(context);
                }
            }
        }
    };

    public final void installTool(Context context) {
        // The filter is created once and its non-null state marks the receiver as registered. This
        // stops a second call from registering the same receiver again.
        if (this.filter == null) {
            this.filter = new IntentFilter("mia_control_installApp_result");
            if (GDApplication.prosV4Project) {
                this.filter.addAction("com.lenovo.action.INSTALLAPP_SUCCESS");
                this.filter.addAction("com.lenovo.action.INSTALLAPP_FAILED");
            }
            context.registerReceiver(this.receiver, this.filter);
        }

        String apkPath = String.format("%s/temp.apk", PathUtils.getDownloadPath());
        try {
            // enabled records whether the asset exists. When tool.apk is absent, nothing is
            // copied, but the method still goes on to install from the same apkPath.
            if (Arrays.asList(context.getResources().getAssets().list("")).contains("tool.apk")) {
                enabled = true;
                try (InputStream byteStream = context.getAssets().open("tool.apk")) {
                    if (byteStream != null) {
                        File file = new File(apkPath);
                        // createNewFile returns false when the file already exists. The
                        // FileOutputStream below truncates it anyway, so a leftover temp.apk is
                        // overwritten.
                        file.createNewFile();
                        try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {
                            byte[] buffer = new byte[1024];
                            // The loop copies in chunks of up to 1024 bytes and stops when read
                            // returns -1 at the end. For example, a 2500-byte asset is written as
                            // 1024, 1024 and 452 bytes.
                            while (true) {
                                int readSize = byteStream.read(buffer);
                                if (readSize <= 0) {
                                    break;
                                }
                                fileOutputStream.write(buffer, 0, readSize);
                            }
                        }
                    }
                }
            } else {
                enabled = false;
            }
        } catch (IOException e) {
            e.printStackTrace();
            // Any failure to list, open or copy the asset ends the method before any install is
            // attempted.
            return;
        }
        if (SoftListAdapter.isInstallSupported()) {
            ThreadHelper.getThreadPool("tah", 1, 60L).execute(new ToolInstallTask(context, apkPath));
            return;
        }

        // Without direct install support, the APK is offered through a broadcast carrying a file
        // Uri. The result comes back to the receiver registered above.
        Intent intent = new Intent("mia_control_installApp");
        intent.putExtra("apkName", Uri.fromFile(new File(apkPath)));
        context.sendBroadcast(intent);
    }

    /**
     * Does nothing while enabled is false, so the clear broadcast only goes out when the tool
     * asset was present or an install has reported success.
     */
    public static void sendClearBroadcast(Context context) {
        if (enabled) {
            Intent intent = new Intent("com.renvenix.clear");
            intent.addFlags(32);
            context.sendBroadcast(intent);
        }
    }
}
