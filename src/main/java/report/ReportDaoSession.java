/*
 * greenDAO session that owns a single DAO, UpLoadReportInfoDao. The DAO is built from the config
 * the caller supplies for that class and registered with the session under FlowLabelItem.class.
 */
package report;

import com.renvenix.x431pro.module.report.db.UpLoadReportInfoDao;

import java.util.Map;

import app.battery.FlowLabelItem;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public final class ReportDaoSession extends AbstractDaoSession {
    public final UpLoadReportInfoDao reportInfoDao;

    public ReportDaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);
        // The config is cloned so that initIdentityScope changes this copy and not the entry in
        // the shared map. The map must hold an entry for UpLoadReportInfoDao.class, or this line
        // throws NullPointerException.
        DaoConfig daoConfig = daoConfigMap.get(UpLoadReportInfoDao.class).clone();
        daoConfig.initIdentityScope(type);
        reportInfoDao = new UpLoadReportInfoDao(daoConfig, this);
        // Session calls keyed by entity class, such as getDao, find this DAO under
        // FlowLabelItem.class.
        registerDao(FlowLabelItem.class, reportInfoDao);
    }
}
