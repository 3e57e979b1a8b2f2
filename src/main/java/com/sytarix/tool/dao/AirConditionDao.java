package com.sytarix.tool.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.sytarix.tool.bean.ItemInfo;

import org.greenrobot.a.a.c;
import org.greenrobot.a.g;

/** 
 * DAO for table "AIR_CONDITION".
*/
public class AirConditionDao extends org.greenrobot.a.a_2<ItemInfo, Long> {

    /**
     * Each Properties ordinal below matches the column's position in createTable and its cursor
     * offset in readEntity.
     */
    public static final String TABLENAME = "AIR_CONDITION";

    /**
     * Properties of entity ItemInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Id is a primitive long, so it can never be null and is always bound.
         */
        public final static g Id = new g(0, long.class, "id", true, "_id");
        public final static g BrandsId = new g(1, String.class, "brandsId", false, "BRANDS_ID");
        public final static g Ui = new g(2, String.class, "ui", false, "UI");
        public final static g Bxid = new g(3, String.class, "bxid", false, "BXID");
        public final static g PapabearPos = new g(4, int.class, "papabearPos", false, "PAPABEAR_POS");
        public final static g IsShow = new g(5, boolean.class, "isShow", false, "IS_SHOW");
    }


    public AirConditionDao(org.greenrobot.a.c.a_2 config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.a.a.a_2 db, boolean ifNotExists) {
        // With ifNotExists false, the statement fails if the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.a("CREATE TABLE " + constraint + "\"AIR_CONDITION\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL ," + // 0: id
                "\"BRANDS_ID\" TEXT," + // 1: brandsId
                "\"UI\" TEXT," + // 2: ui
                "\"BXID\" TEXT," + // 3: bxid
                "\"PAPABEAR_POS\" INTEGER NOT NULL ," + // 4: papabearPos
                "\"IS_SHOW\" INTEGER NOT NULL );"); // 5: isShow
    }

    @Override
    protected void a(SQLiteStatement stmt, ItemInfo entity) {
        // Clearing first makes a null string field bind as NULL instead of keeping a value left
        // over from a previous entity.
        stmt.clearBindings();
        // Bind indexes are 1-based, one above the property ordinal. For example, bxid has ordinal
        // 3 and bind index 4.
        stmt.bindLong(1, entity.getId());
 
        String brandsId = entity.getBrandsId();
        if (brandsId != null) {
            stmt.bindString(2, brandsId);
        }
 
        String ui = entity.getUi();
        if (ui != null) {
            stmt.bindString(3, ui);
        }
 
        String bxid = entity.getBxid();
        if (bxid != null) {
            stmt.bindString(4, bxid);
        }
        stmt.bindLong(5, entity.getPapabearPos());
        // Booleans are stored as 1 or 0. readEntity turns any nonzero value back into true.
        stmt.bindLong(6, entity.isShow() ? 1L: 0L);
    }

    @Override
    protected void a(c stmt, ItemInfo entity) {
        stmt.c();
        stmt.a(1, entity.getId());
 
        String brandsId = entity.getBrandsId();
        if (brandsId != null) {
            stmt.a(2, brandsId);
        }
 
        String ui = entity.getUi();
        if (ui != null) {
            stmt.a(3, ui);
        }
 
        String bxid = entity.getBxid();
        if (bxid != null) {
            stmt.a(4, bxid);
        }
        stmt.a(5, entity.getPapabearPos());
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
    public ItemInfo readEntity(Cursor cursor, int offset) {
        // Argument order must match the ItemInfo constructor: id, brandsId, ui, bxid, papabearPos,
        // isShow.
        ItemInfo entity = new ItemInfo( //
            cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // brandsId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // ui
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // bxid
            cursor.getInt(offset + 4), // papabearPos
            cursor.getShort(offset + 5) != 0 // isShow
        );
        return entity;
    }

    @Override
    public ItemInfo d(Cursor cursor, int offset) {
        return readEntity(cursor, offset);
    }
    
    @Override
    protected Long a(ItemInfo entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long a(ItemInfo entity) {
        // A null entity yields a null key rather than throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }
    
}
