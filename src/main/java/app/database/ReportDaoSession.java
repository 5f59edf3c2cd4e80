/*
 * Builds the greenDAO session for the report database. For each of its three DAOs it clones the
 * master's shared config, sets the requested identity scope on the copy, and builds the DAO bound
 * to this session. It registers the report DAO under ReportData, the user-info DAO under
 * UserInfoTable and the site-collection DAO under SiteCollection. ReportDaoMaster must register
 * these three DAO classes first, or map.get returns null and construction throws.
 */
package app.database;

import com.renvenix.x431pro.utils.db.DiagReportOrHistoryDao;
import com.renvenix.x431pro.utils.db.SiteCollectionDao;
import com.renvenix.x431pro.utils.db.UserInfoDao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import app.cardata.SiteCollection;
import app.cardata.UserInfoTable;

import obd.report.ReportData;

public final class ReportDaoSession extends AbstractDaoSession
{
    public final DiagReportOrHistoryDao diagReportOrHistoryDao;
    public final SiteCollectionDao siteCollectionDao;
    public final UserInfoDao userInfoDao;

    public ReportDaoSession(Database database, IdentityScopeType identitytype, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> map)
    {
        super(database);
        // Cloning gives this session its own identity scope, so cached entities are not shared
        // with other sessions.
        DaoConfig daoconfig = map.get(DiagReportOrHistoryDao.class).clone();
        daoconfig.initIdentityScope(identitytype);
        diagReportOrHistoryDao = new DiagReportOrHistoryDao(daoconfig, this);
        // Registration lets the session's generic entity calls on ReportData route to this DAO.
        registerDao(ReportData.class, diagReportOrHistoryDao);
        DaoConfig daoconfig1 = map.get(UserInfoDao.class).clone();
        daoconfig1.initIdentityScope(identitytype);
        userInfoDao = new UserInfoDao(daoconfig1, this);
        registerDao(UserInfoTable.class, userInfoDao);
        DaoConfig daoconfig2 = map.get(SiteCollectionDao.class).clone();
        daoconfig2.initIdentityScope(identitytype);
        siteCollectionDao = new SiteCollectionDao(daoconfig2, this);
        registerDao(SiteCollection.class, siteCollectionDao);
    }

}
