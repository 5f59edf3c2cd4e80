package app.util5;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Process;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;

import com.renvenix.x431.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import app.function.AppFunction;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Collections;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;

import app.diagnose.stats.FileUtils;
import app.net2.RegionFilter;
import db.config.ConfigDbManager;
import http.RequestException;
import logging.Logger2;
import prefs.PreferenceHelper;

/**
 * Network state, the service addresses (key to URL, from the app's config lookup), request
 * parameters, the bought regions of a connector, dimensions and a few app-wide actions that
 * callers reach through this class.
 */
public class NetworkUtils {

    private static Context app(Context c) {
        return c != null ? c : android.app.ActivityThread.currentApplication();
    }

    private static PreferenceHelper prefs(Context c) {
        return PreferenceHelper.getInstance(app(c));
    }

    // ---- connectivity ----

    private static NetworkInfo active(Context c) {
        ConnectivityManager cm = (ConnectivityManager) app(c).getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable(Context c) {
        NetworkInfo info = active(c);
        return info != null && info.isConnected();
    }

    public static boolean isNetworkAvailable() { return isNetworkAvailable(null); }
    public static boolean isNetworkConnected(Context c) { return isNetworkAvailable(c); }
    public static boolean isNetworkConnected() { return isNetworkAvailable(null); }
    public static boolean isNetworkReady(Context c) { return isNetworkAvailable(c); }
    public static boolean hasNetworkConnection(Context c) { return isNetworkAvailable(c); }
    public static boolean isAvailable(Context c) { return isNetworkAvailable(c); }
    public static boolean isConnected(Context c) { return isNetworkAvailable(c); }
    public static boolean isConnected() { return isNetworkAvailable(null); }
    public static boolean isOnline(Context c) { return isNetworkAvailable(c); }
    public static boolean isOffline(Context c) { return !isNetworkAvailable(c); }
    public static boolean isOffline() { return !isNetworkAvailable(null); }
    public static boolean isOfflineMode() { return !isNetworkAvailable(null); }
    public static boolean checkNetwork(Context c) { return isNetworkAvailable(c); }

    /** Online; with showTip a message says when not. */
    public static boolean checkNetwork(Context c, boolean showTip) {
        boolean ok = isNetworkAvailable(c);
        if (!ok && showTip) {
            app.common.toast.ToastUtils.show(app(c), R.string.common_network_unavailable);
        }
        return ok;
    }

    /** 1 Wi-Fi, 2 mobile, 0 none or other. */
    public static int getNetworkType(Context c) {
        NetworkInfo info = active(c);
        if (info == null || !info.isConnected()) {
            return 0;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return 1;
        }
        return info.getType() == ConnectivityManager.TYPE_MOBILE ? 2 : 0;
    }

    public static boolean isWifiConnected(Context c) { return getNetworkType(c) == 1; }
    public static boolean isWifiConnected() { return getNetworkType(null) == 1; }
    public static boolean isWifiAvailable(Context c) { return getNetworkType(c) == 1; }
    public static boolean isMobileConnected() { return getNetworkType(null) == 2; }

    /** Signed in and online. */
    public static boolean isOnlineReady(Context c) { return isNetworkAvailable(c) && isLoggedIn(c); }

    public static boolean isLoggedIn(Context c) {
        return !TextUtils.isEmpty(prefs(c).getString("user_id")) && "1".equals(prefs(c).getString("login_state"));
    }

    public static boolean isLoginRequired(Context c) { return !isLoggedIn(c); }

    /** The member (subscription) of the signed-in user is active ("member_active" record). */
    public static boolean isMemberActive(Context c) { return isLoggedIn(c) && prefs(c).getBoolean("member_active", false); }

    /** The connector must go online now and then: its offline use is limited (trial check). */
    public static boolean needsOnlineCheck(Context c) { return true; }

    /** A request of the remote report page is running. */
    public static volatile boolean requesting;

    public static boolean isRequesting() { return requesting; }

    /** Time of the last error shown (RemoteDiagHandler shows one per 5 s). */
    public static long lastCheckTime;

    private static long lastClick;

    /** True when called again within interval ms of the last accepted click. */
    public static synchronized boolean isFastClick(long interval) {
        long now = android.os.SystemClock.elapsedRealtime();
        if (now - lastClick < interval) {
            return true;
        }
        lastClick = now;
        return false;
    }

    public static boolean isFastClick() { return isFastClick(500L); }

    /** True when link is connected (state 3) to the device of that name; logDir is unused. */
    public static boolean isDeviceConnected(connection.ClientSocket link, String deviceName, String logDir) {
        return link != null && link.getState() == 3 && deviceName != null && deviceName.equalsIgnoreCase(link.getDeviceName());
    }
    public static boolean isFastClick(View v) { return isFastClick(500L); }
    public static boolean isFastDoubleClick(long interval) { return isFastClick(interval); }
    public static boolean isFastDoubleClick(View v) { return isFastClick(500L); }
    public static boolean isDoubleClick(long interval) { return isFastClick(interval); }
    public static boolean isNotFastClick(long interval) { return !isFastClick(interval); }
    public static boolean isTooFrequent(long interval) { return isFastClick(interval); }
    public static boolean isClickBlocked() { return isFastClick(500L); }

    // ---- addresses of the device ----

    public static String getIpAddress() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress a : Collections.list(ni.getInetAddresses())) {
                    if (!a.isLoopbackAddress() && a instanceof Inet4Address) {
                        return a.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            Logger2.error("NetworkUtils", "getIpAddress ", e.getMessage());
        }
        return "";
    }

