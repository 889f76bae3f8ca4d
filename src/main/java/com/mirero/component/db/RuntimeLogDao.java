/*
 * Maps RuntimeLog entities to the RUNTIME_LOG table on the same tag-log base as ErrorLogDao.
 * Creation only passes the table name on; the class adds its own drop statement and row reader.
 * Rows hold _id, TAG, CONTENT and ADD_TIME in that order, the last one as epoch milliseconds.
 */
package com.mirero.component.db;

import android.database.Cursor;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import com.mirero.component.db.entity.RuntimeLog;

/**
 * DAO for table "RUNTIME_LOG".
 */
public class RuntimeLogDao extends TagLogDao<RuntimeLog> {

    public static final String TABLENAME = "RUNTIME_LOG";

    /**
     * Properties of entity RuntimeLog.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * readEntity reads the column with ordinal n at offset + n, so these ordinals and the
         * constructor's argument order must agree.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Tag = new Property(1, String.class, "tag", false, "TAG");
        public final static Property Content = new Property(2, String.class, "content", false, "CONTENT");
        public final static Property AddTime = new Property(3, java.util.Date.class, "addTime", false, "ADD_TIME");
    }


    public RuntimeLogDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The inherited createTable receives this table's name.
        createTable(db, TABLENAME, ifNotExists);
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS the drop fails when the table is absent. DevOpenHelper's upgrade
        // passes true, so that path adds IF EXISTS.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"RUNTIME_LOG\"";
        db.execSQL(sql);
    }

    @Override
    public RuntimeLog readEntity(Cursor cursor, int offset) {
        // A NULL column gives a null field, not a default number. A present ADD_TIME becomes a
        // Date built from its milliseconds.
        RuntimeLog entity = new RuntimeLog( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // tag
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // content
            cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)) // addTime
        );
        return entity;
    }

}
