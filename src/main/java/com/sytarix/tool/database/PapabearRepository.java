/*
 * Typed repository for Papabear rows with Long keys, built on the DAO passed in.
 */
package com.sytarix.tool.database;

import com.sytarix.tool.bean.Papabear;

import org.greenrobot.greendao.AbstractDao;

public class PapabearRepository extends BaseRepository<Papabear, Long> {

    public PapabearRepository(AbstractDao dao) {
        super(dao);
    }

}