    public static String getMacAddress(Context c) {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!"wlan0".equalsIgnoreCase(ni.getName())) {
                    continue;
                }
                byte[] mac = ni.getHardwareAddress();
                if (mac == null) {
                    return "";
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    if (sb.length() > 0) {
                        sb.append(':');
                    }
                    sb.append(String.format("%02X", b));
                }
                return sb.toString();
            }
        } catch (Exception e) {
            Logger2.error("NetworkUtils", "getMacAddress ", e.getMessage());
        }
        return "";
    }

    /** The Android id of the tablet. */
    public static String getDeviceId() {
        String id = Settings.Secure.getString(app(null).getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getClientId(Context c) { return getDeviceId(); }

    /** The connector serial number in use. */
    public static String getDeviceSerialNo() { return prefs(null).getString("serialNo"); }
    public static String getScanToolId(Context c) { return prefs(c).getString("serialNo"); }
    public static String getUserId() { return prefs(null).getString("user_id"); }

    /** A fresh request id. */
    public static String getId() { return UUID.randomUUID().toString(); }

    public static String getUserAgent(Context c) { return WebSettings.getDefaultUserAgent(app(c)); }

    // ---- service addresses and settings of the server ----

    /** The value of a config key: the app's config lookup (db and config service), else def. */
    public static String getConfigValue(Context c, String key, String def) {
        try {
            String v = ConfigDbManager.getInstance(app(c)).getUrlByKey(key);
            return TextUtils.isEmpty(v) ? def : v;
        } catch (RequestException | RuntimeException e) {
            Logger2.warn("NetworkUtils", key + " not configured: " + e.getMessage());
            return def;
        }
    }

    public static String getConfigValue(Context c, String key) { return getConfigValue(c, key, ""); }
    public static String getConfigString(Context c, String key, String def) { return getConfigValue(c, key, def); }
    public static String getConfigUrl(Context c, String key, String def) { return getConfigValue(c, key, def); }
    public static String getServerUrl(Context c, String key, String def) { return getConfigValue(c, key, def); }
    public static String getServiceUrl(Context c, String key, String def) { return getConfigValue(c, key, def); }
    public static String getUrl(Context c, String key, String def) { return getConfigValue(c, key, def); }
    public static String getRequestUrl(Context c, String key, String def) { return getConfigValue(c, key, def); }
    public static String getUrlConfig(Context c, String key, String def) { return getConfigValue(c, key, def); }
    public static String buildApiUrl(Context c, String key, String def) { return getConfigValue(c, key, def); }
    public static String getString(Context c, String key, String def) { return getConfigValue(c, key, def); }
    public static String getString(Context c, String key) { return getConfigValue(c, key, ""); }
    public static String getDemoJson(Context c, String key) { return getConfigValue(c, key, ""); }

    /** The server root of the app's resources (function icons, car menus), ending in "/". */
    public static String getBaseUrl() {
        String url = getConfigValue(null, "resource_root_url", "");
        return url.isEmpty() || url.endsWith("/") ? url : url + "/";
    }

    /** All config values at hand, as a key-value map (the settings file). */
    public static Map<String, ?> getConfig(Context c) {
        return prefs(c).getSharedPreferences().getAll();
    }

    public static String getValue(Map<String, ?> config, String key) {
        Object v = config == null ? null : config.get(key);
        return v == null ? "" : String.valueOf(v);
    }

    /** Settings kept by the app itself. */
    public static String getStringPref(Context c, String key, String def) { return prefs(c).getString(key, def); }
    public static String readSetting(Context c, String key) { return prefs(c).getString(key); }
    public static boolean hasStoredValue(Context c, String key) { return prefs(c).getBoolean(key, false); }
    public static void putBoolean(Context c, String key, boolean value) { prefs(c).putBoolean(key, value); }

    // ---- request parameters ----

    /** Language id the services take: 1002 Chinese, 1001 the others (English texts). */
    public static String getLanguageId() {
        return "zh".equalsIgnoreCase(Locale.getDefault().getLanguage()) ? "1002" : "1001";
    }

    public static String getLanId() { return getLanguageId(); }
    public static String getLandId() { return getLanguageId(); }
    public static String getLaunId() { return getLanguageId(); }
    public static String getLanguageCode() { return getLanguageId(); }
    public static String getAppType() { return getLanguageId(); }

    public static boolean isChineseLanguage() { return "zh".equalsIgnoreCase(Locale.getDefault().getLanguage()); }

    public static boolean isTraditionalChinese() {
        Locale l = Locale.getDefault();
        return "zh".equalsIgnoreCase(l.getLanguage())
                && ("TW".equalsIgnoreCase(l.getCountry()) || "HK".equalsIgnoreCase(l.getCountry()) || "Hant".equalsIgnoreCase(l.getScript()));
    }

    /** The region the tablet was set up for ("region_code" setting), "" when none. */
    public static String getRegionCode() { return prefs(null).getString("region_code"); }

    /** Query text of the special-function list: the language id. */
    public static String getRequestParam() { return "lanId=" + getLanguageId(); }

    /** Two header values the software-version service takes: language id and app version. */
    public static String[] getHeaders() {
        return new String[]{getLanguageId(), AppUtils.getVersionName(null)};
    }

    /** Prefix of the keys of cached menus (one per signed-in user). */
    public static String getKeyPrefix() { return getUserId(); }

    // ---- bought regions of a connector (the purchase record) ----

    private static String buyKey(String serialNo) {
        return "soft_package_buy_states_" + serialNo;
    }

    /**
     * Keeps the bought state of each region's software package (2 bought) as the server
     * reported it: Europe, USA, Asia, China, reset.
     */
    public static void saveSoftPackageBuyStates(int europe, int usa, int asia, int china, int reset, String serialNo) {
        prefs(null).putString(buyKey(serialNo), europe + "," + usa + "," + asia + "," + china + "," + reset);
    }

    public static void saveRegionFilter(int europe, int usa, int asia, int china, int reset, String serialNo) {
        saveSoftPackageBuyStates(europe, usa, asia, china, reset, serialNo);
    }

    /** The bought regions; nothing bought when no record is kept. */
    public static RegionFilter getRegionFilter(String serialNo) {
        RegionFilter f = new RegionFilter();
        String[] s = prefs(null).getString(buyKey(serialNo)).split(",");
        if (s.length == 5) {
            f.setRecord(true);
            f.setEuro("2".equals(s[0].trim()));
            f.setAmerica("2".equals(s[1].trim()));
            f.setAsia("2".equals(s[2].trim()));
            f.setChina("2".equals(s[3].trim()));
            f.setReset("2".equals(s[4].trim()));
        }
        return f;
    }

    // ---- files and paths ----

    public static boolean isSdCardAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static String getRootPath() { return PathUtils.getRootPath(); }
    public static String getConfigDir(Context c) { return PathUtils.getConfigDir(c); }
    public static String getDataPath(Context c) { return PathUtils.getConfigDir(c); }
    public static String getHomeConfigPath(Context c) { return PathUtils.getConfigDir(c); }
    public static String getLogDir(Context c) { return PathUtils.getLogPath(); }

    /** The home layout settings file's content ("home_layout" in the config folder). */
    public static String getHomeLayoutConfig(Context c) {
        return FileUtils.readFile(PathUtils.getConfigDir(c), "home_layout");
    }

    /** The shop logo picture of a connector. */
    public static String getLogoPath(String serialNo) {
        return PathUtils.getConfigDir(null) + File.separator + "logo_" + serialNo + ".png";
    }

    /** config.properties in the app's files (key=value). */
    public static Properties loadProperties(Context c) {
        Properties p = new Properties();
        File f = new File(app(c).getFilesDir(), "config.properties");
        if (f.exists()) {
            try (InputStream in = new FileInputStream(f)) {
                p.load(in);
            } catch (IOException e) {
                Logger2.error("NetworkUtils", "loadProperties ", e.getMessage());
            }
        }
        return p;
    }

    public static String getProperty(Context c, String key) { return loadProperties(c).getProperty(key, ""); }

    public static void writeFile(String path, String text) {
        File f = new File(path);
        if (f.getParentFile() != null) {
            f.getParentFile().mkdirs();
        }
        try (OutputStreamWriter w = new OutputStreamWriter(new FileOutputStream(f, true), StandardCharsets.UTF_8)) {
            w.write(text);
        } catch (IOException e) {
            Logger2.error("NetworkUtils", "writeFile ", path, " ", e.getMessage());
        }
    }

    public static void writeToFile(String path, String text) { writeFile(path, text); }
    public static void saveFile(String path, String text) { writeFile(path, text); }

    public static Drawable loadDrawable(Context c, String path) {
        if (TextUtils.isEmpty(path) || !new File(path).exists()) {
            return null;
        }
        return new BitmapDrawable(app(c).getResources(), BitmapFactory.decodeFile(path));
    }

    public static String computeMd5(String text) {
        return md5(text == null ? new byte[0] : text.getBytes(StandardCharsets.UTF_8));
    }

    private static String md5(byte[] data) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] d = md.digest(data);
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static String getFileMd5(String path) {
        try (InputStream in = new FileInputStream(path)) {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                md.update(buf, 0, n);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : md.digest()) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    // ---- installing and opening apps ----

    /** Opens the package installer for the APK: 0 started, 1 no file, 2 no installer. */
    public static int installApk(Context c, String apkPath, Bundle extras) {
        File f = apkPath == null ? null : new File(apkPath);
        if (f == null || !f.exists()) {
            return 1;
        }
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setDataAndType(FileUriHelper.getFileUri(app(c), f), "application/vnd.android.package-archive");
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (extras != null) {
            i.putExtras(extras);
        }
        try {
            app(c).startActivity(i);
            return 0;
        } catch (ActivityNotFoundException e) {
            return 2;
        }
    }

    public static int installApk(Context c, String apkPath) { return installApk(c, apkPath, null); }

    /**
     * Starts another app by package name with the extras (key, value pairs); a message
     * (notInstalledTip) when it is not installed.
     */
    public static void openThirdPartyApp(Context c, String packageName, String notInstalledTip, int theme, String[] extras, boolean newTask) {
        Context ctx = app(c);
        Intent i = TextUtils.isEmpty(packageName) ? null : ctx.getPackageManager().getLaunchIntentForPackage(packageName);
        if (i == null) {
            app.common.toast.ToastUtils.show(ctx, notInstalledTip);
            return;
        }
        if (extras != null) {
            for (int k = 0; k + 1 < extras.length; k += 2) {
                i.putExtra(extras[k], extras[k + 1]);
            }
        }
        i.putExtra("theme", theme);
        if (newTask || !(c instanceof Activity)) {
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        ctx.startActivity(i);
    }

    public static void launchApp(Context c, String packageName, String notInstalledTip, int theme, String[] extras, boolean newTask) {
        openThirdPartyApp(c, packageName, notInstalledTip, theme, extras, newTask);
    }

    // ---- app-wide actions ----

    /** Shown login dialog, so that a second one does not stack on it. */
    public static Dialog loginDialog;

    /** Leaves the app: every page of the task closes, then the process ends. */
    public static void exitApp() {
        ActivityManager am = (ActivityManager) app(null).getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            for (ActivityManager.AppTask t : am.getAppTasks()) {
                t.finishAndRemoveTask();
            }
        }
        Process.killProcess(Process.myPid());
    }

    public static void shutdown() { exitApp(); }

    /** Starts the app again from its launcher page. */
    public static void restartApp() {
        Context ctx = app(null);
        Intent i = ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName());
        if (i != null) {
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            ctx.startActivity(i);
        }
        Process.killProcess(Process.myPid());
    }

    public static void hideSoftInput(Activity a) {
        if (a == null) {
            return;
        }
        View v = a.getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) a.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (v != null && imm != null) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    public static void hideKeyboard(Activity a) { hideSoftInput(a); }

    /** "No network" with a button to the system's network settings. */
    public static void showNetworkDialog(Activity a, boolean cancelable) {
        if (a == null || a.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(a)
                .setTitle(R.string.common_title_tips)
                .setMessage(R.string.common_network_unavailable)
                .setCancelable(cancelable)
                .setPositiveButton(android.R.string.ok, (d, w) -> {
                    try {
                        a.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                    } catch (ActivityNotFoundException e) {
                        Logger2.error("NetworkUtils", "no network settings page");
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    // ---- home function icons ----

    /**
     * A home function's icon: the remote icon when the function has an icon URL (GIFs animate),
     * with the bundled resource as placeholder and fallback; otherwise the bundled resource.
     */
    public static void loadFunctionIcon(Context c, AppFunction function, ImageView view) {
        String url = function.getIconUrl();
        int resId = function.getLocalResId();
        if (TextUtils.isEmpty(url)) {
            view.setImageResource(resId);
            return;
        }
        RequestBuilder<Drawable> request = Glide.with(c).load(url);
        if (resId != 0) {
            request = request.placeholder(resId).error(resId);
        }
        request.into(view);
    }

    // ---- dimensions ----

    public static int getDimensionInt(Context c, int id) { return app(c).getResources().getDimensionPixelSize(id); }
    public static int getDimensionPixel(Context c, int id) { return getDimensionInt(c, id); }
    public static int getDimensionPixelSize(Context c, int id) { return getDimensionInt(c, id); }
    public static int getDimenPixels(Context c, int id) { return getDimensionInt(c, id); }
    public static int getDimenPx(Context c, int id) { return getDimensionInt(c, id); }
    public static int getDimen(Context c, int id) { return getDimensionInt(c, id); }
    public static int getDimension(Context c, int id) { return getDimensionInt(c, id); }
    public static int getDimenValue(Context c, int id) { return getDimensionInt(c, id); }

    /** A dimension in sp (text sizes for setTextSize(COMPLEX_UNIT_SP, ...)). */
    public static float getDimenSize(Context c, int id) {
        android.content.res.Resources r = app(c).getResources();
        return r.getDimension(id) / r.getDisplayMetrics().scaledDensity;
    }

    public static float getDimenSp(Context c, int id) { return getDimenSize(c, id); }
    public static float getDimenTextSize(Context c, int id) { return getDimenSize(c, id); }
    public static float getScaledTextSize(Context c, int id) { return getDimenSize(c, id); }
    public static float getSizeInSp(Context c, int id) { return getDimenSize(c, id); }

    public static float dpToPx(float dp, Context c) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, app(c).getResources().getDisplayMetrics());
    }

    public static float dp2px(int dp, Context c) { return dpToPx(dp, c); }

    public static int getScreenWidth(Context c) { return app(c).getResources().getDisplayMetrics().widthPixels; }
    public static int getScreenHeight(Context c) { return app(c).getResources().getDisplayMetrics().heightPixels; }

    // ---- screen classes ----

    private static Configuration config(Context c) {
        return app(c).getResources().getConfiguration();
    }

    public static boolean isTablet() { return config(null).smallestScreenWidthDp >= 600; }
    public static boolean isPad(Context c) { return config(c).smallestScreenWidthDp >= 600; }
    public static boolean isPadScreen() { return isTablet(); }
    public static boolean isPadMode() { return isTablet(); }
    public static boolean isLargeScreen() { return config(null).smallestScreenWidthDp >= 720; }
    public static boolean isLargeScreen(Context c) { return config(c).smallestScreenWidthDp >= 720; }
    public static boolean isLargeDisplay() { return isLargeScreen(); }
    public static boolean isLargeTablet() { return isLargeScreen(); }
    public static boolean isXLargeTablet() {
        return (config(null).screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE;
    }
    public static boolean isSmallScreen() { return config(null).smallestScreenWidthDp < 600; }
    public static boolean isCompactScreen() { return config(null).smallestScreenWidthDp < 600; }
    public static boolean isNarrowScreen() { return config(null).screenWidthDp < 600; }
    public static boolean isWideScreen() { return config(null).screenWidthDp >= 960; }
    /** A tablet held upright. */
    public static boolean isRotatedTablet() { return isTablet() && config(null).orientation == Configuration.ORIENTATION_PORTRAIT; }
    public static boolean isDarkMode(Context c) {
        return (config(c).uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }

    /** Tablets with a navigation bar (no hardware keys). */
    public static boolean hasNavigationBar() {
        int id = app(null).getResources().getIdentifier("config_showNavigationBar", "bool", "android");
        return id > 0 && app(null).getResources().getBoolean(id);
    }

    // ---- vehicle-software packages of the upgrade list ----

    /** Packages every connector needs; they stay ticked in the upgrade list. */
    public static boolean isRequiredPackage(String softPackageId) {
        return "EOBD".equalsIgnoreCase(softPackageId) || "EOBDEVI".equalsIgnoreCase(softPackageId)
                || "DEMO".equalsIgnoreCase(softPackageId) || "AUTOSEARCH".equalsIgnoreCase(softPackageId);
    }

    public static boolean isLockedPackage(String softPackageId) { return isRequiredPackage(softPackageId); }
    public static boolean isLockedSoft(String softPackageId) { return isRequiredPackage(softPackageId); }
    public static boolean isLockedSoftPackage(String softPackageId) { return isRequiredPackage(softPackageId); }
    public static boolean isSpecialSoft(String softPackageId) { return isRequiredPackage(softPackageId); }

    /** Home functions that cannot be removed from the home page. */
    public static boolean isFixedFunction(String functionCode) {
        return "diagnose".equalsIgnoreCase(functionCode) || "upgrade".equalsIgnoreCase(functionCode)
                || "setting".equalsIgnoreCase(functionCode);
    }

    /** Connector serial numbers: 12 digits beginning with 9. */
    public static boolean isSupportedSerialNo(String serialNo) {
        return serialNo != null && serialNo.length() == 12 && serialNo.startsWith("9") && TextUtils.isDigitsOnly(serialNo);
    }

    public static boolean isFuncStatusSupported(String serialNo) { return isSupportedSerialNo(serialNo); }

    // ---- views shared between pages (set by the page that owns them) ----

    public static View cachedView;
    public static View currentView;
    public static View floatView;
    public static View floatingView;
    public static View sharedView;

    // ---- service addresses by key ----

    /** Addresses of the config tables (AppConfig.Urls...): a key and the built-in address. */
    public static final class UrlTable {
        public static final class UrlEntry {
            public final String key;
            public final String defaultUrl;

            public UrlEntry(String key, String defaultUrl) {
                this.key = key;
                this.defaultUrl = defaultUrl;
            }

            @Override
            public String toString() {
                return key + "=" + defaultUrl;
            }
        }
    }

    /** Builds service URLs: the configured address of a key, then query parameters. */
    public static final class UrlBuilder {

        public static String getUrl(String key, String def) { return getConfigValue(null, key, def); }
        public static String getUrl(UrlTable.UrlEntry e) { return e == null ? "" : getConfigValue(null, e.key, e.defaultUrl); }
        public static String getUrl(String key) { return getConfigValue(null, key, ""); }
        public static String getConfigUrl(String key, String def) { return getUrl(key, def); }
        public static String build(UrlTable.UrlEntry e) { return getUrl(e); }
        public static String buildUrl(UrlTable.UrlEntry e) { return getUrl(e); }
        public static String createBaseUrl(UrlTable.UrlEntry e) { return getUrl(e); }
        public static String getBaseUrl(UrlTable.UrlEntry e) { return getUrl(e); }
        public static String resolve(UrlTable.UrlEntry e) { return getUrl(e); }
        public static String resolveUrl(UrlTable.UrlEntry e) { return getUrl(e); }
        public static String getValue(UrlTable.UrlEntry e) { return getUrl(e); }

        /** url followed by key=value pairs; encode: the values are URL-encoded. */
        public static String build(boolean encode, String... urlAndPairs) {
            if (urlAndPairs == null || urlAndPairs.length == 0) {
                return "";
            }
            String url = urlAndPairs[0] == null ? "" : urlAndPairs[0];
            StringBuilder sb = new StringBuilder(url);
            for (int i = 1; i + 1 < urlAndPairs.length; i += 2) {
                char last = sb.length() == 0 ? '?' : sb.charAt(sb.length() - 1);
                if (sb.indexOf("?") < 0) {
                    sb.append('?');
                } else if (last != '?' && last != '&') {
                    sb.append('&');
                }
                sb.append(urlAndPairs[i]).append('=').append(value(urlAndPairs[i + 1], encode));
            }
            return sb.toString();
        }

        private static String value(String v, boolean encode) {
            if (v == null) {
                return "";
            }
            if (!encode) {
                return v;
            }
            try {
                return URLEncoder.encode(v, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                return v;
            }
        }

        public static String buildUrl(boolean encode, String... urlAndPairs) { return build(encode, urlAndPairs); }
        public static String buildWithParams(boolean encode, String... urlAndPairs) { return build(encode, urlAndPairs); }
        public static String appendParams(boolean encode, String... urlAndPairs) { return build(encode, urlAndPairs); }
        public static String appendParam(boolean encode, String url, String key, String value) { return build(encode, url, key, value); }
        public static String addParameter(boolean encode, String url, String key, String value) { return build(encode, url, key, value); }
        public static String formatUrl(boolean encode, String url) { return build(encode, url); }

        /** Page style of the web pages: the app's theme number. */
        public static int getThemeMode(Context c) { return prefs(c).getInt("theme_type", 0); }
        public static String getStyle(Context c) { return String.valueOf(getThemeMode(c)); }
        public static String getTheme() { return String.valueOf(getThemeMode(null)); }
    }

    /** Builds the query URLs of the car-data services (UrlBuilder's rules). */
    public static final class UrlHelper {
        public String buildUrl(boolean encode, String url, String key, String value) {
            return UrlBuilder.build(encode, url, key, value);
        }

        public String buildUrl(boolean encode, String... urlAndPairs) {
            return UrlBuilder.build(encode, urlAndPairs);
        }
    }

    public static final UrlHelper helper = new UrlHelper();

    // ---- the connector menu entries ----

    /** Marks the connector entry selected and the other one not. */
    public static final class ConnectHelper {
        public void bind(View selected, View other) {
            if (selected != null) {
                selected.setSelected(true);
            }
            if (other != null) {
                other.setSelected(false);
            }
        }
    }

    public static final class ConnectorHelper {
        public void bind(View selected, View other) {
            new ConnectHelper().bind(selected, other);
        }
    }

    public static final class LayoutHighlighter {
        public void highlight(View selected, View other) {
            new ConnectHelper().bind(selected, other);
        }
    }

    /** Holder of the list page's loading state. */
    public static final class LoadingHelper {
        public boolean loading;
    }

    /** Loading of the user's connector list: once started it is ready for the menu. */
    public static final class ConnectorTask {
        public volatile boolean ready;
        public long startedAt;

        public void start() {
            startedAt = System.currentTimeMillis();
            ready = true;
        }
    }

    // ---- app-wide actions ----

    private static void openPage(Context c, String className, String fragmentName) {
        Intent i = new Intent();
        i.setClassName(app(c), className);
        if (fragmentName != null) {
            i.putExtra("fragment_name", fragmentName);
        }
        if (!(c instanceof Activity)) {
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            (c != null ? c : app(null)).startActivity(i);
        } catch (ActivityNotFoundException e) {
            Logger2.error("NetworkUtils", "page missing: ", className);
        }
    }

    private static final String SOFT_CLEAR_PAGE = "com.renvenix.x431pro.activity.diagnose.DiagnosticSoftwareClearActivity";

    /** The diagnosis-software cleanup page. */
    public static void cleanDiagSoftware(Activity a, boolean fromHome) { openPage(a, SOFT_CLEAR_PAGE, null); }
    public static void oneKeyClear(Activity a, boolean fromHome) { openPage(a, SOFT_CLEAR_PAGE, null); }
    public static void openCarIconClear(Activity a, boolean fromHome) { openPage(a, SOFT_CLEAR_PAGE, null); }
    public static void openSoftwareCleanup(Activity a, boolean fromHome, app.common.FunctionCodeInfo info) { openPage(a, SOFT_CLEAR_PAGE, null); }

    /** The software card activation page. */
    public static void activateSoftwareCard(Context c) {
        openPage(c, "com.renvenix.x431pro.activity.login.ActivateServiceActivity", null);
    }

    /** Deletes the app's cached files; with showTip a message says so. */
    public static void clearCache(Context c, boolean showTip) {
        Context ctx = app(c);
        Logger2.cleanDirectory(ctx.getCacheDir().getAbsolutePath());
        File ext = ctx.getExternalCacheDir();
        if (ext != null) {
            Logger2.cleanDirectory(ext.getAbsolutePath());
        }
        if (showTip) {
            onCacheCleared();
        }
    }

    /** Car icons are drawn again from the vehicle software on the next visit. */
    public static void clearCarIcons(Context c, boolean showTip) {
        app.data.db.DatabaseHelper.getInstance(app(c)).resetData();
        if (showTip) {
            onCacheCleared();
        }
    }

    public static void clearCarIcon(Context c, boolean showTip) { clearCarIcons(c, showTip); }

    public static void onCacheCleared() { app.common.toast.ToastUtils.show(app(null), R.string.cache_cleared); }
    public static void refreshCacheState() { onCacheCleared(); }

    /**
     * The app's pages back on screen: when every page has closed (a theme change finishes them all)
     * the app starts again from its first page; with a page open (a query's start) nothing changes.
     */
    public static void refresh() {
        if (core.ActivityStack.getTopActivity() != null) {
            return;
        }
        Context ctx = app(null);
        Intent i = ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName());
        if (i != null) {
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            ctx.startActivity(i);
        }
    }

    /** Request state back to idle. */
    public static void reset() {
        requesting = false;
        lastCheckTime = 0;
    }

    /** The page must exist before a request is made for it. */
    public static void prepare(Activity a) {
        java.util.Objects.requireNonNull(a, "activity");
    }

    /** A tab change of the upgrade page closes the keyboard. */
    public static void handleTabClick(Activity a) { hideSoftInput(a); }

    /** The throttle variant's pages take the theme's dark colour in the status bar. */
    public static void applyThrottleStyle(Activity a) {
        TypedValue tv = new TypedValue();
        if (a.getTheme().resolveAttribute(android.R.attr.colorPrimaryDark, tv, true)) {
            a.getWindow().setStatusBarColor(tv.data);
        }
    }

    // ---- product-variant flags: the answers of the plain default build ----

    public static boolean allowsRawNameSearch() { return true; }
    public static boolean is2023Ui(Context p0) { return false; }
    public static boolean is3sV1Device() { return false; }
    public static boolean is3sV2Device() { return false; }
    public static boolean is605() { return false; }
    public static boolean isAltDiagMode() { return false; }
    public static boolean isAppendWhitelist(Context p0) { return false; }
    public static boolean isAutoStartEnabled() { return prefs(null).getBoolean("auto_start_enabled", false); }
    public static boolean isCardRenewalMode() { return false; }
    public static boolean isCenteredTitle() { return false; }
    public static boolean isCodeAurora() { return false; }
    public static boolean isCompactMode() { return false; }
    public static boolean isCustomTitleDevice(Context p0) { return false; }
    public static boolean isDiagMode() { return false; }
    public static boolean isEvMode(Context p0) { return false; }
    public static boolean isHdMode() { return false; }
    public static boolean isHeavyFontEnabled() { return false; }
    public static boolean isLocalizedVehicleName() { return false; }
    public static boolean isMatchRawText() { return true; }
    public static boolean isMaxPlus() { return false; }
    public static boolean isMm5Style() { return false; }
    public static boolean isNewTenInch() { return false; }
    public static boolean isOnlineConfigDevice(Context p0) { return false; }
    public static boolean isOnlineSupportEnabled(Context p0) { return true; }
    public static boolean isOtaAvailable() { return false; }
    public static boolean isOtherFunctionEnabled(String p0) { return false; }
    public static boolean isPadV() { return false; }
    public static boolean isPadVEnglish() { return false; }
    public static boolean isPadvDevice() { return false; }
    public static boolean isPremium() { return false; }
    public static boolean isPro3S() { return false; }
    public static boolean isPro3SPad() { return false; }
    public static boolean isPro3SPlus() { return false; }
    public static boolean isPro3s1() { return false; }
    public static boolean isProDevice() { return false; }
    public static boolean isRestricted() { return false; }
    public static boolean isRestrictedNetwork() { return false; }
    public static boolean isSoftInputBlocked() { return false; }
    public static boolean isSoftwareEntryEnabled(Context p0) { return true; }
    public static boolean isSpecialDevice(Context p0) { return false; }
    public static boolean isStandard() { return false; }
    public static boolean isTitleMatchAllowed() { return true; }
    public static boolean isTorque() { return false; }
    public static boolean needsHkPadding() { return false; }
    public static boolean shouldLockOrientation() { return false; }
    public static boolean showsSoftVersion(Context p0) { return true; }
    public static boolean useCompactLayout() { return false; }
    public static boolean useCompactTitleSize() { return false; }
    public static boolean useMenuLayout(Activity p0) { return false; }
    public static boolean useNewIcons(Context p0) { return false; }
    public static boolean useSerifFont() { return false; }
    public static boolean useServicesV13() { return false; }
    public static boolean useSnapCamera() { return false; }
    public static boolean usesWidePadding() { return false; }

    // ---- used by pages still split in pieces ----

    public static int getDimensionPx(Context c, int id) { return getDimensionInt(c, id); }
    public static int getDimensionSize(Context c, int id) { return getDimensionInt(c, id); }
    public static int getScaledDimension(Context c, int id) { return getDimensionInt(c, id); }

    /** A connector serial number is set. */
    public static boolean isDeviceReady(Context c) { return !TextUtils.isEmpty(prefs(c).getString("serialNo")); }

    /** The string resource named like the vehicle id (0 when there is none). */
    public static int getVehicleNameResId(String vehicleUid, Context c) {
        if (TextUtils.isEmpty(vehicleUid)) {
            return 0;
        }
        return app(c).getResources().getIdentifier(vehicleUid.trim().toLowerCase(Locale.ENGLISH), "string", app(c).getPackageName());
    }

    /** A home function was opened. */
    public static void reportFunctionClick(Context c, String functionCode) {
        Logger2.info("function", functionCode);
    }

    public static void handleMenuAction(Activity a, boolean cancelable) { openPage(a, SOFT_CLEAR_PAGE, null); }
    public static void release(Activity a) { hideSoftInput(a); }
    public static boolean usesDefaultTabBackground(Context c) { return true; }
    public static boolean isSerifFontEnabled() { return false; }
    public static boolean isDivisionDisabled() { return false; }
    public static boolean isSupportData() { return false; }
    public static boolean isTenantBound() { return false; }
}
