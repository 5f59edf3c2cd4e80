/*
 * Opens the favourites SQLite database at most once per process. The constructor makes sure the DB
 * folder under the base path exists, opens a writable connection through the helper, and wraps it
 * for greenDAO. It then gets a session from InputController, which acts as the DAO master.
 * getInstance builds the single instance lazily with double-checked locking.
 */
package app.database;

import abbi.io.abbisdk.m0_2;

import android.content.Context;

import java.io.File;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.StandardDatabase;

import app.util5.PathUtils;
import app.diagnose.stats.FileUtils;

// ----------------------------------------------------------------------------------
// 			 Favirate 数据库
//------------------------------------------------------------------------------------
public final class FavoritesDatabase
{

    /**
     * Volatile so that a thread passing the unlocked null check sees a fully built instance.
     */
    public static volatile FavoritesDatabase instance;
    public final StandardDatabase database;
    public final InputController.FavoritesOpenHelper helper;
    public FavoritesDaoSession daoSession;
    public String dbPath;

    public FavoritesDatabase(Context context)
    {
        dbPath = PathUtils.combinePath(PathUtils.getBasePath(), "DB");
        File dir = new File(dbPath);
        if(!dir.exists())
            FileUtils.makeDirectories(dir);
        // The database file is named "favorites" inside the DB folder.
        helper = new InputController.FavoritesOpenHelper(context, m0_2.appendToString(new StringBuilder(), dbPath, "/favorites"));
        database = new StandardDatabase(helper.getWritableDatabase());
        AbstractDaoMaster master = new InputController(database);
        // The cast holds only while InputController.newSession returns a FavoritesDaoSession.
        daoSession = (FavoritesDaoSession) master.newSession();
    }

    public static FavoritesDatabase getInstance(Context context)
    {
        if(instance == null)
            synchronized(FavoritesDatabase.class)
            {
                // Re-checked under the lock so that two threads racing past the first check build
                // only one instance; the context is used only by that first call.
                if(instance == null)
                    instance = new FavoritesDatabase(context);
            }
        return instance;
    }

}
