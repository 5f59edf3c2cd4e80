package db.config;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.renvenix.x431pro.module.config.db.ConfigInfoDao;

import java.util.List;

import mm.ConfigInfo;
import mm.DaoMaster;
import mm.DaoSession;

import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.query.QueryBuilder;

import t9.RequestException;

/**
 * Lazily created single instance holding a greenDAO session over the config table.
 */
public final class ConfigDbManager {
    public static ConfigDbManager instance;
    public ConfigInfoDao configInfoDao;
    public final Context context;
    public DaoSession daoSession;

    public static ConfigDbManager getInstance(Context context) {
        if (instance == null) {
            synchronized (ConfigDbManager.class) {
                if (instance == null) {
                    // The first caller's Context is kept; contexts passed later are ignored.
                    instance = new ConfigDbManager(context);
                }
            }
        }
        return instance;
    }

    public ConfigDbManager(Context context) {
        this.context = context;
        SQLiteOpenHelper helper = new DaoMaster.DaoOpenHelper(context);
        // Opens the writable database at once, so the first getInstance does disk work on the
        // calling thread.
        this.daoSession = new DaoMaster(new StandardDatabase(helper.getWritableDatabase())).newSession(IdentityScopeType.Session);
        this.configInfoDao = this.daoSession.configInfoDao;
    }

    public final String getUrlByKey(String key) throws RequestException {
        // A null or empty key throws instead of querying.
        if (TextUtils.isEmpty(key)) {
            throw new RequestException("ConfigDBManager getUrlByKey key is not null.");
        }
        QueryBuilder<ConfigInfo> queryBuilder = this.configInfoDao.queryBuilder();
        queryBuilder.where(ConfigInfoDao.Properties.Key.eq(key));
        List<ConfigInfo> list = queryBuilder.list();
        // With several rows for a key, the first is used; with none, the result is an empty
        // string.
        if (!list.isEmpty()) {
            return ((ConfigInfo) list.get(0)).value;
        }
        return "";
    }
}
