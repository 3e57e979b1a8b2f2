/*
 * Builds one DAO per table from the master's shared configs. Each config is cloned and given its
 * own identity scope, a DAO is built on the clone, and registerDao maps the entity class to that
 * DAO so the base session's generic methods can route by entity type.
 */
package com.sytarix.tool.dao;

import com.sytarix.tool.bean.ItemInfo;
import com.sytarix.tool.bean.Papabear;
import com.sytarix.tool.bean.SelectionItem;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Session that holds one DAO per table of this schema.
 * 
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig airConditionDaoConfig;
    private final DaoConfig papabearDaoConfig;
    private final DaoConfig userDaoConfig;

    private final AirConditionDao airConditionDao;
    private final PapabearDao papabearDao;
    private final UserDao userDao;

    public DaoSession(Database db, IdentityScopeType type,
            Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // Cloning keeps this session's identity cache apart from other sessions built from the
        // same map; all three DAO classes must be in the map, or get returns null and clone
        // throws.
        airConditionDaoConfig = daoConfigMap.get(AirConditionDao.class).clone();
        airConditionDaoConfig.initIdentityScope(type);

        papabearDaoConfig = daoConfigMap.get(PapabearDao.class).clone();
        papabearDaoConfig.initIdentityScope(type);

        userDaoConfig = daoConfigMap.get(UserDao.class).clone();
        userDaoConfig.initIdentityScope(type);

        // The DAOs are built after their configs have identity scopes, since each DAO takes its
        // config at construction.
        airConditionDao = new AirConditionDao(airConditionDaoConfig, this);
        papabearDao = new PapabearDao(papabearDaoConfig, this);
        userDao = new UserDao(userDaoConfig, this);

        // ItemInfo maps to the AIR_CONDITION DAO and SelectionItem to the USER DAO.
        registerDao(ItemInfo.class, airConditionDao);
        registerDao(Papabear.class, papabearDao);
        registerDao(SelectionItem.class, userDao);
    }

    public AirConditionDao getAirConditionDao() {
        return airConditionDao;
    }

    public PapabearDao getPapabearDao() {
        return papabearDao;
    }
}
