/*
 * Opens the report database for writing through greenDAO and exposes the DAO for uploaded report
 * info, taken from a session with session-wide identity scope; close releases the open helper.
 */
package com.renvenix.x431pro.module.report.db;

import android.content.Context;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

import report.ReportDaoSession;

public final class ReportDbUtils {
    public final UpLoadReportInfoDao reportInfoDao;
    public final ReportDaoMaster.ReportDbOpenHelper dbHelper;

    public ReportDbUtils(Context context) {
        this.dbHelper = new ReportDaoMaster.ReportDbOpenHelper(context);
        // The writable database is opened in the constructor, so each instance holds it open until
        // close is called.
        AbstractDaoMaster master = new ReportDaoMaster(new StandardDatabase(this.dbHelper.getWritableDatabase()));
        this.reportInfoDao = ((ReportDaoSession) master.newSession(IdentityScopeType.Session)).reportInfoDao;
    }

    public final void close() {
        // Exceptions while closing are logged and printed rather than thrown to the caller.
        try {
            this.dbHelper.close();
        } catch (Exception e) {
            Log.e("Arlo", "ReportDBUtils close:" + e);
            e.printStackTrace();
        }
    }
}
