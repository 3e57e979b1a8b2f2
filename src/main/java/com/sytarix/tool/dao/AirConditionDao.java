/*
 * Maps ItemInfo objects to rows of the AIR_CONDITION table for greenDAO. createTable builds the
 * table, the two bindValues overloads write an entity's six fields into statement parameters 1 to
 * 6, and the readEntity methods read them back from cursor columns offset+0 to offset+5. The
 * column order in the SQL, the Properties ordinals, the bind indexes and the cursor offsets must
 * all stay in step, or values land in the wrong columns. After an insert, updateKeyAfterInsert
 * copies the new row id into the entity.
 */
package com.sytarix.tool.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.sytarix.tool.bean.ItemInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "AIR_CONDITION".
*/
public class AirConditionDao extends AbstractDao<ItemInfo, Long> {

    public static final String TABLENAME = "AIR_CONDITION";

    /**
     * Properties of entity ItemInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property gives ordinal, Java type, field name, primary-key flag and column name;
         * the ordinal equals the column's position in the table and in readEntity.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property BrandsId = new Property(1, String.class, "brandsId", false, "BRANDS_ID");
        public final static Property Ui = new Property(2, String.class, "ui", false, "UI");
        public final static Property Bxid = new Property(3, String.class, "bxid", false, "BXID");
        public final static Property PapabearPos = new Property(4, int.class, "papabearPos", false, "PAPABEAR_POS");
        public final static Property IsShow = new Property(5, boolean.class, "isShow", false, "IS_SHOW");
    }


    public AirConditionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false the CREATE fails on an existing table; with true it does nothing
        // in that case.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"AIR_CONDITION\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL ," + // 0: id
                "\"BRANDS_ID\" TEXT," + // 1: brandsId
                "\"UI\" TEXT," + // 2: ui
                "\"BXID\" TEXT," + // 3: bxid
                "\"PAPABEAR_POS\" INTEGER NOT NULL ," + // 4: papabearPos
                "\"IS_SHOW\" INTEGER NOT NULL );"); // 5: isShow
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, ItemInfo entity) {
        // Statements are reused across entities and null strings below are skipped, not bound, so
        // clearing first leaves those parameters NULL instead of holding the previous entity's
        // value.
        stmt.clearBindings();
        // The id is a primitive long, so parameter 1 is always bound.
        stmt.bindLong(1, entity.getId());
 
        // Column 2 (BRANDS_ID) takes getTitle(), column 3 (UI) getCode() and column 4 (BXID)
        // getRemark(); readEntity maps them back in the same order.
        String brandsId = entity.getTitle();
        if (brandsId != null) {
            stmt.bindString(2, brandsId);
        }
 
        String ui = entity.getCode();
        if (ui != null) {
            stmt.bindString(3, ui);
        }
 
        String bxid = entity.getRemark();
        if (bxid != null) {
            stmt.bindString(4, bxid);
        }
        // getType() fills the NOT NULL PAPABEAR_POS column, and isEnabled() is stored in IS_SHOW
        // as 1 or 0.
        stmt.bindLong(5, entity.getType());
        stmt.bindLong(6, entity.isEnabled() ? 1L: 0L);
    }

    /**
     * Same bindings as the SQLiteStatement overload, for greenDAO's Database abstraction; the two
     * must stay identical.
     */
    @Override
    protected void bindValues(DatabaseStatement stmt, ItemInfo entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
 
        String brandsId = entity.getTitle();
        if (brandsId != null) {
            stmt.bindString(2, brandsId);
        }
 
        String ui = entity.getCode();
        if (ui != null) {
            stmt.bindString(3, ui);
        }
 
        String bxid = entity.getRemark();
        if (bxid != null) {
            stmt.bindString(4, bxid);
        }
        stmt.bindLong(5, entity.getType());
        stmt.bindLong(6, entity.isEnabled() ? 1L: 0L);
    }

    /** Reads the primary key from the row at the given column offset. */
    public Long readKey(Cursor cursor, int offset) {
        // Column offset+0 is _id; the offset lets this entity's columns start partway through a
        // wider cursor row.
        return cursor.getLong(offset + 0);
    }    


    /** Creates an entity from the row at the given column offset. */
    public ItemInfo readEntity(Cursor cursor, int offset) {
        // Text columns are checked with isNull first so a SQL NULL becomes a null field; IS_SHOW
        // reads true for any nonzero stored value, so 1 gives true and 0 gives false.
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
    protected Long updateKeyAfterInsert(ItemInfo entity, long rowId) {
        // Writes the generated row id into the caller's object so it carries its key after insert.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ItemInfo entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public void readEntity(Cursor cursor, ItemInfo entity, int offset) {
        // Refreshes an existing object with the same mapping as the constructor path: BRANDS_ID to
        // setTitle, UI to setCode, BXID to setRemark, PAPABEAR_POS to setType, IS_SHOW to
        // setEnabled.
        entity.setId(cursor.getLong(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCode(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setRemark(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setType(cursor.getInt(offset + 4));
        entity.setEnabled(cursor.getShort(offset + 5) != 0);
    }

    @Override
    public boolean hasKey(ItemInfo entity) {
        // The key is a primitive long with no unset state, so this query is unsupported and every
        // call throws.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

}
