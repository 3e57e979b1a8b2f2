/*
 * Creates one repository per entity type on first request, each wrapping the DAO from
 * DatabaseManager's shared session, and returns the same instance on later calls. The first call
 * can therefore open the database, so DatabaseManager.init must already have run.
 */
package com.sytarix.tool.database;

import com.sytarix.tool.dao.AirConditionDao;
import com.sytarix.tool.dao.PapabearDao;

public class Repositories {

    private static PapabearRepository papabearRepository;
    private static AirConditionRepository airConditionRepository;

    public static PapabearRepository getPapabearRepository() {
        if (papabearRepository == null) {
            papabearRepository = new PapabearRepository(getPapabearDao());
        }
        return papabearRepository;
    }

    public static AirConditionRepository getAirConditionRepository() {
        if (airConditionRepository == null) {
            airConditionRepository = new AirConditionRepository(getAirConditionDao());
        }
        return airConditionRepository;
    }

    /**
     * Goes through getDaoSession, which creates the session and master on first use.
     */
    private static PapabearDao getPapabearDao() {
        return DatabaseManager.getDaoSession().getPapabearDao();
    }

    private static AirConditionDao getAirConditionDao() {
        return DatabaseManager.getDaoSession().getAirConditionDao();
    }

}
