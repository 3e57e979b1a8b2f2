/*
 * Open helper that inherits table creation from DaoMaster.OpenHelper and handles version changes
 * by switching on the stored old version.
 */
package com.sytarix.tool.database;

import android.content.Context;

import com.sytarix.tool.dao.DaoMaster;
import com.sytarix.tool.dao.UserDao;
import com.sytarix.tool.util.LogUtil;

import org.greenrobot.greendao.database.Database;

public class UpgradeOpenHelper extends DaoMaster.OpenHelper {

    public UpgradeOpenHelper(Context context, String name)
    {
        super(context, name);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion)
    {
        LogUtil.log("db version update from " + oldVersion + " to " + newVersion);
        // migrations are selected by the old schema version
        switch (oldVersion)
        {
            // case 1 has no break and falls into default, which only breaks; from version 1 it
            // creates USER if absent, then adds a SCORE text column to STUDENT, while any other
            // old version does nothing.
            case 1:
                // ifNotExists is true, so an existing USER table is left as it is.
                UserDao.createTable(db, true);
                db.execSQL("ALTER TABLE 'STUDENT' ADD 'SCORE' TEXT;");
            default:
                break;
        }
    }
}
