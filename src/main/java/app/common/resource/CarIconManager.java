/*
 * Loads, caches and filters the car diagnostic icon lists, held in a SparseArray keyed by integer
 * category index. The public request methods take a LockManager lock where needed and pass a
 * request code to RequestManager. RequestManager then calls back into doInBackground, which
 * refreshes the icon database and builds the lists. It next calls onSuccess or onFailure, which
 * release the lock, replay a deferred changeSerial, split off IMM_ icons and deliver results
 * through IconCallback, CommonCallback or EventBus posts. buildIndexSet decides which category
 * indexes a device and mode show, and fillIconArray turns such a set into lists from
 * DatabaseHelper, the favorites database and the car icon DAO. The shared iconLists field holds
 * the latest result and answers getIconData until changeSerial clears it, while getLocalIconList
 * counts vehicle folders on disk so the sorted load can force one refresh when fewer database
 * icons match than folders exist.
 */
package app.common.resource;

import app.util2.AppHelper;
import app.util2.LocaleUtils;

import abbi.io.abbisdk.b0_2;
import abbi.io.abbisdk.c0_2;
import abbi.io.abbisdk.d0_2;
import abbi.io.abbisdk.i0_2;
import abbi.io.abbisdk.q0_2;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import com.renvenix.diagnosemodule.utils.AndroidToLan;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.utils.db.CarIconDao;
import com.renvenix.x431pro.utils.db.FavoritesCarIconDao;

import app.common.SerialStateTask;
import app.diagnose.stats.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.dialog.LoadingDialog;

import event.EventBus;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.QueryBuilder;

import app.util5.UrlUtils;
import app.util5.NetworkUtils;
import app.util5.PathUtils;
import app.util5.StringUtils;
import app.util5.AppUtils;

import app.net2.SoftPackageSettings;
import app.net2.RegionFilter;

import app.util6.DigestUtil;

import request.RequestManager;
import request.ResultCallback;

import logging.Logger2;

import app.cardata.CarIcon;

import app.database.DaoMaster;
import app.database.DatabaseManager;
import app.database.CarIconComparator;
import app.database.FavoritesDatabase;

import app.data.db.DatabaseHelper;
import app.data.db.RecordNameSortOrder;

import app.diagnose.report.CommonCallback;

import event.FileSelectedEvent;

import lock.LockManager;

import prefs.PreferenceHelper;

import device.DeviceUtils;

import http.RequestException;

/**
 * Process-wide singleton reached through getInstance. It is its own ResultCallback, so every
 * request it queues comes back to doInBackground and then to onSuccess or onFailure with the same
 * request code. The public mutable fields are read and written from those callbacks with no
 * synchronization in this class, so changes must keep the lock codes and the pendingUpdate
 * handshake in step.
 */
public final class CarIconManager implements ResultCallback {

    // ==================== Inner Types ====================

    public interface IconCallback {
        void onStart();
        /**
         * Receives the array built by a sorted, full, energy or favorites load, or by
         * filterAndLoad. On failure paths it gets the current iconLists field instead, which may
         * be null or hold lists from an earlier load, so implementations must accept a null or
         * partly filled argument.
         */
        void onIconsLoaded(SparseArray<List<CarIcon>> iconLists);
        /** The load was given up before any result came. */
        default void onLoadCancelled() {}
    }

    // ==================== Constants ====================

    private static final int MAX_RETRY = 2;
    /**
     * Preference keys for the passenger-car serial, the heavy-duty serial and the device serial.
     * doInBackground treats an empty car serial together with an empty heavy serial as nothing to
     * load.
     */
    private static final String CAR_SERIAL_KEY = "carSerialNo";
    private static final String HEAVY_SERIAL_KEY = "heavydutySerialNo";
    private static final String SERIAL_NO_KEY = "serialNo";
    /**
     * Flag key prefix. Outside shared-serial mode the device serial is appended; in shared mode
     * the bare prefix is used. While the flag is false, changeSerial picks request 600017, and
     * onSuccess sets the flag after a 600017 or 600018 update finishes.
     */
    private static final String UPDATE_ENFORCE_PREFIX = "UPDATE_CARICON_ENFORCE_END";
    /**
     * Prefix of the flag that lets the sorted load (600013) force one extra update per car serial,
     * heavy serial and DaoMaster.SCHEMA_VERSION combination. A new schema version therefore yields
     * new keys and allows another forced update.
     */
    private static final String UPDATE_ENFORCE_AGAIN_PREFIX = "UPDATE_CARICON_ENFORCE_AGAIN_END";

    // ==================== Static Instance ====================

    public static volatile CarIconManager instance;

    // ==================== Data Members ====================

    public SparseArray<List<CarIcon>> iconLists = null;
    /**
     * Written only by onSuccess for the read-only loads when IMM_ icons are split out. It maps
     * each category index to the IMM_ icons taken out of the matching iconLists entry and is
     * rebuilt from scratch on each such split.
     */
    public SparseArray<List<CarIcon>> hiddenIconLists = null;
    public Context context = null;
    /**
     * When true, onSuccess leaves IMM_ icons in the visible lists and hiddenIconLists keeps
     * whatever value it had before.
     */
    public static boolean sortDisabled;

    /**
     * Timeout for type 0, read through getTimeout: 3 on large-screen or special devices, otherwise
     * 2. It is evaluated once, when the singleton is built, so only setTimeout changes it
     * afterwards.
     */
    public int timeoutType0 = (NetworkUtils.isLargeScreen()
            || NetworkUtils.isSpecialDevice(GDApplication.appContext))
            ? 3
            : 2;

    public int timeoutType1 = 5;
    public int timeoutType3 = 5;
    public int timeoutDefault = 5;
    public int cacheLimit = 24;
    public int pageSize = 33;
    public int retryLimit = MAX_RETRY;
    public int iconVersion = 39;

    /**
     * Shared DatabaseHelper behind the icon queries. fillIconArray also locks on this object while
     * it reads the automotive list.
     */
    public DatabaseHelper carIconDb = null;
    /**
     * Set by changeSerial when the request it would start is already locked. The next onSuccess or
     * onFailure for a lock-taking code clears it and calls changeSerial again, so a serial change
     * made during a load is replayed instead of dropped.
     */
    public boolean pendingUpdate = false;
    /**
     * When non-null, the read-only loads deliver through onIconsLoaded, and the lock groups post
     * only event 146. When null, those groups also post 39317 carrying iconLists.
     */
    public IconCallback callback = null;
    /**
     * Told 0 after a lock-taking request succeeds with no pending replay, and -5 after one fails
     * with no pending replay. It is not told anything when a replay is started instead.
     */
    public CommonCallback iCommonCallBack;

    // ==================== Construction ====================

    public CarIconManager(Context ctx) {
        this.context = ctx;
        // DatabaseHelper.getInstance gets the same context, which getInstance has already narrowed
        // to the application context.
        this.carIconDb = DatabaseHelper.getInstance(ctx);
    }

    // ==================== Configuration ====================

    public final void setTimeout(int timeout, int type) {
        // Types 0, 1 and 3 have their own slots. Any other type, for example 2 or -1, overwrites
        // the single default slot, and getTimeout returns that slot for all of them.
        if (type == 0) {
            timeoutType0 = timeout;
        } else if (type == 1) {
            timeoutType1 = timeout;
        } else if (type == 3) {
            timeoutType3 = timeout;
        } else {
            timeoutDefault = timeout;
        }
    }

    /**
     * Moves iconVersion from its initial 39 to 40; nothing in this class sets it back.
     */
    public final void setIconVersion() {
        this.iconVersion = 40;
    }

    // ==================== Singleton ====================

    public static CarIconManager getInstance(Context ctx) {
        // Double-checked locking on a volatile field. The outer check keeps the common path
        // lock-free, and the inner check under the class lock stops two threads that both saw null
        // from building two instances. The first caller's application context is kept, and ctx
        // from later calls is ignored.
        if (instance == null) {
            synchronized (CarIconManager.class) {
                if (instance == null) {
                    instance = new CarIconManager(ctx.getApplicationContext());
                }
            }
        }
        return instance;
    }

    // ==================== Change Serial ====================

    public final void changeSerial() {
        Logger2.info("c", "changeSerial =");
        // Cleared on every call, whether or not a new request is started below.
        MainActivity.cachedState = null;

        // Pro editions choose between request codes 600012, 600018 and 600017; other editions
        // always use 10000. Example: on a pro device outside shared mode whose
        // UPDATE_CARICON_ENFORCE_END flag for the current serial is still false, lock 600012 is
        // tested, but 600017, the enforced update, is the one locked and requested.
        boolean isProEdition = AppUtils.isProEdition(this.context);
        if (isProEdition) {
            int lockId = 600012;
            if (AppUtils.isSharedSerialMode()
                    && PreferenceHelper.getInstance(this.context).getBoolean("lanvoria_only_henvy", false)) {
                // Shared-serial devices with the lanvoria_only_henvy preference use 600018, which
                // in doInBackground refreshes only the heavy-duty serial.
                lockId = 600018;
            }
            // If the chosen code is already locked, the load is deferred through pendingUpdate
            // rather than queued twice. iconLists is cleared only when a new request is started
            // here.
            if (!LockManager.isLocked(lockId)) {
                iconLists = null;
                String serialNo = PreferenceHelper.getInstance(this.context).getString(SERIAL_NO_KEY);
                // Same key layout that onSuccess uses when it marks a 600017 or 600018 update
                // done: serial appended outside shared mode, bare prefix in shared mode.
                String serialKey = !AppUtils.isSharedSerialMode()
                        ? d0_2.concat(UPDATE_ENFORCE_PREFIX, serialNo)
                        : UPDATE_ENFORCE_PREFIX;
                boolean isCheck = PreferenceHelper.getInstance(this.context).getBoolean(serialKey, false);
                // On this path an unset flag overrides both 600012 and 600018, so the enforced
                // 600017 runs until onSuccess records the flag.
                if (!isCheck) {
                    lockId = 600017;
                }
                // The lock is taken before the request is queued, so isBusy and later changeSerial
                // calls see it at once. onSuccess or onFailure releases it by request code.
                LockManager.lock(lockId);
                RequestManager.getInstance(this.context).request(lockId, false, this);
            } else {
                pendingUpdate = true;
            }
        } else if (!LockManager.isLocked(10000)) {
            iconLists = null;
            LockManager.lock(10000);
            RequestManager.getInstance(this.context).request(10000, false, this);
        } else {
            pendingUpdate = true;
        }

        // Runs on every call, even when the load was deferred: the shop reminder time is reset to
        // 0 and the reminder check is restarted.
        PreferenceHelper.getInstance(this.context).putLong("get_shop_remind_time", 0L);
        SerialStateTask.startShopRemindCheck(this.context);
    }

    // ==================== RequestManager.ResultCallback ====================

