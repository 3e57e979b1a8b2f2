package com.sytarix.tool.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;

import com.sytarix.tool.bean.ItemInfo;
import com.sytarix.tool.bean.Papabear;
import com.sytarix.tool.dao.AirConditionDao;
import com.sytarix.tool.dao.PapabearDao;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** papabear.db as DatabaseManager opens it and the screens read and write it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DatabaseTest {

    @Test
    public void rowsGoInAndComeBackByBxid() {
        Application app = RuntimeEnvironment.getApplication();
        DatabaseManager.init(app, "papabear.db");

        AirConditionRepository airConditions = Repositories.getAirConditionRepository();
        airConditions.insert(new ItemInfo(1, "7", "condition", "BX1", 2, true));
        airConditions.insert(new ItemInfo(2, "3", "condition", "BX2", 0, true));
        PapabearRepository papabears = Repositories.getPapabearRepository();
        papabears.insert(new Papabear(1, "BX1", "default", 7, true, false));

        assertTrue(app.getDatabasePath("papabear.db").exists());
        List<String> tables = new ArrayList<>();
        try (Cursor cursor = DatabaseManager.getDaoMaster().getDatabase()
                .rawQuery("SELECT name FROM sqlite_master WHERE type='table'", null)) {
            while (cursor.moveToNext()) {
                tables.add(cursor.getString(0));
            }
        }
        assertTrue(tables.toString(), tables.containsAll(java.util.Arrays.asList("AIR_CONDITION", "PAPABEAR", "USER")));

        List<ItemInfo> found = airConditions.queryBuilder()
                .where(AirConditionDao.Properties.Bxid.eq("BX1")).build().list();
        assertEquals(1, found.size());
        ItemInfo item = found.get(0);
        assertEquals("7", item.getTitle());
        assertEquals("condition", item.getCode());
        assertEquals(2, item.getType());
        assertTrue(item.isEnabled());

        Papabear papabear = papabears.queryBuilder()
                .where(PapabearDao.Properties.Bxid.eq("BX1")).build().list().get(0);
        assertEquals(7, papabear.getConditionId());
        assertTrue(papabear.isHasCondition());

        airConditions.delete(item);
        assertEquals(1, airConditions.loadAll().size());
    }
}
