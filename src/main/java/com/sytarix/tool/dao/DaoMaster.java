/*
 * Ties the schema's three DAOs together at schema version 1. createAllTables creates the
 * AIR_CONDITION, PAPABEAR and USER tables, and the OpenHelper calls it when a new database file is
 * created. The constructor registers each DAO class so that newSession can hand their configs to a
 * DaoSession.
 */
package com.sytarix.tool.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1): knows all DAOs.
*/ 
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to the open helper as the database version; a stored version lower than this makes
     * the helper call onUpgrade, as in UpgradeOpenHelper.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        AirConditionDao.createTable(db, ifNotExists);
        PapabearDao.createTable(db, ifNotExists);
        UserDao.createTable(db, ifNotExists);
    }
    
    public static abstract class OpenHelper extends DatabaseOpenHelper {

        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // false, since a freshly created database has no tables yet.
            createAllTables(db, false);
        }
    }
    
    public DaoMaster(SQLiteDatabase db) {
        // Wraps the platform database in greenDAO's Database interface.
        this(new StandardDatabase(db));
    }
    
    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Each DAO class must be registered here, because DaoSession looks up all three configs by
        // class.
        registerDaoClass(AirConditionDao.class);
        registerDaoClass(PapabearDao.class);
        registerDaoClass(UserDao.class);
    }
    
    public DaoSession newSession() {
        // A Session identity scope caches loaded entities by key, so loading the same row twice in
        // one session gives back the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
    
}
