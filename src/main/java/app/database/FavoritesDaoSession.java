/*
 * Builds a greenDAO session for the favourites database that holds one DAO, for favourite car
 * icons. It copies the master's shared config for FavoritesCarIconDao, sets an identity scope of
 * the requested type on the copy, and registers the DAO under the CarIcon entity class.
 */
package app.database;

import com.renvenix.x431pro.utils.db.FavoritesCarIconDao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import app.cardata.CarIcon;

public final class FavoritesDaoSession extends AbstractDaoSession
{
    public final FavoritesCarIconDao favoritesCarIconDao;

    public FavoritesDaoSession(Database database, IdentityScopeType identitytype, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> map)
    {
        super(database);
        // If the master never registered FavoritesCarIconDao, map.get returns null and this line
        // throws; cloning keeps the identity scope local to this session.
        DaoConfig daoconfig = map.get(FavoritesCarIconDao.class).clone();
        daoconfig.initIdentityScope(identitytype);
        favoritesCarIconDao = new FavoritesCarIconDao(daoconfig, this);
        registerDao(CarIcon.class, favoritesCarIconDao);
    }
}
