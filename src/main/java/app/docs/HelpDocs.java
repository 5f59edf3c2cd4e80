/*
 * Chooses and opens help documents: the FAQ, the product introduction and a manual tied to the
 * device's serial number. Each picks a file name from build flags, device model and region.
 * openFaq and openProductIntro compute a name and call openDocument, which reads getPdfViewPref
 * and opens the name with the viewer returned by createViewer. openSerialDoc first resolves an
 * erpCode for the stored serial number, either from DigestUtil or from a signed network request on
 * an IO thread. It then opens, on the main thread, a PdfDownloader address built from that code
 * and the file name. All members are static and hold no state of their own.
 */
package app.docs;

import abbi.io.abbisdk.b0_2;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import app.common.LoginHelper;
import app.util5.NetworkUtils;

import app.util2.LocaleUtils;

import app.util6.DigestUtil;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MutiActivity;

import device.DeviceUtils;

import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.ObservableEmitter;

import java.util.Objects;

import viewer.DocViewer;

import prefs.PreferenceHelper;

import org.json.JSONObject;

import io.reactivex.Observable;
import logging.Logger2;

import search.SearchAction;

import http.RequestParams;

import app.util5.AppUtils;
import app.util5.PathUtils;
import app.util5.StringUtils;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.disposables.Disposable;

import app.common.toast.SignUtils;
import app.common.toast.ToastUtils;

import app.smartlink.SmartLinkLogic;

public final class HelpDocs {

    /**
     * True when either lookup finds a path: the lower-cased name through AppUtils.findDocPath, or
     * the name as given through PathUtils.findFilePath; a null fileName throws
     * NullPointerException at toLowerCase.
     */
    public static boolean isDocAvailable(Context context, String fileName) {
        return !TextUtils.isEmpty(AppUtils.findDocPath(context, fileName.toLowerCase()))
                || !TextUtils.isEmpty(PathUtils.findFilePath(context, fileName, true));
    }

    /**
     * Returns only the findDocPath result for the lower-cased name, without the PathUtils fallback
     * that isDocAvailable also tries.
     */
    public static String getLowerCaseValue(Context context, String fileName) {
        return AppUtils.findDocPath(context, fileName.toLowerCase());
    }

    /**
     * Appends a device and system suffix to "faq_". The branches are tested in order and the first
     * matching device test wins; if none matches, the bare "faq_" is returned. Example: an is605
     * device whose Build.DISPLAY lacks "YZP" and whose region code is "4" yields "faq_605_hwfr".
     */
    public static String buildFaqKey() {
        String key = "faq_";
        "faq_".equals(key);
        String model = Build.MODEL;
        String display = Build.DISPLAY;
        String manufacturer = Build.MANUFACTURER;
        // The 605 test comes first, so such a device never reaches the model-based branches below.
        if (NetworkUtils.is605()) {
            if (display.contains("YZP")) {
                Logger2.log("cycode", "设备 605 国内系统");
                key += "605_gn";
            } else {
                Logger2.log("cycode", "设备 605 海外系统");
                // getRegionCode is called again for each comparison; any code other than the four
                // listed gets the generic "hw" suffix.
                if (NetworkUtils.getRegionCode().equals("1")) {
                    key += "605_hwde";
                } else if (NetworkUtils.getRegionCode().equals("5")) {
                    key += "605_hwes";
                } else if (NetworkUtils.getRegionCode().equals("4")) {
                    key += "605_hwfr";
                } else if (NetworkUtils.getRegionCode().equals("1003")) {
                    key += "605_hwit";
                } else {
                    key += "605_" + "hw";
                }
            }
        } else if ((manufacturer.equals("LENOVO") || manufacturer.equals("QUALCOMM"))
                && (model.contains("X30M") || model.contains("X30F"))) {
            // Within the X30M/X30F models, only the display string decides between the domestic
            // and overseas names.
            if (display.contains("X30M")) {
                Logger2.log("cycode", "设备 PRO/PRO3S系列 国内系统");
                key += "pro3s_gn";
            } else {
                Logger2.log("cycode", "设备 PRO/PRO3S系列 海外系统");
                key += "pro3s_hw";
            }
        } else if ((manufacturer.equals("LENOVO") || manufacturer.equals("QUALCOMM"))
                && (model.contains("X304F") || model.contains("X304N"))) {
            if (display.contains("304N")) {
                Logger2.log("cycode", "设备 X304 国内系统");
                key += "x304_gn";
            } else {
                Logger2.log("cycode", "设备 X304 海外系统");
                // An overseas X304 build whose system language begins with "zh" still gets the
                // "x304_gn" file.
                if (!LocaleUtils.getLanguage().startsWith("zh")) {
                    key += "x304_hw";
                } else {
                    key += "x304_gn";
                }
            }
        } else if (NetworkUtils.isPadvDevice()) {
            // PADV and new ten-inch devices tell the domestic system apart by Build.MODEL, not by
            // Build.DISPLAY as the branches above do.
            if (model.contains("CN")) {
                Logger2.log("cycode", "设备 PADV 国内系统");
                key += "padv_gn";
            } else {
                Logger2.log("cycode", "设备 PADV 海外系统");
                key += "padv_hw";
            }
        } else if (NetworkUtils.isNewTenInch()) {
            if (model.contains("CN")) {
                Logger2.log("cycode", "设备 新十寸 国内系统");
                key += "10c_gn";
            } else {
                Logger2.log("cycode", "设备 新十寸 海外系统");
                if (NetworkUtils.getRegionCode().equals("1")) {
                    key += "10c_hwde";
                } else if (NetworkUtils.getRegionCode().equals("5")) {
                    key += "10c_hwes";
                } else if (NetworkUtils.getRegionCode().equals("4")) {
                    key += "10c_hwfr";
                } else if (NetworkUtils.getRegionCode().equals("1003")) {
                    key += "10c_hwit";
                } else {
                    key += "10c_" + "hw";
                }
            }
        }
        return key;
    }

