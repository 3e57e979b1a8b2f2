/*
 * Maps SelectionItem objects to rows of the USER table for greenDAO. Unlike the other DAOs, the
 * key is a nullable Long: an entity without an id is inserted with a NULL key and SQLite assigns
 * one, which updateKeyAfterInsert then stores back. The bindValues overloads write parameters 1 to
 * 4, and readEntity builds objects from columns offset+0 to offset+3 in the same order.
 */
package com.sytarix.tool.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.sytarix.tool.bean.SelectionItem;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "USER".
*/
public class UserDao extends AbstractDao<SelectionItem, Long> {

    public static final String TABLENAME = "USER";

    /**
     * Properties of entity SelectionItem.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The boxed Long type lets an entity exist with no id yet.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Age = new Property(2, int.class, "age", false, "AGE");
        public final static Property IsBoy = new Property(3, boolean.class, "isBoy", false, "IS_BOY");
    }


    public UserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id has no NOT NULL here, matching the nullable key.
        db.execSQL("CREATE TABLE " + constraint + "\"USER\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"AGE\" INTEGER NOT NULL ," + // 2: age
                "\"IS_BOY\" INTEGER NOT NULL );"); // 3: isBoy
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, SelectionItem entity) {
        // Statements are reused and null fields are skipped, so clearing first leaves them NULL
        // rather than the previous entity's values.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 NULL, so SQLite picks the next row id on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        // getCount() fills the NOT NULL AGE column, and isSelected() is stored in IS_BOY as 1 or
        // 0.
        stmt.bindLong(3, entity.getCount());
        stmt.bindLong(4, entity.isSelected() ? 1L: 0L);
    }

    /**
     * Same bindings as the SQLiteStatement overload, for greenDAO's Database abstraction; the two
     * must stay identical.
     */
    @Override
    protected void bindValues(DatabaseStatement stmt, SelectionItem entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id.longValue());
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        stmt.bindLong(3, entity.getCount());
        stmt.bindLong(4, entity.isSelected() ? 1L: 0L);
    }

    /** Reads the primary key from the row at the given column offset. */
    public Long readKey(Cursor cursor, int offset) {
        // _id can be NULL in this table, so the key comes back as null rather than a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    


    /** Creates an entity from the row at the given column offset. */
    public SelectionItem readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow column order: id, name, the AGE value and the IS_BOY flag,
        // which is true for any nonzero stored value.
        SelectionItem entity = new SelectionItem( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.getInt(offset + 2), // age
            cursor.getShort(offset + 3) != 0 // isBoy
        );
        return entity;
    }

    
    @Override
    protected Long updateKeyAfterInsert(SelectionItem entity, long rowId) {
        // Fills in the id SQLite assigned, so hasKey returns true after insert.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(SelectionItem entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public void readEntity(Cursor cursor, SelectionItem entity, int offset) {
        // SelectionItem has no setters for its columns: only readEntity(Cursor, int) builds one.
        throw new UnsupportedOperationException("SelectionItem can't be refreshed in place");
    }

    @Override
    public boolean hasKey(SelectionItem entity) {
        // True once an id is set, either by the caller or by updateKeyAfterInsert.
        return entity.getId() != null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

}
