package mm;

import com.renvenix.x431pro.module.config.db.ConfigInfoDao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Session over the config database, with its one DAO.
 */
public final class DaoSession extends AbstractDaoSession {
    public final ConfigInfoDao configInfoDao;

    public DaoSession(Database db, IdentityScopeType type,
                      Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        DaoConfig config = daoConfigMap.get(ConfigInfoDao.class).clone();
        config.initIdentityScope(type);
        configInfoDao = new ConfigInfoDao(config, this);
        registerDao(ConfigInfo.class, configInfoDao);
    }
}
