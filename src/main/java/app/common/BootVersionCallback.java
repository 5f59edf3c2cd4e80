/*
 * Receives the result of a boot-version read and saves it to preferences. onData accepts only
 * bundles whose action is readVersion, stores bootVersion, and sets two 0/1 flags from substrings
 * of it; onResult, the failure path, stores an empty bootVersion.
 */
package app.common;

import logging.Logger2;

import abbi.io.abbisdk.q0_2;

import android.os.Bundle;
import android.text.TextUtils;

import app.net2.ResultListener;

import prefs.PreferenceHelper;

/**
 * 读版本的结果回调。
 */
public final class BootVersionCallback implements ResultListener {
    public final PreferenceHelper client;

    public BootVersionCallback(PreferenceHelper client) {
        this.client = client;
    }

    @Override
    public void onData(Bundle bundle) {
        Logger2.log("pmw", "maxlite.readVersion success");
        if (bundle == null) return;
        if (!"readVersion".equalsIgnoreCase(bundle.getString("action"))) return;

        String bootVer = bundle.getString("bootVersion");
        String downloadVer = bundle.getString("downloadVersion");
        Logger2.log("pmw", q0_2.concat(
                "bootVersion=", bootVer, ", downloadVersion=", downloadVer));
        // Stored before the emptiness check, so a null or empty version replaces the previous
        // value.
        client.putString("bootVersion", bootVer);

        // With an empty version both flags keep their earlier values. Matching is by substring, so
        // "V1.22.1" sets the first flag to 1, and a string containing both "1.22" and "1.23" sets
        // both.
        if (!TextUtils.isEmpty(bootVer)) {
            if (bootVer.contains("1.22")) {
                client.putInt("needencryptprefixformaxliteA", 1);
            } else {
                client.putInt("needencryptprefixformaxliteA", 0);
            }
            if (bootVer.contains("1.23")) {
                client.putInt("needencryptprefixformaxlite", 1);
            } else {
                client.putInt("needencryptprefixformaxlite", 0);
            }
        }
    }

    @Override
    public void onResult(int resultCode) {
        Logger2.log("pmw", "maxlite.readVersion failed");
        // Clears the old version so later readers see an empty string and not a stale one.
        client.putString("bootVersion", "");
    }
}
