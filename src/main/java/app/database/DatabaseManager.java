/*
 * Opens the prodb database and builds one greenDAO session over it, shared by the whole process.
 * The first getInstance call builds everything with its context, and later calls get that same
 * instance whatever context they pass.
 */
package app.database;

import android.content.Context;

import com.renvenix.x431pro.utils.db.CarIconDao;
import com.renvenix.x431pro.utils.db.SerialNumberDao;

import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

import logging.Logger2;

/**
 * Process-wide holder of the "prodb" database and its DAO session.
 */
public final class DatabaseManager {
    public static volatile DatabaseManager instance;
    public final DaoMaster.UpgradeHelper helper;
    public final StandardDatabase database;
    public MainDaoSession session;

    public DatabaseManager(Context context) {
        helper = new DaoMaster.UpgradeHelper(context);
        // getWritableDatabase is where onCreate or onUpgrade runs, so schema work finishes before
        // the session is built.
        database = new StandardDatabase(helper.getWritableDatabase());
        DaoMaster daoMaster = new DaoMaster(database);
        session = (MainDaoSession) daoMaster.newSession(IdentityScopeType.Session);
        try {
            // Column checks run after any upgrade. A failure is only logged, and construction
            // still completes.
            CarIconDao.ensureColumns(helper.getWritableDatabase());
            SerialNumberDao.ensureColumns(helper.getWritableDatabase());
        } catch (Exception e) {
            Logger2.error(e);
        }
    }

    public static DatabaseManager getInstance(Context context) {
        if (instance == null) {
            synchronized (DatabaseManager.class) {
                if (instance == null) {
                    instance = new DatabaseManager(context);
                }
            }
        }
        return instance;
    }

    public final MainDaoSession getSession() {
        return session;
    }
}
