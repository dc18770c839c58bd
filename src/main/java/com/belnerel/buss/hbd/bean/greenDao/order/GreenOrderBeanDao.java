/*
 * Maps `GreenOrderBean` entities to the `GREEN_ORDER_BEAN` table, which has two columns: an
 * autoincrement `_id` key and a `DATA` text column. The order list is stored in `DATA` as JSON
 * text through `OrdersListConvert`. Writes bind the key at statement index 1 and the JSON at index
 * 2. Reads take the key at cursor offset+0 and the data at offset+1. After an insert, the new row
 * id is written back into the entity.
 */
package com.belnerel.buss.hbd.bean.greenDao.order;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.belnerel.buss.hbd.bean.OrderResponse;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "GREEN_ORDER_BEAN".
*/
public class GreenOrderBeanDao extends AbstractDao<GreenOrderBean, Long> {

    public static final String TABLENAME = "GREEN_ORDER_BEAN";

    /**
     * Properties of entity GreenOrderBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The ordinal (0, 1) matches the cursor offset used when reading, and is one less than the
         * statement bind index used when writing.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Data = new Property(1, String.class, "data", false, "DATA");
    }

    /**
     * One converter instance serves every bind and read on this DAO.
     */
    private final OrdersListConvert dataConverter = new OrdersListConvert();

    public GreenOrderBeanDao(DaoConfig config) {
        super(config);
    }
    
    public GreenOrderBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists set, running this against an existing table is a no-op rather than an
        // SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"GREEN_ORDER_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"DATA\" TEXT);"); // 1: data
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GREEN_ORDER_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GreenOrderBean entity) {
        // Statements are reused, so old bindings are cleared first; an unbound slot then goes in
        // as SQL NULL instead of a previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves `_id` as NULL, so the AUTOINCREMENT key assigns the next row id on
        // insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        List<OrderResponse> data = entity.getData();
        // A null list leaves `DATA` NULL, whereas an empty list is stored as the JSON text of an
        // empty array.
        if (data != null) {
            stmt.bindString(2, dataConverter.convertToDatabaseValue(data));
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, GreenOrderBean entity) {
        // Same binding as the DatabaseStatement overload, for a raw Android statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        List<OrderResponse> data = entity.getData();
        if (data != null) {
            stmt.bindString(2, dataConverter.convertToDatabaseValue(data));
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key column sits at offset+0 in whatever projection the cursor came from.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public GreenOrderBean readEntity(Cursor cursor, int offset) {
        GreenOrderBean entity = new GreenOrderBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : dataConverter.convertToEntityProperty(cursor.getString(offset + 1)) // data
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, GreenOrderBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // Refills an existing entity in place, applying the same null rules as the constructor
        // path.
        entity.setData(cursor.isNull(offset + 1) ? null : dataConverter.convertToEntityProperty(cursor.getString(offset + 1)));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(GreenOrderBean entity, long rowId) {
        // Stores the SQLite row id on the entity so a later update or delete can find the row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(GreenOrderBean entity) {
        // Unlike `hasKey`, this accepts a null entity and returns null for it.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(GreenOrderBean entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
