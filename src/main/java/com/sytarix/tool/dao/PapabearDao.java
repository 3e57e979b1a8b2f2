/*
 * Maps Papabear objects to rows of the PAPABEAR table for greenDAO. createTable builds the table,
 * the two bindValues overloads write an entity's six fields into statement parameters 1 to 6, and
 * the readEntity methods read them back from cursor columns offset+0 to offset+5. The SQL column
 * order, the Properties ordinals, the bind indexes and the cursor offsets must move together.
 * After an insert, updateKeyAfterInsert stores the new row id in the entity.
 */
package com.sytarix.tool.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.sytarix.tool.bean.Papabear;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "PAPABEAR".
*/
public class PapabearDao extends AbstractDao<Papabear, Long> {

    public static final String TABLENAME = "PAPABEAR";

    /**
     * Properties of entity Papabear.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property gives ordinal, Java type, field name, primary-key flag and column name;
         * the ordinal equals the column's position in the table and in readEntity.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property Bxid = new Property(1, String.class, "bxid", false, "BXID");
        public final static Property Ui = new Property(2, String.class, "ui", false, "UI");
        public final static Property ConditionId = new Property(3, int.class, "conditionId", false, "CONDITION_ID");
        public final static Property HasCondition = new Property(4, boolean.class, "hasCondition", false, "HAS_CONDITION");
        public final static Property IsShow = new Property(5, boolean.class, "isShow", false, "IS_SHOW");
    }


    public PapabearDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false the CREATE fails on an existing table; with true it does nothing
        // in that case.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"PAPABEAR\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL ," + // 0: id
                "\"BXID\" TEXT," + // 1: bxid
                "\"UI\" TEXT," + // 2: ui
                "\"CONDITION_ID\" INTEGER NOT NULL ," + // 3: conditionId
                "\"HAS_CONDITION\" INTEGER NOT NULL ," + // 4: hasCondition
                "\"IS_SHOW\" INTEGER NOT NULL );"); // 5: isShow
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Papabear entity) {
        // Statements are reused, and null strings below are skipped rather than bound, so clearing
        // first makes those parameters NULL instead of the previous entity's values.
        stmt.clearBindings();
        // The id is a primitive long, so parameter 1 is always bound.
        stmt.bindLong(1, entity.getId());
 
        // BXID and UI are the only nullable columns; a null value leaves its parameter unbound.
        String bxid = entity.getBxid();
        if (bxid != null) {
            stmt.bindString(2, bxid);
        }
 
        String ui = entity.getUi();
        if (ui != null) {
            stmt.bindString(3, ui);
        }
        // conditionId fills the NOT NULL CONDITION_ID column.
        stmt.bindLong(4, entity.getConditionId());
        // Both flags are stored as integers, 1 for true and 0 for false.
        stmt.bindLong(5, entity.isHasCondition() ? 1L: 0L);
        stmt.bindLong(6, entity.isShow() ? 1L: 0L);
    }

    /**
     * Same bindings as the SQLiteStatement overload, for greenDAO's Database abstraction; the two
     * must stay identical.
     */
    @Override
    protected void bindValues(DatabaseStatement stmt, Papabear entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
 
        String bxid = entity.getBxid();
        if (bxid != null) {
            stmt.bindString(2, bxid);
        }
 
        String ui = entity.getUi();
        if (ui != null) {
            stmt.bindString(3, ui);
        }
        stmt.bindLong(4, entity.getConditionId());
        stmt.bindLong(5, entity.isHasCondition() ? 1L: 0L);
        stmt.bindLong(6, entity.isShow() ? 1L: 0L);
    }

    /** Reads the primary key from the row at the given column offset. */
    public Long readKey(Cursor cursor, int offset) {
        // Column offset+0 is _id; the offset lets this entity's columns start partway through a
        // wider cursor row.
        return cursor.getLong(offset + 0);
    }    


    /** Creates an entity from the row at the given column offset. */
    public Papabear readEntity(Cursor cursor, int offset) {
        // Text columns are checked with isNull first so a SQL NULL becomes a null field; each flag
        // reads true for any nonzero stored value.
        Papabear entity = new Papabear( //
            cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // bxid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // ui
            cursor.getInt(offset + 3), // conditionId
            cursor.getShort(offset + 4) != 0, // hasCondition
            cursor.getShort(offset + 5) != 0 // isShow
        );
        return entity;
    }

    
    @Override
    protected Long updateKeyAfterInsert(Papabear entity, long rowId) {
        // Writes the generated row id into the caller's object so it carries its key after insert.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Papabear entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public void readEntity(Cursor cursor, Papabear entity, int offset) {
        // Refreshes an existing object in place with the same column order as the constructor
        // path.
        entity.setId(cursor.getLong(offset + 0));
        entity.setBxid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUi(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setConditionId(cursor.getInt(offset + 3));
        entity.setHasCondition(cursor.getShort(offset + 4) != 0);
        entity.setShow(cursor.getShort(offset + 5) != 0);
    }

    @Override
    public boolean hasKey(Papabear entity) {
        // The key is a primitive long with no unset state, so this query is unsupported and every
        // call throws.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

}
