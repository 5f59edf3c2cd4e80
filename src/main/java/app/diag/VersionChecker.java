/*
 * Compares the software version stored locally for a product with the newest version the server
 * reports, and delivers the outcome through the callback, always posted on the handler. run()
 * reads the stored version, picks a pair of server language codes from the device locale, and
 * queries the server. If the server version is newer, it posts a confirm dialog whose buttons post
 * onResult(0, "") or onResult(-1, ""). A failed request, an error code or a version that is not
 * newer posts onResult(-1, "") directly.
 */
package app.diag;

import abbi.io.abbisdk.d0_2;

import android.content.Context;
import android.os.Handler;

import com.renvenix.x431.R;

import app.data.db.DatabaseHelper;
import app.data.model.SoftMaxVersionResponse;
import app.remote2.DataSourceService;
import app.util2.LocaleUtils;

import device.DeviceUtils;
import http.ResponseCallback;

import logging.Logger2;

import http.RequestException;

import app.util5.DialogManager;
import app.util5.StringUtils;

public final class VersionChecker implements Runnable {
    public final String brand;
    public final Context context;
    public final String productId;
    public final Handler handler;
    public final ResponseCallback callback;

    public VersionChecker(Context context, String productId, Handler handler, ResponseCallback callback) {
        // The brand is fixed for every instance and is used both for the soft model id lookup and
        // for the software name shown in the dialog.
        this.brand = "MULODO";
        this.context = context;
        this.productId = productId;
        this.handler = handler;
        this.callback = callback;
    }

    @Override
    public void run() {
        String productSoftModelId = DeviceUtils.getSoftModelId(this.brand);
        String maxOldVersion = DatabaseHelper.getInstance(this.context).getVersion(this.productId, productSoftModelId);
        Logger2.log("devtag", d0_2.concat("maxOldVersion:", maxOldVersion));
        DataSourceService dataSourceService = new DataSourceService(this.context);
        // Slot 0 holds the device language in server form and slot 1 an English fallback, and both
        // are passed to the server in that order.
        String[] languages = new String[]{
                LocaleUtils.toServerLanguage(LocaleUtils.getLanguage(this.context)),
                LocaleUtils.toServerLanguage("EN")};
        // Chinese: pick the regional variant
        if (LocaleUtils.getLanguage(this.context).equalsIgnoreCase("zh")) {
            if (LocaleUtils.getCountry(this.context).equalsIgnoreCase("TW")) {
                languages[0] = LocaleUtils.toServerLanguage("TW");
                languages[1] = LocaleUtils.toServerLanguage("EN");
            } else if (LocaleUtils.getCountry(this.context).equalsIgnoreCase("HK")) {
                languages[0] = LocaleUtils.toServerLanguage("HK");
                languages[1] = LocaleUtils.toServerLanguage("EN");
            } else {
                languages[0] = LocaleUtils.toServerLanguage("CN");
                // Mainland Chinese fills both slots with CN and gets no English fallback; zh-TW
                // gives TW then EN, and zh-HK gives HK then EN.
                languages[1] = languages[0];
            }
        }
        try {
            SoftMaxVersionResponse response = dataSourceService.getSoftMaxVersion(this.productId, productSoftModelId, languages[0], languages[1]);
            // Only code 0 with a non-null payload counts as an answer; anything else is reported
            // as -1.
            if (response.getCode() == 0 && response.getSoftMaxVersionByName() != null) {
                String lastestVersion = response.getSoftMaxVersionByName().getVersionNo();
                Logger2.log("devtag", "lastestVersion ver:" + lastestVersion);
                // For example, "5.10" becomes "V5.10", so the comparison and the dialog see the
                // prefixed form whether or not the server sent the V.
                if (!lastestVersion.startsWith("V")) {
                    lastestVersion = "V" + lastestVersion;
                }
                // This is an effectively final copy for the lambda, because lastestVersion is
                // reassigned above.
                String version = lastestVersion;
                if (StringUtils.isNewerVersion(version, maxOldVersion)) {
                    // Nothing is posted to the callback here; the result comes later from the
                    // dialog buttons.
                    handler.post(() -> showVersionTip(version, maxOldVersion));

                } else {
                    this.handler.post(() -> VersionChecker.this.callback.onResult(-1, ""));
                }
            } else {
                this.handler.post(() -> VersionChecker.this.callback.onResult(-1, ""));
            }
        } catch (RequestException e) {
            // A failed request is reported exactly like "no newer version", with -1.
            this.handler.post(() -> VersionChecker.this.callback.onResult(-1, ""));
            e.printStackTrace();
        }
    }

    private void showVersionTip(String version, String maxOldVersion) {
        // The tip string is formatted with the software name, then the stored version, then the
        // server version, in that order.
        new DialogManager().showConfirmMessage(this.context,
                this.context.getString(R.string.health_diagnose_version_tip,
                        DatabaseHelper.getInstance(this.context).getSoftName(this.context, brand),
                        maxOldVersion,
                        version)
                , new DialogManager.DialogButtonListener() {
                    @Override
                    public void onCancel() {
                        VersionChecker.this.handler.post(() -> VersionChecker.this.callback.onResult(-1, ""));
                    }

                    @Override
                    public void onConfirm() {
                        VersionChecker.this.handler.post(() -> VersionChecker.this.callback.onResult(0, ""));
                    }
                });
    }
}
