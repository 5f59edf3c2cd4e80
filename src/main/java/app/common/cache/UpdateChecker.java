/*
 * Builds the list of software updates for one device serial number. checkUpdate runs a job on a
 * single-thread executor. The job picks the request action codes and sizes a CountDownLatch to
 * them, then sends each code through requestItem, which runs it on the RxJava io scheduler and
 * hands the result to the main thread. The job waits for the latch and then tells the upgrade
 * fragment the list is loaded. Result handlers such as onIncrementalResult and
 * onLatestVersionResult add entries to shared lists and count the latch down. loadConfig fills the
 * host and URL fields from the config database, while markVersions, applyTypeRules and
 * resolveVersion stamp each SoftInfo with its installed version, flags, type and download url.
 */
package app.common.cache;

import abbi.io.abbisdk.d0_2;
import abbi.io.abbisdk.s0_2;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.upgrade.UpgradeFragment;
import com.renvenix.x431pro.utils.db.CarVersionDao;

import app.cardata.CarVersion;
import app.util5.NetworkUtils;
import app.common.toast.ToastUtils;
import app.data.db.DatabaseHelper;
import app.data.db.RecordKeyComparatorB;
import app.data.model.LatestDiagSoftsIncreInfoResponse;
import app.data.model.PublicSoftLatestVersionDetail;
import app.data.model.PublicSoftLatestVersionResult;
import app.data.model.SoftInfo;
import app.database.DatabaseManager;
import app.remote2.DataSourceService;
import app.util2.LocaleUtils;
import db.config.ConfigDbManager;
import device.DeviceUtils;
import http.RequestException;
import location.LocationInfo;
import lock.LockManager;
import io.reactivex.android.schedulers.AndroidSchedulers;
import prefs.PreferenceHelper;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;
import app.util5.AppUtils;
import app.util5.PackageNameRules;
import app.util5.PathUtils;
import app.util5.StringUtils;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ScheduledThreadPoolExecutor;

import org.greenrobot.greendao.query.QueryBuilder;

public final class UpdateChecker {

    /**
     * Monitor held by the whole background job, so a second queued run cannot start its requests
     * until the first run's latch has reached zero.
     */
    public final Object lock = new Object();

    /**
     * Set by checkUpdate once a run passes the network and lock checks, and cleared at the end of
     * the background job after every result has counted down.
     */
    public boolean busy;
    /**
     * Both flags are copied from the checkUpdate arguments on every accepted call.
     */
    public boolean flagA;
    public boolean flagT;
    /**
     * Longitude and latitude as strings from MainActivity.currentLocation; when that is null they
     * keep whatever an earlier run stored.
     */
    public String lon;
    public String lat;
    /**
     * Filled by loadConfig from the first two elements of UpgradeSoftHelper.getLanguageCodes, the
     * same array the request language id is read from.
     */
    public String publicHost;
    public String publicBackupHost;
    /**
     * Primary and backup software list addresses from resolveSoftListUrls; both stay null until
     * loadConfig has run.
     */
    public String downloadUrl;
    public String downloadBackupUrl;
    /**
     * Public software address, set by loadConfig and given as url to the entries built in
     * onLatestVersionResult.
     */
    public String updateUrl;
    /**
     * Stays at its previous value when the config lookup for it throws.
     */
    public String breakpointAction;

    /**
     * Set by checkUpdate before the background job starts, then read by loadConfig and the version
     * lookups.
     */
    public String serialNo;
    /**
     * Created on first use with one thread, so successive runs execute strictly one after another.
     */
    public ScheduledThreadPoolExecutor executor;
    /**
     * Replaced on every run before any request is sent; the result handlers skip the countdown
     * while it is still null.
     */
    public CountDownLatch latch;
    public final DataSourceService helper;
    public final Activity activity;
    public final SoftwareListManager versionChecker;
    public final Handler handler;
    /**
     * Raw map from softKey to the installed version string that resolveVersion found, including
     * empty strings.
     */
    public final HashMap versionCache;
    public final UpgradeFragment upgradeView;
    public final boolean universalTool;
    /**
     * Both come from config keys in loadConfig and stay null if the first lookup throws.
     */
    public String pointDownSys;
    public String downDsFrag;

    /** True while a whole-list query (2100, 2101) runs; the single-package requests clear it. */
    public boolean softListQuery;
    /** Expiry and selection state of the last vehicle software list (request 2101). */
    public final SoftState softState = new SoftState();