    @Override
    public final Object doInBackground(int requestCode) throws RequestException {
        // Does the work for each request code and returns the value handed to onSuccess. When both
        // serials are empty there is nothing to load, so iconLists becomes null and null is
        // returned.
        String carSerial = PreferenceHelper.getInstance(this.context).getString(CAR_SERIAL_KEY);
        String asiaSerial = PreferenceHelper.getInstance(this.context).getString(HEAVY_SERIAL_KEY);
        if (TextUtils.isEmpty(carSerial) && TextUtils.isEmpty(asiaSerial)) {
            iconLists = null;
            return null;
        }

        // iconLists is replaced before the switch. An unknown request code therefore returns null
        // but leaves an empty, non-null array, which getIconData then returns as the cached
        // result.
        iconLists = new SparseArray<>();
        switch (requestCode) {
            case 600012: {
                // A dirty database is reset before the icons are refreshed, so the update step
                // below runs against the reset data.
                if (this.carIconDb.isDirty()) {
                    this.carIconDb.resetData();
                }

                // When the car serial is recognised as a car serial and equals the heavy serial,
                // one serial covers both and updateIcons runs once; otherwise updateAllIcons
                // receives both serials. The last argument is false here and true for 600017,
                // which is the only difference between the two cases.
                if (AppUtils.isCarSerial(carSerial, this.context) && carSerial.equals(asiaSerial)) {
                    this.carIconDb.updateIcons(carSerial, false);
                } else {
                    this.carIconDb.updateAllIcons(carSerial, asiaSerial, false);
                }

                Set<Integer> indexSet = buildIndexSet(0);
                iconLists = buildIconArray(indexSet, carSerial, asiaSerial);
                return iconLists;
            }
            case 600014: {
                // 600014 runs no database update. It rebuilds only the key-2 diagnostic list, and
                // only when buildIndexSet(0) contains 2.
                Set<Integer> indexSet = buildIndexSet(0);
                iconLists = new SparseArray<>();
                if (containsIndex(indexSet, 2)) {
                    iconLists.put(2,
                            carIconDb.getDiagIcons(carSerial, false, true, false, false));
                }
                return iconLists;
            }
            case 10000: {
                if (this.carIconDb.isDirty()) {
                    this.carIconDb.resetData();
                }
                // This condition is the negation of the 600012 one, so the same serial pair
                // reaches the same update method. The lists are then built by buildFastIconArray,
                // whose queries pass cacheFirst true.
                if (!AppUtils.isCarSerial(carSerial, this.context) || !carSerial.equals(asiaSerial)) {
                    this.carIconDb.updateAllIcons(carSerial, asiaSerial, false);
                } else {
                    this.carIconDb.updateIcons(carSerial, false);
                }

                Set<Integer> indexSet = buildIndexSet(0);
                SparseArray<List<CarIcon>> fastIconArray =
                        buildFastIconArray(indexSet, carSerial, asiaSerial);
                iconLists = fastIconArray;
                return iconLists;
            }
            case 10004: {
                // 10004 skips the database refresh and only rebuilds the fast lists from stored
                // rows; getIconData(true) queues this code.
                Set<Integer> indexSet = buildIndexSet(0);
                SparseArray<List<CarIcon>> fastIconArray =
                        buildFastIconArray(indexSet, carSerial, asiaSerial);
                iconLists = fastIconArray;
                return iconLists;
            }
            case 600017: {
                if (this.carIconDb.isDirty()) {
                    this.carIconDb.resetData();
                }

                if (AppUtils.isCarSerial(carSerial, this.context) && carSerial.equals(asiaSerial)) {
                    this.carIconDb.updateIcons(carSerial, true);
                } else {
                    this.carIconDb.updateAllIcons(carSerial, asiaSerial, true);
                }

                Set<Integer> indexSet = buildIndexSet(0);
                iconLists = buildIconArray(indexSet, carSerial, asiaSerial);
                return iconLists;
            }
            case 600018: {
                if (this.carIconDb.isDirty()) {
                    this.carIconDb.resetData();
                }

                // 600018 refreshes the heavy-duty serial alone and places its HEAVYDUTY area icons
                // under key 2, in place of the usual diagnostic list.
                this.carIconDb.updateIcons(asiaSerial, true);

                Set<Integer> indexSet = buildIndexSet(0);
                iconLists = new SparseArray<>();
                if (containsIndex(indexSet, 2)) {
                    iconLists.put(2,
                            carIconDb.getAreaIcons(
                                    "HEAVYDUTY",
                                    asiaSerial,
                                    false));
                }
                return iconLists;
            }
            case 600013: {
                // Sorted load. After building the lists, it compares the key-2 diagnostic list
                // with the vehicle folders on disk and may force one enforced update.
                Set<Integer> indexSet = buildIndexSet(0);
                iconLists = buildIconArray(indexSet, carSerial, asiaSerial);
                List<CarIcon> autoDiscList = iconLists.get(2);
                int matchCount = 0;

                // Counts icons whose vehiclePath, in the text after the first DIAGNOSTIC and
                // before any second one, contains the icon's softPackageId. Example:
                // ".../DIAGNOSTIC/VEHICLES/BMW" with id BMW counts. A path without DIAGNOSTIC also
                // counts, because split then yields one part and the test defaults to true.
                for (int i = 0; i < autoDiscList.size(); i++) {
                    String discPath = autoDiscList.get(i).vehiclePath;
                    String discName = autoDiscList.get(i).softPackageId;
                    String[] parts = discPath.split("DIAGNOSTIC");
                    if (parts.length > 1 ? parts[1].contains(discName) : true) {
                        matchCount++;
                    }
                }

                int localCount = 0;
                int heavyCount = 0;
                // localCount is the number of vehicle folders for the car serial that pass
                // getLocalIconList's filters. heavyCount adds the heavy serial's folders only when
                // that serial is recognised as a heavy-duty serial; otherwise it stays 0.
                localCount = getLocalIconList(carSerial).size();
                if (AppUtils.isHeavySerial(asiaSerial, this.context)) {
                    heavyCount = getLocalIconList(asiaSerial).size();
                }

                Logger2.verbose("local_file-----------", localCount + "-" + heavyCount);
                Logger2.verbose("all-----------", matchCount + "-" + (localCount + heavyCount));

                String enforceKey;
                // Compares matchCount with the folder total localCount + heavyCount. Example:
                // matchCount 3 against a total of 5 falls to the last branch and forces an update
                // unless the again-flag for this serial pair and schema is already set. Example:
                // matchCount 5 against 5 only posts 629141 and returns the lists.
                if (matchCount == 0) {
                    // With no database matches and no folders on disk there is nothing to refresh,
                    // so 629141 is posted and the lists are returned as built.
                    if (localCount + heavyCount == 0) {
                        EventBus.get(FileSelectedEvent.class).post(629141);
                        return iconLists;
                    }
                    enforceKey = i0_2.builderOf(
                            UPDATE_ENFORCE_AGAIN_PREFIX,
                            carSerial,
                            asiaSerial).append(DaoMaster.SCHEMA_VERSION).toString();
                    boolean isCheck = PreferenceHelper.getInstance(this.context).getBoolean(enforceKey, false);
                    if (isCheck) {
                        EventBus.get(FileSelectedEvent.class).post(629141);
                        return iconLists;
                    }
                    // The flag is written before requestEnforceUpdate. A later sorted load for the
                    // same serial pair and DaoMaster.SCHEMA_VERSION then posts the event instead of
                    // forcing again.
                    PreferenceHelper.getInstance(this.context).putBoolean(
                            UPDATE_ENFORCE_AGAIN_PREFIX + carSerial + asiaSerial + DaoMaster.SCHEMA_VERSION,
                            true);
                    requestEnforceUpdate();
                    // The "null" marker makes onSuccess skip delivery for this load; results are
                    // left to the enforced update requested just above, if it starts.
                    return "null";
                } else if (matchCount == 1 && localCount + heavyCount > 1) {
                    // Exactly one match while more than one folder is installed. If the first
                    // key-2 icon's softPackageId is AutoSearch or ECUAID in any letter case, an
                    // update is forced once, as in the zero-match case. Any other single match
                    // posts 629141 and the lists are returned at the end of the case.
                    if (autoDiscList.get(0).softPackageId.equalsIgnoreCase("AutoSearch")
                            || autoDiscList.get(0).softPackageId.equalsIgnoreCase("ECUAID")) {
                        enforceKey = i0_2.builderOf(
                                UPDATE_ENFORCE_AGAIN_PREFIX,
                                carSerial,
                                asiaSerial).append(DaoMaster.SCHEMA_VERSION).toString();
                        boolean isCheck = PreferenceHelper.getInstance(this.context).getBoolean(enforceKey, false);
                        if (isCheck) {
                            EventBus.get(FileSelectedEvent.class).post(629141);
                            return iconLists;
                        }
                        PreferenceHelper.getInstance(this.context).putBoolean(
                                UPDATE_ENFORCE_AGAIN_PREFIX + carSerial + asiaSerial + DaoMaster.SCHEMA_VERSION,
                                true);
                        requestEnforceUpdate();
                        return "null";
                    }
                    EventBus.get(FileSelectedEvent.class).post(629141);
                } else if (matchCount >= localCount + heavyCount) {
                    EventBus.get(FileSelectedEvent.class).post(629141);
                    return iconLists;
                } else {
                    enforceKey = i0_2.builderOf(
                            UPDATE_ENFORCE_AGAIN_PREFIX,
                            carSerial,
                            asiaSerial).append(DaoMaster.SCHEMA_VERSION).toString();
                    boolean isCheck = PreferenceHelper.getInstance(this.context).getBoolean(enforceKey, false);
                    if (isCheck) {
                        EventBus.get(FileSelectedEvent.class).post(629141);
                        return iconLists;
                    }
                    PreferenceHelper.getInstance(this.context).putBoolean(
                            UPDATE_ENFORCE_AGAIN_PREFIX + carSerial + asiaSerial + DaoMaster.SCHEMA_VERSION,
                            true);
                    requestEnforceUpdate();
                    return "null";
                }
                return iconLists;
            }
            case 600039: {
                // 600039 uses the energy index set only on energy-home builds with
                // DatabaseHelper.energyHomeEnabled and no remote model selection. Both paths fill
                // with mode 4, which outside shared-serial mode also forces the EUROPE and ASIA
                // lists, and in any mode forces the HEAVYDUTY list under key 14.
                Set<Integer> indexSet = GDApplication.isEnergyHome
                        && DatabaseHelper.energyHomeEnabled
                        && !PreferenceHelper.getInstance(this.context).getBoolean("isRemoteSelectModel", false)
                        ? buildEnergyIndexSet(4)
                        : buildIndexSet(4);
                fillIconArray(indexSet, iconLists, carSerial, asiaSerial, false, 4, false);
                return iconLists;
            }
            case 600025: {
                // 600025 first puts the favorite diagnostic icons under key 2. It then fills with
                // mode 1 and inclusive true, so the RegionFilter for the car serial can blank
                // whole regions. The heavy serial argument is the empty string.
                List<CarIcon> myFavorites = carIconDb.getDiagIcons(carSerial, false, false, true, false);
                iconLists.put(2, myFavorites);
                fillIconArray(
                        buildIndexSet(0),
                        iconLists,
                        carSerial,
                        "",
                        false,
                        1,
                        true);
                return iconLists;
            }
            default:
                return null;
        }
    }

