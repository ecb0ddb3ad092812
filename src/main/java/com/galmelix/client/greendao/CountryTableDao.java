/*
 * Maps CountryTable objects to rows of the COUNTRY_TABLE SQLite table for greenDAO, keyed by a
 * Long id. DaoMaster calls createTable and dropTable to build or remove the schema. AbstractDao
 * calls bindValues to write an entity into a prepared insert or update statement, readKey and
 * readEntity to turn a cursor row back into an object, and updateKeyAfterInsert to store the new
 * row id. Several places share one column order: the Properties ordinals, the CREATE statement,
 * the bind indexes (ordinal plus one) and the cursor offsets. A column change has to be made in
 * all of them together.
 */
package com.galmelix.client.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.galmelix.client.login.countryarea.dao.CountryTable;

/** 
 * DAO for table "COUNTRY_TABLE".
*/
public class CountryTableDao extends AbstractDao<CountryTable, Long> {

    /**
     * Must match the quoted table name written into the SQL of createTable and dropTable.
     */
    public static final String TABLENAME = "COUNTRY_TABLE";

    /**
     * Properties of entity CountryTable.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The true flag marks the primary key, mapped to the _id column. Each ordinal is also the
         * cursor offset used in readKey and readEntity, so ordinal 0 is read at offset + 0.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property EName = new Property(1, String.class, "eName", false, "E_NAME");
        public final static Property CName = new Property(2, String.class, "cName", false, "C_NAME");
        public final static Property PhoneCode = new Property(3, String.class, "phoneCode", false, "PHONE_CODE");
        public final static Property CountryName = new Property(4, String.class, "countryName", false, "COUNTRY_NAME");
        public final static Property Num = new Property(5, String.class, "num", false, "NUM");
        /**
         * IsDeleted is stored as TEXT rather than a number or boolean, so query conditions on it
         * compare strings.
         */
        public final static Property IsDeleted = new Property(6, String.class, "isDeleted", false, "IS_DELETED");
    }


    public CountryTableDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * DaoSession uses this constructor, passing its own cloned config so each session keeps its
     * own identity cache.
     */
    public CountryTableDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement does nothing when the table already exists.
        // OpenHelper.onCreate passes false, because it runs only on a database that has no tables
        // yet.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY without AUTOINCREMENT, so it aliases SQLite's rowid, and the
        // id of a deleted row can be handed out again. The other two DAOs add AUTOINCREMENT. Every
        // other column is nullable TEXT.
        db.execSQL("CREATE TABLE " + constraint + "\"COUNTRY_TABLE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"E_NAME\" TEXT," + // 1: eName
                "\"C_NAME\" TEXT," + // 2: cName
                "\"PHONE_CODE\" TEXT," + // 3: phoneCode
                "\"COUNTRY_NAME\" TEXT," + // 4: countryName
                "\"NUM\" TEXT," + // 5: num
                "\"IS_DELETED\" TEXT);"); // 6: isDeleted
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COUNTRY_TABLE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CountryTable entity) {
        // The statement is reused from one entity to the next, and a null field below is simply
        // left unbound. Without clearing, that parameter would keep the previous entity's value
        // instead of being written as NULL.
        stmt.clearBindings();
 
        // Parameter indexes are 1-based, so ordinal n binds at n + 1. A null id leaves parameter 1
        // unbound, so on insert SQLite picks a new rowid, which updateKeyAfterInsert then copies
        // back.
        Long id = entity.getid();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String eName = entity.getEName();
        if (eName != null) {
            stmt.bindString(2, eName);
        }

        String cName = entity.getCName();
        if (cName != null) {
            stmt.bindString(3, cName);
        }

        String phoneCode = entity.getPhoneCode();
        if (phoneCode != null) {
            stmt.bindString(4, phoneCode);
        }

        String countryName = entity.getCountryName();
        if (countryName != null) {
            stmt.bindString(5, countryName);
        }

        String num = entity.getNum();
        if (num != null) {
            stmt.bindString(6, num);
        }

        String isDeleted = entity.getIsDeleted();
        if (isDeleted != null) {
            stmt.bindString(7, isDeleted);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, for Android's own SQLiteStatement. Both
     * overloads must bind identical indexes.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, CountryTable entity) {
        stmt.clearBindings();
 
        Long id = entity.getid();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String eName = entity.getEName();
        if (eName != null) {
            stmt.bindString(2, eName);
        }

        String cName = entity.getCName();
        if (cName != null) {
            stmt.bindString(3, cName);
        }

        String phoneCode = entity.getPhoneCode();
        if (phoneCode != null) {
            stmt.bindString(4, phoneCode);
        }

        String countryName = entity.getCountryName();
        if (countryName != null) {
            stmt.bindString(5, countryName);
        }

        String num = entity.getNum();
        if (num != null) {
            stmt.bindString(6, num);
        }

        String isDeleted = entity.getIsDeleted();
        if (isDeleted != null) {
            stmt.bindString(7, isDeleted);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, so the key sits at offset +
        // 0. A SQL NULL gives null, not 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public CountryTable readEntity(Cursor cursor, int offset) {
        // getLong returns a primitive, so without the isNull check a NULL id could not come back
        // as null. The string columns are checked the same way so that every column follows the
        // same pattern.
        CountryTable entity = new CountryTable( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // eName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // cName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // phoneCode
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // countryName
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // num
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // isDeleted
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, CountryTable entity, int offset) {
        // Fills an existing object instead of creating a new one. Every field is overwritten,
        // including fields whose column is now NULL.
        entity.setid(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setEName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPhoneCode(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCountryName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setNum(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setIsDeleted(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(CountryTable entity, long rowId) {
        // rowId is the row id SQLite assigned, and here it equals the stored _id. For example, the
        // first insert into an empty table gives rowId 1, so the entity's id becomes 1.
        entity.setid(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(CountryTable entity) {
        // A null entity gives a null key rather than an exception.
        if(entity != null) {
            return entity.getid();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CountryTable entity) {
        // Unlike getKey, this method dereferences entity, so the caller must pass a non-null one.
        // An entity with a null id counts as having no key.
        return entity.getid() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