    /** What request 2101 finds out about the vehicle software list besides the list itself. */
    public static final class SoftState {
        /**
         * Flags and lists that the 2101 result fills; only the setters and getters below touch
         * them here.
         */
        public boolean hasExpired;
        public boolean hasExpiring;
        public boolean domesticMode;
        /** Whether entries that expire within 15 days are flagged (on unless switched off). */
        public boolean expiryReminderEnabled = true;
        /** Pre-check only packages that have some version installed (must ones are always checked). */
        public boolean checkInstalledOnly;
        /** Earliest free-use end date of the list, "yyyy-MM-dd". */
        public String earliestExpiryDate;
        public final List<SoftInfo> checkedSoftList = new ArrayList<>();
        public final List<SoftInfo> uncheckedSoftList = new ArrayList<>();

        public void setHasExpired(boolean hasExpired) { this.hasExpired = hasExpired; }
        public void setHasExpiring(boolean hasExpiring) { this.hasExpiring = hasExpiring; }
        public void setDomesticMode(boolean domesticMode) { this.domesticMode = domesticMode; }
        public boolean isExpiryReminderEnabled() { return expiryReminderEnabled; }
        public boolean isCheckInstalledOnly() { return checkInstalledOnly; }
        public void setEarliestExpiryDate(String date) { this.earliestExpiryDate = date; }
        public List<SoftInfo> getCheckedSoftList() { return checkedSoftList; }
        public List<SoftInfo> getUncheckedSoftList() { return uncheckedSoftList; }
    }

    // ---- what the requests run by SoftTaskSubscriber read from the checker ----

    public static android.content.Context getContext(UpdateChecker c) { return c.activity; }
    /**
     * These accessors are static and take the checker as an argument, so the request and result
     * objects read its state without holding their own copies.
     */
    public static String getSerialNo(UpdateChecker c) { return c.serialNo; }
    public static DataSourceService getDataSource(UpdateChecker c) { return c.helper; }
    /** The software list manager, which holds the licence service (getConfigHelper) and keeps the last list. */
    public static SoftwareListManager getDatabaseHelper(UpdateChecker c) { return c.versionChecker; }
    public static Handler getHandler(UpdateChecker c) { return c.handler; }
    public static CountDownLatch getCountDownLatch(UpdateChecker c) { return c.latch; }
    public static SoftState getSoftState(UpdateChecker c) { return c.softState; }
    public static boolean isUniversalTool(UpdateChecker c) { return c.universalTool; }
    public static void setSoftListQuery(UpdateChecker c, boolean query) { c.softListQuery = query; }
    /** Language id of the requests: the first of UpgradeSoftHelper.getLanguageCodes. */
    public static String getLanguageId(UpdateChecker c) { return UpgradeSoftHelper.getLanguageCodes()[0]; }
    /** Soft type of the requests: the connector's product type number. */
    public static String getSoftType(UpdateChecker c) { return String.valueOf(AppUtils.getProductType(c.activity)); }
    /** Request option of the list queries: the second language id (fallback language). */
    public static String getRequestOption(UpdateChecker c) { return UpgradeSoftHelper.getLanguageCodes()[1]; }
    /** Request mode of the list queries: "1" with breakpoint resume on, else "0". */
    public static String getRequestMode(UpdateChecker c) {
        // The preference is read on every call, so a change to breakpoint resume applies to the
        // next request without reloading the config.
        return PreferenceHelper.getInstance(c.activity).getBoolean("enable_breakpointresume", false) ? "1" : "0";
    }
    /** Download address of the public software (the list entries get it as url). */
    public static String getCurrentSoftList(UpdateChecker c) { return c.updateUrl; }
    /**
     * Null until loadConfig has stored the primary list address.
     */
    public static String getDownloadAction(UpdateChecker c) { return c.downloadUrl; }
    public static String getBreakpointAction(UpdateChecker c) { return c.breakpointAction; }
    public static String getPointDownSys(UpdateChecker c) { return c.pointDownSys; }
    public static String getDownDsFrag(UpdateChecker c) { return c.downDsFrag; }