    @Override
    public final void onSuccess(int requestCode, Object result) {
        // Routes results by request code in three groups: the car update codes, the 10000-series
        // codes, and the read-only loads that only deliver lists. The first two groups release
        // their lock first, so a replayed changeSerial can take it again.
        switch (requestCode) {
            case 600012:
            case 600017:
            case 600018: {
                Logger2.warn("-----DEL_FAVORITES log");
                LockManager.unlock(requestCode);

                // A serial change arrived during this load. The finished result is not announced,
                // and the load restarts for the new serial. Only a run with no pending change
                // posts 146, posts 39317 when there is no callback, and tells iCommonCallBack 0.
                if (pendingUpdate) {
                    pendingUpdate = false;
                    changeSerial();
                } else {
                    Logger2.warn("-----DEL_FAVORITES \u53d1\u8d77\u4e8b\u4ef6 log");
                    // In this group no onIconsLoaded call is made. With a callback only 146 is
                    // posted; without one, 39317 also carries the iconLists array.
                    if (callback != null) {
                        EventBus.get(FileSelectedEvent.class).post(146);
                    } else {
                        EventBus.get(FileSelectedEvent.class).post(146);
                        EventBus.get(FileSelectedEvent.class).post(39317, iconLists);
                    }
                    if (iCommonCallBack != null) {
                        Logger2.info("pwells", "------iCommonCallBack.onResult 0-----");
                        iCommonCallBack.onResult(0);
                    }
                }

                String enforceKey;
                // Enforce-flag bookkeeping. Outside shared mode, 600012 skips to the bottom and
                // marks the prefix-plus-serial key true. 600017 and 600018 use the same key layout
                // as changeSerial and, only while that flag is still false, post 39320 and set it.
                // In shared mode, 600012 writes nothing.
                if (AppUtils.isSharedSerialMode()
                        || requestCode != 600012 && requestCode != 10000) {
                    if (requestCode != 600017 && requestCode != 600018) {
                        break;
                    }
                    boolean isChangeKey = !AppUtils.isSharedSerialMode();
                    enforceKey = isChangeKey ? d0_2.concat(
                            UPDATE_ENFORCE_PREFIX,
                            PreferenceHelper.getInstance(this.context).getString(SERIAL_NO_KEY)) : UPDATE_ENFORCE_PREFIX;
                    if (!PreferenceHelper.getInstance(this.context).getBoolean(enforceKey, false)) {
                        EventBus.get(FileSelectedEvent.class).post(39320);
                        PreferenceHelper.getInstance(this.context).putBoolean(enforceKey, true);

                        // Online configuration is initialized only when
                        // FileUtils.shouldInitLicense holds and lists were loaded. It also
                        // requires that the device uses online config, that a LANVORIA_LICENSE
                        // entry exists for the car serial, and that INIT_MAXFLEX_ONLIECFG_END is
                        // not yet set.
                        if (FileUtils.shouldInitLicense() && iconLists != null) {
                            String carSerial =
                                    PreferenceHelper.getInstance(this.context).getString(CAR_SERIAL_KEY);
                            String serial = PreferenceHelper.getInstance(this.context).getString("LANVORIA_LICENSE"
                                    + carSerial);
                            boolean needInit =
                                    NetworkUtils.isOnlineConfigDevice(this.context)
                                            && !StringUtils.isEmpty(serial)
                                            && !PreferenceHelper.getInstance(this.context).getBoolean(
                                                    "INIT_MAXFLEX_ONLIECFG_END",
                                                    false);
                            if (needInit) {
                                FileUtils.initOnlineConfig(
                                        this.context,
                                        carSerial,
                                        carIconDb);
                            }
                        }
                        break;
                    }
                    break;
                }

                // Marks the per-serial key true after a normal 600012 update outside shared mode.
                String serial = PreferenceHelper.getInstance(this.context).getString(SERIAL_NO_KEY);
                PreferenceHelper.getInstance(this.context).putBoolean(
                        UPDATE_ENFORCE_PREFIX + serial,
                        true);
                break;
            }
            case 10000:
            case 10002:
            case 10003: {
                Logger2.warn("-----DEL_FAVORITES log");
                // Same handling as the 600012 group. In this group the flag step acts only for
                // 10000 outside shared mode, which marks the per-serial key; 10002, 10003, and
                // 10000 in shared mode write nothing.
                LockManager.unlock(requestCode);

                if (pendingUpdate) {
                    pendingUpdate = false;
                    changeSerial();
                } else {
                    Logger2.warn("-----DEL_FAVORITES \u53d1\u8d77\u4e8b\u4ef6 log");
                    if (callback != null) {
                        EventBus.get(FileSelectedEvent.class).post(146);
                    } else {
                        EventBus.get(FileSelectedEvent.class).post(146);
                        EventBus.get(FileSelectedEvent.class).post(39317, iconLists);
                    }
                    if (iCommonCallBack != null) {
                        Logger2.info("pwells", "------iCommonCallBack.onResult 0-----");
                        iCommonCallBack.onResult(0);
                    }
                }

                String enforceKey;
                if (AppUtils.isSharedSerialMode()
                        || requestCode != 600012 && requestCode != 10000) {
                    if (requestCode != 600017 && requestCode != 600018) {
                        break;
                    }
                    boolean isChangeKey = !AppUtils.isSharedSerialMode();
                    enforceKey = isChangeKey ? d0_2.concat(
                            UPDATE_ENFORCE_PREFIX,
                            PreferenceHelper.getInstance(this.context).getString(SERIAL_NO_KEY)) : UPDATE_ENFORCE_PREFIX;
                    if (!PreferenceHelper.getInstance(this.context).getBoolean(enforceKey, false)) {
                        EventBus.get(FileSelectedEvent.class).post(39320);
                        PreferenceHelper.getInstance(this.context).putBoolean(enforceKey, true);

                        if (FileUtils.shouldInitLicense() && iconLists != null) {
                            String carSerial =
                                    PreferenceHelper.getInstance(this.context).getString(CAR_SERIAL_KEY);
                            String serial = PreferenceHelper.getInstance(this.context).getString("LANVORIA_LICENSE"
                                    + carSerial);
                            boolean needInit =
                                    NetworkUtils.isOnlineConfigDevice(this.context)
                                            && !StringUtils.isEmpty(serial)
                                            && !PreferenceHelper.getInstance(this.context).getBoolean(
                                                    "INIT_MAXFLEX_ONLIECFG_END",
                                                    false);
                            if (needInit) {
                                FileUtils.initOnlineConfig(
                                        this.context,
                                        carSerial,
                                        carIconDb);
                            }
                        }
                        break;
                    }
                    break;
                }

                String serial = PreferenceHelper.getInstance(this.context).getString(SERIAL_NO_KEY);
                PreferenceHelper.getInstance(this.context).putBoolean(
                        UPDATE_ENFORCE_PREFIX + serial,
                        true);
                break;
            }
            case 600013:
            case 600014:
            case 10004:
            case 600039:
            case 600025: {
                // Skips delivery when doInBackground returned the "null" marker for a forced
                // update. Otherwise, when the device separates IMM_ icons and sortDisabled is
                // false, each non-empty list is split before delivery.
                if (result != "null") {
                    if (AppUtils.separatesImmo(this.context)
                            && !sortDisabled) {
                        hiddenIconLists = new SparseArray<>();
                        SparseArray<List<CarIcon>> tempFl = iconLists;

                        if (tempFl != null && tempFl.size() > 0) {
                            for (int i = 0; i < iconLists.size(); i++) {
                                int cType = iconLists.keyAt(i);
                                List<CarIcon> cList = iconLists.get(cType);
                                if (cList != null && !cList.isEmpty()) {
                                    List<CarIcon> immoList = new ArrayList<>();
                                    List<CarIcon> visibleList = new ArrayList<>();

                                    // Example for key 7 holding IMM_A (hide 0), BMW and IMM_B
                                    // (hide 1): IMM_B is dropped from both lists, IMM_A goes to
                                    // the hidden list, and BMW stays. Key 7 becomes [BMW], and
                                    // hiddenIconLists key 7 becomes [IMM_A]. Only in key 4 does an
                                    // IMM_ icon with keepVisible also stay visible.
                                    for (int k = 0; k < cList.size(); k++) {
                                        CarIcon cI = cList.get(k);
                                        String softPackageId = cI.softPackageId;
                                        // Icons with an empty softPackageId are left out of
                                        // visibleList. This takes effect only when the same list
                                        // also had an IMM_ icon, because only then is the list
                                        // replaced.
                                        if (!TextUtils.isEmpty(softPackageId)) {
                                            // IMM_ icons move to the hidden lists unless kept visible in list 4
                                            if (softPackageId.startsWith("IMM_")) {
                                                if (cI.getHide() == 1) {
                                                    continue;
                                                }

                                                immoList.add(cI);
                                                if (cType != 4 || !cI.keepVisible) {
                                                    continue;
                                                }
                                            }
                                            visibleList.add(cI);
                                        }
                                    }

                                    // A list with no IMM_ icons keeps its original object and
                                    // contents and gets no hidden entry.
                                    if (!immoList.isEmpty()) {
                                        hiddenIconLists.put(cType, immoList);
                                        iconLists.put(cType, visibleList);
                                    }
                                }
                            }
                        }
                    }

                    // The callback receives the lists even when they are null. Without a callback,
                    // 39317 is posted only for non-null lists and, unlike in the lock groups,
                    // carries no payload.
                    if (callback != null) {
                        callback.onIconsLoaded(iconLists);
                    } else if (iconLists != null) {
                        EventBus.get(FileSelectedEvent.class).post(39317);
                    }
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public final void onFailure(int requestCode, int errorType, Object result) {
        // Lock-taking codes, plus 600025 and 600039, call unlock, replay a pending serial change,
        // or hand the current iconLists to the callback. Without a callback they post 39317 and
        // dismiss the loading dialog. The read-only loads 10004, 600013 and 600014 only inform a
        // callback and otherwise do nothing.
        switch (requestCode) {
            case 600012:
            case 10000:
            case 10002:
            case 10003:
            case 600017:
            case 600018:
            case 600025:
            case 600039: {
                LockManager.unlock(requestCode);

                if (pendingUpdate) {
                    pendingUpdate = false;
                    changeSerial();
                } else {
                    if (callback != null) {
                        callback.onIconsLoaded(iconLists);
                    } else {
                        EventBus.get(FileSelectedEvent.class).post(39317);
                        LoadingDialog.dismissCurrent(context);
                    }
                    if (iCommonCallBack != null) {
                        Logger2.info("pwells", "------iCommonCallBack.onResult 5-----");
                        // Failure is reported as -5, distinct from the 0 that onSuccess reports.
                        iCommonCallBack.onResult(-5);
                    }
                }
                break;
            }
            case 10004:
            case 600013:
            case 600014: {
                if (callback != null) {
                    callback.onIconsLoaded(iconLists);
                }
                break;
            }
            default:
                break;
        }
    }

    // ==================== Data Access ====================

    public final SparseArray<List<CarIcon>> getIconData(boolean async) {
        // Returns the cached lists at once when present. Otherwise it only queues a request and
        // returns null: async true queues 10004, false queues 600013, and the lists arrive later
        // through onSuccess. While isBusy is true, nothing is queued and null is still returned.
        Logger2.debug("c", "getIconDataLists enter.");

        if (iconLists != null) {
            return iconLists;
        }

        if (async) {
            requestAllIcons();
            return null;
        } else {
            requestSortedIcons();
            return null;
        }
    }

    public final void filterAndLoad(String serialNo, IconCallback listener,
            SoftPackageSettings softPackageSettings) {
        // While an update lock is held the call returns at once and listener is never called.
        if (isBusy()) {
            return;
        }
        // Built fresh for this call and never stored in iconLists, so filtered results do not
        // replace the cached lists.
        SparseArray<List<CarIcon>> iconArray = new SparseArray<>();
        io.reactivex.ObservableOnSubscribe<String> src = new io.reactivex.ObservableOnSubscribe<String>() {
            @Override
            public final void subscribe(io.reactivex.ObservableEmitter<String> e) {
                // Mode 1 with inclusive false puts every region key 5 to 8. A region not in the
                // index set gets an empty list, and a requested one is read with
                // getAreaIconsByMode for serialNo. A heavy-duty list, if requested, gets an empty
                // serial.
                fillIconArray(
                        buildIndexSet(1),
                        iconArray,
                        serialNo,
                        "",
                        false,
                        1,
                        false);
                List<CarIcon> usaList = iconArray.get(5);
                if (usaList != null && usaList.size() > 0) {
                    // Walks backwards so removing index i does not shift icons not yet visited.
                    // With settings, icons whose softPackageId is a key of getSoftPackageIds stay,
                    // and the others are removed; in simulate mode DEMO is removed and the rest
                    // are kept with simulate set. Without settings only DEMO is removed. Example:
                    // without settings [BMW, DEMO] becomes [BMW].
                    for (int i = usaList.size() - 1; i >= 0; i--) {
                        if (softPackageSettings != null && softPackageSettings.getSoftPackageIds().get(usaList.get(i).softPackageId) == null) {
                            if (softPackageSettings.isSimulate()) {
                                if (usaList.get(i).softPackageId.equalsIgnoreCase("DEMO")) {
                                    usaList.remove(i);
                                    // refreshList runs after each DEMO removal in simulate mode,
                                    // on the list already shortened.
                                    FileUtils.refreshList(usaList);
                                } else {
                                    usaList.get(i).simulate = true;
                                }
                                continue;
                            }
                        } else if (softPackageSettings == null && usaList.get(i).softPackageId.equalsIgnoreCase("DEMO")) {
                        } else {
                            continue;
                        }
                        usaList.remove(i);
                    }
                }
                // The same keep, simulate and remove rules as for key 5, applied to key 6.
                List<CarIcon> euroList = iconArray.get(6);
                if (euroList != null && euroList.size() > 0) {
                    for (int i = euroList.size() - 1; i >= 0; i--) {
                        if (softPackageSettings != null && softPackageSettings.getSoftPackageIds().get(euroList.get(i).softPackageId) == null) {
                            if (softPackageSettings.isSimulate()) {
                                if (euroList.get(i).softPackageId.equalsIgnoreCase("DEMO")) {
                                    euroList.remove(i);
                                    FileUtils.refreshList(euroList);
                                } else {
                                    euroList.get(i).simulate = true;
                                }
                                continue;
                            }
                        } else if (softPackageSettings == null && euroList.get(i).softPackageId.equalsIgnoreCase("DEMO")) {
                        } else {
                            continue;
                        }
                        euroList.remove(i);
                    }
                }
                // The same rules again for key 7.
                List<CarIcon> asiaList = iconArray.get(7);
                if (asiaList != null && asiaList.size() > 0) {
                    for (int i = asiaList.size() - 1; i >= 0; i--) {
                        if (softPackageSettings != null && softPackageSettings.getSoftPackageIds().get(asiaList.get(i).softPackageId) == null) {
                            if (softPackageSettings.isSimulate()) {
                                if (asiaList.get(i).softPackageId.equalsIgnoreCase("DEMO")) {
                                    asiaList.remove(i);
                                    FileUtils.refreshList(asiaList);
                                } else {
                                    asiaList.get(i).simulate = true;
                                }
                                continue;
                            }
                        } else if (softPackageSettings == null && asiaList.get(i).softPackageId.equalsIgnoreCase("DEMO")) {
                        } else {
                            continue;
                        }
                        asiaList.remove(i);
                    }
                }
                // The same rules again for key 8.
                List<CarIcon> chinaList = iconArray.get(8);
                if (chinaList != null && chinaList.size() > 0) {
                    for (int i = chinaList.size() - 1; i >= 0; i--) {
                        if (softPackageSettings != null && softPackageSettings.getSoftPackageIds().get(chinaList.get(i).softPackageId) == null) {
                            if (softPackageSettings.isSimulate()) {
                                if (chinaList.get(i).softPackageId.equalsIgnoreCase("DEMO")) {
                                    chinaList.remove(i);
                                    FileUtils.refreshList(chinaList);
                                } else {
                                    chinaList.get(i).simulate = true;
                                }
                                continue;
                            }
                        } else if (softPackageSettings == null && chinaList.get(i).softPackageId.equalsIgnoreCase("DEMO")) {
                        } else {
                            continue;
                        }
                        chinaList.remove(i);
                    }
                }
                e.onNext("");
            }
        };
        // The work runs on the RxJava io scheduler. With no observeOn, onNext calls listener on
        // that same background thread. An exception inside subscribe reaches onError, which does
        // nothing, so listener is not called in that case.
        io.reactivex.Observable.create(src).subscribeOn(io.reactivex.schedulers.Schedulers.io()).subscribe(new io.reactivex.Observer() {
            @Override
            public final void onSubscribe(io.reactivex.disposables.Disposable d) { }

            @Override
            public final void onNext(Object result) { listener.onIconsLoaded(iconArray); }

            @Override
            public final void onError(Throwable e) { }

            @Override
            public final void onComplete() { }
        });
    }

    /**
     * Starts the 10000 update only when it is not already running. Unlike changeSerial, it neither
     * clears iconLists nor sets pendingUpdate, so a call made during a run is dropped.
     */
    public final void updateSoft() {
        Logger2.debug("c", "updateSoft enter.");
        if (!LockManager.isLocked(10000)) {
            LockManager.lock(10000);
            RequestManager.getInstance(this.context).request(10000, false, this);
        }
    }

    /**
     * Same pattern for 600012; a call made during a running 600012 is dropped with no deferral.
     */
    public final void requestCarIconUpdate() {
        if (!LockManager.isLocked(600012)) {
            LockManager.lock(600012);
            RequestManager.getInstance(this.context).request(600012, false, this);
        }
    }

    /**
     * No enforced update is started while 600017 or 10000 holds its lock; in that case no request
     * is made.
     */
    public final void requestEnforceUpdate() {
        if (!LockManager.isLocked(600017)) {
            if (LockManager.isLocked(10000)) {
            } else {
                LockManager.lock(600017);
                RequestManager.getInstance(this.context).request(600017, false, this);
            }
        }
    }

    /**
     * The read-only loads take no lock of their own. They are skipped whenever isBusy reports one
     * of the three update locks.
     */
    public final void requestAllIcons() {
        if (isBusy()) {
            return;
        }
        RequestManager.getInstance(this.context).request(10004, false, this);
    }

    public final void requestSortedIcons() {
        if (isBusy()) {
            return;
        }
        RequestManager.getInstance(this.context).request(600013, false, this);
    }

    public final void requestEnergyIcons() {
        if (isBusy()) {
            return;
        }
        RequestManager.getInstance(this.context).request(600039, false, this);
    }

    public final void requestFavoriteIcons() {
        if (isBusy()) {
            return;
        }
        RequestManager.getInstance(this.context).request(600025, false, this);
    }

    // ==================== Internal Helpers ====================

    public final boolean isBusy() {
        // Only locks 600012, 10000 and 600017 count, so a running 600018 update does not make the
        // manager busy.
        return LockManager.isLocked(600012)
                || LockManager.isLocked(10000)
                || LockManager.isLocked(600017);
    }

    /**
     * Decides which category indexes to show for the mode callers pass: 0 from the main loads, 1
     * from filterAndLoad, 4 from the 600039 energy load. Without a device serial, or on a basic
     * home build, the result is just 1 and 2, plus 13 when a reset entry exists.
     */
    public final Set<Integer> buildIndexSet(int mode) {
        HashSet<Integer> indexSet = new HashSet<>();
        boolean hasFavorites = Boolean.parseBoolean(GDApplication.favoritesValue);
        boolean showReset = AppUtils.hasResetEntry(this.context);
        boolean isEv = NetworkUtils.isEvMode(this.context);
        boolean showHeavyDuty;
        // EV mode outside asTech always shows heavy duty; otherwise the device's heavy-duty
        // capability decides.
        if (isEv && !GDApplication.asTech) {
            showHeavyDuty = true;
        } else {
            showHeavyDuty = AppUtils.hasHeavyDuty(this.context);
        }

        if (!StringUtils.isBlank(PreferenceHelper.getInstance(this.context).getString(SERIAL_NO_KEY))
                && !GDApplication.isBasicHome) {
            Logger2.debug("kpl", b0_2.builderOf("isEnergyHome=").append(GDApplication.isEnergyHome).toString());
            boolean remoteSelect = PreferenceHelper.getInstance(this.context).getBoolean("isRemoteSelectModel", false);
            // Index 20 needs a permitting context: not energy home or remote selection on, and not
            // restricted; or an energy device. It also needs either an EV__ icon in the database
            // or EV mode outside asTech.
            if (((!GDApplication.isEnergyHome || remoteSelect) && !AppUtils.isRestrictedMode(this.context)
                    || AppUtils.isEnergyDevice(this.context))
                    && (DatabaseHelper.getInstance(this.context).hasIconLike("EV__%")
                            || NetworkUtils.isEvMode(this.context) && !GDApplication.asTech)) {
                indexSet.add(20);
            }
            // The BMS keys 30, 33 and 35 are added only on non-energy, non-EV, non-lite,
            // unrestricted builds with a BMS entry, and never for mode 4. Key 34 also needs an
            // empty car serial or a non-empty heavy serial.
            if (!GDApplication.isEnergyHome
                    && !GDApplication.newEnergyProject
                    && !NetworkUtils.isEvMode(this.context)
                    && !AppUtils.isLiteEdition(this.context)
                    && !AppUtils.isEnergyDevice(this.context)
                    && !AppUtils.isRestrictedMode(this.context)
                    && AppUtils.hasBmsEntry(this.context)
                    && mode != 4) {
                indexSet.add(30);
                indexSet.add(33);
                String carSerial = PreferenceHelper.getInstance(this.context).getString(CAR_SERIAL_KEY);
                String heavySerial = PreferenceHelper.getInstance(this.context).getString(HEAVY_SERIAL_KEY);
                if (TextUtils.isEmpty(carSerial) || !TextUtils.isEmpty(heavySerial)) {
                    indexSet.add(34);
                }
                indexSet.add(35);
            }
            // Automotive devices in mode 4 stop here with 5, 6, 7, plus 14 when heavy duty is
            // shown, plus 20 if it was added above.
            if (AppUtils.isAutomotiveMode(this.context) && mode == 4) {
                indexSet.add(5);
                indexSet.add(6);
                indexSet.add(7);
                if (showHeavyDuty) {
                    indexSet.add(14);
                }
                return indexSet;
            }

            boolean isObd = Boolean.parseBoolean(GDApplication.obdFlag);
            boolean isObdUser = Boolean.parseBoolean(GDApplication.obdUserFlag);
            boolean hasObfFunction = Boolean.parseBoolean(GDApplication.obfFunctionFlag);
            boolean heavyClassify = Boolean.parseBoolean(GDApplication.heavyClassifyFlag);
            boolean hasRenewal = AppUtils.hasRenewal(
                    PreferenceHelper.getInstance(this.context).getString(SERIAL_NO_KEY), this.context);
            boolean mtEnabled = GDApplication.isMtEnabled;
            boolean cnFeature = GDApplication.isCnVersion() && !GDApplication.cnUser;
            boolean isAustria = GDApplication.isAustriaVersion();
            boolean isEuro = GDApplication.isEuroVersion();

            if (hasFavorites) {
                indexSet.add(29);
            }
            // Reset key 13 is shown when available outside shared-serial mode, and always for mode
            // 4.
            if (showReset && !AppUtils.isSharedSerialMode() || mode == 4) {
                indexSet.add(13);
            }
            // Key 14 is skipped here only on heavy-mode devices whose home mode is "2", and a
            // heavy-mode device with home mode "1" gets it again below. The classification keys 24
            // to 28 follow heavyClassifyFlag.
            if (showHeavyDuty) {
                if (!AppUtils.isHeavyModeDevice(this.context) || !UrlUtils.getHomeMode(this.context).equals("2")) {
                    indexSet.add(14);
                }
                if (heavyClassify) {
                    indexSet.add(24);
                    indexSet.add(25);
                    indexSet.add(26);
                    indexSet.add(27);
                    indexSet.add(28);
                }
            }
            // Key 15 can come from either of these two checks; the set keeps a single copy.
            if (NetworkUtils.isEvMode(this.context) && !GDApplication.asTech && AppUtils.hasHeavyDuty(this.context)) {
                indexSet.add(15);
            }
            if (AppUtils.getHeavyDutyFlag(this.context).equals("1") && AppUtils.hasHeavyDuty(this.context)) {
                indexSet.add(15);
            }
            if (AppUtils.isHeavyModeDevice(this.context) && UrlUtils.getHomeMode(this.context).equals("1")) {
                indexSet.add(14);
            }
            if (mtEnabled && (NetworkUtils.isEvMode(this.context)
                    || DatabaseHelper.getInstance(this.context).hasIconLike("MT_%"))) {
                indexSet.add(17);
            }
            if (cnFeature && AppUtils.isSpecialRegion() && mode != 4
                    && !NetworkUtils.isSpecialDevice(this.context)) {
                indexSet.add(18);
            }
            if (AppUtils.separatesImmo(this.context) && AppUtils.hasImmoEntry(this.context)) {
                indexSet.add(16);
            }
            if ((isAustria || isEuro) && mode != 4) {
                indexSet.add(19);
            }
            if (isObd && isObdUser && mode != 4) {
                indexSet.add(44);
            }
            // Key 32 comes from the enabled heavy serial on heavy-duty editions. On other editions
            // it needs pdtEnabled outside mode 4, unless the serial's pdt_all_func_status is "2"
            // or the device is special.
            if (GDApplication.heavyDutyEdition) {
                String heavySerial = PreferenceHelper.getInstance(this.context).getString(HEAVY_SERIAL_KEY);
                if (!TextUtils.isEmpty(heavySerial) && DeviceUtils.isSerialEnabled(this.context, heavySerial)) {
                    indexSet.add(32);
                }
            } else if (GDApplication.pdtEnabled && mode != 4) {
                String serialNo = PreferenceHelper.getInstance(this.context).getString(SERIAL_NO_KEY);
                if (!"2".equals(PreferenceHelper.getInstance(this.context).getString("pdt_all_func_status" + serialNo, ""))
                        && !NetworkUtils.isSpecialDevice(this.context)) {
                    indexSet.add(32);
                }
            }
            // Renewal key 38 is added outside mode 4; automotive devices also need a non-empty,
            // enabled device serial.
            if (hasRenewal && mode != 4) {
                if (AppUtils.isAutomotiveMode(this.context)) {
                    String serialNo = PreferenceHelper.getInstance(this.context).getString(SERIAL_NO_KEY);
                    if (!TextUtils.isEmpty(serialNo) && DeviceUtils.isSerialEnabled(GDApplication.appContext, serialNo)) {
                        indexSet.add(38);
                    }
                } else {
                    indexSet.add(38);
                }
            }
            if (hasObfFunction && mode != 4) {
                indexSet.add(1);
            }

            // The layout decides the tail. Basic diagnosis adds 2 and 4. Japan layout adds 2 and 4
            // for mode 0, regions 5 to 7, and 22. Korea or PadV English builds add 2 and 4 for
            // mode 0, regions 5 to 8, 23 when allowed, and 37.
            Integer lastIndex;
            if (AppUtils.isBasicDiag(this.context)) {
                indexSet.add(2);
                lastIndex = 4;
            } else if (AppUtils.isJapanLayout(this.context)) {
                if (mode == 0) {
                    indexSet.add(2);
                    indexSet.add(4);
                }
                indexSet.add(5);
                indexSet.add(6);
                indexSet.add(7);
                lastIndex = 22;
            } else {
                // Default layout: keys follow edition and device flags, and the method returns
                // inside this branch, so neither 23 nor a tail index is added. Keys 2 and 4 need
                // mode 0, and 3 needs a large or special screen outside mode 4.
                if (!AppUtils.isKoreaLayout(this.context)
                        && (!AppUtils.isProduct(this.context, "X431_PADV_EN_APP") || !NetworkUtils.isPadVEnglish())) {
                    if (!GDApplication.throttle
                            && !GDApplication.smallEcologyJaccarzy
                            && !AppUtils.isToolEdition(this.context)
                            && !AppUtils.isServiceEdition(this.context)
                            && !AppUtils.isAutomotiveMode(this.context)
                            && !AppUtils.isRestrictedMode(this.context)
                            && !GDApplication.pros2ChinaHitech
                            && !GDApplication.newEnergyProject) {
                        indexSet.add(8);
                    }
                    if (mode == 0) {
                        indexSet.add(2);
                    }
                    if (!AppUtils.isSimpleEdition(this.context)
                            && !GDApplication.throttle
                            && !GDApplication.smallEcologyJaccarzy
                            && !AppUtils.isToolEdition(this.context)
                            && !AppUtils.isServiceEdition(this.context)
                            && !AppUtils.isRestrictedMode(this.context)
                            && !GDApplication.pros2ChinaHitech) {
                        if (mode == 0) {
                            indexSet.add(4);
                        }
                        if ((NetworkUtils.isLargeScreen() || NetworkUtils.isSpecialDevice(this.context))
                                && mode != 4) {
                            indexSet.add(3);
                        }
                    }
                    if (!GDApplication.smallEcologyJaccarzy
                            && !GDApplication.throttle
                            && !AppUtils.isToolEdition(this.context)
                            && !AppUtils.isServiceEdition(this.context)
                            && !AppUtils.isAutomotiveMode(this.context)
                            && !AppUtils.isRestrictedMode(this.context)
                            && !GDApplication.pros2ChinaHitech
                            && !GDApplication.newEnergyProject) {
                        indexSet.add(5);
                        indexSet.add(6);
                        indexSet.add(7);
                    }
                    // Automotive mode adds key 12, which fillIconArray builds from the ASIA,
                    // CHINA, EUROPE and USA rows, plus 14 when heavy duty is shown.
                    if (AppUtils.isAutomotiveMode(this.context)) {
                        indexSet.add(12);
                        Logger2.debug("kpl", c0_2.concat("isHD=", showHeavyDuty));
                        if (showHeavyDuty) {
                            indexSet.add(14);
                        }
                    }
                    Logger2.debug("kpl", "here index=" + indexSet);
                    // Extra entries 37 and 36 are suppressed for mode 4 and when remote model
                    // selection is on.
                    if (GDApplication.extraEntryEnabled && mode != 4 && !remoteSelect
                            && !AppUtils.isSpecialRegion()
                            && !GDApplication.extraEntryHidden
                            && !AppUtils.isRestrictedMode(this.context)) {
                        indexSet.add(37);
                    }
                    if (NetworkUtils.isSpecialDevice(this.context) && mode != 4 && !remoteSelect) {
                        indexSet.add(36);
                    }
                    return indexSet;
                }
                if (mode == 0) {
                    indexSet.add(2);
                    indexSet.add(4);
                }
                indexSet.add(5);
                indexSet.add(6);
                indexSet.add(7);
                indexSet.add(8);
                // Key 23 is always added on Korea layouts that are not PadV English. On PadV
                // English builds it is added only when at least one ASIA icon for the car serial
                // passes AppHelper.filterSupportedBrands.
                if (!AppUtils.isProduct(this.context, "X431_PADV_EN_APP") || !NetworkUtils.isPadVEnglish()
                        || AppHelper.filterSupportedBrands(carIconDb.getAreaIcons(
                                getCarTypeName(7),
                                PreferenceHelper.getInstance(this.context).getString(CAR_SERIAL_KEY),
                                false)).size() > 0) {
                    indexSet.add(23);
                }
                lastIndex = 37;
            }
            indexSet.add(lastIndex);
            return indexSet;
        }

        // With no serial or on a basic home build, the result is 1, 2 and optionally 13, whatever
        // the mode.
        indexSet.add(1);
        indexSet.add(2);
        if (showReset) {
            indexSet.add(13);
        }
        return indexSet;
    }

    /**
     * A reduced index set: favorites 29, reset 13 outside shared mode, 19 for Austria or Euro
     * builds, 44 for OBD users, 8 unless the China entry is hidden or an edition or mode flag
     * excludes it, and regions 5 to 7 under similar flags. Key 2 is the only key that depends on
     * mode, and it needs mode 0.
     */
    public final Set<Integer> buildBasicIndexSet(int mode) {
        HashSet<Integer> indexSet = new HashSet<>();
        boolean hasFavorites = Boolean.parseBoolean(GDApplication.favoritesValue);
        boolean showReset = AppUtils.hasResetEntry(this.context);
        boolean isObd = Boolean.parseBoolean(GDApplication.obdFlag);
        boolean isObdUser = Boolean.parseBoolean(GDApplication.obdUserFlag);
        AppUtils.hasRenewal(PreferenceHelper.getInstance(this.context).getString(SERIAL_NO_KEY), this.context);
        GDApplication.isCnVersion();
        boolean isAustria = GDApplication.isAustriaVersion();
        boolean isEuro = GDApplication.isEuroVersion();

        if (hasFavorites) {
            indexSet.add(29);
        }
        if (showReset && !AppUtils.isSharedSerialMode()) {
            indexSet.add(13);
        }
        if (isAustria || isEuro) {
            indexSet.add(19);
        }
        if (isObd && isObdUser) {
            indexSet.add(44);
        }

        boolean isRemoteOperation = (!AppUtils.hidesChinaEntry(this.context)
                && !GDApplication.throttle
                && !GDApplication.smallEcologyJaccarzy
                && !AppUtils.isToolEdition(this.context)
                && !AppUtils.isServiceEdition(this.context)
                && !AppUtils.isAutomotiveMode(this.context)
                && !AppUtils.isRestrictedMode(this.context)
                && !GDApplication.pros2ChinaHitech);
        if (isRemoteOperation) {
            indexSet.add(8);
        }
        if (mode == 0) {
            indexSet.add(2);
        }
        if (!GDApplication.smallEcologyJaccarzy
                && !GDApplication.throttle
                && !AppUtils.isToolEdition(this.context)
                && !AppUtils.isServiceEdition(this.context)
                && !AppUtils.isAutomotiveMode(this.context)
                && !AppUtils.isRestrictedMode(this.context)
                && !GDApplication.pros2ChinaHitech) {
            indexSet.add(5);
            indexSet.add(6);
            indexSet.add(7);
        }
        return indexSet;
    }

    /**
     * Energy builds: mode 0 gives 1, 2, 4 and 32, mode 4 gives only 2, and any other mode gives an
     * empty set.
     */
    public final Set<Integer> buildEnergyIndexSet(int mode) {
        HashSet<Integer> indexSet = new HashSet<>();
        if (mode == 0) {
            indexSet.add(1);
            indexSet.add(2);
            indexSet.add(4);
            indexSet.add(32);
        }
        if (mode == 4) {
            indexSet.add(2);
        }
        Logger2.debug("kpl", "getEnergyIndexArray index=" + indexSet);
        return indexSet;
    }

    /**
     * The key-2 diagnostic list passes !isSharedSerialMode as its second flag, then fillIconArray
     * runs in mode 0 with cacheFirst false. buildFastIconArray instead passes true as the second
     * and last flags and fills with cacheFirst true.
     */
    public final SparseArray<List<CarIcon>> buildIconArray(Set<Integer> indexSet, String carSerial,
            String catSerial) {
        SparseArray<List<CarIcon>> iconLists = new SparseArray<>();
        if (containsIndex(indexSet, 2)) {
            iconLists.put(2, carIconDb.getDiagIcons(
                    carSerial,
                    !AppUtils.isSharedSerialMode(),
                    false,
                    false,
                    false));
        }
        fillIconArray(indexSet, iconLists, carSerial, catSerial, false, 0, false);
        return iconLists;
    }

    /**
     * Fast variant used by requests 10000 and 10004.
     */
    public final SparseArray<List<CarIcon>> buildFastIconArray(Set<Integer> indexSet, String carSerial,
            String catSerial) {
        SparseArray<List<CarIcon>> iconLists = new SparseArray<>();
        if (containsIndex(indexSet, 2)) {
            iconLists.put(2, carIconDb.getDiagIcons(carSerial, true, false, false, true));
        }
        fillIconArray(indexSet, iconLists, carSerial, catSerial, true, 0, false);
        return iconLists;
    }

    /**
     * Puts one list per requested index into iconArray. The first block runs outside shared-serial
     * mode, or in shared mode only for mode 1, while the heavy-duty, automotive and BMS blocks
     * after it run in every case. Example: shared mode with mode 0 skips favorites and regions but
     * still fills 14, 12 and the BMS keys when they are requested.
     */
    public final void fillIconArray(Set<Integer> indexSet, SparseArray<List<CarIcon>> iconArray,
            String mainSerial, String heavydutySerial, boolean cacheFirst, int mode, boolean inclusive) {
        if (!(AppUtils.isSharedSerialMode()
                && !(AppUtils.isSharedSerialMode() && mode == 1))) {
            // Mode 1 puts keys 5 to 8 every time, as empty lists when a region is not requested or
            // is hidden.
            if (mode == 1) {
                boolean hideAmerica = false;
                boolean hideEuropean = false;
                boolean hideAsia = false;
                boolean hideChina = false;

                // With inclusive, the RegionFilter for mainSerial can hide whole regions and the
                // lists come from plain getAreaIcons. Otherwise no region is hidden and the
                // requested regions are read with getAreaIconsByMode and mode.
                if (inclusive) {
                    RegionFilter categorySettings = NetworkUtils.getRegionFilter(mainSerial);
                    hideAmerica = !categorySettings.isAmerica();
                    hideEuropean = !categorySettings.isEuro();
                    hideAsia = !categorySettings.isAsia();
                    hideChina = !categorySettings.isChina();
                }

                List<CarIcon> usaList = new ArrayList<>();
                if (containsIndex(indexSet, 5) && !hideAmerica) {
                    if (inclusive) {
                        usaList = carIconDb.getAreaIcons(
                                getCarTypeName(5),
                                mainSerial,
                                cacheFirst);
                    } else {
                        usaList = carIconDb.getAreaIconsByMode(
                                getCarTypeName(5),
                                mainSerial,
                                cacheFirst,
                                mode);
                    }
                }
                iconArray.put(5, usaList);

                List<CarIcon> euroList = new ArrayList<>();
                if (containsIndex(indexSet, 6) && !hideEuropean) {
                    if (inclusive) {
                        euroList = carIconDb.getAreaIcons(
                                getCarTypeName(6),
                                mainSerial,
                                cacheFirst);
                    } else {
                        euroList = carIconDb.getAreaIconsByMode(
                                getCarTypeName(6),
                                mainSerial,
                                cacheFirst,
                                mode);
                    }
                }
                iconArray.put(6, euroList);

                List<CarIcon> asiaList = new ArrayList<>();
                if (containsIndex(indexSet, 7) && !hideAsia) {
                    if (inclusive) {
                        asiaList = carIconDb.getAreaIcons(
                                getCarTypeName(7),
                                mainSerial,
                                cacheFirst);
                    } else {
                        asiaList = carIconDb.getAreaIconsByMode(
                                getCarTypeName(7),
                                mainSerial,
                                cacheFirst,
                                mode);
                    }
                }
                iconArray.put(7, asiaList);

                List<CarIcon> chinaList = new ArrayList<>();
                if (containsIndex(indexSet, 8) && !hideChina) {
                    if (inclusive) {
                        chinaList = carIconDb.getAreaIcons(
                                getCarTypeName(8),
                                mainSerial,
                                cacheFirst);
                    } else {
                        chinaList = carIconDb.getAreaIconsByMode(
                                getCarTypeName(8),
                                mainSerial,
                                cacheFirst,
                                mode);
                    }
                }
                iconArray.put(8, chinaList);

                if (containsIndex(indexSet, 13)) {
                    if (inclusive) {
                        iconArray.put(13, carIconDb.getAreaIcons(
                                getCarTypeName(13),
                                mainSerial,
                                cacheFirst));
                    } else {
                        iconArray.put(13, carIconDb.getAreaIconsByMode(
                                getCarTypeName(13),
                                mainSerial,
                                cacheFirst,
                                mode));
                    }
                }
                if (containsIndex(indexSet, 4)) {
                    // Key 4 comes from getLocalIcons with cacheFirst, in both branches.
                    iconArray.put(4, carIconDb.getLocalIcons(cacheFirst, false));
                }
            } else {
                if (containsIndex(indexSet, 1)) {
                    // Keys 1 and 44 get entries whose value is null, so keyAt lists them while get
                    // returns null.
                    iconArray.put(1, null);
                }
                if (containsIndex(indexSet, 44)) {
                    iconArray.put(44, null);
                }
                if (containsIndex(indexSet, 4)) {
                    iconArray.put(4, carIconDb.getLocalIcons(cacheFirst, false));
                }
                // Favorites are FavoritesDatabase rows that are downloaded, marked favorite,
                // belong to mainSerial and whose language list matches the current language.
                if (containsIndex(indexSet, 29)) {
                    FavoritesDatabase favoritesDb = FavoritesDatabase.getInstance(this.context);
                    Logger2.debug("e", "getMyFavoritesCarList enter.");
                    ArrayList<CarIcon> favoritesList = new ArrayList<>();
                    QueryBuilder<CarIcon> builder = favoritesDb.daoSession.favoritesCarIconDao.queryBuilder();
                    String lan = LocaleUtils.getLanguage().toUpperCase();
                    String likeLan = q0_2.concat("%", AndroidToLan.toLan(lan), "%");
                    List<CarIcon> foundList;
                    // CN sorts by the Chinese short name. Other non-EN languages also query EN
                    // rows: when both sets are non-empty, the EN rows not already present are
                    // appended and the merge is re-sorted with CarIconComparator. With no
                    // local-language rows, the EN rows are used alone.
                    if (lan.equals("CN")) {
                        builder.where(FavoritesCarIconDao.Properties.IsDownload.eq(Boolean.TRUE),
                                FavoritesCarIconDao.Properties.Languagelist.like(likeLan),
                                FavoritesCarIconDao.Properties.SerialNo.eq(mainSerial),
                                FavoritesCarIconDao.Properties.isFavorites.eq(Boolean.TRUE));
                        builder.orderAsc(FavoritesCarIconDao.Properties.Sname_zh);
                        foundList = builder.list();
                    } else if (!lan.equals("EN")) {
                        Property isDownload = FavoritesCarIconDao.Properties.IsDownload;
                        Property languageList = FavoritesCarIconDao.Properties.Languagelist;
                        Property serialNo = FavoritesCarIconDao.Properties.SerialNo;
                        Property isFavorites = FavoritesCarIconDao.Properties.isFavorites;
                        Property sname = FavoritesCarIconDao.Properties.Sname;
                        builder.where(isDownload.eq(Boolean.TRUE), languageList.like(likeLan),
                                serialNo.eq(mainSerial), isFavorites.eq(Boolean.TRUE));
                        builder.orderAsc(sname);
                        List<CarIcon> localList = builder.list();
                        QueryBuilder<CarIcon> enBuilder = favoritesDb.daoSession.favoritesCarIconDao.queryBuilder();
                        enBuilder.where(isDownload.eq(Boolean.TRUE), languageList.like("%EN%"),
                                serialNo.eq(mainSerial), isFavorites.eq(Boolean.TRUE));
                        enBuilder.orderAsc(sname);
                        foundList = enBuilder.list();
                        if (localList != null && !localList.isEmpty()) {
                            if (foundList != null && !foundList.isEmpty()) {
                                for (CarIcon cI : foundList) {
                                    if (!localList.contains(cI)) {
                                        localList.add(cI);
                                    }
                                }
                                Collections.sort(localList, new CarIconComparator());
                            }
                            foundList = localList;
                        }
                    } else {
                        builder.where(FavoritesCarIconDao.Properties.IsDownload.eq(Boolean.TRUE),
                                FavoritesCarIconDao.Properties.Languagelist.like(likeLan),
                                FavoritesCarIconDao.Properties.SerialNo.eq(mainSerial),
                                FavoritesCarIconDao.Properties.isFavorites.eq(Boolean.TRUE));
                        builder.orderAsc(FavoritesCarIconDao.Properties.Sname);
                        foundList = builder.list();
                    }
                    // Keeps the first icon for each softPackageId, compared case-sensitively.
                    if (foundList != null && !foundList.isEmpty()) {
                        for (CarIcon cI : foundList) {
                            boolean duplicate = false;
                            for (CarIcon added : favoritesList) {
                                if (cI.softPackageId.equals(added.softPackageId)) {
                                    duplicate = true;
                                    break;
                                }
                            }
                            if (!duplicate) {
                                favoritesList.add(cI);
                            }
                        }
                    }
                    Logger2.debug("e", "getMyFavoritesCarList exit.result=" + favoritesList);
                    iconArray.put(29, favoritesList);
                }
                if (containsIndex(indexSet, 5)) {
                    List<CarIcon> usaList = carIconDb.getAreaIconsByMode(
                            getCarTypeName(5),
                            mainSerial,
                            cacheFirst,
                            mode);
                    // On the Japan layout, the icons getNeedDelCarList picks from the ASIA list
                    // are appended to key 5, the same icons that are removed from key 7 below.
                    if (AppUtils.isJapanLayout(this.context)) {
                        List<CarIcon> needDelList = AppUtils.getNeedDelCarList(
                                carIconDb.getAreaIcons(getCarTypeName(7), mainSerial, cacheFirst),
                                carIconDb);
                        if (needDelList.size() > 0) {
                            usaList.addAll(needDelList);
                        }
                    }
                    iconArray.put(5, usaList);
                }
                // Mode 4 forces the EUROPE and ASIA lists even when keys 6 and 7 were not
                // requested.
                if (containsIndex(indexSet, 6) || mode == 4) {
                    iconArray.put(6, carIconDb.getAreaIconsByMode(
                            getCarTypeName(6),
                            mainSerial,
                            cacheFirst,
                            mode));
                }
                if (containsIndex(indexSet, 7) || mode == 4) {
                    // Japan layout merges ASIA and CHINA, removes the getJapanCarList icons and
                    // the need-delete icons, then re-adds CHINA-area EOBD and Demo by name.
                    // Example: ASIA [A, J], CHINA [EOBD, C] and japan list [J] give [A, EOBD, C];
                    // the re-add then changes nothing because EOBD is already present.
                    if (AppUtils.isJapanLayout(this.context)) {
                        List<CarIcon> asiaList = carIconDb.getAreaIcons(
                                getCarTypeName(7),
                                mainSerial,
                                cacheFirst);
                        List<CarIcon> chinaList = carIconDb.getAreaIcons(
                                getCarTypeName(8),
                                mainSerial,
                                cacheFirst);
                        List<CarIcon> japanList = AppUtils.getJapanCarList(
                                asiaList,
                                chinaList,
                                carIconDb);
                        List<CarIcon> needDelCarList = AppUtils.getNeedDelCarList(
                                asiaList,
                                carIconDb);
                        Log.e("\u4e9a\u6d32", " asiaIconList \uff1a " + asiaList);
                        Log.e("\u4e2d\u56fd", " chinaIconList : " + chinaList);
                        Log.e("\u65e5\u672c", "japanCarList : " + japanList);
                        Log.e("\u5176\u4ed6", "needDelCarList : " + needDelCarList);
                        if (chinaList.size() > 0) {
                            asiaList.addAll(chinaList);
                        }
                        Log.e("\u4e9a\u6d322", " asiaIconList \uff1a " + asiaList);
                        if (japanList.size() > 0) {
                            asiaList.removeAll(japanList);
                        }
                        Log.e("\u4e9a\u6d323", " asiaIconList \uff1a " + asiaList);
                        if (needDelCarList.size() > 0) {
                            asiaList.removeAll(needDelCarList);
                        }
                        if (chinaList.size() > 0) {
                            CarIcon cI;
                            for (int i = 0; i < chinaList.size(); i++) {
                                cI = chinaList.get(i);
                                // Name matching is case-insensitive through toLowerCase, while
                                // areaId must equal CHINA exactly.
                                String carName = cI.getName().toLowerCase();
                                if (!TextUtils.isEmpty(cI.areaId)) {
                                    if (cI.areaId.equals("CHINA")) {
                                        if ("EOBD".toLowerCase().equals(carName)
                                                && !asiaList.contains(cI)) {
                                            asiaList.add(cI);
                                        }
                                        if ("Demo".toLowerCase().equals(carName)) {
                                            if (!asiaList.contains(cI)) {
                                                asiaList.add(cI);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        iconArray.put(7, asiaList);
                    } else {
                        iconArray.put(7, carIconDb.getAreaIconsByMode(
                                getCarTypeName(7),
                                mainSerial,
                                cacheFirst,
                                mode));
                    }
                }
                if (containsIndex(indexSet, 8)) {
                    iconArray.put(8, carIconDb.getAreaIconsByMode(
                            getCarTypeName(8),
                            mainSerial,
                            cacheFirst,
                            mode));
                }
                if (containsIndex(indexSet, 13)) {
                    iconArray.put(13, carIconDb.getAreaIconsByMode(
                            getCarTypeName(13),
                            mainSerial,
                            cacheFirst,
                            mode));
                }
                // Key 22 holds the getJapanCarList result built from the mode-filtered ASIA and
                // CHINA lists, and is filled only on the Japan layout.
                if (containsIndex(indexSet, 22) && AppUtils.isJapanLayout(this.context)) {
                    List<CarIcon> chinaList = carIconDb.getAreaIconsByMode(
                            getCarTypeName(8),
                            mainSerial,
                            cacheFirst,
                            mode);
                    List<CarIcon> japanList = AppUtils.getJapanCarList(
                            carIconDb.getAreaIconsByMode(getCarTypeName(7), mainSerial, cacheFirst, mode),
                            chinaList,
                            carIconDb);
                    iconArray.put(22, japanList);
                }
                // Key 23 is filled only on Korea layouts or PadV English builds, from ASIA icons
                // passed through AppHelper.filterSupportedBrands; elsewhere a requested 23 stays
                // absent.
                if (containsIndex(indexSet, 23)) {
                    if (AppUtils.isKoreaLayout(this.context)
                            || AppUtils.isProduct(this.context, "X431_PADV_EN_APP")
                                    && NetworkUtils.isPadVEnglish()) {
                        List<CarIcon> asiaList = carIconDb.getAreaIconsByMode(
                                getCarTypeName(7),
                                mainSerial,
                                cacheFirst,
                                mode);
                        iconArray.put(23, AppHelper.filterSupportedBrands(asiaList));
                    }
                }
                // Key 20 is also filled whenever key 2 is requested. AI P10 and new-energy builds
                // use getAllEvIcons; other builds use getEvIcons.
                if (containsIndex(indexSet, 20) || containsIndex(indexSet, 2)) {
                    List<CarIcon> cateAndroidList;
                    if (GDApplication.isAiSystemP10()
                            || GDApplication.newEnergyProject) {
                        cateAndroidList = carIconDb.getAllEvIcons(mainSerial, cacheFirst, mode);
                    } else {
                        cateAndroidList = carIconDb.getEvIcons(mainSerial, cacheFirst, mode);
                    }
                    iconArray.put(20, cateAndroidList);
                }
                if (containsIndex(indexSet, 17)) {
                    iconArray.put(17, carIconDb.getMtIcons(
                            mainSerial,
                            cacheFirst,
                            mode));
                }
            }
        }
        // Mode 4 reaches this block even without key 14. With the classification preference on, a
        // non-empty heavy serial and a mode other than 4, keys 24 to 28 are filled by class name
        // and key 14 is left out. Otherwise key 14 gets the HEAVYDUTY list.
        if (containsIndex(indexSet, 14) || mode == 4) {
            if (PreferenceHelper.getInstance(this.context).getBoolean("is_show_heavyduty_classification", false)
                    && !AppUtils.isEmptySerial(heavydutySerial)
                    && mode != 4) {
                if (iconArray != null) {
                    if (containsIndex(indexSet, 24)) {
                        iconArray.put(24, carIconDb.getHeavyClassIcons(
                                "CARS",
                                heavydutySerial,
                                cacheFirst));
                    }
                    if (containsIndex(indexSet, 25)) {
                        iconArray.put(25, carIconDb.getHeavyClassIcons(
                                "ENGINE",
                                heavydutySerial,
                                cacheFirst));
                    }
                    if (containsIndex(indexSet, 26)) {
                        iconArray.put(26, carIconDb.getHeavyClassIcons(
                                "NEWENERGY",
                                heavydutySerial,
                                cacheFirst));
                    }
                    if (containsIndex(indexSet, 27)) {
                        iconArray.put(27, carIconDb.getHeavyClassIcons(
                                "ELETRONICCONTROL",
                                heavydutySerial,
                                cacheFirst));
                    }
                    if (containsIndex(indexSet, 28)) {
                        iconArray.put(28, carIconDb.getHeavyClassIcons(
                                "PROGRAMMING",
                                heavydutySerial,
                                cacheFirst));
                    }
                }
            } else {
                iconArray.put(14, carIconDb.getAreaIconsByMode(
                        "HEAVYDUTY",
                        heavydutySerial,
                        cacheFirst,
                        mode));
            }
        }
        // Reads the automotive list straight from the car icon DAO while holding the carIconDb
        // monitor, so it does not interleave with other code synchronized on that helper.
        if (containsIndex(indexSet, 12)) {
            DatabaseHelper db = this.carIconDb;
            ArrayList<CarIcon> automotiveList;
            synchronized (db) {
                Logger2.debug("d", "getAuomotiveCarList enter.serialNo=" + mainSerial);
                automotiveList = new ArrayList<>();
                QueryBuilder<CarIcon> builder = DatabaseManager.getInstance(this.context).session.carIconDao.queryBuilder();
                String lan = AppUtils.getLanguageCode();
                String likeLan = "%" + lan + "%";
                Object[] areas = {"ASIA", "CHINA", "EUROPE", "USA"};
                List<CarIcon> foundList;
                if (lan.equals("CN")) {
                    builder.where(CarIconDao.Properties.IsDownload.eq(Boolean.TRUE),
                            CarIconDao.Properties.Languagelist.like(likeLan),
                            CarIconDao.Properties.SerialNo.eq(mainSerial),
                            CarIconDao.Properties.AreaId.in(areas));
                    builder.orderAsc(CarIconDao.Properties.Sname_zh);
                    foundList = builder.list();
                } else if (!lan.equals("EN")) {
                    Property isDownload = CarIconDao.Properties.IsDownload;
                    Property languageList = CarIconDao.Properties.Languagelist;
                    Property serialNo = CarIconDao.Properties.SerialNo;
                    Property areaId = CarIconDao.Properties.AreaId;
                    Property sname = CarIconDao.Properties.Sname;
                    builder.where(isDownload.eq(Boolean.TRUE), languageList.like(likeLan),
                            serialNo.eq(mainSerial), areaId.in(areas));
                    builder.orderAsc(sname);
                    foundList = builder.list();
                    QueryBuilder<CarIcon> enBuilder = DatabaseManager.getInstance(this.context).session.carIconDao.queryBuilder();
                    enBuilder.where(isDownload.eq(Boolean.TRUE), languageList.like("%EN%"),
                            serialNo.eq(mainSerial), areaId.in(areas));
                    enBuilder.orderAsc(sname);
                    List<CarIcon> enList = enBuilder.list();
                    if (foundList != null && !foundList.isEmpty()) {
                        if (enList != null && !enList.isEmpty()) {
                            for (CarIcon cI : enList) {
                                if (!foundList.contains(cI)) {
                                    foundList.add(cI);
                                }
                            }
                            Collections.sort(foundList, new RecordNameSortOrder());
                        }
                    } else {
                        foundList = enList;
                    }
                } else {
                    builder.where(CarIconDao.Properties.IsDownload.eq(Boolean.TRUE),
                            CarIconDao.Properties.Languagelist.like(likeLan),
                            CarIconDao.Properties.SerialNo.eq(mainSerial),
                            CarIconDao.Properties.AreaId.in(areas));
                    builder.orderAsc(CarIconDao.Properties.Sname);
                    foundList = builder.list();
                }
                if (foundList != null && !foundList.isEmpty()) {
                    for (CarIcon cI : foundList) {
                        // AUTOSEARCH and EOBDEVI are left out in any letter case. Only icons with
                        // getHide 0 are added, and the first visible icon per softPackageId wins.
                        if (!cI.softPackageId.equalsIgnoreCase("AUTOSEARCH")
                                && !cI.softPackageId.equalsIgnoreCase("EOBDEVI")) {
                            boolean duplicate = false;
                            for (CarIcon added : automotiveList) {
                                if (cI.softPackageId.equals(added.softPackageId)) {
                                    // Duplicate entries are removed from the database
                                    if (!cI.softPackageId.equalsIgnoreCase("DEMO")
                                            && !cI.softPackageId.equalsIgnoreCase("EOBD2")) {
                                        DatabaseManager.getInstance(this.context).session.carIconDao.delete(cI);
                                    }
                                    duplicate = true;
                                    break;
                                }
                            }
                            if (!duplicate && cI.getHide() == 0) {
                                automotiveList.add(cI);
                            }
                        }
                    }
                }
                Logger2.debug("d", "getAuomotiveCarList.result=" + automotiveList);
            }
            iconArray.put(12, automotiveList);
        }
        // Mode 4 reads the BMS rows even without key 30, but each of 33, 34 and 35 is stored only
        // when requested. cacheFirst is true except on pro editions. Rows are sorted once with
        // ItemSortComparator, then split by filterBmsIcons into passenger car, commercial vehicle
        // and battery box lists.
        if (containsIndex(indexSet, 30) || mode == 4) {
            if (iconArray != null) {
                List<CarIcon> carBmsList = carIconDb.getAreaIcons(
                        "BMS",
                        mainSerial,
                        !AppUtils.isProEdition(this.context));
                Collections.sort(carBmsList, new app.common.ItemSortComparator());
                if (containsIndex(indexSet, 33)) {
                    iconArray.put(33,
                            carIconDb.filterBmsIcons(
                                    "PASSENGER_CAR",
                                    carBmsList));
                }
                if (containsIndex(indexSet, 34)) {
                    iconArray.put(34,
                            carIconDb.filterBmsIcons(
                                    "COMMERCIAL_VEHICLE",
                                    carBmsList));
                }
                if (containsIndex(indexSet, 35)) {
                    iconArray.put(35,
                            carIconDb.filterBmsIcons(
                                    "BATTERY_BOX",
                                    carBmsList));
                }
            }
        }
    }

    /**
     * Returns false for a null or empty set, so callers may pass either without a check.
     */
    public static boolean containsIndex(Set<Integer> indexSet, int key) {
        return indexSet != null && !indexSet.isEmpty() && indexSet.contains(key);
    }

    /**
     * Mirror of setTimeout: types 0, 1 and 3 read their own slot, and every other type reads
     * timeoutDefault.
     */
    public final int getTimeout(int type) {
        if (type == 0) {
            return timeoutType0;
        } else if (type == 1) {
            return timeoutType1;
        } else if (type == 3) {
            return timeoutType3;
        } else {
            return timeoutDefault;
        }
    }

    /**
     * Maps a category index to the area name used in icon queries; for example, 7 gives ASIA. Any
     * unmapped index returns the literal string "NULL", not null, so a query using it still runs
     * with that name.
     */
    public final String getCarTypeName(int carType) {
        switch (carType) {
            case 5:
                return "USA";
            case 6:
                return "EUROPE";
            case 7:
                return "ASIA";
            case 8:
                return "CHINA";
            case 13:
                return "RESET";
            case 14:
                return "HEAVYDUTY";
            case 22:
                return "JAPAN";
            case 23:
                return "KOREA";
            case 38:
                return "RENEWAL";
            default:
                return "NULL";
        }
    }

    /**
     * Collects vehicle folder names for serialNo; 600013 compares the count with database matches.
     * A root-level folder needs a non-empty vehicle name, no hide file containing "1", a valid
     * vehicle for the language, and an English display name. The five area folders are then added
     * through collectVisibleNames. On any exception, what was gathered so far is returned.
     */
    public final List getLocalIconList(String serialNo) {
        ArrayList<String> dbList = new ArrayList<>();
        try {
            String lan = AppUtils.getLanguageCode();
            String softPackagePath = PathUtils.getSoftPackagePath(this.context, serialNo);
            File file = new File(softPackagePath);
            if (file.exists()) {
                String[] files = file.list();
                DatabaseHelper dbHelper = carIconDb;
                try {
                    HashMap<String, String> hashMap = new HashMap<>();
                    // The English table is reloaded into translations under "en" on each call,
                    // replacing the previous map. If loading throws, the error is only printed and
                    // the previous map, if any, stays.
                    dbHelper.loadTranslations(hashMap, R.xml.donottranslate_en);
                    dbHelper.translations.put("en", hashMap);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (files != null) {
                    for (int i = 0; i < files.length; i++) {
                        // Root-level folders named AUTOSEARCH or EOBDEVI, or starting with RESET,
                        // are skipped.
                        if (!"AUTOSEARCH".equals(files[i]) && !files[i].startsWith("RESET")
                                && !files[i].equals("EOBDEVI")) {
                            String purePath = PathUtils.getVehiclePath(softPackagePath,
                                    files[i]);
                            String name = DatabaseHelper.getVehicleName(purePath,
                                    files[i]);
                            if (TextUtils.isEmpty(name)) {
                                continue;
                            }
                            String hidePath = PathUtils.getRootPath(context,
                                    serialNo)
                                    + "hide"
                                    + File.separator
                                    + files[i];
                            if (hidePath != null) {
                                File hidefile = new File(hidePath);
                                if (hidefile.exists()) {
                                    String hidecon = FileUtils.readFile(hidefile);
                                    if ("1".equals(hidecon)) {
                                        continue;
                                    }
                                }
                            }
                            DatabaseHelper.getInstance(context);
                            if (DatabaseHelper.isVehicleValid(
                                    purePath,
                                    name,
                                    lan)) {
                                // The translation key is the folder name with spaces removed, but
                                // the folder name itself is what gets stored. Example: folder
                                // "LAND ROVER" is looked up as LANDROVER.
                                String key = files[i].replace(" ", "");
                                if (!dbList.contains(files[i])) {
                                    String disName =
                                            carIconDb.translations.get("en") != null
                                                    && carIconDb.translations
                                                            .get("en")
                                                            .get(key)
                                                            != null
                                                    ? carIconDb.translations
                                                            .get("en")
                                                            .get(key)
                                                    : "";
                                    if (!StringUtils.isEmpty(disName)) {
                                        dbList.add(files[i]);
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Each area call checks against dbList as it stands, including names added by earlier
            // area calls, so a folder name found in two areas is counted once.
            dbList.addAll(collectVisibleNames(serialNo, "ASIA", lan, dbList));
            dbList.addAll(collectVisibleNames(serialNo, "CHINA", lan, dbList));
            dbList.addAll(collectVisibleNames(serialNo, "EUROPE", lan, dbList));
            dbList.addAll(collectVisibleNames(serialNo, "USA", lan, dbList));
            dbList.addAll(collectVisibleNames(serialNo, "HEAVYDUTY", lan, dbList));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dbList;
    }

    /**
     * Lists folders under the soft package path's categoryKey folder that are not in
     * alreadyCollected. Unlike the root scan, it does not skip EOBDEVI and needs no English
     * display name. A missing folder, a null listing or an exception gives an empty or partial
     * list.
     */
    public final List<String> collectVisibleNames(String serialNo, String categoryKey,
            String lang, List<String> alreadyCollected) {
        ArrayList<String> result = new ArrayList<>();
        String categoryCandidate = PathUtils.getSoftPackagePath(this.context, serialNo) + File.separator + categoryKey;
        try {
            File file = new File(categoryCandidate);
            if (!file.exists()) {
                return result;
            }
            String[] files = file.list();
            if (files == null) {
                return result;
            }
            for (int i = 0; i < files.length; i++) {
                // AUTOSEARCH and RESET-prefixed folders fall into these empty branches and are
                // skipped.
                if ("AUTOSEARCH".equals(files[i])) {
                } else if (files[i].startsWith("RESET")) {
                } else {
                    String purePath = PathUtils.getVehiclePath(categoryCandidate,
                            files[i]);
                    String name = DatabaseHelper.getVehicleName(purePath,
                            files[i]);
                    if (TextUtils.isEmpty(name)) {
                        continue;
                    }
                    // Hide flags sit under the root path in a hide folder, one file per vehicle
                    // folder name, shared by all areas. A file whose content equals "1" hides that
                    // vehicle.
                    String hidePath = PathUtils.getRootPath(this.context,
                            serialNo)
                            + "hide"
                            + File.separator
                            + files[i];
                    if (hidePath != null) {
                        File hidefile = new File(hidePath);
                        if (hidefile.exists()) {
                            String hidecon = FileUtils.readFile(hidefile);
                            if ("1".equals(hidecon)) {
                                continue;
                            }
                        }
                    }
                    DatabaseHelper.getInstance(this.context);
                    if (DatabaseHelper.isVehicleValid(
                            purePath,
                            name,
                            lang)) {
                        if (!alreadyCollected.contains(files[i])) {
                            result.add(files[i]);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

}
