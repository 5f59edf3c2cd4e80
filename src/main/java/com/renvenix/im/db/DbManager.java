package com.renvenix.im.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import model.RemoteOrderInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import session.DaoSession;

/**
 * The chat database (golo_im.db): opens it once, creating its tables, and gives its DAOs through
 * daoSession.
 */
public final class DbManager {
    public static final String DB_NAME = "golo_im.db";
    private static final int DB_VERSION = 1;
    private static DbManager instance;

    public final Context context;
    public final DaoSession daoSession;

    private DbManager(Context context) {
        this.context = context;
        SQLiteDatabase db = new OpenHelper(context).getWritableDatabase();
        StandardDatabase database = new StandardDatabase(db);
        Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> configs = new HashMap<>();
        configs.put(MessageInfoDao.class, new DaoConfig(database, MessageInfoDao.class));
        configs.put(FriendInfoDao.class, new DaoConfig(database, FriendInfoDao.class));
        configs.put(UserBaseInfoDao.class, new DaoConfig(database, UserBaseInfoDao.class));
        configs.put(GoloRemoteOrderInfoDao.class, new DaoConfig(database, GoloRemoteOrderInfoDao.class));
        configs.put(GroupDao.class, new DaoConfig(database, GroupDao.class));
        this.daoSession = new DaoSession(database, IdentityScopeType.None, configs);
    }

    public static synchronized DbManager getInstance(Context context) {
        if (instance == null) {
            Context app = context.getApplicationContext();
            instance = new DbManager(app != null ? app : context);
        }
        return instance;
    }

    public GroupDao getGroupDao() {
        return daoSession.groupDao;
    }

    /**
     * The id of the remote-diagnosis order stored for userId (the diagnosis the technician runs
     * for that user), or null when none is stored.
     */
    public String getUserInfoJson(String userId) {
        List<RemoteOrderInfo> orders = daoSession.goloRemoteOrderInfoDao.queryBuilder()
                .where(GoloRemoteOrderInfoDao.Properties.User_id.eq(userId)).list();
        return orders.isEmpty() ? null : orders.get(0).getId();
    }

    /** Deletes the stored chat messages of the conversation with userId, whatever their chat type. */
    public void clearChats(String userId) {
        daoSession.messageInfoDao.queryBuilder().where(MessageInfoDao.Properties.Room_id.eq(userId))
                .buildDelete().executeDeleteWithoutDetachingEntities();
    }

    /** Replaces the stored remote orders with orders (null: clears them). */
    public void saveRemoteOrders(List<RemoteOrderInfo> orders) {
        daoSession.goloRemoteOrderInfoDao.deleteAll();
        if (orders != null && !orders.isEmpty()) {
            daoSession.goloRemoteOrderInfoDao.insertInTx(orders);
        }
    }

    private static final class OpenHelper extends SQLiteOpenHelper {
        OpenHelper(Context context) {
            super(context, DB_NAME, null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            MessageInfoDao.createTable(db, true);
            FriendInfoDao.createTable(db, true);
            UserBaseInfoDao.createTable(db, true);
            GoloRemoteOrderInfoDao.createTable(db, true);
            GroupDao.createTable(db);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
