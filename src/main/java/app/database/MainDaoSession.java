/*
 * Builds the greenDAO session for the main car-data database. For each of eleven DAO classes it
 * clones the master's shared config and sets the requested identity scope on the copy. It then
 * builds the DAO bound to this session and registers it under its entity class, so the session's
 * generic entity calls route to the right DAO. Ten DAOs are kept in public fields.
 * UpdateDownloadLogDao and SmartSearchDao live only in the registration. DealerDao is built
 * straight on the database and is not registered. The master must register every one of these DAO
 * classes before it creates a session.
 */
package app.database;

import com.renvenix.x431pro.utils.db.CarDivisionDao;
import com.renvenix.x431pro.utils.db.CarIconDao;
import com.renvenix.x431pro.utils.db.CarLogoDao;
import com.renvenix.x431pro.utils.db.CarVersionDao;
import com.renvenix.x431pro.utils.db.DealerDao;
import com.renvenix.x431pro.utils.db.DiagLogHistoryInfoDao;
import com.renvenix.x431pro.utils.db.NetRequestStatusDao;
import com.renvenix.x431pro.utils.db.SerialNumberDao;
import com.renvenix.x431pro.utils.db.SmartSearchDao;
import com.renvenix.x431pro.utils.db.TpmsSerialNumberDao;
import com.renvenix.x431pro.utils.db.TranslateDao;
import com.renvenix.x431pro.utils.db.UpdateDownloadLogDao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import app.cardata.CarIcon;
import app.cardata.CarDivision;
import app.cardata.CarLogoBean;
import app.cardata.CarVersion;
import app.cardata.NetRequestStatusBean;
import app.cardata.SerialEntry;
import app.cardata.SmartSearchBean;
import app.cardata.TpmsSerialNumber;
import app.cardata.TranslateBean;
import app.cardata.UpdateDownloadLog;
import app.model3.DiagLogHistoryInfo;

public final class MainDaoSession extends AbstractDaoSession
{
    public final CarDivisionDao carDivisionDao;
    public final CarIconDao carIconDao;
    public final CarLogoDao carLogoDao;
    public final CarVersionDao carVersionDao;
    public final DealerDao dealerDao;
    public final DiagLogHistoryInfoDao diagLogHistoryInfoDao;
    public final NetRequestStatusDao netRequestStatusDao;
    public final SerialNumberDao serialNumberDao;
    public final TpmsSerialNumberDao tpmsSerialNumberDao;
    public final TranslateDao translateDao;

    /**
     * The map holds the shared per-DAO configs; any DAO class missing from it makes the matching
     * map.get return null and the constructor throw.
     */
    public MainDaoSession(Database database, IdentityScopeType identitytype, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> map)
    {
        super(database);
        // Each config is cloned before its identity scope is set, so entity caches are not shared
        // between sessions made from the same master.
        DaoConfig daoconfig = map.get(SerialNumberDao.class).clone();
        daoconfig.initIdentityScope(identitytype);
        DaoConfig daoconfig1 = map.get(CarIconDao.class).clone();
        daoconfig1.initIdentityScope(identitytype);
        DaoConfig daoconfig2 = map.get(CarVersionDao.class).clone();
        daoconfig2.initIdentityScope(identitytype);
        DaoConfig daoconfig3 = map.get(UpdateDownloadLogDao.class).clone();
        daoconfig3.initIdentityScope(identitytype);
        DaoConfig daoconfig4 = map.get(CarDivisionDao.class).clone();
        daoconfig4.initIdentityScope(identitytype);
        serialNumberDao = new SerialNumberDao(daoconfig, this);
        carIconDao = new CarIconDao(daoconfig1, this);
        carVersionDao = new CarVersionDao(daoconfig2, this);
        // Kept in a local variable, so this DAO is reachable only through the entity registration
        // below.
        UpdateDownloadLogDao updateDownloadLogDao = new UpdateDownloadLogDao(daoconfig3, this);
        carDivisionDao = new CarDivisionDao(daoconfig4, this);
        DaoConfig daoconfig5 = map.get(DiagLogHistoryInfoDao.class).clone();
        daoconfig5.initIdentityScope(identitytype);
        diagLogHistoryInfoDao = new DiagLogHistoryInfoDao(daoconfig5, this);
        DaoConfig daoconfig6 = map.get(TpmsSerialNumberDao.class).clone();
        daoconfig6.initIdentityScope(identitytype);
        tpmsSerialNumberDao = new TpmsSerialNumberDao(daoconfig6, this);
        DaoConfig daoconfig7 = map.get(TranslateDao.class).clone();
        daoconfig7.initIdentityScope(identitytype);
        translateDao = new TranslateDao(daoconfig7, this);
        DaoConfig daoconfig8 = map.get(CarLogoDao.class).clone();
        daoconfig8.initIdentityScope(identitytype);
        carLogoDao = new CarLogoDao(daoconfig8, this);
        DaoConfig daoconfig9 = map.get(SmartSearchDao.class).clone();
        daoconfig9.initIdentityScope(identitytype);
        // Like UpdateDownloadLogDao, reachable only through its registration under
        // SmartSearchBean.
        SmartSearchDao smartSearchDao = new SmartSearchDao(daoconfig9, this);
        DaoConfig daoconfig10 = map.get(NetRequestStatusDao.class).clone();
        daoconfig10.initIdentityScope(identitytype);
        netRequestStatusDao = new NetRequestStatusDao(daoconfig10, this);
        // Built from the raw database rather than a DaoConfig, and never registered, so
        // entity-class lookups on the session cannot reach it.
        dealerDao = new DealerDao(database);
        // Registration maps each entity class to its DAO; SerialEntry rows go through
        // serialNumberDao.
        registerDao(SerialEntry.class, serialNumberDao);
        registerDao(CarIcon.class, carIconDao);
        registerDao(CarVersion.class, carVersionDao);
        registerDao(UpdateDownloadLog.class, updateDownloadLogDao);
        registerDao(DiagLogHistoryInfo.class, diagLogHistoryInfoDao);
        registerDao(CarDivision.class, carDivisionDao);
        registerDao(TpmsSerialNumber.class, tpmsSerialNumberDao);
        registerDao(TranslateBean.class, translateDao);
        registerDao(CarLogoBean.class, carLogoDao);
        registerDao(SmartSearchBean.class, smartSearchDao);
        registerDao(NetRequestStatusBean.class, netRequestStatusDao);
    }

    /**
     * Plain accessor for the car-icon DAO field.
     */
    public final CarIconDao getCarIconDao()
    {
        return carIconDao;
    }
}
