/*
 * Decides which diagnostic package folder the app should use, then emits one empty string so the
 * subscriber can continue startup. It scans the given names, noting whether "X431" is among them
 * (ignoring case) and whether any other name has package data on the activity. With X431 and no
 * other name that has data, it emits at once. With X431 and others, it looks for an X431 folder
 * holding a non-empty VEHICLES tree; if one is found, it records the name as the package path, and
 * if none is, it applies each name through the activity. Every path through subscribe ends with
 * one onNext and no onComplete.
 */
package com.renvenix.x431;

import abbi.io.abbisdk.h0_2;
import abbi.io.abbisdk.m0_2;

import app.diagnose.stats.FileUtils;
import prefs.PreferenceHelper;
import app.util5.PathUtils;
import app.util5.StoragePaths;

import device.DeviceConfig;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.File;

public final class PackagePathFinder implements ObservableOnSubscribe<String> {

    /**
     * Loader whose activity supplies the package-data check, the context for preferences and the
     * serial number for the config folder.
     */
    public final WelcomeActivity.ConfigLoader owner;

    /**
     * Candidate package names; "x431" in any letter case counts as X431.
     */
    public final String[] packageNames;

    public PackagePathFinder(WelcomeActivity.ConfigLoader configLoader, String[] strArr) {
        this.owner = configLoader;
        this.packageNames = strArr;
    }

    @Override
    public final void subscribe(ObservableEmitter<String> emitter) {
        boolean hasX431 = false;
        boolean hasOther = false;
        // hasX431 is set by any name equal to X431; hasOther is set only by a non-X431 name the
        // activity reports data for, so other names without data leave it false.
        for (String name : this.packageNames) {
            if (name.equalsIgnoreCase("X431")) {
                hasX431 = true;
            }
            if (!name.equalsIgnoreCase("X431")) {
                WelcomeActivity activity = this.owner.activity;
                if (activity.hasPackageData(name)) {
                    hasOther = true;
                }
            }
        }
        // X431 is the only usable name, so there is nothing to choose: emit at once and leave the
        // stored path untouched.
        if (hasX431 && !hasOther) {
            emitter.onNext("");
            return;
        }
        if (hasX431) {
            for (String name : this.packageNames) {
                if (name.equalsIgnoreCase("X431")) {
                    String packageDir = m0_2.appendToString(new StringBuilder().append(PathUtils.getRootPath()), File.separator, name);
                    File dir = new File(packageDir);
                    if (dir.exists() && dir.isDirectory()) {
                        // Each child folder is tested in turn. The first one that qualifies and
                        // holds a non-empty VEHICLES folder wins and ends subscribe.
                        for (String folderName : dir.list()) {
                            // only 12-character folder names starting with "9"
                            if (folderName.startsWith("9") && folderName.length() == 12) {
                                // Builds the path of DIAGNOSTIC/VEHICLES inside the matched
                                // folder, from the root path and the package name.
                                StringBuilder builder = new StringBuilder();
                                builder.append(PathUtils.getRootPath());
                                builder.append(name);
                                String separator = File.separator;
                                h0_2.appendAll(builder, separator, folderName, separator, "DIAGNOSTIC");
                                String vehiclesPath = m0_2.appendToString(builder, separator, "VEHICLES");
                                File vehiclesDir = new File(vehiclesPath);
                                if (vehiclesDir.exists() && vehiclesDir.isDirectory()) {
                                    String[] vehicles = vehiclesDir.list();
                                    // A VEHICLES folder with at least one entry marks this package
                                    // as usable. An empty folder, or a null listing, lets the scan
                                    // go on.
                                    if (vehicles != null && vehicles.length > 0) {
                                        // The choice is stored in four places: two static fields,
                                        // the preferences key package_path, and a package_path
                                        // file in the config folder.
                                        PathUtils.packageName = name;
                                        DeviceConfig.packageName = name;
                                        PreferenceHelper.getInstance(this.owner.activity.getApplicationContext()).putString("package_path", name);
                                        String configDir = StoragePaths.getConfigDir(this.owner.activity.serialNo);
                                        File configFile = new File(configDir);
                                        // mkdir creates only the last folder level. If that fails,
                                        // the recheck skips the file write, but the choice is
                                        // still emitted.
                                        if (!configFile.exists()) {
                                            configFile.mkdir();
                                        }
                                        if (configFile.exists()) {
                                            FileUtils.writeBytes(name.getBytes(), configDir, "package_path");
                                        }
                                        emitter.onNext("");
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // No X431 folder had a usable vehicle tree, so every name, X431 included, is applied
            // with false as the flag.
            for (String name : this.packageNames) {
                WelcomeActivity.applyPackagePath(this.owner.activity, name, false);
            }
        } else if (hasOther) {
            // No X431 name, but some other name has data: every name is applied with true as the
            // flag.
            for (String name : this.packageNames) {
                WelcomeActivity.applyPackagePath(this.owner.activity, name, true);
            }
        }
        // Reached after either apply loop, and also when no name qualified at all. The empty
        // string only signals that the choice is done.
        emitter.onNext("");
    }
}
