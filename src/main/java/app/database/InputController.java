package app.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.renvenix.x431pro.utils.db.FavoritesCarIconDao;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of the favorites database (the vehicle icons the user starred), kept in its own file so it
 * survives a rebuild of the main database.
 */
public final class InputController extends AbstractDaoMaster {
    public static final int SCHEMA_VERSION = 1;

    public InputController(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(FavoritesCarIconDao.class);
    }

    @Override
    public AbstractDaoSession newSession() {
        return new FavoritesDaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public AbstractDaoSession newSession(IdentityScopeType type) {
        return new FavoritesDaoSession(db, type, daoConfigMap);
    }

    /** Opens the favorites file at path (a full file path), creating its table when new. */
    public static final class FavoritesOpenHelper extends SQLiteOpenHelper {
        public FavoritesOpenHelper(Context context, String path) {
            super(context, path, null, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            FavoritesCarIconDao.createTable(db, false);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            FavoritesCarIconDao.dropTable(db);
            FavoritesCarIconDao.createTable(db, false);
        }
    }
}
