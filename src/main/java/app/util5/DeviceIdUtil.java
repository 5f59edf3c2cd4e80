package app.util5;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.upgrade.UpgradeActivity;

import app.data.model.AppSoftMaxVersion;
import app.data.model.LatestApkVersionResponse;
import app.dialog.MessageDialog;
import app.net2.BaseService;
import event.EventBus;
import event.FileSelectedEvent;
import http.RequestException;
import logging.Logger2;
import prefs.PreferenceHelper;
import thread.ThreadPoolManager;

/**
 * Checks whether a newer version of the app itself is published: the newest version is kept as
 * "apk_soft_info" (home and settings pages read it), the home page hears 39318 on the app channel
 * once it is known, and a newer version sends MSG_NEW_VERSION to the handler installed by the
 * showing page, which passes it to dispatchMessage.
 */
public final class DeviceIdUtil {
    public static final int MSG_NEW_VERSION = 1;

    private static DeviceIdUtil instance;

    public final Context context;
    /** Installed by the page on screen; receives MSG_NEW_VERSION. */
    public Handler handler;
    private volatile boolean busy;

    private DeviceIdUtil(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized DeviceIdUtil getInstance(Context context) {
        if (instance == null) {
            instance = new DeviceIdUtil(context);
        }
        return instance;
    }

    public static String getVersionName(Context context) {
        return AppUtils.getVersionName(context);
    }

    /** A check is running. */
    public boolean isBusy() {
        return busy;
    }

    /** Forgets a failed or skipped check so the next one starts afresh. */
    public void reset() {
        busy = false;
    }

    /** Asks the server for the newest app version; manual checks also report "no new version". */
    public void checkApkUpdate(final boolean manual) {
        if (busy) {
            return;
        }
        busy = true;
        ThreadPoolManager.getInstance().submitRunnable(new Runnable() {
            @Override
            public void run() {
                AppSoftMaxVersion latest = null;
                try {
                    BaseService service = new BaseService(context);
                    String url = service.getUrlByKey("getLatestApkVersion");
                    if (!TextUtils.isEmpty(url)) {
                        http.RequestParams params = service.createParams();
                        params.put("versionNo", getVersionName(context));
                        String text = service.httpClient.send(service.buildUrl(url, params), params);
                        if (!TextUtils.isEmpty(text)) {
                            LatestApkVersionResponse response = service.fromJson(text, LatestApkVersionResponse.class);
                            if (response != null && response.isSuccess()) {
                                latest = response.getAppSoftSoftMaxVersion();
                            }
                        }
                    }
                } catch (RequestException e) {
                    Logger2.log("DeviceIdUtil", e);
                }
                final AppSoftMaxVersion found = latest;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        busy = false;
                        onChecked(found, manual);
                    }
                });
            }
        });
    }

    private void onChecked(AppSoftMaxVersion latest, boolean manual) {
        if (latest != null) {
            PreferenceHelper.getInstance(context).putString("apk_soft_info", new Gson().toJson(latest));
            EventBus.get(FileSelectedEvent.class).post(39318);
        }
        boolean newer = latest != null && !TextUtils.isEmpty(latest.getVersionNo())
                && StringUtils.compareVersions(latest.getVersionNo(), getVersionName(context)) > 0;
        PreferenceHelper.getInstance(context).putBoolean("has_new_apk_version", newer);
        if (newer && handler != null) {
            handler.sendEmptyMessage(MSG_NEW_VERSION);
        } else if (manual) {
            app.common.toast.ToastUtils.show(context, R.string.no_new_version);
        }
    }

    /** Shows what a message of the update check means on the given page. */
    public static void dispatchMessage(final Context context, int what) {
        if (what != MSG_NEW_VERSION) {
            return;
        }
        MessageDialog dialog = new MessageDialog(context);
        dialog.setMessage(context.getString(R.string.find_new_version));
        dialog.setFirstButton(R.string.upgrade_now, true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, UpgradeActivity.class));
            }
        });
        dialog.show();
    }
}
