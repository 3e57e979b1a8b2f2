/*
 * Holds one process-wide DaoMaster and DaoSession, each created on first request from the context
 * and file name stored by init. init must run before the first getDaoMaster or getDaoSession call,
 * because the open helper is built from those fields.
 */
package com.sytarix.tool.database;

import android.content.Context;

import com.sytarix.tool.dao.DaoMaster;
import com.sytarix.tool.dao.DaoSession;

public class DatabaseManager {

    private static DaoMaster daoMaster;
    private static DaoSession daoSession;
    private static Context context;
    private static String dbName;

    public static DaoMaster getDaoMaster() {
        if (daoMaster == null) {
            // Opening the writable database creates the file, or upgrades it through
            // UpgradeOpenHelper.onUpgrade when its stored version is lower.
            DaoMaster.OpenHelper helper = new UpgradeOpenHelper(context, dbName);
            daoMaster = new DaoMaster(helper.getWritableDatabase());
        }
        return daoMaster;
    }

    public static void init(Context context, String dbName) {
        if (context == null) {
            throw new IllegalArgumentException("context can't be null");
        }
        // Keeping only the application context avoids holding an activity in a static field.
        DatabaseManager.context = context.getApplicationContext();
        DatabaseManager.dbName = dbName;
    }

    public static DaoSession getDaoSession() {
        if (daoSession == null) {
            if (daoMaster == null) {
                daoMaster = getDaoMaster();
            }
            daoSession = daoMaster.newSession();
        }
        return daoSession;
    }

}
