/*
 * Maps SearchHistoryModel objects to SEARCH_HISTORY_MODEL rows for greenDAO. A row has a Long id,
 * a nullable name, and two NOT NULL integer columns, type and time. DaoMaster calls the schema
 * methods. AbstractDao uses the binders to fill statements and the readers to build objects from
 * cursor rows, all following one column order. Unlike the other two DAOs here, the primitive
 * columns are always bound and read without null checks.
 */
package com.galmelix.client.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.galmelix.client.greendao.model.SearchHistoryModel;

/**
 * DAO for table "SEARCH_HISTORY_MODEL".
 */
public class SearchHistoryModelDao extends AbstractDao<SearchHistoryModel, Long> {

    public static final String TABLENAME = "SEARCH_HISTORY_MODEL";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        /**
         * The primitive int and long types match the NOT NULL columns TYPE and TIME. These
         * properties can also be used in QueryBuilder conditions.
         */
        public final static Property Type = new Property(2, int.class, "type", false, "TYPE");
        public final static Property Time = new Property(3, long.class, "time", false, "TIME");
    }

    public SearchHistoryModelDao(DaoConfig config) {
        super(config);
    }

    public SearchHistoryModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // type and time are NOT NULL, and the primitive reads in readEntity rely on that. An
        // insert that left either of them unbound would fail.
        db.execSQL("CREATE TABLE " + constraint + "\"SEARCH_HISTORY_MODEL\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"TYPE\" INTEGER NOT NULL ," + // 2: type
                "\"TIME\" INTEGER NOT NULL );"); // 3: time
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SEARCH_HISTORY_MODEL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SearchHistoryModel entity) {
        // Clearing removes the previous entity's bindings, so a null name goes in as NULL rather
        // than as the last bound value.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        // The primitives are bound every time, so a type or time of 0 is stored as 0, never NULL.
        // The int type widens to long for bindLong.
        stmt.bindLong(3, entity.getType());
        stmt.bindLong(4, entity.getTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SearchHistoryModel entity) {
        // Mirrors the DatabaseStatement overload with the same 1-based indexes. Keep both
        // overloads in step.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        stmt.bindLong(3, entity.getType());
        stmt.bindLong(4, entity.getTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public SearchHistoryModel readEntity(Cursor cursor, int offset) {
        // getInt and getLong need no isNull check only because TYPE and TIME are NOT NULL. id and
        // name are checked so that a NULL stays null.
        return new SearchHistoryModel( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
                cursor.getInt(offset + 2), // type
                cursor.getLong(offset + 3) // time
        );
    }

    @Override
    public void readEntity(Cursor cursor, SearchHistoryModel entity, int offset) {
        // Overwrites every field of an existing object in place, reading columns at offset +
        // ordinal.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setType(cursor.getInt(offset + 2));
        entity.setTime(cursor.getLong(offset + 3));
    }

    @Override
    protected final Long updateKeyAfterInsert(SearchHistoryModel entity, long rowId) {
        // AUTOINCREMENT keeps each new rowId above all earlier ids. For example, after ids 1 to 3
        // have been used, the next insert sets the entity's id to 4.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(SearchHistoryModel entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SearchHistoryModel entity) {
        // This method dereferences entity, so the caller must pass a non-null one. A null id means
        // the entity has no key.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
