/*
 * Maps NetWorkLog entities to the NET_WORK_LOG table for greenDAO. createTable and dropTable issue
 * the DDL, and bindValues writes an entity's fields into an insert or update statement. readKey
 * and the two readEntity methods turn a cursor row back into fields. All nine columns are
 * nullable. The long _id is the key: SQLite fills it on insert when the entity has none, and
 * updateKeyAfterInsert writes it back to the entity. The Properties ordinals fix the column order,
 * and the CREATE statement, bindValues and both readEntity methods all rely on it.
 */
package com.mirero.component.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import com.mirero.component.db.entity.NetWorkLog;

/**
 * DAO for table "NET_WORK_LOG".
 */
public class NetWorkLogDao extends AbstractDao<NetWorkLog, Long> {

    /**
     * The quoted table name in the DDL strings below is the same text and must stay in step with
     * this constant.
     */
    public static final String TABLENAME = "NET_WORK_LOG";

    /**
     * Properties of entity NetWorkLog.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * An ordinal gives a column's place: it is read at cursor offset + ordinal and bound at
         * statement index ordinal + 1. Example: Result has ordinal 7, so it is read at offset + 7
         * and bound at index 8.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Url = new Property(1, String.class, "url", false, "URL");
        public final static Property RequestType = new Property(2, String.class, "requestType", false, "REQUEST_TYPE");
        public final static Property ContentType = new Property(3, String.class, "contentType", false, "CONTENT_TYPE");
        public final static Property Code = new Property(4, String.class, "code", false, "CODE");
        public final static Property UserAgent = new Property(5, String.class, "userAgent", false, "USER_AGENT");
        public final static Property Params = new Property(6, String.class, "params", false, "PARAMS");
        public final static Property Result = new Property(7, String.class, "result", false, "RESULT");
        public final static Property AddTime = new Property(8, java.util.Date.class, "addTime", false, "ADD_TIME");
    }


    public NetWorkLogDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement does nothing when the table already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"NET_WORK_LOG\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"URL\" TEXT," + // 1: url
                "\"REQUEST_TYPE\" TEXT," + // 2: requestType
                "\"CONTENT_TYPE\" TEXT," + // 3: contentType
                "\"CODE\" TEXT," + // 4: code
                "\"USER_AGENT\" TEXT," + // 5: userAgent
                "\"PARAMS\" TEXT," + // 6: params
                "\"RESULT\" TEXT," + // 7: result
                "\"ADD_TIME\" INTEGER);"); // 8: addTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NET_WORK_LOG\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, NetWorkLog entity) {
        // Clears old values first because the statement is reused. Otherwise a field that is null
        // now would keep the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves index 1 unbound, so the insert gets NULL and SQLite assigns the next
        // row id.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(2, url);
        }

        String requestType = entity.getRequestType();
        if (requestType != null) {
            stmt.bindString(3, requestType);
        }

        String contentType = entity.getContentType();
        if (contentType != null) {
            stmt.bindString(4, contentType);
        }

        String code = entity.getCode();
        if (code != null) {
            stmt.bindString(5, code);
        }

        String userAgent = entity.getUserAgent();
        if (userAgent != null) {
            stmt.bindString(6, userAgent);
        }

        String params = entity.getParams();
        if (params != null) {
            stmt.bindString(7, params);
        }

        String result = entity.getResult();
        if (result != null) {
            stmt.bindString(8, result);
        }

        java.util.Date addTime = entity.getAddTime();
        if (addTime != null) {
            // The Date is stored as epoch milliseconds, and readEntity turns it back with new
            // Date(long).
            stmt.bindLong(9, addTime.getTime());
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, NetWorkLog entity) {
        // Wraps the platform statement so both overloads share one binding routine.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column, which is the first of this entity's columns.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public NetWorkLog readEntity(Cursor cursor, int offset) {
        // Builds a new entity from nine consecutive columns starting at offset, which is above
        // zero when other columns come first in the row. Each column is null-checked first, so a
        // NULL stays null instead of becoming a default value.
        NetWorkLog entity = new NetWorkLog( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // url
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // requestType
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // contentType
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // code
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // userAgent
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // params
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // result
            cursor.isNull(offset + 8) ? null : new java.util.Date(cursor.getLong(offset + 8)) // addTime
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, NetWorkLog entity, int offset) {
        // Refills an existing entity in place, using the same column mapping as the constructor
        // form above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUrl(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setRequestType(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setContentType(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCode(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUserAgent(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setParams(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setResult(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setAddTime(cursor.isNull(offset + 8) ? null : new java.util.Date(cursor.getLong(offset + 8)));
    }

    @Override
    protected final Long updateKeyAfterInsert(NetWorkLog entity, long rowId) {
        // Copies SQLite's new row id into the entity, so hasKey is true afterwards and later
        // updates find this row. Example: the first insert into a new table sets id to 1.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(NetWorkLog entity) {
        // A null entity has no key.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(NetWorkLog entity) {
        // True once an id was set, either by the caller or by updateKeyAfterInsert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Lets update calls work on entities of this type.
        return true;
    }

}