    /**
     * Picks an FAQ prefix from application flags in priority order, then opens it under the
     * localized FAQ title; any exception is printed and swallowed so the caller is never
     * interrupted.
     */
    public static void openFaq(Activity activity) {
        try {
            String type = "faq_";
            // For ScanPlusX, isOurAuto or large-screen builds that are also isStandard, "faq_bsk_"
            // wins before any other flag is checked.
            if ((GDApplication.isScanPlusXApp || GDApplication.isOurAuto || AppUtils.isLargeScreen(activity))
                    && NetworkUtils.isStandard()) {
                type = "faq_bsk_";
            } else if (GDApplication.isPro3v5ProjectFlag) {
                // PRO5
                String documentNumber = AppUtils.getProductName(GDApplication.appContext);
                // A "pro5" suffix is added only when the product name is non-empty and matches the
                // device; otherwise type stays "faq_".
                boolean isPRO5 = !TextUtils.isEmpty(documentNumber) && DeviceUtils.isDeviceMatch(GDApplication.appContext, documentNumber);
                if (isPRO5) {
                    if (NetworkUtils.is605()) {
                        type = "faq_";
                    } else {
                        // The stored apk_soft_name equal to the basic-function name gives
                        // "faq__basic_pro5", with a doubled underscore that comes from the
                        // literal; any other value gives "faq_bsk_pro5".
                        type = "X431_PRO3_LINK_Basicfunction_APP".equals(PreferenceHelper.getInstance(activity).getString("apk_soft_name")) ? "faq__basic_" : "faq_bsk_";
                    }
                    type += "pro5";
                }
            } else if (GDApplication.prosV || GDApplication.isPro3sVplus) {
                if (NetworkUtils.isPremium() || NetworkUtils.isStandard()) {
                    type = "faq_";
                } else {
                    type = "faq_v4_";
                }
            } else if (GDApplication.isHdProProject) {
                // HD Pro builds take the complete key from buildFaqKey instead of a prefix built
                // here.
                type = buildFaqKey();
            } else if (GDApplication.isPro3sV2) {
                // A Pro3sV2 build that is not 605 keeps the plain "faq_".
                if (NetworkUtils.is605()) {
                    type = "faq_v2_";
                }
            } else {
                // In the fallback, only devices that DigestUtil reports as V4 get "faq_v4_".
                if (DigestUtil.isV4Device()) {
                    type += "v4_";
                }
            }
            Logger2.log("cycode", "type：" + type);
            openDocument(activity, type, activity.getString(R.string.help_common_question_answer));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The manual is fetched per serial number, so it goes through openSerialDoc and asks for no
     * result.
     */
    public static void openUserManual(final Activity activity) {
        openSerialDoc(activity, "UserManual", activity.getString(R.string.product_manual), false, -1);
    }

    /**
     * Follows the same pattern as openFaq but for the product introduction; exceptions are printed
     * and swallowed.
     */
    public static void openProductIntro(Activity activity) {
        try {
            String type = "Product_SmartLink_Introduction_";
            // The SmartLink name is kept unless no lower-cased bundled SmartLink document exists
            // and, in addition, either a generic introduction exists or PathUtils also finds no
            // SmartLink file. Example: no bundled SmartLink document plus a bundled generic one
            // gives "Product_Introduction_".
            if (SmartLinkLogic.isSupportSmartLink(activity)) {
                // Use the generic introduction when no bundled SmartLink document is found
                if (TextUtils.isEmpty(AppUtils.findDocPath(activity, "Product_SmartLink_Introduction_".toLowerCase()))
                        && (!TextUtils.isEmpty(AppUtils.findDocPath(activity, "Product_Introduction_".toLowerCase()))
                        || TextUtils.isEmpty(PathUtils.findFilePath(activity, "Product_SmartLink_Introduction_", true)))) {
                    type = "Product_Introduction_";
                }
            } else if (GDApplication.prosV || GDApplication.isPro3sVplus) {
                if (NetworkUtils.isPremium() || NetworkUtils.isStandard()) {
                    type = "Product_Introduction_";
                } else {
                    type = "Product_Introduction_v4_";
                }
            } else if (GDApplication.isAiSystemP10()) {
                // 605 is tested before Pro3s1, so a device that matches both gets the "3s_2.0"
                // name.
                if (NetworkUtils.is605()) {
                    type = "Product_Introduction_3s_2.0_";
                } else if (NetworkUtils.isPro3s1()) {
                    type = "Product_Introduction_3s_1.0_";
                } else {
                    type = "Product_Introduction_";
                }
            } else {
                type = "Product_Introduction_";
            }
            HelpDocs.openDocument(activity, type, activity.getString(R.string.train_video_product_introduction));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The viewer is chosen again on every call from the stored preference, so a changed setting
     * applies to the next open.
     */
    public static void openDocument(Activity activity, String fileName, String title) {
        String viewerType = getPdfViewPref(activity);
        HelpDocs.createViewer(activity, viewerType).openDocument(activity, fileName, title);
    }

    /**
     * Only a MutiActivity can receive a result, so a forResult request from any other Activity
     * falls back to a plain open with request code -1.
     */
    public static void openWebPage(final Activity activity, final String url, String title, boolean forResult, int requestCode) {
        PdfDownloader downloader = new PdfDownloader();
        if (forResult && activity instanceof MutiActivity) {
            downloader.downloadAndOpen((MutiActivity) activity, url, title, true, requestCode);
        } else {
            downloader.downloadAndOpen(activity, url, title, false, -1);
        }
    }

    /**
     * Variant of openDocument that returns a result; the viewer reports back to activity under
     * requestCode.
     */
    public static void openDocumentWithCode(MutiActivity activity, String fileName, String title, int requestCode) {
        String viewerType = getPdfViewPref(activity);
        HelpDocs.createViewer(activity, viewerType).openDocumentForResult(activity, fileName, title, requestCode);
    }

    /**
     * Reads the key "pdf_view_perfer", spelled as stored; a failed read and an empty value both
     * fall back to "download".
     */
    public static String getPdfViewPref(Context context) {
        String preference;
        try {
            preference = PreferenceHelper.getInstance(context).getString("pdf_view_perfer");
        } catch (Exception e) {
            e.printStackTrace();
            preference = "";
        }
        if (TextUtils.isEmpty(preference)) {
            preference = "download";
        }
        return preference;
    }

    /**
     * "google_docs" gives DocumentOpener when Google services are available and WebDocumentOpener
     * otherwise; "download" and any unknown value give DocumentOpener. A null type fails at
     * requireNonNull before the string switch.
     */
    public static DocViewer createViewer(Context context, String viewerType) {
        Objects.requireNonNull(viewerType);
        switch (viewerType) {
            case "google_docs":
                if (AppUtils.isGoogleServiceAvailable(context)) {
                    return new DocumentOpener();
                } else {
                    return new WebDocumentOpener();
                }
            case "download":
            default:
                return new DocumentOpener();
        }
    }

    /**
     * Checks on the calling thread that a serial number is stored and, when no erpCode is cached
     * for it, that the user is logged in; requireLogin returning false aborts. The erpCode lookup
     * then runs on an IO thread.
     */
    public static void openSerialDoc(final Activity activity, final String fileName, final String title, final boolean forResult, final int requestCode) {
        final String serialNo = PreferenceHelper.getInstance(activity).getString("serialNo");
        if (TextUtils.isEmpty(serialNo)) {
            ToastUtils.show(activity, R.string.serial_invalid);
            return;
        }
        // Login is demanded only when no erpCode is cached, because the lookup below signs its
        // request with the access token.
        if (StringUtils.isBlank(DigestUtil.encode(serialNo))) {
            if (!LoginHelper.requireLogin(activity, 1)) {
                return;
            }
        }

        ObservableOnSubscribe<String> source = new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                // Checked again inside the stream, so a cached code skips the network request
                // entirely.
                String erpCode = DigestUtil.encode(serialNo);
                if (StringUtils.isBlank(erpCode)) {
                    SearchAction searchAction = new SearchAction(activity);
                    try {
                        String url = searchAction.getServiceUrl("get_Sys_Soft_Conf");
                        if (TextUtils.isEmpty(url))
                            url = "https://api.diag.example/rest/sysProduct/getSysSoftConf?";
                        String cc = PreferenceHelper.getInstance(GDApplication.appContext).getString("user_id");
                        String account = LoginHelper.getAccessTokenOrToken();
                        RequestParams requestParams = new RequestParams(null);
                        requestParams.put("serialNo", serialNo);
                        // The signature is computed while the params hold only serialNo, so "sign"
                        // and "cc" are added afterwards and are not covered by it.
                        String sign = SignUtils.signParams(account, requestParams.paramMap);
                        requestParams.put("sign", sign);
                        requestParams.put("cc", cc);
                        String result = searchAction.postString(url, requestParams);
                        // The response must hold data.erpCode; a missing key or malformed JSON
                        // throws, is caught below and leaves erpCode null, which leads to the
                        // error path.
                        if (!TextUtils.isEmpty(result)) {
                            erpCode = new JSONObject(result).getJSONObject("data").getString("erpCode");
                        } else {
                            erpCode = null;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        erpCode = null;
                    }
                }
                if (StringUtils.isBlank(erpCode)) {
                    // A blank code reaches onError with a localized message, which the observer
                    // shows as a toast.
                    emitter.onError(new Throwable(activity.getString(R.string.erpcode_empty)));
                    return;
                }
                emitter.onNext(erpCode);
                // Stores the code for this serial, so the next call skips both the login check and
                // the lookup.
                DigestUtil.saveErpCode(serialNo, erpCode);
            }
        };

        // The lookup runs on the IO scheduler and the observer on the Android main thread, where
        // the document is opened and toasts are shown.
        Observable<String> stream = io.reactivex.Observable.create(source);
        stream.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable handle) {
                    }

                    @Override
                    public void onNext(String erpCode) {
                        // Repeats the MutiActivity check that openWebPage also makes, and passes
                        // the request code only when a result can be delivered.
                        if (forResult && activity instanceof MutiActivity) {
                            openWebPage(activity, b0_2.builderOf(erpCode, "_").append(fileName).toString(), title, true, requestCode);
                        } else {
                            openWebPage(activity, b0_2.builderOf(erpCode, "_").append(fileName).toString(), title, false, -1);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Shows the Throwable's message, which for a blank lookup is the localized
                        // empty-code text.
                        ToastUtils.showMessage(activity, e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

}
