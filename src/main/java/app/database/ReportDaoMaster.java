/*
 * Acts as the greenDAO master for the report database at schema version 17. It registers the
 * report, user-info and site-collection DAOs and hands out ReportDaoSession instances. Its nested
 * helpers create every table when the file is new. On a version change they keep the existing data
 * and add what is missing: tables first, then the report columns introduced in each version step.
 */
package app.database;

import abbi.io.abbisdk.d0_2;
import abbi.io.abbisdk.s0_2;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.renvenix.x431pro.utils.db.DiagReportOrHistoryDao;
import com.renvenix.x431pro.utils.db.SiteCollectionDao;
import com.renvenix.x431pro.utils.db.UserInfoDao;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

import logging.Logger2;

// ----------------------------------------------------------------------------------
// 			 Report 数据库
//------------------------------------------------------------------------------------
public final class ReportDaoMaster extends AbstractDaoMaster
{

    /**
     * Creates the report table, the user-info table and the site-collection table. Pass
     * ifNotExists as false only on a new file; the upgrade and downgrade paths pass true so that
     * existing tables and their rows are kept.
     */
    public static void createAllTables(SQLiteDatabase database, boolean ifNotExists)
    {
        Log.i("msp", "CreateAllTables");
        // The report table is declared with the full version-17 column set, so a table created
        // here already has every column the upgrade steps would add.
        database.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "'DIAG_REPORT_OR_HISTORY_INFO' ('_id' INTEGER PRIMARY KEY  ," + "'TYPE' INTEGER," + "'REPAIR_TYPE' INTEGER," + "'strTester' TEXT," + "'strCustomer' TEXT  ," + "'title' TEXT ," + "'pdfFileName' TEXT ," + "'reportLogoPath' TEXT ," + "'strShopName' TEXT ," + "'strAddr' TEXT ," + "'strPhone' TEXT ," + "'strEmail' TEXT ," + "'strFax' TEXT ," + "'strZipCode' TEXT ," + "'diagnoseReportPlatenumber' TEXT ," + "'strcarType' TEXT ," + "'strCarMode' TEXT ," + "'strCarYear' TEXT ," + "'strCarVin' TEXT ," + "'strODO' TEXT ," + "'strSoftVer' TEXT ," + "'strApkVer' TEXT ," + "'strTime' TEXT ," + "'strPath' TEXT ," + "'strRemark' TEXT ," + "'strSerialNo' TEXT ," + "'dataStrJson' TEXT ," + "'isRemoteReport' INTEGER ," + "'strRemoteReportURL' TEXT ," + "'strServiceFee' TEXT ," + "'curVersionNo' INTEGER ," + "'isMergerReport' INTEGER ," + "'dataStrJsonNew' TEXT ," + "'softPackageId' TEXT ," + "'identity' TEXT ," + "'strSensing' TEXT ," + "'isSignature' INTEGER ," + "'selectPhotoJson' TEXT ," + "'strRemoteReportURL_id' TEXT,"
                + "'uploadState' INTEGER ," +
                "'multiVinInfo' TEXT ," +
                "'nordeMexCarInfo' TEXT);");
        // The user-info table's DDL lives in UserInfoDao.
        UserInfoDao.createTable(database, ifNotExists);
        // HAS_PICTURE and IS_DEFAULT are NOT NULL, so inserts must always supply them.
        database.execSQL((new StringBuilder("CREATE TABLE ")).append(ifNotExists ? "IF NOT EXISTS " : "").append("\"SITE_COLLECTION\" (").append("\"_id\" INTEGER PRIMARY KEY ,").append("\"SERIAL_NO\" TEXT,").append("\"SITE_URL\" TEXT,").append("\"SITE_NAME\" TEXT,").append("\"PICTURE_URL\" TEXT,").append("\"HAS_PICTURE\" INTEGER NOT NULL ,").append("\"IS_DEFAULT\" INTEGER NOT NULL );").toString());
    }

    /**
     * Default sessions use the Session identity scope, which caches entities within one session.
     */
    @Override
    public final AbstractDaoSession newSession()
    {
        return new ReportDaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    /**
     * Lets the caller pick the identity scope, for example None to skip entity caching.
     */
    @Override
    public final AbstractDaoSession newSession(IdentityScopeType identityscopetype)
    {
        return new ReportDaoSession(db, identityscopetype, daoConfigMap);
    }

    /**
     * The schema version passed here is 17, matching ReportOpenHelper and the top case of the
     * upgrade loop. The DAO classes are registered before any newSession call, because
     * ReportDaoSession reads their configs from daoConfigMap.
     */
    public ReportDaoMaster (Database database){
        super(database, 17);
        registerDaoClass(DiagReportOrHistoryDao.class);
        registerDaoClass(UserInfoDao.class);
        registerDaoClass((Class) SiteCollectionDao.class);
    }

    /**
     * An open helper that migrates the report schema step by step instead of recreating it.
     */
    public static final class UpgradeReportOpenHelper extends ReportOpenHelper
    {

        /**
         * Reads the report table's column names with a zero-row query. If the query fails, for
         * example when the table does not exist, it prints the stack trace and returns an empty
         * list. It never returns null, so callers can call contains directly.
         */
        public static List getTableColumns(SQLiteDatabase db)
        {
            List<String> columns;
            Cursor cursor = null;
            String[] names;
            columns = null;
            try{
                // "limit 0" returns only the result header, which is enough for getColumnNames.
                cursor = db.rawQuery((new StringBuilder("SELECT * FROM ")).append("DIAG_REPORT_OR_HISTORY_INFO").append(" limit 0").toString(), null);
                if (cursor != null && cursor.getColumnCount()>0) {
                    names = cursor.getColumnNames();
                    columns = java.util.Arrays.asList(names);
                }
            }catch(Exception e){
                e.printStackTrace();
                return  new ArrayList();
            }finally {
                if(cursor!=null){
                    cursor.close();
                }
                if(columns == null){
                    columns = new ArrayList<>();
                }
            }
            return columns;
        }

        @Override
        public final void onDowngrade(SQLiteDatabase database, int oldVersion, int newVersion)
        {
            // Downgrade only adds tables that are missing; columns from the newer schema stay in
            // place.
            Logger2.logInfo("greenDAO", d0_2.concat("SDCardDaoMaster download schema from version ", oldVersion, " to ", newVersion));
            ReportDaoMaster.createAllTables(database, true);
        }

        /**
         * No tables are dropped. Missing tables are created, then missing report columns are added
         * for each version step between oldVersion and newVersion.
         */
        @Override
        public final void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion)
        {
            Logger2.logDebug("greenDAO", s0_2.concat("SDCardDaoMaster Upgrading schema from version ", oldVersion, " to ", newVersion, " by dropping all tables"));
            // Runs before the column read so the report table exists. If the report table had to
            // be created here, it already has every column and each ALTER below is skipped.
            ReportDaoMaster.createAllTables(database, true);
            List localList = getTableColumns(database);
            Logger2.logDebug("ColumnUpgrade", d0_2.concat("alterTable->columns:", localList));
            // This column is checked against the single list read above, whatever the starting
            // version.
            if (!localList.contains("strRemoteReportURL")) {
                database.execSQL("ALTER TABLE 'DIAG_REPORT_OR_HISTORY_INFO' ADD COLUMN 'strRemoteReportURL' TEXT DEFAULT '';");
            }
            // For example, upgrading from 6 to 17 adds strServiceFee here when it is absent.
            if ((!localList.contains("strServiceFee")) && (newVersion >= 7))
            {
                database.execSQL("ALTER TABLE 'DIAG_REPORT_OR_HISTORY_INFO' ADD COLUMN 'strServiceFee' TEXT DEFAULT '';");
                Logger2.logDebug("ColumnUpgrade", "add columns strRemoteReportURL");
            }
            // Applies each step from oldVersion + 1 up to newVersion. For example, going from 12
            // to 17 runs steps 13, 14, 15, 16 and 17. Versions without a case, such as 8 and
            // below, fall to default and do nothing.
            for (int i = oldVersion + 1; i <= newVersion; i++) {
                switch (i)
                {
                    default:
                        continue;
                    case 9:
                        // Step 9 drops and recreates the user-info table, so all rows stored in it
                        // are lost.
                        database.execSQL("DROP TABLE IF EXISTS 'USER_INFO'");
                        UserInfoDao.createTable(database, true);
                        continue;
                    case 10:
                        // Each step re-reads the columns, because earlier steps in the same loop
                        // may have added some. The contains checks make every ALTER run only for a
                        // column that is absent.
                        List localList5 = getTableColumns(database);
                        if (!localList5.contains("curVersionNo")) {
                            database.execSQL("ALTER TABLE DIAG_REPORT_OR_HISTORY_INFO ADD 'curVersionNo' INTEGER");
                        }
                        if (!localList5.contains("isMergerReport")) {
                            database.execSQL("ALTER TABLE DIAG_REPORT_OR_HISTORY_INFO ADD 'isMergerReport' INTEGER");
                        }
                        if (!localList5.contains("dataStrJsonNew"))
                        {
                            database.execSQL("ALTER TABLE DIAG_REPORT_OR_HISTORY_INFO ADD 'dataStrJsonNew' TEXT");
                            continue;
                        }
                        continue;
                    case 11:
                        List localList4 = getTableColumns(database);
                        if (!localList4.contains("softPackageId"))
                        {
                            database.execSQL("ALTER TABLE DIAG_REPORT_OR_HISTORY_INFO ADD 'softPackageId' TEXT");
                            continue;
                        }
                        continue;
                    case 12:
                        List localList3 = getTableColumns(database);
                        if (!localList3.contains("identity"))
                        {
                            database.execSQL("ALTER TABLE DIAG_REPORT_OR_HISTORY_INFO ADD 'identity' TEXT");
                        }
                        if (!localList3.contains("strSensing"))
                        {
                            database.execSQL("ALTER TABLE DIAG_REPORT_OR_HISTORY_INFO ADD 'strSensing' TEXT");
                            continue;
                        }
                        continue;
                    case 13:
                        List localList2 = getTableColumns(database);
                        if (!localList2.contains("isSignature"))
                        {
                            database.execSQL("ALTER TABLE DIAG_REPORT_OR_HISTORY_INFO ADD 'isSignature' INTEGER");
                            continue;
                        }
                        continue;
                    case 14:
                        if (!getTableColumns(database).contains("selectPhotoJson"))
                        {
                            database.execSQL("ALTER TABLE DIAG_REPORT_OR_HISTORY_INFO ADD 'selectPhotoJson' TEXT");
                            continue;
                        }
                        continue;
                    case 15:
                        if (!getTableColumns(database).contains("strRemoteReportURL_id"))
                        {
                            database.execSQL("ALTER TABLE DIAG_REPORT_OR_HISTORY_INFO ADD 'strRemoteReportURL_id' TEXT");
                            continue;
                        }
                        continue;
                    case 16:
                        if (!getTableColumns(database).contains("uploadState"))
                        {
                            database.execSQL("ALTER TABLE DIAG_REPORT_OR_HISTORY_INFO ADD 'uploadState' INTEGER");
                            continue;
                        }
                        continue;
                    case 17:
                        // Step 17 is the last one, matching the schema version 17 that the helper
                        // opens with.
                        List clos = getTableColumns(database);
                        if (!clos.contains("multiVinInfo"))
                        {
                            database.execSQL("ALTER TABLE DIAG_REPORT_OR_HISTORY_INFO ADD 'multiVinInfo' TEXT");
                        }
                        if (!clos.contains("nordeMexCarInfo"))
                        {
                            database.execSQL("ALTER TABLE DIAG_REPORT_OR_HISTORY_INFO ADD 'nordeMexCarInfo' TEXT");
                            continue;
                        }
                        continue;
                }
            }
        }

        /**
         * The name is the database path; the version is fixed at 17 by ReportOpenHelper.
         */
        public UpgradeReportOpenHelper (Context context, String name)
        {
            super(context, name);
        }

        @Override
        public final void onCreate(SQLiteDatabase db)
        {
            // The base class creates every table first; this override only adds a log line.
            super.onCreate(db);
            Logger2.logDebug("greenDAO", "SDCardDaoMaster new Creating tables for schema version 17");
        }

    }

    /**
     * A base open helper that fixes the schema version at 17 and uses the default cursor factory.
     */
    public abstract static class ReportOpenHelper extends SQLiteOpenHelper
    {
        public ReportOpenHelper(Context context, String name)
        {
            super(context, name, null, 17);
        }

        @Override
        public void onCreate(SQLiteDatabase db)
        {
            Logger2.logDebug("greenDAO", "SDCardDaoMaster Creating tables for schema version 17");
            // ifNotExists is false because onCreate runs only for a file that has no schema
            // version yet.
            ReportDaoMaster.createAllTables(db, false);
        }
    }
}
