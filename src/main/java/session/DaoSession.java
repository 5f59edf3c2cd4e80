package session;

import com.renvenix.im.db.FriendInfoDao;
import com.renvenix.im.db.GoloRemoteOrderInfoDao;
import com.renvenix.im.db.GroupDao;
import com.renvenix.im.db.MessageInfoDao;
import com.renvenix.im.db.UserBaseInfoDao;

import java.util.Map;

import message.model.ChatMessage;
import model.ChatUser;
import model.GroupInfo;
import model.RemoteOrderInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import remote.EmailInfo;

/** Session over the chat database: messages, friends, users' base info, remote orders, groups. */
public final class DaoSession extends AbstractDaoSession {
    public final MessageInfoDao messageInfoDao;
    public final FriendInfoDao friendInfoDao;
    public final UserBaseInfoDao userBaseInfoDao;
    public final GoloRemoteOrderInfoDao goloRemoteOrderInfoDao;
    public final GroupDao groupDao;

    public DaoSession(Database db, IdentityScopeType type,
                      Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        messageInfoDao = new MessageInfoDao(config(daoConfigMap, MessageInfoDao.class, type), this);
        friendInfoDao = new FriendInfoDao(config(daoConfigMap, FriendInfoDao.class, type), this);
        userBaseInfoDao = new UserBaseInfoDao(config(daoConfigMap, UserBaseInfoDao.class, type), this);
        goloRemoteOrderInfoDao = new GoloRemoteOrderInfoDao(config(daoConfigMap, GoloRemoteOrderInfoDao.class, type), this);
        groupDao = new GroupDao(config(daoConfigMap, GroupDao.class, type), this);
        registerDao(ChatMessage.class, messageInfoDao);
        registerDao(ChatUser.class, friendInfoDao);
        registerDao(EmailInfo.class, userBaseInfoDao);
        registerDao(RemoteOrderInfo.class, goloRemoteOrderInfoDao);
        registerDao(GroupInfo.class, groupDao);
    }

    private static DaoConfig config(Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> map,
                                    Class<? extends AbstractDao<?, ?>> daoClass, IdentityScopeType type) {
        DaoConfig config = map.get(daoClass).clone();
        config.initIdentityScope(type);
        return config;
    }
}
