package com.sytarix.tool.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.a.a.d;

/**
 * Master of DAO (schema version 1): knows all DAOs.
*/ 
public class DaoMaster extends org.greenrobot.a.b_2 {
    /**
     * Passed to the open helper. UpgradeOpenHelper selects its migrations by the old version
     * number.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(org.greenrobot.a.a.a_2 db, boolean ifNotExists) {
        AirConditionDao.createTable(db, ifNotExists);
        PapabearDao.createTable(db, ifNotExists);
        UserDao.createTable(db, ifNotExists);
    }
    
    public static abstract class OpenHelper extends org.greenrobot.a.a.b_2 {

        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void a(org.greenrobot.a.a.a_2 db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // Passing false means creation fails if any table already exists.
            createAllTables(db, false);
        }
    }
    
    public DaoMaster(SQLiteDatabase db) {
        this(new d(db));
    }
    
    /**
     * Each DAO class must be registered here, because DaoSession looks up a config for every class
     * listed.
     */
    public DaoMaster(org.greenrobot.a.a.a_2 db) {
        super(db, SCHEMA_VERSION);
        a(AirConditionDao.class);
        a(PapabearDao.class);
        a(UserDao.class);
    }
    
    public DaoSession newSession() {
        return new DaoSession(a, org.greenrobot.a.b.d.Session, c);
    }
    
}
