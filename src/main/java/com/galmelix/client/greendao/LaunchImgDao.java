/*
 * Maps LaunchImg objects to rows of LAUNCH_IMG for greenDAO, keyed by a Long id, with three
 * nullable string columns: imgUrl, path and isExit. DaoMaster calls the schema methods.
 * AbstractDao calls the rest when it inserts, updates or loads rows. All of them share one column
 * order: the property ordinal, the position in CREATE, the bind index minus one, and the cursor
 * offset.
 */
package com.galmelix.client.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.galmelix.client.greendao.model.LaunchImg;

/** 
 * DAO for table "LAUNCH_IMG".
*/
public class LaunchImgDao extends AbstractDao<LaunchImg, Long> {

    public static final String TABLENAME = "LAUNCH_IMG";

    /**
     * Properties of entity LaunchImg.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key, mapped to _id, and it is read at cursor offset + 0.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ImgUrl = new Property(1, String.class, "imgUrl", false, "IMG_URL");
        public final static Property Path = new Property(2, String.class, "path", false, "PATH");
        /**
         * isExit is stored as TEXT, so conditions built on this property compare strings.
         */
        public final static Property IsExit = new Property(3, String.class, "isExit", false, "IS_EXIT");
    }


    public LaunchImgDao(DaoConfig config) {
        super(config);
    }
    
    public LaunchImgDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT makes SQLite never reuse an id, even after the row with the highest id is
        // deleted. The three data columns are nullable TEXT.
        db.execSQL("CREATE TABLE " + constraint + "\"LAUNCH_IMG\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"IMG_URL\" TEXT," + // 1: imgUrl
                "\"PATH\" TEXT," + // 2: path
                "\"IS_EXIT\" TEXT);"); // 3: isExit
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LAUNCH_IMG\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LaunchImg entity) {
        // The statement is reused, and a null field below is simply left unbound. Clearing drops
        // the previous entity's values, so such a field is written as NULL instead.
        stmt.clearBindings();
 
        // Parameter indexes are 1-based, so ordinal n binds at n + 1. A null id leaves parameter 1
        // unbound, so SQLite assigns the id on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String imgUrl = entity.getImgUrl();
        if (imgUrl != null) {
            stmt.bindString(2, imgUrl);
        }
 
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(3, path);
        }
 
        String isExit = entity.getIsExit();
        if (isExit != null) {
            stmt.bindString(4, isExit);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, LaunchImg entity) {
        // Mirrors the DatabaseStatement overload with the same indexes. Keep both overloads in
        // step when the columns change.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String imgUrl = entity.getImgUrl();
        if (imgUrl != null) {
            stmt.bindString(2, imgUrl);
        }
 
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(3, path);
        }
 
        String isExit = entity.getIsExit();
        if (isExit != null) {
            stmt.bindString(4, isExit);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor. A NULL key gives null rather
        // than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public LaunchImg readEntity(Cursor cursor, int offset) {
        // Columns are read at offset + ordinal. Each isNull check keeps a SQL NULL as Java null,
        // which matters for id because getLong returns a primitive.
        LaunchImg entity = new LaunchImg( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // imgUrl
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // path
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // isExit
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, LaunchImg entity, int offset) {
        // Overwrites every field of an existing object in place, including fields whose column is
        // now NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setImgUrl(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPath(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setIsExit(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(LaunchImg entity, long rowId) {
        // With AUTOINCREMENT the new rowId is always above any id used before. For example, if ids
        // 1 to 5 were inserted and row 5 was then deleted, the next insert gets 6 and the entity's
        // id becomes 6.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(LaunchImg entity) {
        // A null entity gives a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(LaunchImg entity) {
        // This method dereferences entity, so the caller must pass a non-null one. A null id means
        // the entity has no key.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
