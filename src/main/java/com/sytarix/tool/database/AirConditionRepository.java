/*
 * Typed repository for ItemInfo rows with Long keys, built on the DAO passed in.
 */
package com.sytarix.tool.database;

import com.sytarix.tool.bean.ItemInfo;

import org.greenrobot.greendao.AbstractDao;

public class AirConditionRepository extends BaseRepository<ItemInfo, Long> {
    public AirConditionRepository(AbstractDao dao) {
        super(dao);
    }
}
