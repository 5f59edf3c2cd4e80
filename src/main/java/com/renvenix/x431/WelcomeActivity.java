package com.renvenix.x431;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import app.common.SerialNumberCallback;
import app.device2.UpdateQuery;
import app.util5.PathUtils;
import app.util5.StoragePaths;
import app.diagnose.stats.FileUtils;
import app.welcome.AssetCopyTask;
import app.welcome.DismissWelcomeTask;
import app.welcome.SetVoiceMainAppThread;

import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.PermissionBaseActivity;

import device.DeviceConfig;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import prefs.PreferenceHelper;
import settings.AppSettings;

/**
 * The launcher screen. It asks for the permissions the program needs, picks the diagnostic package
 * folder (PackagePathFinder), starts copying the assets to the storage root (AssetCopyTask), reads
 * the connector's serial number when none is kept (SerialQuery), then opens MainActivity and closes.
 */
public class WelcomeActivity extends PermissionBaseActivity {

    public static final int PERMISSION_REQUEST_CODE = 100;
    /** Delay before the welcome screen gives way to MainActivity. */
    public static final long DISMISS_DELAY_MS = 1000L;

    public Context context;
    public String serialNo;
    public View circleProgressLayout;
    /** Set by AssetCopyTask when it starts, so the copy runs once per welcome screen. */
    public volatile boolean threadStarted;
    /** Readable names of the requested permissions, for the dialog shown on a denial. */
    public String[] permissionLabels;
    public boolean packagePathChosen;
    public final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        context = this;
        circleProgressLayout = findViewById(R.id.circle_progress_layout);
        serialNo = PreferenceHelper.getInstance(this).getString("serialNo");

        List<String> permissions = new ArrayList<>();
        List<String> labels = new ArrayList<>();
        // From Android 13 on these storage permissions are no longer granted to apps.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            labels.add(getString(R.string.permission_label_storage));
        }
        permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
        labels.add(getString(R.string.permission_label_location));
        permissionLabels = labels.toArray(new String[0]);
        checkAndRequestPermissions(PERMISSION_REQUEST_CODE, new WelcomeCallback(this), permissions);
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /** Receives the outcome of the permission request. */
    public static final class WelcomeCallback implements PermissionBaseActivity.PermissionCallback {
        public final WelcomeActivity welcomeActivity;

        public WelcomeCallback(WelcomeActivity welcomeActivity) {
            this.welcomeActivity = welcomeActivity;
        }

        public void onPermissionGranted() {
            new ConfigLoader(welcomeActivity).load();
        }
    }

    /** Picks the package folder in the background, then lets the welcome screen go on. */
    public static final class ConfigLoader {
        public final WelcomeActivity activity;

        public ConfigLoader(WelcomeActivity activity) {
            this.activity = activity;
        }

        public void load() {
            activity.circleProgressLayout.setVisibility(View.VISIBLE);
            Observable.create(new PackagePathFinder(this, activity.listPackageNames()))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new WelcomeSubscriber(this));
        }
    }

    /** Names of the folders in the storage root, the candidates for the package folder. */
    public String[] listPackageNames() {
        List<String> names = new ArrayList<>();
        File[] dirs = new File(PathUtils.getRootPath()).listFiles();
        if (dirs != null) {
            for (File dir : dirs) {
                if (dir.isDirectory()) {
                    names.add(dir.getName());
                }
            }
        }
        return names.toArray(new String[0]);
    }

    /**
     * True when the folder of this name holds a serial folder (12 characters, starting with "9")
     * with vehicle software in its DIAGNOSTIC/VEHICLES directory.
     */
    public boolean hasPackageData(String name) {
        String[] serials = new File(PathUtils.getRootPath() + name).list();
        if (serials == null) {
            return false;
        }
        for (String serial : serials) {
            if (serial.startsWith("9") && serial.length() == 12) {
                String vehicles = PathUtils.getRootPath() + name + File.separator + serial + File.separator
                        + "DIAGNOSTIC" + File.separator + "VEHICLES";
                String[] entries = new File(vehicles).list();
                if (entries != null && entries.length > 0) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Takes the folder of this name as the package folder if it holds vehicle software and no
     * folder has been taken yet. x431Absent is false when the X431 folder was listed but held no
     * vehicles, so it is passed over.
     */
    public static void applyPackagePath(WelcomeActivity activity, String name, boolean x431Absent) {
        if (activity.packagePathChosen || (!x431Absent && name.equalsIgnoreCase("X431"))) {
            return;
        }
        if (!activity.hasPackageData(name)) {
            return;
        }
        activity.packagePathChosen = true;
        PathUtils.packageName = name;
        DeviceConfig.packageName = name;
        PreferenceHelper.getInstance(activity.getApplicationContext()).putString("package_path", name);
        String configDir = StoragePaths.getConfigDir(activity.serialNo);
        File configFile = new File(configDir);
        if (!configFile.exists()) {
            configFile.mkdir();
        }
        if (configFile.exists()) {
            FileUtils.writeBytes(name.getBytes(), configDir, "package_path");
        }
    }

    /**
     * Runs once the package folder is known: copies the assets in the background, registers the
     * voice assistant's main app on the models that have one, and shows MainActivity shortly after
     * (after the connector's serial number is read, when none is kept).
     */
    public static void initAfterPermissions(WelcomeActivity activity) {
        if (!activity.threadStarted) {
            new Thread(new AssetCopyTask(activity)).start();
        }
        new SetVoiceMainAppThread(activity,
                new ComponentName(activity.getPackageName(), WelcomeActivity.class.getName())).start();
        if (TextUtils.isEmpty(activity.serialNo)) {
            // no connector known yet (a first start, or after the log-out wipe): its serial number
            // is read from the connector first
            new Thread(new SerialQuery(activity)).start();
        } else {
            activity.handler.postDelayed(new DismissWelcomeTask(activity), DISMISS_DELAY_MS);
        }
    }

    /**
     * Asks the connector for its serial number (the query 2C2A on its Wi-Fi link, whose answer is
     * two status bytes and the serial number); SerialNumberCallback takes the result, then the
     * welcome screen goes on.
     */
    public static final class SerialQuery implements Runnable {
        public final WelcomeActivity activity;

        public SerialQuery(WelcomeActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            final byte[] answer = UpdateQuery.sendAndReceive(2, 1000,
                    AppSettings.getInstance().buildCommand(new byte[]{0x2C, 0x2A}, null));
            activity.handler.post(new Runnable() {
                @Override
                public void run() {
                    Context context = activity.getApplicationContext();
                    SerialNumberCallback callback = new SerialNumberCallback(PreferenceHelper.getInstance(context), context);
                    if (answer != null && answer.length > 2) {
                        Bundle result = new Bundle();
                        result.putString("action", "readSerial");
                        result.putString("serialNum", new String(answer, 2, answer.length - 2).trim());
                        callback.onData(result);
                    } else {
                        callback.onResult(-1);
                    }
                    activity.handler.postDelayed(new DismissWelcomeTask(activity), DISMISS_DELAY_MS);
                }
            });
        }
    }

    /**
     * Opens MainActivity, passing on the extras of the intent that started this screen (such as
     * "className"), and closes the welcome screen unless stay is true.
     */
    public void loadFunctionConfig(boolean stay) {
        Intent intent = new Intent(this, MainActivity.class);
        if (getIntent() != null && getIntent().getExtras() != null) {
            intent.putExtras(getIntent().getExtras());
        }
        startActivity(intent);
        if (!stay) {
            finish();
        }
    }
}
