/*
 * Looks up configuration values by key in a local greenDAO table. When a key is missing and the
 * webservices.url system property is set, it fetches values from a config service and stores them.
 * getInstance builds one shared instance, whose constructor opens a writable database and a
 * session. Every lookup goes through getUrlByKey, which checks the table first, falls back to
 * loadFromConfigService, and otherwise returns an empty string.
 */
package db.config;

import android.content.Context;
import android.net.Uri;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.renvenix.x431pro.module.config.db.ConfigInfoDao;

import java.util.List;

import app.config2.ConfigServiceClient;
import app.config3.ConfigResponse;
import app.config3.EcuItemClickListener;

import mm.ConfigInfo;
import mm.DaoMaster;
import mm.DaoSession;

import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.query.QueryBuilder;

import http.RequestException;

public final class ConfigDbManager {
    /**
     * Declared volatile so the double-checked locking in getInstance never hands another thread a
     * partly built instance.
     */
    public static volatile ConfigDbManager instance;
    public ConfigInfoDao configInfoDao;
    public final Context context;
    public DaoSession daoSession;

    /**
     * Only the first call's context is kept; later calls return the existing instance whatever
     * context they pass.
     */
    public static ConfigDbManager getInstance(Context context) {
        if (instance == null) {
            synchronized (ConfigDbManager.class) {
                if (instance == null) {
                    instance = new ConfigDbManager(context);
                }
            }
        }
        return instance;
    }

    public ConfigDbManager(Context context) {
        this.context = context;
        SQLiteOpenHelper helper = new DaoMaster.DaoOpenHelper(context);
        // Opens the database for writing on the calling thread during construction. The session
        // uses a session-wide identity scope, so entities loaded through it are cached by primary
        // key for the session's lifetime.
        this.daoSession = new DaoMaster(new StandardDatabase(helper.getWritableDatabase())).newSession(IdentityScopeType.Session);
        this.configInfoDao = this.daoSession.configInfoDao;
    }

    public final String getUrlByKey(String key) throws RequestException {
        // Null and empty keys are both rejected with RequestException before any query runs.
        if (TextUtils.isEmpty(key)) {
            throw new RequestException("ConfigDBManager getUrlByKey key is not null.");
        }
        QueryBuilder<ConfigInfo> queryBuilder = this.configInfoDao.queryBuilder();
        queryBuilder.where(ConfigInfoDao.Properties.Key.eq(key));
        List<ConfigInfo> list = queryBuilder.list();
        if (!list.isEmpty()) {
            // When several rows share the key, the first row in the query result wins.
            return list.get(0).value;
        }
        // Reached only when the table has no row for the key.
        String configService = System.getProperty(CONFIG_SERVICE_PROPERTY);
        if (!TextUtils.isEmpty(configService)) {
            return loadFromConfigService(configService, key);
        }
        // An empty string, not null, means "no value" both here and in loadFromConfigService.
        return "";
    }

    /**
     * System property naming the base address of the config service that fills this table, e.g.
     * "http://127.0.0.1:8080". Unset, the table holds only what was stored before and callers
     * use their own fixed addresses for missing keys.
     */
    public static final String CONFIG_SERVICE_PROPERTY = "webservices.url";

    /**
     * Asks the config service for the key, stores every url it answers and returns the key's
     * value ("" when the service has none).
     */
    public final String loadFromConfigService(String baseUrl, String key) throws RequestException {
        // Trailing slashes on the base are stripped and the key is percent-encoded. For example, a
        // base ending in "//" loses both slashes, and the key "a b" is sent as "a%20b" after
        // "/config/getConfig?key=".
        String url = baseUrl.replaceAll("/+$", "") + "/config/getConfig?key=" + Uri.encode(key);
        ConfigResponse response = new ConfigServiceClient(context).fetchConfig(url, "");
        String found = "";
        // Every link of the chain is null-checked, so a failed or empty answer returns "" without
        // touching the table.
        if (response != null && response.isSuccess() && response.getData() != null
                && response.getData().getUrls() != null) {
            for (EcuItemClickListener entry : response.getData().getUrls()) {
                // Entries with a null or empty key are skipped and never stored.
                if (TextUtils.isEmpty(entry.getKey())) {
                    continue;
                }
                // Existing rows for this key are deleted before the insert, so one row per key
                // remains after a refresh. Every entry in the answer is stored, not just the
                // requested key.
                this.configInfoDao.queryBuilder().where(ConfigInfoDao.Properties.Key.eq(entry.getKey()))
                        .buildDelete().executeDeleteWithoutDetachingEntities();
                this.configInfoDao.insert(new ConfigInfo(null, entry.getKey(), entry.getValue()));
                if (key.equals(entry.getKey())) {
                    // If the answer lists the requested key more than once, the last value is
                    // returned.
                    found = entry.getValue();
                }
            }
        }
        return found;
    }

    /**
     * getUrl and getConfigValue both just delegate to getUrlByKey and behave identically to it.
     */
    public final String getUrl(String key) throws RequestException {
        return getUrlByKey(key);
    }

    public final String getConfigValue(String key) throws RequestException {
        return getUrlByKey(key);
    }
}