    /**
     * Only the collaborators and an empty version cache are set here; serialNo and every URL field
     * stay null until checkUpdate and loadConfig run.
     */
    public UpdateChecker(Activity activity, SoftwareListManager versionChecker, boolean universalTool, Handler handler, UpgradeFragment fragment) {
        this.activity = activity;
        this.helper = new DataSourceService(activity);
        this.versionChecker = versionChecker;
        this.universalTool = universalTool;
        this.handler = handler;
        this.upgradeView = fragment;
        this.versionCache = new HashMap();
    }

    /**
     * Synchronized on the checker, the same monitor loadConfig and the result handlers use, so
     * field updates here do not interleave with them.
     */
    public final synchronized void checkUpdate(String serialNo, boolean flagA, boolean flagT) {

        // Without network the handler gets message 9, and no state is changed or cleared.
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            handler.sendEmptyMessage(9);
            return;
        }

        // If either lock is held, the call returns without a message and without touching busy or
        // the fragment.
        if (LockManager.isLocked(10000) || LockManager.isLocked(600017))
            return;

        busy = true;
        // Clears the fragment's labels and lists before any request, so results from this run do
        // not mix with an earlier run's.
        upgradeView.resetAllLabels();
        upgradeView.clearSoftLists();
        // Stored before the job is queued, because the requests read the serial number through
        // getSerialNo.
        this.serialNo = serialNo;

        MainActivity main = (MainActivity) activity.getParent();
        LocationInfo info = MainActivity.currentLocation;
        if (info != null) {
            lon = String.valueOf(info.getLon());
            lat = String.valueOf(info.getLat());
        }

