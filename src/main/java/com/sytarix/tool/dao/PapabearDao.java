package com.sytarix.tool.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.sytarix.tool.bean.Papabear;

import org.greenrobot.a.a.c;
import org.greenrobot.a.g;

/** 
 * DAO for table "PAPABEAR".
*/
public class PapabearDao extends org.greenrobot.a.a_2<Papabear, Long> {

    /**
     * Each Properties ordinal below matches the column's position in createTable and its cursor
     * offset in readEntity.
     */
    public static final String TABLENAME = "PAPABEAR";

    /**
     * Properties of entity Papabear.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Id is a primitive long, so it is always bound and never left NULL.
         */
        public final static g Id = new g(0, long.class, "id", true, "_id");
        public final static g Bxid = new g(1, String.class, "bxid", false, "BXID");
        public final static g Ui = new g(2, String.class, "ui", false, "UI");
        public final static g ConditionId = new g(3, int.class, "conditionId", false, "CONDITION_ID");
        public final static g HasCondition = new g(4, boolean.class, "hasCondition", false, "HAS_CONDITION");
        public final static g IsShow = new g(5, boolean.class, "isShow", false, "IS_SHOW");
    }


    public PapabearDao(org.greenrobot.a.c.a_2 config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.a.a.a_2 db, boolean ifNotExists) {
        // With ifNotExists false, the statement fails if PAPABEAR already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.a("CREATE TABLE " + constraint + "\"PAPABEAR\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL ," + // 0: id
                "\"BXID\" TEXT," + // 1: bxid
                "\"UI\" TEXT," + // 2: ui
                "\"CONDITION_ID\" INTEGER NOT NULL ," + // 3: conditionId
                "\"HAS_CONDITION\" INTEGER NOT NULL ," + // 4: hasCondition
                "\"IS_SHOW\" INTEGER NOT NULL );"); // 5: isShow
    }

    @Override
    protected void a(SQLiteStatement stmt, Papabear entity) {
        // Clearing first makes a null bxid or ui bind as NULL instead of keeping a value left over
        // from a previous entity.
        stmt.clearBindings();
        // Bind indexes are 1-based, one above the property ordinal. For example, conditionId has
        // ordinal 3 and bind index 4.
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
        // Both booleans are stored as 1 or 0 and read back as nonzero meaning true.
        stmt.bindLong(5, entity.isHasCondition() ? 1L: 0L);
        stmt.bindLong(6, entity.isShow() ? 1L: 0L);
    }

    @Override
    protected void a(c stmt, Papabear entity) {
        stmt.c();
        stmt.a(1, entity.getId());
 
        String bxid = entity.getBxid();
        if (bxid != null) {
            stmt.a(2, bxid);
        }
 
        String ui = entity.getUi();
        if (ui != null) {
            stmt.a(3, ui);
        }
        stmt.a(4, entity.getConditionId());
        stmt.a(5, entity.isHasCondition() ? 1L: 0L);
        stmt.a(6, entity.isShow() ? 1L: 0L);
    }

    /** Reads the primary key from the row at the given column offset. */
    public Long readKey(Cursor cursor, int offset) {
        return cursor.getLong(offset + 0);
    }    

    @Override
    public Long c(Cursor cursor, int offset) {
        return readKey(cursor, offset);
    }

    /** Creates an entity from the row at the given column offset. */
    public Papabear readEntity(Cursor cursor, int offset) {
        // Argument order must match the Papabear constructor: id, bxid, ui, conditionId,
        // hasCondition, isShow.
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
    public Papabear d(Cursor cursor, int offset) {
        return readEntity(cursor, offset);
    }
    
    @Override
    protected Long a(Papabear entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long a(Papabear entity) {
        // A null entity yields a null key rather than throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }
    
}
