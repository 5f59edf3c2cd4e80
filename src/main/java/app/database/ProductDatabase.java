/*
 * Opens the product database file "prodb" once per process, using the report schema. The
 * constructor makes sure the DB folder exists, opens a writable connection through
 * UpgradeReportOpenHelper, and wraps it for greenDAO. Opening that connection creates or migrates
 * the tables. It then gets a session from ReportDaoMaster. getInstance builds the single instance
 * lazily with double-checked locking.
 */
package app.database;

import abbi.io.abbisdk.d0_2;

import android.content.Context;

import java.io.File;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.StandardDatabase;

import app.util5.PathUtils;
import app.diagnose.stats.FileUtils;

// ----------------------------------------------------------------------------------
// 			Product 数据库
//------------------------------------------------------------------------------------
public final class ProductDatabase
{
    /**
     * Volatile so the unlocked null check in getInstance never sees a half-built instance.
     */
    public static volatile ProductDatabase instance;
    public final StandardDatabase database;
    public final ReportDaoMaster.UpgradeReportOpenHelper helper;
    public ReportDaoSession daoSession;

    public static ProductDatabase getInstance(Context context)
    {
        if(instance == null)
            synchronized(ProductDatabase.class)
            {
                if(instance == null)
                    instance = new ProductDatabase(context);
            }
        return instance;
    }

    public ProductDatabase(Context context)
    {
        String dbPath = PathUtils.combinePath(PathUtils.getBasePath(), "DB");
        File dir = new File(dbPath);
        if(!dir.exists())
            FileUtils.makeDirectories(dir);
        // getWritableDatabase on the next line triggers the helper's onCreate, onUpgrade or
        // onDowngrade, so the schema is at version 17 before the master is built.
        helper = new ReportDaoMaster.UpgradeReportOpenHelper(context, d0_2.concat(dbPath, "/prodb"));
        database = new StandardDatabase(helper.getWritableDatabase());
        AbstractDaoMaster master = new ReportDaoMaster(database);
        // The cast holds because ReportDaoMaster.newSession returns a ReportDaoSession.
        daoSession = (ReportDaoSession) master.newSession();
    }

}
