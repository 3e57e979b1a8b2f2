/*
 * Checks the greenDAO-backed papabear.db end to end. Rows go in through the repositories, the raw
 * SQLite file is checked for its name and tables, and rows come back out by their bxid. A bxid
 * made from nanoTime keeps this test's rows apart from any left by other tests in the same
 * database.
 */
package com.sytarix.tool.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.sytarix.AppTestRunner;
import com.sytarix.tool.bean.ItemInfo;
import com.sytarix.tool.bean.Papabear;
import com.sytarix.tool.dao.AirConditionDao;
import com.sytarix.tool.dao.PapabearDao;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;

/** papabear.db as App opens it through DatabaseManager and the screens read and write it. */
@RunWith(AppTestRunner.class)
public class DatabaseTest {

    @Test
    public void rowsGoInAndComeBackByBxid() {
        AirConditionRepository airConditions = Repositories.getAirConditionRepository();
        String bx1 = "BX" + System.nanoTime();
        // The id is derived from the current row count so it lands beyond the rows already
        // present.
        long id = airConditions.loadAll().size() + 100;
        airConditions.insert(new ItemInfo(id, "7", "condition", bx1, 2, true));
        // A second row whose bxid is bx1 with "2" appended checks that eq matches exactly, since
        // only one row may come back for bx1.
        airConditions.insert(new ItemInfo(id + 1, "3", "condition", bx1 + "2", 0, true));
        PapabearRepository papabears = Repositories.getPapabearRepository();
        papabears.insert(new Papabear(id, bx1, "default", 7, true, false));

        // The DAO layer wraps the database, and getRawDatabase exposes the Android SQLiteDatabase
        // underneath for path and schema checks.
        SQLiteDatabase db = (SQLiteDatabase) DatabaseManager.getDaoMaster().getDatabase().getRawDatabase();
        assertTrue(db.getPath().endsWith("/papabear.db"));
        List<String> tables = new ArrayList<>();
        try (Cursor cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table'", null)) {
            while (cursor.moveToNext()) {
                tables.add(cursor.getString(0));
            }
        }
        // containsAll allows other tables besides these three, and the list is printed as the
        // failure message.
        assertTrue(tables.toString(), tables.containsAll(java.util.Arrays.asList("AIR_CONDITION", "PAPABEAR", "USER")));

        List<ItemInfo> found = airConditions.queryBuilder()
                .where(AirConditionDao.Properties.Bxid.eq(bx1)).build().list();
        assertEquals(1, found.size());
        ItemInfo item = found.get(0);
        assertEquals("7", item.getTitle());
        assertEquals("condition", item.getCode());
        assertEquals(2, item.getType());
        assertTrue(item.isEnabled());

        Papabear papabear = papabears.queryBuilder()
                .where(PapabearDao.Properties.Bxid.eq(bx1)).build().list().get(0);
        assertEquals(7, papabear.getConditionId());
        assertTrue(papabear.isHasCondition());

        int before = airConditions.loadAll().size();
        airConditions.delete(item);
        // The count is taken again after the delete, so the check covers only the removed row.
        assertEquals(before - 1, airConditions.loadAll().size());
    }
}
