package app.data.db;

import android.content.ContentValues;
import android.content.Context;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import org.xmlpull.v1.XmlPullParser;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.locks.ReentrantLock;

import app.cardata.CarIcon;
import app.cardata.CarVersion;
import app.util5.PathUtils;
import logging.Logger2;

/**
 * The car list of the connectors: one row per vehicle software found in a connector's
 * VEHICLES folder (SQLite table car_icon), filled by {@link #updateIcons}. Names of the cars come
 * from the translation tables (loadTranslations) when they are there.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    public static final String DB_NAME = "car_icons.db";
    private static final int DB_VERSION = 1;
    private static final String T = "car_icon";

    /** Held while the car software folders are being changed. */
    public static final ReentrantLock lock = new ReentrantLock();
    public static final ReentrantLock dbLock = lock;

    /** Switches of the diagnosis page (anti-theft guide shown, modes chosen). */
    public static boolean guardShown;
    public static boolean guardTheftFlag;
    public static boolean guardTheftMode;
    public static boolean immoMode;
    public static boolean newEnergyMode;
    public static boolean energyHomeEnabled;

    /** Car names by language ("en" -> key -> name). */
    public final HashMap<String, HashMap<String, String>> translations = new HashMap<>();

    private static DatabaseHelper instance;
    private volatile boolean dirty = true;

    private final Context appContext;

    /** The connectors' serial numbers (the app's main database). */
    public final com.renvenix.x431pro.utils.db.SerialNumberDao serialNoDao;

    private DatabaseHelper(Context context) {
        super(context.getApplicationContext() != null ? context.getApplicationContext() : context, DB_NAME, null, DB_VERSION);
        this.appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.serialNoDao = app.database.DatabaseManager.getInstance(this.appContext).session.serialNumberDao;
    }

    /** Records a connector's serial number and reads its car list again from its folders. */
    public void saveSerialNo(String serialNo, boolean isBound) {
        if (TextUtils.isEmpty(serialNo)) {
            return;
        }
        app.cardata.SerialEntry entry = new app.cardata.SerialEntry();
        entry.serialNo = serialNo;
        entry.isBound = isBound;
        serialNoDao.insertOrReplace(entry);
        dirty = true;
        updateIcons(serialNo, false);
    }

    public static synchronized DatabaseHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DatabaseHelper(context);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + T + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, serial_no TEXT, soft_package_id TEXT,"
                + " name TEXT, name_zh TEXT, icon TEXT, area_id TEXT, sname TEXT, sname_zh TEXT, max_version TEXT,"
                + " version_list TEXT, is_download INTEGER, language_list TEXT, vehicle_path TEXT, is_favorites INTEGER,"
                + " car_type TEXT, hits INTEGER DEFAULT 0, is_top INTEGER DEFAULT 0, is_hide INTEGER DEFAULT 0,"
                + " last_used INTEGER DEFAULT 0, UNIQUE(serial_no, soft_package_id))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + T);
        onCreate(db);
    }

    // ---- rows ----

    private static CarIcon icon(Cursor c) {
        CarIcon i = new CarIcon();
        i.carId = c.getLong(c.getColumnIndexOrThrow("_id"));
        i.serialNo = c.getString(c.getColumnIndexOrThrow("serial_no"));
        i.softPackageId = c.getString(c.getColumnIndexOrThrow("soft_package_id"));
        i.name = c.getString(c.getColumnIndexOrThrow("name"));
        i.nameZh = c.getString(c.getColumnIndexOrThrow("name_zh"));
        i.icon = c.getString(c.getColumnIndexOrThrow("icon"));
        i.areaId = c.getString(c.getColumnIndexOrThrow("area_id"));
        i.sname = c.getString(c.getColumnIndexOrThrow("sname"));
        i.snameZh = c.getString(c.getColumnIndexOrThrow("sname_zh"));
        i.maxVersion = c.getString(c.getColumnIndexOrThrow("max_version"));
        i.versionList = c.getString(c.getColumnIndexOrThrow("version_list"));
        i.isDownload = c.getInt(c.getColumnIndexOrThrow("is_download")) != 0;
        i.languageList = c.getString(c.getColumnIndexOrThrow("language_list"));
        i.vehiclePath = c.getString(c.getColumnIndexOrThrow("vehicle_path"));
        i.isFavorites = c.getInt(c.getColumnIndexOrThrow("is_favorites")) != 0;
        i.carType = c.getString(c.getColumnIndexOrThrow("car_type"));
        i.hits = c.getInt(c.getColumnIndexOrThrow("hits"));
        i.isTop = c.getInt(c.getColumnIndexOrThrow("is_top"));
        i.isHide = c.getInt(c.getColumnIndexOrThrow("is_hide"));
        return i;
    }

    private static ContentValues values(CarIcon i) {
        ContentValues v = new ContentValues();
        v.put("serial_no", i.serialNo);
        v.put("soft_package_id", i.softPackageId);
        v.put("name", i.name);
        v.put("name_zh", i.nameZh);
        v.put("icon", i.icon);
        v.put("area_id", i.areaId);
        v.put("sname", i.sname);
        v.put("sname_zh", i.snameZh);
        v.put("max_version", i.maxVersion);
        v.put("version_list", i.versionList);
        v.put("is_download", i.isDownload != null && i.isDownload ? 1 : 0);
        v.put("language_list", i.languageList);
        v.put("vehicle_path", i.vehiclePath);
        v.put("is_favorites", i.isFavorites != null && i.isFavorites ? 1 : 0);
        v.put("car_type", i.carType);
        if (i.hits != null) {
            v.put("hits", i.hits);
        }
        if (i.isTop != null) {
            v.put("is_top", i.isTop);
        }
        if (i.isHide != null) {
            v.put("is_hide", i.isHide);
        }
        return v;
    }

    private List<CarIcon> query(String where, String... args) {
        List<CarIcon> out = new ArrayList<>();
        try (Cursor c = getReadableDatabase().query(T, null, where, args, null, null, "is_top DESC, name COLLATE NOCASE")) {
            while (c.moveToNext()) {
                out.add(icon(c));
            }
        }
        return out;
    }

    private CarIcon first(String where, String... args) {
        List<CarIcon> l = query(where, args);
        return l.isEmpty() ? null : l.get(0);
    }

    // ---- filling from the vehicle software folders ----

    /** Version folders of a software folder, oldest first. */
    private static String[] versions(File softDir) {
        File[] dirs = softDir.listFiles(File::isDirectory);
        if (dirs == null) {
            return new String[0];
        }
        String[] names = new String[dirs.length];
        for (int i = 0; i < dirs.length; i++) {
            names[i] = dirs[i].getName();
        }
        Arrays.sort(names);
        return names;
    }

    /** The name of a vehicle software: its id when it holds a version, "" when it holds none. */
    public static String getVehicleName(String vehiclePath, String softPackageId) {
        return versions(new File(vehiclePath)).length > 0 ? softPackageId : "";
    }

    /** The software folder holds a version. */
    public static boolean isVehicleValid(String vehiclePath, String name, String language) {
        return !TextUtils.isEmpty(name) && versions(new File(vehiclePath)).length > 0;
    }

    /** The newest version of a software folder, "" when none. */
    public static String readVersion(String vehiclePath) {
        String[] v = versions(new File(vehiclePath));
        return v.length == 0 ? "" : v[v.length - 1];
    }

    public static String readSoftVersion(String softPackagePath, String softPackageId) {
        return readVersion(new File(softPackagePath, softPackageId).getPath());
    }

    /** The version folders of the software, the index of what is installed. */
    public static List<String> readIndexEntries(String softPackagePath, String softPackageId) {
        return new ArrayList<>(Arrays.asList(versions(new File(softPackagePath, softPackageId))));
    }

    public static String getIndexFile(String softPackagePath, String softPackageId) {
        return readSoftVersion(softPackagePath, softPackageId);
    }

    /** The software folders of a connector (their ids). */
    public static List<String> queryList(String softPackagePath, String unused) {
        List<String> out = new ArrayList<>();
        String[] names = new File(softPackagePath).list();
        if (names != null) {
            out.addAll(Arrays.asList(names));
        }
        return out;
    }

    /** Reads the connector's VEHICLES folder into the car list (new rows, versions, removals). */
    public void updateIcons(String serialNo, boolean cacheFirst) {
        if (TextUtils.isEmpty(serialNo) || (cacheFirst && !dirty && !query("serial_no=?", serialNo).isEmpty())) {
            return;
        }
        File root = new File(PathUtils.getSoftPackagePath(null, serialNo));
        File[] softs = root.listFiles(File::isDirectory);
        SQLiteDatabase db = getWritableDatabase();
        lock.lock();
        db.beginTransaction();
        try {
            List<String> present = new ArrayList<>();
            if (softs != null) {
                for (File s : softs) {
                    String[] v = versions(s);
                    if (v.length == 0) {
                        continue;
                    }
                    present.add(s.getName());
                    CarIcon existing = getCarIcon(serialNo, s.getName());
                    CarIcon i = existing != null ? existing : new CarIcon();
                    i.serialNo = serialNo;
                    i.softPackageId = s.getName();
                    if (TextUtils.isEmpty(i.name)) {
                        i.name = getNameByKey(s.getName());
                    }
                    if (TextUtils.isEmpty(i.areaId)) {
                        // no region known for it: "" (the list's click reads the area)
                        i.areaId = resetArea(s.getName()) == null ? "" : resetArea(s.getName());
                    }
                    i.vehiclePath = s.getAbsolutePath();
                    i.maxVersion = v[v.length - 1];
                    i.versionList = TextUtils.join(",", v);
                    i.isDownload = true;
                    ContentValues cv = values(i);
                    if (existing == null) {
                        db.insert(T, null, cv);
                    } else {
                        db.update(T, cv, "_id=?", new String[]{String.valueOf(existing.carId)});
                    }
                }
            }
            for (CarIcon i : query("serial_no=?", serialNo)) {
                if (!present.contains(i.softPackageId)) {
                    db.delete(T, "_id=?", new String[]{String.valueOf(i.carId)});
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            lock.unlock();
        }
        dirty = false;
    }

    /** The area of a software of the reset list (app.reset.AppUtils), "" (no area) for any other. */
    private String resetArea(String softPackageId) {
        for (Object entry : app.reset.AppUtils.buildResetSoftwareList(this)) {
            HashMap<?, ?> map = (HashMap<?, ?>) entry;
            if (softPackageId.equalsIgnoreCase((String) map.get("softPackageId"))) {
                return (String) map.get("areaId");
            }
        }
        return "";
    }

    public void updateAllIcons(String carSerialNo, String otherSerialNo, boolean cacheFirst) {
        boolean wasDirty = dirty;
        updateIcons(carSerialNo, cacheFirst);
        if (!TextUtils.isEmpty(otherSerialNo) && !otherSerialNo.equals(carSerialNo)) {
            updateIcons(otherSerialNo, cacheFirst && !wasDirty);
        }
    }

    public boolean isDirty() { return dirty; }

    /** Forgets the car list; it is read again from the folders on the next visit. */
    public void resetData() {
        getWritableDatabase().delete(T, null, null);
        dirty = true;
    }

    // ---- reading the list ----

    /** Cars of an area (USA, EUROPE, ASIA, CHINA, RESET...) of the connector. */
    public List<CarIcon> getAreaIcons(String areaId, String serialNo, boolean cacheFirst) {
        updateIcons(serialNo, cacheFirst);
        return query("serial_no=? AND is_hide=0 AND UPPER(IFNULL(area_id,''))=?", serialNo, areaId == null ? "" : areaId.toUpperCase(Locale.ENGLISH));
    }

    public List<CarIcon> getAreaIconsByMode(String areaId, String serialNo, boolean cacheFirst, int mode) {
        return getAreaIcons(areaId, serialNo, cacheFirst);
    }

    public List<CarIcon> queryIcons(String serialNo, boolean offline) {
        updateIcons(serialNo, true);
        return query("serial_no=? AND is_hide=0", serialNo);
    }

    public List<CarIcon> loadCarList(String serialNo, boolean offline) { return queryIcons(serialNo, offline); }
    /** The connector's hidden software: the car lists leave it out, the cleanup page lists it after them. */
    public List<CarIcon> querySoftList(String serialNo) { return query("serial_no=? AND is_hide=1", serialNo); }
    /** The connector's software, hidden ones included. */
    public List<CarIcon> queryAllSoft(String serialNo) { return query("serial_no=?", serialNo); }

    /** The cars of a connector whose package ids are keys of the map (a smart selection). */
    public List<CarIcon> querySoftList(String serialNo, java.util.Map<String, String> packageIds) {
        List<CarIcon> out = new ArrayList<>();
        for (CarIcon i : queryAllSoft(serialNo)) {
            if (packageIds != null && packageIds.containsKey(i.softPackageId)) {
                out.add(i);
            }
        }
        return out;
    }

    public List<CarIcon> findByVehiclePath(String vehiclePath) { return query("vehicle_path=?", vehiclePath); }

    public CarIcon getCarIcon(String serialNo, String softPackageId) {
        return first("serial_no=? AND soft_package_id=?", serialNo, softPackageId);
    }

    /** The car of any connector with this software id. */
    public CarIcon getCarIcon(String softPackageId) { return first("soft_package_id=?", softPackageId); }

    /**
     * The package record of a connector's vehicle software: its name, id, highest version and
     * folder (the library path); null when the software is not listed for the connector.
     */
    public app.util5.CarPackageInfo findCarPackage(String serialNo, String softPackageId) {
        CarIcon icon = getCarIcon(serialNo, softPackageId);
        if (icon == null) {
            return null;
        }
        app.util5.CarPackageInfo info = new app.util5.CarPackageInfo();
        info.setCarName(icon.name);
        info.setPackage_id(icon.softPackageId);
        info.setVersion(icon.maxVersion);
        info.setLib_path(icon.vehiclePath);
        return info;
    }

    /**
     * The car of the software id; when none is listed (the lists have not read the folders yet, or
     * it is not on this tablet), a car of that id, named as the lists name it, not downloaded.
     */
    public CarIcon findCarIcon(String softPackageId) {
        CarIcon icon = getCarIcon(softPackageId);
        if (icon == null) {
            icon = new CarIcon();
            icon.softPackageId = softPackageId;
            icon.name = getNameByKey(softPackageId);
            icon.isDownload = false;
        }
        return icon;
    }

    /** Whether a vehicle software is on this tablet. */
    public static final class SoftState {
        public boolean installed;
    }

    public SoftState querySoft(String softPackageId) {
        CarIcon icon = getCarIcon(softPackageId);
        SoftState state = new SoftState();
        state.installed = icon != null && Boolean.TRUE.equals(icon.isDownload);
        return state;
    }
    /** The connector's car of the software id; the cars are read from the folders first, as the lists do. */
    public CarIcon findCarIcon(String serialNo, String softPackageId) {
        updateIcons(serialNo, true);
        return getCarIcon(serialNo, softPackageId);
    }
    public CarIcon findCar(String serialNo, String softPackageId) { return getCarIcon(serialNo, softPackageId); }
    public CarIcon queryCarIcon(String serialNo, String softPackageId) { return getCarIcon(serialNo, softPackageId); }
    public CarIcon getSoftPackage(String softPackageId) { return getCarIcon(softPackageId); }
    public CarIcon queryBySoftPackageId(String softPackageId) { return getCarIcon(softPackageId); }

    /** How often the software was used (the public menu sorts by it), null when it is not listed. */
    public String getRanking(String serialNo, String softPackageId) {
        CarIcon i = getCarIcon(serialNo, softPackageId);
        return i == null || i.hits == null ? null : String.valueOf(i.hits);
    }

    /** Whether the software supports ADAS, as its record in the vehicle icon store says. */
    public boolean isAdasSoft(String serialNo, String softPackageId) {
        CarIcon i = app.database.DatabaseManager.getInstance(appContext).getSession().carIconDao.findCarIcon(serialNo, softPackageId);
        return i != null && Boolean.TRUE.equals(i.isAdas);
    }

    public boolean isDownloaded(String serialNo, String softPackageId) {
        CarIcon i = getCarIcon(serialNo, softPackageId);
        return i != null && i.isDownload != null && i.isDownload;
    }

    public boolean isSoftDownloaded(String serialNo, String softPackageId) { return isDownloaded(serialNo, softPackageId); }
    public boolean isSoftInstalled(String serialNo, String softPackageId) { return isDownloaded(serialNo, softPackageId); }
    public boolean isSoftAvailable(String serialNo, String softPackageId) { return isDownloaded(serialNo, softPackageId); }
    public boolean hasPackage(String serialNo, String softPackageId) { return isDownloaded(serialNo, softPackageId); }
    public boolean hasSoftPackage(String serialNo, String softPackageId) { return isDownloaded(serialNo, softPackageId); }
    public boolean containsSoft(String serialNo, String softPackageId) { return isDownloaded(serialNo, softPackageId); }

    /** Some software id matches the SQL LIKE pattern (e.g. "EV__%"). */
    public boolean hasIconLike(String pattern) {
        try (Cursor c = getReadableDatabase().rawQuery("SELECT 1 FROM " + T + " WHERE soft_package_id LIKE ? LIMIT 1", new String[]{pattern})) {
            return c.moveToFirst();
        }
    }

    public boolean existsLike(String pattern) { return hasIconLike(pattern); }

    public String getVersion(String serialNo, String softPackageId) {
        CarIcon i = getCarIcon(serialNo, softPackageId);
        return i == null || i.maxVersion == null ? "" : i.maxVersion;
    }

    public String getSoftwareVersion(String serialNo, String softPackageId) { return getVersion(serialNo, softPackageId); }
    public String getSoftVersion(String serialNo, String softPackageId) { return getVersion(serialNo, softPackageId); }
    public String getLocalVersion(String serialNo, String softPackageId, String lanId) { return getVersion(serialNo, softPackageId); }
    public String getMaxVersion(String serialNo, String softPackageId, String key) { return getVersion(serialNo, softPackageId); }
    public String findInstalledVersion(String serialNo, String softPackageId, String lanId) { return getVersion(serialNo, softPackageId); }

    /** The cars of a connector by software package id. */
    public HashMap<String, CarIcon> getCarIconMap(String serialNo) {
        HashMap<String, CarIcon> map = new HashMap<>();
        for (CarIcon i : queryAllSoft(serialNo)) {
            map.put(i.softPackageId, i);
        }
        return map;
    }

    /** The installed versions of a vehicle software (its version folders), oldest first. */
    public List<CarVersion> getCarVersions(String serialNo, String softPackageId) {
        List<CarVersion> out = new ArrayList<>();
        for (String v : versions(new File(PathUtils.getSoftPackagePath(null, serialNo), softPackageId))) {
            CarVersion version = new CarVersion();
            version.serialNo = serialNo;
            version.softPackageId = softPackageId;
            version.versionNo = v;
            version.isExist = Boolean.TRUE;
            out.add(version);
        }
        return out;
    }

    /**
     * The newest installed version of a software of the connector and its folder (where its
     * LICENSE.DAT goes); null when no version is installed.
     */
    public String[] getLicenseInfo(String serialNo, String softPackageId) {
        File soft = new File(PathUtils.getSoftPackagePath(null, serialNo), softPackageId);
        String version = readVersion(soft.getPath());
        if (TextUtils.isEmpty(version)) {
            return null;
        }
        return new String[]{version, new File(soft, version).getPath()};
    }

    /** The versions as the version lists show them: version number and languages. */
    public List<obd.report.CarVersionInfo> toCarVersionInfoList(List<CarVersion> versions) {
        List<obd.report.CarVersionInfo> out = new ArrayList<>();
        for (CarVersion v : versions) {
            obd.report.CarVersionInfo info = new obd.report.CarVersionInfo();
            info.setVersion(v.versionNo);
            info.setLanguage(v.languageList);
            out.add(info);
        }
        return out;
    }

    /** Removes the version versionNo of a vehicle software of the connector. */
    public void deleteCarVersion(String serialNo, String softPackageId, String versionNo) {
        CarVersion version = new CarVersion();
        version.serialNo = serialNo;
        version.softPackageId = softPackageId;
        version.versionNo = versionNo;
        deleteCarVersion(version);
    }

    /** Removes a version of a vehicle software (its folder) and updates the car list. */
    public void deleteCarVersion(CarVersion version) {
        File folder = new File(new File(PathUtils.getSoftPackagePath(null, version.serialNo), version.softPackageId), version.versionNo);
        app.diagnose.stats.FileUtils.deleteFile(folder);
        dirty = true;
        updateIcons(version.serialNo, false);
    }

    // ---- changing the list ----

    public void updateCarIcon(CarIcon icon) {
        if (icon == null) {
            return;
        }
        if (icon.carId != null && icon.carId > 0) {
            getWritableDatabase().update(T, values(icon), "_id=?", new String[]{String.valueOf(icon.carId)});
        } else {
            getWritableDatabase().insertWithOnConflict(T, null, values(icon), SQLiteDatabase.CONFLICT_REPLACE);
        }
    }

    public void updateCarIcon(CarIcon icon, String serialNo, boolean unused) {
        if (icon != null) {
            icon.serialNo = serialNo;
            updateCarIcon(icon);
        }
    }

    /** The newest version folder inside a software folder (softPackagePath), "" when none. */
    public String getSoftDirName(String softPackagePath, String softPackageId) {
        return readVersion(softPackagePath);
    }

    /**
     * Records that the software softPackageId of serialNo is installed in path (a version folder
     * found on the tablet), so that it opens without a download.
     */
    public void updateSoftPath(String serialNo, String softPackageId, String path, String unused) {
        CarIcon icon = getCarIcon(serialNo, softPackageId);
        if (icon == null) {
            return;
        }
        icon.setVehiclePath(new File(path).getParent());
        icon.isDownload = true;
        icon.setMaxVersion(new File(path).getName());
        updateCarIcon(icon);
    }

    public void deleteCarIcon(String serialNo, String softPackageId) {
        getWritableDatabase().delete(T, "serial_no=? AND soft_package_id=?", new String[]{serialNo, softPackageId});
    }

    public void deleteSoft(String serialNo, String softPackageId) { deleteCarIcon(serialNo, softPackageId); }
    public void deleteSoftware(String serialNo, String softPackageId) { deleteCarIcon(serialNo, softPackageId); }
    public void removeSoft(String serialNo, String softPackageId) { deleteCarIcon(serialNo, softPackageId); }
    public void deleteItem(String serialNo, String softPackageId) { deleteCarIcon(serialNo, softPackageId); }

    /** Counts an opening of the car (the most used cars come first in the recent list). */
    public void saveRecent(String serialNo, String softPackageId) {
        getWritableDatabase().execSQL("UPDATE " + T + " SET hits=hits+1, last_used=? WHERE serial_no=? AND soft_package_id=?",
                new Object[]{System.currentTimeMillis(), serialNo, softPackageId});
    }

    public void addRecentItem(CarIcon icon, String serialNo, boolean unused) {
        if (icon != null) {
            saveRecent(serialNo, icon.softPackageId);
        }
    }

    // ---- names ----

    /** The car's name in the user's language (translation tables), else the key itself. */
    public String getNameByKey(String key) {
        if (TextUtils.isEmpty(key)) {
            return "";
        }
        String lang = Locale.getDefault().getLanguage();
        HashMap<String, String> t = translations.get(lang);
        if (t == null) {
            t = translations.get("en");
        }
        String name = t == null ? null : t.get(key);
        return TextUtils.isEmpty(name) ? key : name;
    }

    /** The short name of a car series (sname of the list), else its translated name. */
    public String queryShortName(String key) {
        CarIcon i = getCarIcon(key);
        if (i != null && !TextUtils.isEmpty(i.sname)) {
            return i.sname;
        }
        return getNameByKey(key);
    }

    public String getCarBrand(String softPackageId) { return getNameByKey(softPackageId); }
    public String getCarBrand(Context c, String softPackageId) { return getNameByKey(softPackageId); }
    public String getBrandName(String softPackageId) { return getNameByKey(softPackageId); }
    public String getNameById(Context c, String softPackageId) { return getNameByKey(softPackageId); }
    public String getSoftName(Context c, String softPackageId) { return getNameByKey(softPackageId); }
    public String getCarDisplayName(Context c, String softPackageId) { return getNameByKey(softPackageId); }
    public String getCarInfo(String softPackageId) { return getNameByKey(softPackageId); }

    /**
     * Reads an XML of names (&lt;string name="KEY"&gt;Name&lt;/string&gt; entries) into the map.
     */
    public void loadTranslations(HashMap<String, String> map, int xmlRes) {
        try (XmlResourceParser p = getContextResources().getXml(xmlRes)) {
            int e = p.getEventType();
            String key = null;
            while (e != XmlPullParser.END_DOCUMENT) {
                if (e == XmlPullParser.START_TAG) {
                    key = p.getAttributeValue(null, "name");
                } else if (e == XmlPullParser.TEXT && key != null) {
                    map.put(key, p.getText());
                    key = null;
                }
                e = p.next();
            }
        } catch (Exception ex) {
            Logger2.error("DatabaseHelper", "loadTranslations ", ex.getMessage());
        }
    }

    private android.content.res.Resources getContextResources() {
        return android.app.ActivityThread.currentApplication().getResources();
    }

    // ---- more lists of the car page ----

    /** The connector's cars: favourites only, recent (most opened) first, or all. */
    public List<CarIcon> getDiagIcons(String serialNo, boolean recent, boolean all, boolean favorites, boolean cacheFirst) {
        updateIcons(serialNo, cacheFirst || !all);
        if (favorites) {
            return query("serial_no=? AND is_favorites=1 AND is_hide=0", serialNo);
        }
        if (recent) {
            List<CarIcon> out = new ArrayList<>();
            try (Cursor c = getReadableDatabase().query(T, null, "serial_no=? AND is_hide=0", new String[]{serialNo},
                    null, null, "last_used DESC", null)) {
                while (c.moveToNext()) {
                    out.add(icon(c));
                }
            }
            return out;
        }
        return query("serial_no=? AND is_hide=0", serialNo);
    }

    /** Every downloaded car of every connector. */
    public List<CarIcon> getLocalIcons(boolean cacheFirst, boolean withHidden) {
        return withHidden ? query("is_download=1") : query("is_download=1 AND is_hide=0");
    }

    /** The electric-vehicle software (ids EV...). */
    public List<CarIcon> getEvIcons(String serialNo, boolean cacheFirst, int mode) {
        updateIcons(serialNo, cacheFirst);
        return query("serial_no=? AND soft_package_id LIKE 'EV%' AND is_hide=0", serialNo);
    }

    public List<CarIcon> getAllEvIcons(String serialNo, boolean cacheFirst, int mode) { return getEvIcons(serialNo, cacheFirst, mode); }

    /** The motorcycle software (ids MT...). */
    public List<CarIcon> getMtIcons(String serialNo, boolean cacheFirst, int mode) {
        updateIcons(serialNo, cacheFirst);
        return query("serial_no=? AND soft_package_id LIKE 'MT%' AND is_hide=0", serialNo);
    }

    /** Heavy-duty cars of a class (area) of the connector. */
    public List<CarIcon> getHeavyClassIcons(String classId, String serialNo, boolean cacheFirst) {
        return getAreaIcons(classId, serialNo, cacheFirst);
    }

    public List<CarIcon> queryListByClass(String classId, String serialNo, boolean cacheFirst) {
        return getAreaIcons(classId, serialNo, cacheFirst);
    }

    /** The battery-management software of the list (ids with BMS). */
    public List<CarIcon> filterBmsIcons(String serialNo, List<CarIcon> icons) {
        List<CarIcon> out = new ArrayList<>();
        if (icons != null) {
            for (CarIcon i : icons) {
                if (i.softPackageId != null && i.softPackageId.toUpperCase(Locale.ENGLISH).contains("BMS")) {
                    out.add(i);
                }
            }
        }
        return out;
    }

    /** Cars of an area of the connector (the reset software are area RESET). */
    public List<CarIcon> queryCarIcons(String areaId, String serialNo, boolean cacheFirst) {
        return getAreaIcons(areaId, serialNo, cacheFirst);
    }

    public List<CarIcon> queryCarIcons(String areaId, String serialNo, boolean cacheFirst, Integer mode) {
        return getAreaIcons(areaId, serialNo, cacheFirst);
    }

    /** The cars of any connector with this software id. */
    public List<CarIcon> queryCarIcons(String softPackageId, String serialNo) {
        return query("soft_package_id=? AND serial_no=?", softPackageId, serialNo);
    }

    /** Hides (mode 1) or shows (0) a software in the lists. */
    public void updateSoftPackage(String softPackageId, int mode, boolean allConnectors) {
        ContentValues v = new ContentValues();
        v.put("is_hide", mode);
        getWritableDatabase().update(T, v, "soft_package_id=?", new String[]{softPackageId});
    }

    /** Reads the folders again after a download. */
    public void refreshDownloadState(Context c, String softPackageId) {
        dirty = true;
        CarIcon i = getCarIcon(softPackageId);
        if (i != null) {
            updateIcons(i.serialNo, false);
        }
    }

    public boolean isParentInstalled(String language, String softPackageId) { return getCarIcon(softPackageId) != null; }
    public boolean hasVirSoft(String serialNo, String softPackageId) { return isDownloaded(serialNo, softPackageId); }

    /** The software's folder of the connector. */
    public String getDiagPath(Context c, String softPackageId) {
        CarIcon i = getCarIcon(softPackageId);
        // a software not on this tablet: its name (the prompts that offer its download show it)
        return i == null || i.vehiclePath == null ? getNameByKey(softPackageId) : i.vehiclePath;
    }

    public String getIniVersion(String softPackagePath, String softPackageId) { return readSoftVersion(softPackagePath, softPackageId); }
    public String getInstalledVersion(String softPackagePath, String softPackageId) { return readSoftVersion(softPackagePath, softPackageId); }
    public String queryPackageId(String serialNo, String softPackageId, String language) { return getVersion(serialNo, softPackageId); }

    /** The cars of a connector opened at least once (repairs recorded). */
    public long queryRepairCount(String serialNo, String source) {
        try (Cursor c = getReadableDatabase().rawQuery("SELECT COUNT(*) FROM " + T + " WHERE serial_no=? AND hits>0", new String[]{serialNo})) {
            return c.moveToFirst() ? c.getLong(0) : 0;
        }
    }

    /** A line about the connector's car list for the usage log. */
    public String dump(String serialNo, String label) {
        return label + ": " + serialNo + " (" + query("serial_no=?", serialNo).size() + " cars)";
    }
}
