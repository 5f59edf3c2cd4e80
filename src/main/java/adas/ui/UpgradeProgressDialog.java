/*
 * Shows upgrade progress in one ProgressDialog per instance, created lazily on first use. show
 * turns a Progress event's stage into a message and does nothing for Result states. Any other
 * state is shown through its toString. dismiss hides that same dialog.
 */
package adas.ui;

import abbi.io.abbisdk.d0_2;

import android.app.Activity;
import android.app.ProgressDialog;

import java.util.HashMap;

import api.BizCode;
import app.flow.UpgradeDownloader;
import androidx.compose.runtime.internal.LiveLiteralKt;

public final class UpgradeProgressDialog implements UpgradeDownloader {

    public final Activity activity;
    /**
     * The single-argument kotlin.LazyKt.lazy is synchronized, so the dialog is built once, on
     * whichever thread first calls dialog().
     */
    public final kotlin.Lazy dialogLazy = (kotlin.Lazy) kotlin.LazyKt.lazy(new kotlin.jvm.functions.Function0<ProgressDialog>() {
        @Override
        public ProgressDialog invoke() {
            return new ProgressDialog(activity);
        }
    });

    static {
        boolean cache = LiveLiteralKt.isLiveLiteralsEnabled();
    }

    public UpgradeProgressDialog(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void show(UpgradeDownloader.State data) {
        String msg;
        if (data instanceof UpgradeDownloader.Progress) {
            ProgressDialog dialog = dialog();
            UpgradeDownloader.Progress evt = (UpgradeDownloader.Progress) data;
            BizCode stage = evt.type;
            // A null stage throws NullPointerException at this switch. DOWNLOAD_SYSTEM and
            // UPGRADE_SYSTEM append the progress value and "%" to their text, the other listed
            // stages use fixed text, and any unlisted stage shows its own toString.
            switch (stage) {
                case DOWNLOAD_SYSTEM: {
                    boolean cache = LiveLiteralKt.isLiveLiteralsEnabled();
                    msg = d0_2.appendToString(new StringBuilder().append("下载系统中"), evt.progress, "%");
                    break;
                }
                case DEVICE_RESET: {
                    boolean cache = LiveLiteralKt.isLiveLiteralsEnabled();
                    msg = "Device reset";
                    break;
                }
                case DOWNLOAD_FIRMWARE: {
                    boolean cache = LiveLiteralKt.isLiveLiteralsEnabled();
                    msg = "升级系统中...";
                    break;
                }
                case UPGRADE_SYSTEM: {
                    boolean cache = LiveLiteralKt.isLiveLiteralsEnabled();
                    msg = d0_2.appendToString(new StringBuilder().append("下载固件中"), evt.progress, "%");
                    break;
                }
                case UPGRADE_FIRMWARE: {
                    boolean cache = LiveLiteralKt.isLiveLiteralsEnabled();
                    msg = "升级固件中...";
                    break;
                }
                default: msg = evt.type.toString();
                    break;
            }
            dialog.setMessage(msg);
            dialog().show();
        } else {
            // Result states leave the dialog untouched, so whatever was last shown stays open
            // until dismiss is called.
            if (data instanceof UpgradeDownloader.Result) {
                return;
            }
            dialog().setMessage(data.toString());
            dialog().show();
        }
    }

    public final ProgressDialog dialog() {
        return (ProgressDialog) dialogLazy.getValue();
    }

    @Override
    public final void dismiss() {
        // Calling this before any show still builds the dialog through the lazy, and then
        // dismisses it.
        dialog().dismiss();
    }
}
