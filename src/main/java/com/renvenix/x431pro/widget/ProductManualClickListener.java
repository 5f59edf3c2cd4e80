/*
 * Picks a product manual for the device and language, then opens it. When local manuals are off,
 * or resolving or opening fails, it falls back to the "product_manual_" help document. With local
 * manuals on, PadV devices and models whose name contains "AI System" get a help document. Car or
 * ctrucks devices choose among named PDF manuals by heavy-duty serial, model family and language,
 * and all others use the "product_manual_" path with true. The click is recorded as "产品说明书" except
 * on the two early returns, which use the Sensors Data helper instead.
 */
package com.renvenix.x431pro.widget;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import com.renvenix.x431.R;
import app.util5.NetworkUtils;
import app.docs.HelpDocs;
import app.util2.LocaleUtils;
import app.util5.AppUtils;
import app.util5.PathUtils;
import app.util5.StringUtils;
import prefs.PreferenceHelper;
import app.upload2.UsageReporter;
import support.ClickTracker;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/** 产品说明书、使用说明 */
public final class ProductManualClickListener implements View.OnClickListener {
    public final Activity activity;

    public ProductManualClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View v) {
        if (AppUtils.isLocalManualEnabled(activity)) {
            try {
                if (NetworkUtils.isPadV()) {
                    // This branch returns right after the help document, so it skips ClickTracker
                    // and records the click only through the auto-tracker.
                    HelpDocs.openDocument(activity, "product_manual_padv_", activity.getString(R.string.product_manual));
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                String query;
                // The ctrucks flag defaults to false when it is missing; either that flag or
                // isCarDevice leads into the device-specific selection.
                if (PreferenceHelper.getInstance(activity).getBoolean("is_ctrucks_project", false) || AppUtils.isCarDevice(activity)) {
                    if (Build.MODEL.contains("AI System")) {
                        HelpDocs.openDocument(activity, "product_manual_", activity.getString(R.string.product_manual));
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    // Chinese is matched by "CN" or "zh", case-insensitively; every other language
                    // gets the English file names.
                    String lang = LocaleUtils.getLanguage();
                    String isNositive = PreferenceHelper.getInstance(activity).getString("carAndHeavydutySerialNo");
                    // A non-empty stored serial that counts as heavy-duty is tested in order:
                    // Pro3S or Pro3S Plus first, then non-car devices, which get the hd manuals,
                    // then car devices by language and Pro3S Pad.
                    if (!TextUtils.isEmpty(isNositive) && AppUtils.isHeavyDutySerial(isNositive, activity)) {
                        // For example, a heavy-duty serial on a Pro3S with language "zh" resolves
                        // "product_manual_pro3s", and the same device set to "en" resolves
                        // "product_manual_pro3s_en".
                        if (NetworkUtils.isPro3S() || NetworkUtils.isPro3SPlus()) {
                            if (lang.equalsIgnoreCase("CN") || lang.equalsIgnoreCase("zh")) {
                                query = PathUtils.getManualPath(activity, "product_manual_pro3s", false);
                            } else {
                                query = PathUtils.getManualPath(activity, "product_manual_pro3s_en", false);
                            }
                        } else if (!AppUtils.isCarDevice(activity)) {
                            if (lang.equalsIgnoreCase("CN") || lang.equalsIgnoreCase("zh")) {
                                query = PathUtils.getManualPath(activity, "product_manual_hd", false);
                            } else {
                                query = PathUtils.getManualPath(activity, "product_manual_en_hd", false);
                            }
                        } else if (lang.equalsIgnoreCase("CN") || lang.equalsIgnoreCase("zh")) {
                            // In Chinese, a Pro3S Pad gets "product_manual_cn" and other car
                            // devices get "product_manual_padiii"; the English branch below
                            // mirrors this with its test inverted.
                            if (NetworkUtils.isPro3SPad()) {
                                query = PathUtils.getManualPath(activity, "product_manual_cn", false);
                            } else {
                                query = PathUtils.getManualPath(activity, "product_manual_padiii", false);
                            }
                        } else {
                            if (!NetworkUtils.isPro3SPad()) {
                                query = PathUtils.getManualPath(activity, "product_manual_en_padiii", false);
                            } else {
                                query = PathUtils.getManualPath(activity, "product_manual_en", false);
                            }
                        }
                    } else if (NetworkUtils.isPro3S() || NetworkUtils.isPro3SPlus() || NetworkUtils.isPro3SPad()) {
                        if (lang.equalsIgnoreCase("CN") || lang.equalsIgnoreCase("zh")) {
                            query = PathUtils.getManualPath(activity, "product_manual_pro3s", false);
                        } else {
                            query = PathUtils.getManualPath(activity, "product_manual_pro3s_en", false);
                        }
                    } else if (!AppUtils.isCarDevice(activity)) {
                        // This is reached only through the ctrucks flag on a non-car device, and
                        // it uses the generic prefix with true, as the final else does.
                        query = PathUtils.getManualPath(activity, "product_manual_", true);
                    } else if (lang.equalsIgnoreCase("CN") || lang.equalsIgnoreCase("zh")) {
                        if (NetworkUtils.isPro3SPad()) {
                            query = PathUtils.getManualPath(activity, "product_manual_cn", false);
                        } else {
                            query = PathUtils.getManualPath(activity, "product_manual_padiii", false);
                        }
                    } else {
                        if (!NetworkUtils.isPro3SPad()) {
                            query = PathUtils.getManualPath(activity, "product_manual_en_padiii", false);
                        } else {
                            query = PathUtils.getManualPath(activity, "product_manual_en", false);
                        }
                    }
                } else {
                    query = PathUtils.getManualPath(activity, "product_manual_", true);
                }
                // An empty path opens nothing and triggers no fallback, but the click is still
                // recorded below.
                if (!StringUtils.isEmpty(query)) {
                    AppUtils.openPdf(activity, query);
                }
            } catch (Exception e) {
                // Any failure while resolving or opening the PDF is logged, the help doc opens
                // instead, and the click is still recorded below.
                e.printStackTrace();
                HelpDocs.openDocument(activity, "product_manual_", activity.getString(R.string.product_manual));
            }
        } else {
            // With local manuals disabled, only the help document opens.
            HelpDocs.openDocument(activity, "product_manual_", activity.getString(R.string.product_manual));
        }
        // This runs after the PDF, after the fallback from the catch, and in the disabled branch
        // alike.
        ClickTracker.recordClick(activity, UsageReporter.UsageReporterHolder.instance, "产品说明书", v);
    }
}
