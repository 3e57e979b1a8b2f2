package com.sytarix.tool.database;

import com.sytarix.tool.bean.ItemInfo;

/**
 * Binds ItemInfo to the given DAO. It adds nothing to BaseRepository.
 */
public class AirConditionRepository extends BaseRepository<ItemInfo, Long> {
    public AirConditionRepository(org.greenrobot.a.a_2 dao) {
        super(dao);
    }
}
