/*
 * Implements PicCollectionDao over a RoomDatabase, working on the PicCollection table's id and
 * name columns. The constructor builds three statement adapters, each pairing an SQL string with a
 * method that binds a bean's fields. Each write runs in its own transaction, which commits only if
 * the adapter call returns normally. Reads take a pooled RoomSQLiteQuery, map cursor rows to
 * PicCollectionBean by column name, then close the cursor and release the query in finally. The
 * single-row lookups return null when nothing matches.
 */
package com.galmelix.hzx.pesdk.ui.chartlet.roomdatabase;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class PicCollectionDao_Impl implements PicCollectionDao {
    /**
     * Database that every adapter and query in this class runs against.
     */
    private final RoomDatabase __db;

    private final EntityInsertionAdapter __insertionAdapterOfPicCollectionBean;

    private final EntityDeletionOrUpdateAdapter __deletionAdapterOfPicCollectionBean;

    private final EntityDeletionOrUpdateAdapter __updateAdapterOfPicCollectionBean;

    public PicCollectionDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        // nullif(?, 0) sends NULL instead of an id of 0, so a bean whose id is 0 leaves the key to
        // the table, while an id such as 7 is written as 7. OR ABORT makes a clashing key fail the
        // statement.
        this.__insertionAdapterOfPicCollectionBean = new EntityInsertionAdapter<PicCollectionBean>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR ABORT INTO `PicCollection`(`id`,`name`) VALUES (nullif(?, 0),?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, PicCollectionBean value) {
                stmt.bindLong(1, (long) value.getId());
                // A missing name is bound as SQL NULL, since bindString does not accept null.
                if (value.getName() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getName());
                }
            }
        };
        // Deletion matches on id alone, so only the bean's id matters; an id that is not in the
        // table removes nothing.
        this.__deletionAdapterOfPicCollectionBean = new EntityDeletionOrUpdateAdapter<PicCollectionBean>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `PicCollection` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, PicCollectionBean value) {
                stmt.bindLong(1, (long) value.getId());
            }
        };
        // Both id placeholders read the same bean field, so the row is found by its id and that id
        // is written back unchanged; only the name really changes.
        this.__updateAdapterOfPicCollectionBean = new EntityDeletionOrUpdateAdapter<PicCollectionBean>(__db) {
            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `PicCollection` SET `id` = ?,`name` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, PicCollectionBean value) {
                stmt.bindLong(1, (long) value.getId());
                if (value.getName() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getName());
                }
                stmt.bindLong(3, (long) value.getId());
            }
        };
    }

    @Override
    public void insert(PicCollectionBean o) {
        // If the adapter throws, setTransactionSuccessful is skipped and endTransaction rolls
        // back, so a failed insert leaves no row behind.
        __db.beginTransaction();
        try {
            __insertionAdapterOfPicCollectionBean.insert(o);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void insert(List<PicCollectionBean> o) {
        // The whole list goes in one transaction, so if any row aborts, none of the list is kept.
        __db.beginTransaction();
        try {
            __insertionAdapterOfPicCollectionBean.insert(o);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void delete(PicCollectionBean o) {
        // Same commit-or-roll-back pattern as insert, applied to the delete statement.
        __db.beginTransaction();
        try {
            __deletionAdapterOfPicCollectionBean.handle(o);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void update(PicCollectionBean o) {
        __db.beginTransaction();
        try {
            __updateAdapterOfPicCollectionBean.handle(o);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public List<PicCollectionBean> query() {
        final String _sql = "SELECT * FROM PicCollection";
        // The second argument is the number of bound arguments, zero here; release in the finally
        // block returns the statement to the pool even when reading fails.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = __db.query(_statement);
        try {
            // Columns are found by name so the mapping does not rely on the column order of SELECT
            // *; a missing column throws.
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
            // The capacity is preset to the row count; an empty table gives an empty list, never
            // null.
            final List<PicCollectionBean> _result = new ArrayList<PicCollectionBean>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final PicCollectionBean _item;
                final String _tmpName;
                _tmpName = _cursor.getString(_cursorIndexOfName);
                // Each bean is built from its name, and the id read from the same row is set
                // afterwards.
                _item = new PicCollectionBean(_tmpName);
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                _item.setId(_tmpId);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public PicCollectionBean query(String name) {
        final String _sql = "SELECT * FROM PicCollection WHERE name = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null name binds SQL NULL, and "name = NULL" matches no row, so looking up null always
        // returns null.
        if (name == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, name);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
            final PicCollectionBean _result;
            // Only the first matching row is read; any later rows with the same name are ignored.
            if(_cursor.moveToFirst()) {
                final String _tmpName;
                _tmpName = _cursor.getString(_cursorIndexOfName);
                _result = new PicCollectionBean(_tmpName);
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                _result.setId(_tmpId);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public PicCollectionBean query(int id) {
        final String _sql = "SELECT * FROM PicCollection WHERE id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, (long) id);
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
            final PicCollectionBean _result;
            // If no row has this id, the result is null, so callers must check it before use.
            if(_cursor.moveToFirst()) {
                final String _tmpName;
                _tmpName = _cursor.getString(_cursorIndexOfName);
                _result = new PicCollectionBean(_tmpName);
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                _result.setId(_tmpId);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public Cursor getUserCursor() {
        // Returns an open cursor over every row; the caller reads it and must close it.
        final String _sql = "SELECT * FROM PicCollection";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _result = __db.query(_statement);
        return _result;
    }
}