        this.flagA = flagA;
        this.flagT = flagT;

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                synchronized (lock) {
                    // When the fragment refuses the reset, the job only marks the data loaded and
                    // sends no request, so the latch is not replaced for this run.
                    if (!upgradeView.resetUpgradeState()) {
                        upgradeView.dataLoaded = true;
                        return;
                    }

                    // Must match the number of requests dispatched below, because each result
                    // handler counts the latch down once (3005 twice) and the run waits for zero.
                    int requestTimes = 0;
                    List<Integer> actions = new ArrayList<>();

                    // Actions run from 2100 to 2102, extended to 2107 only on a Lanvoria build with
                    // lanvoria_only_henvy set; 2102 is requested only when flagA is true.
                    for (int i = 2100; i <= ((AppUtils.isLanvoriaBuild() && PreferenceHelper.getInstance(GDApplication.appContext).getBoolean("lanvoria_only_henvy", false)) ? 2107 : 2102); i++) {
                        // With flagA false and no extension, the loop keeps 2100 and 2101, giving
                        // two actions and a count of two.
                        if (i == 2102 && !flagA)
                            continue;

                        if (AppUtils.getProductPackage(activity).equals("com.renvenix.x431.MAX3") && i == 2207) {
                            continue;
                        }

                        if (NetworkUtils.isRestrictedNetwork() && i == 2114)
                            continue;

                        requestTimes++;
                        actions.add(i);
                    }

                    // For this product package, 3005 adds two to the count but only one action,
                    // matching the two countdowns its handler makes.
                    if (AppUtils.getProductPackage(activity).equals("com.renvenix.x431.MAX3")) {
                        requestTimes += 2;
                        actions.add(3005);
                    }

                    // Worked example: flagA true, the package match, granular diagnosis, tool
                    // update shown and expired list shown give actions 2100 to 2102, 3005, 3003,
                    // 3004 and 3006, which is seven actions and a count of eight.
                    if (GDApplication.isGranularDiagnosis()) {
                        requestTimes += 1;
                        actions.add(3003);
                    }

                    // The tool update query is left out while the fragment is already updating or
                    // downloading in one click.
                    if (!AppUtils.hidesToolUpdate(activity) && !upgradeView.isUpdatingButton
                            && !upgradeView.downloadOneClick) {
                        requestTimes += 1;
                        actions.add(3004);
                    }

                    if (!GDApplication.notShowExpiredInUpgrade && !AppUtils.hidesExpiredSoft(activity)
                            && !AppUtils.isRestrictedEdition() && !AppUtils.isRestrictedDevice(activity)) {
                        requestTimes += 1;
                        actions.add(3006);
                    }

                    // The latch exists before any request goes out, so no early reply misses it
                    latch = new CountDownLatch(requestTimes);
                    // Requests go out one by one, but their results may arrive in any order.
                    for (int action : actions) {
                        requestItem(UpdateChecker.this, action);
                    }

                    try {
                        // This blocks the executor thread until every count is used; if a result
                        // never counts down, the job never finishes and later runs wait behind it.
                        latch.await();
                    } catch (InterruptedException e) {
                        // An interrupt is only logged, and the job then goes on to report the list
                        // as loaded.
                        e.printStackTrace();
                    }

                    // Called from the executor thread, not from the main thread.
                    upgradeView.onSoftListLoaded();
                    busy = false;
                }
            }
        };

        // Only created here, and checkUpdate is synchronized, so one executor is made per checker.
        if (executor == null)
            executor = new ScheduledThreadPoolExecutor(1);

        executor.execute(runnable);
    }

    // Runs one update query in the background and delivers its result on the main thread
    public static void requestItem(UpdateChecker updateChecker, int action) {
        // Each call makes its own subscription: SoftTaskSubscriber does the request on an io
        // thread and UpgradeResultObserver gets the result on the Android main thread.
        io.reactivex.Observable.create(new SoftTaskSubscriber(updateChecker, action)).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new UpgradeResultObserver(updateChecker, action));
    }

    /**
     * Synchronized on the checker, like checkUpdate and the result handlers, so the URL fields are
     * never written halfway while a handler reads them. The isDiagSoft argument is not read here.
     */
    public static void loadConfig(UpdateChecker updateChecker, boolean isDiagSoft) {

        synchronized (updateChecker) {
            String[] publicHosts = UpgradeSoftHelper.getLanguageCodes();
            updateChecker.publicHost = publicHosts[0];
            updateChecker.publicBackupHost = publicHosts[1];

            // Whether the serial number is stopped changes only the public software address chosen
            // below.
            boolean serialStoped = DeviceUtils.isSerialStopped(updateChecker.activity, updateChecker.serialNo);
            ConfigDbManager dbHelper = ConfigDbManager.getInstance(updateChecker.activity);
            boolean enableBreakpoint = PreferenceHelper.getInstance(updateChecker.activity).getBoolean("enable_breakpointresume", false);

            String[] softListUrls = UpgradeSoftHelper.resolveSoftListUrls(dbHelper, enableBreakpoint);
            updateChecker.downloadUrl = softListUrls[0];
            updateChecker.downloadBackupUrl = softListUrls[1];

            updateChecker.updateUrl = UpgradeSoftHelper.getPublicSoftUrl(dbHelper, updateChecker.serialNo, enableBreakpoint, serialStoped);

            // Each lookup has its own guard, so a failed breakpoint key does not stop the keys
            // read after it.
            try {
                updateChecker.breakpointAction = dbHelper.getUrlByKey("diagsoft_breakpoint_action");
            } catch (RequestException e) {
                e.printStackTrace();
            }

            try {
                // If this lookup throws, downDsFrag is not read in this call and keeps its old
                // value.
                updateChecker.pointDownSys = dbHelper.getUrlByKey("pointdownsys");
                updateChecker.downDsFrag = dbHelper.getUrlByKey("downdsfrag");
            } catch (RequestException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * For each entry, sets the installed version, the checked, latest and must flags, the type and
     * sort key, and the download url. A null or empty list is left as it is.
     */
    public final void markVersions(String url, List<SoftInfo> list, String languageCode) {
        String langCode;
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                SoftInfo current = list.get(i);

                String customerSn = versionChecker.resolveVersion(
                        current.getSoftPackageID(), current.getPubSoftPackageName(), languageCode);

                current.setMaxOldVersion(customerSn);

                // When the server version counts as the latest against the installed one, the
                // entry is pre-checked and marked latest; otherwise it becomes must. Later rules
                // can still set must on a latest entry.
                if (StringUtils.isLatestVersion(current.getVersionNo(), customerSn)) {
                    current.setChecked(true);
                    current.setLatestVersion(true);
                } else current.setMust(true);

                // Download and firmware packages get type 2, sort key "1" and must. "DOWNLOAD" and
                // both spellings of firmware match case-sensitively, while TPMSDOWNLOADBIN matches
                // in any case. For example, "TpmsDownloadBin_A" upper-cases to a match.
                if (PackageNameRules.isDownloadPackage(current.getSoftPackageID())
                        || current.getSoftPackageID().startsWith("DOWNLOAD")
                        || current.getSoftPackageID().contains("firmware")
                        || current.getSoftPackageID().contains("Firmware")
                        || current.getSoftPackageID().toUpperCase().contains("TPMSDOWNLOADBIN")) {
                    current.setMust(true);
                    current.setType(2);
                    current.setTypeSort("1");
                } else {

                    // Type 0 is taken as unset; any type the server already gave is kept.
                    if (current.getType() == 0) {
                        current.setType(1);
                        current.setTypeSort("2");
                    }

                    if (PackageNameRules.isMandatoryPackage(current.getSoftPackageID()))
                        current.setMust(true);

                    // Any non-empty public package name marks the entry as a universal tool.
                    if (!StringUtils.isEmpty(current.getPubSoftPackageName()))
                        current.setUniversalTool(true);
                }

                // These two public package names are always must, whatever their version or type.
                if ("com.i1stcs.engineer2".equals(current.getPubSoftPackageName())
                        || "com.i1stcs.meeting".equals(current.getPubSoftPackageName())) {
                    current.setMust(true);
                }

                langCode = GDApplication.favoritesValue;
                // The url is set before applyTypeRules, which may still change the type, sort key
                // and flags but never the url.
                current.setUrl(url);
                applyTypeRules(current);

                // Public soft type "2" replaces the url with the configured public download
                // address. The fixed address is used when the lookup throws or gives an empty
                // value.
                if ("2".equals(current.getPubSoftType())) {
                    String downloadUrl = null;

                    try {
                        downloadUrl = ConfigDbManager.getInstance(activity).getUrlByKey("download_public_soft_ws_new");
                    } catch (RequestException e) {
                        e.printStackTrace();
                    }

                    if (TextUtils.isEmpty(downloadUrl)) {
                        downloadUrl = "http://downloads.example/public/downloadPublicSoftWsNew.action";
                    }

                    current.setUrl(downloadUrl);
                }
            }
        }
    }

    /**
     * Package ids are compared without case. The six device system and app ids get type 5 with
     * sort key "3", and the CAN tool gets type 2 with sort key "1"; all seven become universal and
     * must. Any other entry with type 0 gets type 1 and sort key "2". This lets entries built
     * outside markVersions, as in onLatestVersionResult, still get a type.
     */
    public final void applyTypeRules(SoftInfo softInfo) {
        if (softInfo.getSoftPackageID().equalsIgnoreCase("Smartbox3_System_Update_File") ||
                softInfo.getSoftPackageID().equalsIgnoreCase("Smartbox3_System_Update_File_Station") ||
                softInfo.getSoftPackageID().equalsIgnoreCase("Smartbox3_Software_Update_File") ||
                softInfo.getSoftPackageID().equalsIgnoreCase("Smartbox3_Software_Update_File_Station") ||
                softInfo.getSoftPackageID().equalsIgnoreCase("SmartLink_C_System_APP") ||
                softInfo.getSoftPackageID().equalsIgnoreCase("SmartLink_C_APP")) {
            softInfo.setType(5);
            softInfo.setTypeSort("3");
            softInfo.setUniversalTool(true);
            softInfo.setMust(true);
        } else if (softInfo.getSoftPackageID().equalsIgnoreCase("Download_Smartlink_CANTool")) {
            softInfo.setMust(true);
            softInfo.setTypeSort("1");
            softInfo.setUniversalTool(true);
            softInfo.setType(2);
        } else if (softInfo.getType() == 0) {
            softInfo.setType(1);
            softInfo.setTypeSort("2");
        }
    }

    /**
     * Sorts the list in place by soft name with a Chinese collator when the app language is zh,
     * and an English one otherwise. The checker argument is not used.
     */
    public static void sortBySoftName(UpdateChecker updateChecker, List<SoftInfo> list) {
        Collator chinaCmp = Collator.getInstance(
                LocaleUtils.getLanguage().equalsIgnoreCase("zh")
                        ? Locale.CHINESE : Locale.ENGLISH);

        List<String> names = new ArrayList<>();

        for (SoftInfo softInfo : list) {
            names.add(softInfo.getSoftName());
        }

        Collections.sort(names, chinaCmp);

        // Reorders list in place to follow names: for each sorted position, the first entry not
        // yet placed carrying that name is swapped into it. Cost grows with the square of the list size.
        for (int i = 0; i < names.size(); i++) {
            for (int j = i; j < list.size(); j++) {
                if (!names.get(i).equals(list.get(j).getSoftName()))
                    continue;

                if (i != j)
                    Collections.swap(list, i, j);

                break;
            }
        }
    }

    /**
     * Merges the incremental list into the given list under the checker and list monitors. It adds
     * only entries that list.contains does not find, so duplicates are judged by SoftInfo's
     * equals.
     */
    public static void onIncrementalResult(UpdateChecker updateChecker, Object response, List<SoftInfo> list) {
        synchronized (updateChecker) {

            if (response != null) {
                LatestDiagSoftsIncreInfoResponse increInfoResponse = (LatestDiagSoftsIncreInfoResponse) response;
                if (increInfoResponse.getCode() == 0) {
                    List<SoftInfo> increList = increInfoResponse.getX431PadSoftIncrList();
                    if (increList != null && list != null) {
                        synchronized (list) {
                            for (SoftInfo softInfo : increList) {
                                if (!list.contains(softInfo)) {
                                    list.add(softInfo);
                                }
                            }
                        }
                    }
                } else {

                    // Code -1 sends message 5 and then also shows the server message, because -1
                    // is not 667.
                    if (-1 == increInfoResponse.getCode()) {
                        Message message = updateChecker.handler.obtainMessage(5, 0, 0);
                        updateChecker.handler.sendMessage(message);
                    }

                    // Code 667 sends message 11 and shows no toast; any other non-zero code shows
                    // the server message.
                    if (667 == increInfoResponse.getCode()) {
                        Message message = updateChecker.handler.obtainMessage(11, 0, 0);
                        updateChecker.handler.sendMessage(message);
                    } else {
                        ToastUtils.show(updateChecker.activity, increInfoResponse.getMessage());
                    }
                }
            }

            // The countdown happens for every response, including a null one, so the waiting job
            // can finish.
            if (updateChecker.latch != null) {
                updateChecker.latch.countDown();
            }
        }
    }

    /**
     * Turns the public software's latest version detail into one SoftInfo and adds it to the list,
     * and to list2 as well when adas1 is on. The latch is counted down whether or not anything was
     * added.
     */
    public static void onLatestVersionResult(UpdateChecker updateChecker, Object response, List<SoftInfo> list, List<SoftInfo> list2) {
        synchronized (updateChecker) {
            if (response != null) {
                PublicSoftLatestVersionResult result = (PublicSoftLatestVersionResult) response;
                if (result.getCode() == 0) {
                    PublicSoftLatestVersionDetail detail = result.getPublicSoftLatestVersionDetail();
                    if (detail != null) {
                        SoftInfo softInfo = new SoftInfo();
                        softInfo.setVersionDetailId(detail.getPubVersionDetailId() + "");
                        softInfo.setSoftName(detail.getSoftName());
                        softInfo.setSoftPackageID(detail.getSoftPackageID());
                        // The server version gets a "V" prefix, so "10.20" becomes "V10.20", the
                        // form the installed version is compared against.
                        softInfo.setVersionNo("V" + detail.getVersionNo());
                        softInfo.setLanId(detail.getLanId());
                        softInfo.setUniversalTool(true);
                        softInfo.setSoftExplain(detail.getRemark());
                        updateChecker.applyTypeRules(softInfo);

                        final String maxOldVersion = updateChecker.versionChecker.resolveVersion(softInfo.getSoftPackageID(), softInfo.getPubSoftPackageName(), updateChecker.serialNo);

                        softInfo.setMaxOldVersion(maxOldVersion);

                        softInfo.setFileSize(detail.getFileSize());

                        if (StringUtils.isLatestVersion(softInfo.getVersionNo(), maxOldVersion)) {
                            softInfo.setChecked(true);
                            softInfo.setLatestVersion(true);
                        } else {
                            softInfo.setMust(true);
                        }

                        // Public software takes the updateUrl address that loadConfig stored, not
                        // the per-entry download address markVersions uses.
                        softInfo.setUrl(updateChecker.updateUrl);

                        if (list != null) {
                            synchronized (list) {
                                list.add(softInfo);
                                if (GDApplication.adas1) {
                                    list2.add(softInfo);
                                }
                            }
                        }
                    }
                }
            }
            if (updateChecker.latch != null) {
                updateChecker.latch.countDown();
            }
        }
    }

    /**
     * Returns the installed version of a package, cached by softKey alone. It first repairs the
     * EOBDEVI path record, then reads LUDC rows or the highest version for the language id and
     * falls back to the fallback language id. For public soft type "2", the version file on disk
     * decides instead.
     */
    public static String resolveVersion(UpdateChecker updateChecker, String softPackageId, String languageCode, String pubSoftType, String softKey, String serialNo) {
        String versionKey;
        String value;
        if (updateChecker.versionCache.get(softKey) != null) {
            return (String) updateChecker.versionCache.get(softKey);
        }

        versionKey = LocaleUtils.toLanId(languageCode);

        // If no record exists for EOBDEVI but its folder and version file do, the folder path is
        // written to the database so the lookups below can find it.
        if ("EOBDEVI".equals(softPackageId) && DatabaseHelper.getInstance(updateChecker.activity).getCarIcon(serialNo, "EOBDEVI") == null) {
            value = PathUtils.combine(PathUtils.getSoftPath(updateChecker.activity, serialNo), "EOBDEVI");
            DatabaseHelper.getInstance(updateChecker.activity);
            if (!TextUtils.isEmpty(DatabaseHelper.readSoftVersion(value, "EOBDEVI")) && s0_2.fileExists(value)) {
                String versionFile = DatabaseHelper.getInstance(updateChecker.activity).getSoftDirName(value, "EOBDEVI");
                if (!TextUtils.isEmpty(versionFile))
                    DatabaseHelper.getInstance(updateChecker.activity).updateSoftPath(serialNo, "EOBDEVI", PathUtils.combine(value, versionFile), null);
            }
        }

        value = "";
        // LUDC uses the CarVersion rows for this serial and package that are marked as existing,
        // read under the shared database lock. The first row after sorting with
        // RecordKeyComparatorB gives the version.
        if ("LUDC".equals(softPackageId)) {
            DatabaseHelper dbHelper = DatabaseHelper.getInstance(updateChecker.activity);
            if (!TextUtils.isEmpty(softPackageId)) {
                List<CarVersion> versions;
                DatabaseHelper.dbLock.lock();
                try {
                    QueryBuilder<CarVersion> builder = DatabaseManager.getInstance(updateChecker.activity).session.carVersionDao.queryBuilder();
                    builder.where(CarVersionDao.Properties.SerialNo.eq(serialNo),
                            CarVersionDao.Properties.SoftPackageId.eq(softPackageId),
                            CarVersionDao.Properties.IsExist.eq(Boolean.TRUE));
                    versions = builder.list();
                } finally {
                    DatabaseHelper.dbLock.unlock();
                }
                if (versions != null && !versions.isEmpty()) {
                    Collections.sort(versions, new RecordKeyComparatorB());
                    value = versions.get(0).versionNo;
                }
            }
        } else {
            value = DatabaseHelper.getInstance(updateChecker.activity).getMaxVersion(serialNo, softPackageId, versionKey);
        }

        // An empty result for the main language id is retried with the fallback language id.
        if (TextUtils.isEmpty(value)) {
            versionKey = LocaleUtils.toFallbackLanId(languageCode);
            value = DatabaseHelper.getInstance(updateChecker.activity).getMaxVersion(serialNo, softPackageId, versionKey);
        }

        // "V00.00" in any case counts as nothing installed and becomes the empty string.
        if (!TextUtils.isEmpty(value) && value.compareToIgnoreCase("V00.00") == 0)
            value = "";

        // For type "2", the disk value replaces the database result even when the database found
        // one. If the key file gives nothing, the same key under the HEAVYDUTY folder is tried.
        if ("2".equals(pubSoftType)) {
            String softPath = PathUtils.getSoftPath(updateChecker.activity, serialNo);
            if (!StringUtils.isEmpty(softPath)) {
                String keyPath = PathUtils.combine(softPath, softKey);
                if (!StringUtils.isEmpty(keyPath)) {
                    DatabaseHelper.getInstance(updateChecker.activity);
                    value = DatabaseHelper.readVersion(keyPath);
                    if (StringUtils.isEmpty(value)) {
                        String heavyDutyPath = d0_2.concat(softPath, "HEAVYDUTY");
                        if (!StringUtils.isEmpty(heavyDutyPath)) {
                            String heavyDutyKeyPath = PathUtils.combine(heavyDutyPath, softKey);
                            DatabaseHelper.getInstance(updateChecker.activity);
                            value = DatabaseHelper.readVersion(heavyDutyKeyPath);
                        }
                    }
                }
            }
        }
        // An empty result is cached too, so a package with nothing installed is not looked up
        // again for the same softKey.
        updateChecker.versionCache.put(softKey, value);
        return value;
    }
}
