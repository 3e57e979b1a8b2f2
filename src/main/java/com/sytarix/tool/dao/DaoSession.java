package com.sytarix.tool.dao;

import com.sytarix.tool.bean.ItemInfo;
import com.sytarix.tool.bean.Papabear;
import com.sytarix.tool.bean.SelectionItem;

import java.util.Map;

import org.greenrobot.a.b.d;
import org.greenrobot.a.c_2;

/**
 * Session that holds one DAO per table of this schema.
 * 
 * @see org.greenrobot.a.c_2
 */
public class DaoSession extends c_2 {

    private final org.greenrobot.a.c.a_2 airConditionDaoConfig;
    private final org.greenrobot.a.c.a_2 papabearDaoConfig;
    private final org.greenrobot.a.c.a_2 userDaoConfig;

    private final AirConditionDao airConditionDao;
    private final PapabearDao papabearDao;
    private final UserDao userDao;

    /**
     * Builds one DAO per table for this session.
     */
    public DaoSession(org.greenrobot.a.a.a_2 db, d type,
            Map<Class<? extends org.greenrobot.a.a_2<?, ?>>, org.greenrobot.a.c.a_2> daoConfigMap) {
        super(db);

        airConditionDaoConfig = daoConfigMap.get(AirConditionDao.class).a();
        airConditionDaoConfig.a(type);

        papabearDaoConfig = daoConfigMap.get(PapabearDao.class).a();
        papabearDaoConfig.a(type);

        userDaoConfig = daoConfigMap.get(UserDao.class).a();
        userDaoConfig.a(type);

        // Each DAO receives its own config and this session.
        airConditionDao = new AirConditionDao(airConditionDaoConfig, this);
        papabearDao = new PapabearDao(papabearDaoConfig, this);
        userDao = new UserDao(userDaoConfig, this);

        a(ItemInfo.class, airConditionDao);
        a(Papabear.class, papabearDao);
        a(SelectionItem.class, userDao);
    }

    public AirConditionDao getAirConditionDao() {
        return airConditionDao;
    }

    public PapabearDao getPapabearDao() {
        return papabearDao;
    }
}
