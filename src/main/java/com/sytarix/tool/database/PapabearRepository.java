package com.sytarix.tool.database;

import com.sytarix.tool.bean.Papabear;

/**
 * Binds Papabear to the given DAO. It adds nothing to BaseRepository.
 */
public class PapabearRepository extends BaseRepository<Papabear, Long> {

    public PapabearRepository(org.greenrobot.a.a_2 dao) {
        super(dao);
    }

}
