/*
 * Maps the tagged-log entities to one four-column SQLite table through greenDAO. createTable
 * builds the table, bindValues writes an entity into an insert or update statement, and readKey
 * and readEntity load it back from a cursor. Column positions follow the table layout of id, TAG,
 * CONTENT and ADD_TIME, so bind indexes run 1 to 4 while cursor offsets run 0 to 3. After an
 * insert, greenDAO hands the new row id to updateKeyAfterInsert, which stores it in the entity.
 */
package com.mirero.component.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import com.mirero.component.db.entity.TagLog;

/**
 * The column binding and reading that the DAOs of the tagged logs (runtime and error) share;
 * each subclass names its table and builds its entity.
 */
public abstract class TagLogDao<T extends TagLog> extends AbstractDao<T, Long> {

    public TagLogDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the table of a tagged log. */
    static void createTable(Database db, String table, boolean ifNotExists) {
        // With ifNotExists, running this on a database that already has the table leaves it alone
        // instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"" + table + "\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TAG\" TEXT," + // 1: tag
                "\"CONTENT\" TEXT," + // 2: content
                "\"ADD_TIME\" INTEGER);"); // 3: addTime
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, T entity) {
        // Each null field below skips its bind, so without this clear a reused statement would
        // keep the previous entity's value instead of SQL NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, so the AUTOINCREMENT column assigns the next row id
        // on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String tag = entity.getTag();
        if (tag != null) {
            stmt.bindString(2, tag);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(3, content);
        }

        java.util.Date addTime = entity.getAddTime();
        if (addTime != null) {
            // The date is stored as epoch milliseconds, and readEntity rebuilds it with new
            // Date(long).
            stmt.bindLong(4, addTime.getTime());
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, T entity) {
        // Wraps the raw SQLite statement so that both overloads share the one binding path above.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, so the key sits at offset
        // + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public void readEntity(Cursor cursor, T entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTag(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setContent(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAddTime(cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)));
    }

    @Override
    protected final Long updateKeyAfterInsert(T entity, long rowId) {
        // Writing the row id back lets a later update or delete of the same object find its row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(T entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(T entity) {
        // A null id marks an entity that has not been inserted yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
