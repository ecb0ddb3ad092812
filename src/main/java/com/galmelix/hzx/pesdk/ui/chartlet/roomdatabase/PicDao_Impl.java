/*
 * Implements PicDao over a RoomDatabase for the Pic table, whose rows carry an id, a
 * collectionName string and a pic blob. The constructor builds three statement adapters that
 * supply the insert, delete and update SQL and bind a PicBean's fields. Each write runs in its own
 * transaction, which commits only if the adapter call returns normally. The three list queries map
 * cursor rows to PicBean the same way and return a list that is empty when nothing matches.
 * getUserCursor instead hands back an open cursor.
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
public final class PicDao_Impl implements PicDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter __insertionAdapterOfPicBean;

    private final EntityDeletionOrUpdateAdapter __deletionAdapterOfPicBean;

    private final EntityDeletionOrUpdateAdapter __updateAdapterOfPicBean;

    public PicDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        // nullif(?, 0) turns an id of 0 into NULL so the table picks the key, while a non-zero id
        // is written as given; OR ABORT fails the statement on a clashing key.
        this.__insertionAdapterOfPicBean = new EntityInsertionAdapter<PicBean>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR ABORT INTO `Pic`(`id`,`collectionName`,`pic`) VALUES (nullif(?, 0),?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, PicBean value) {
                stmt.bindLong(1, (long) value.getId());
                // A null collection name or null picture is stored as SQL NULL, because the typed
                // bind calls do not accept null; otherwise the byte array is stored as a blob.
                if (value.getCollectionName() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getCollectionName());
                }
                if (value.getPic() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindBlob(3, value.getPic());
                }
            }
        };
        // Rows are removed by id only; the bean's other fields are not read.
        this.__deletionAdapterOfPicBean = new EntityDeletionOrUpdateAdapter<PicBean>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `Pic` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, PicBean value) {
                stmt.bindLong(1, (long) value.getId());
            }
        };
        // Four placeholders: id, collectionName and pic to write, then the id again to find the
        // row.
        this.__updateAdapterOfPicBean = new EntityDeletionOrUpdateAdapter<PicBean>(__db) {
            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `Pic` SET `id` = ?,`collectionName` = ?,`pic` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, PicBean value) {
                stmt.bindLong(1, (long) value.getId());
                if (value.getCollectionName() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getCollectionName());
                }
                if (value.getPic() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindBlob(3, value.getPic());
                }
                // The row is found with the same id that placeholder 1 writes, so the key never
                // changes through this path.
                stmt.bindLong(4, (long) value.getId());
            }
        };
    }

    @Override
    public void insert(PicBean o) {
        // A throw from the adapter skips setTransactionSuccessful, so endTransaction rolls the
        // insert back.
        __db.beginTransaction();
        try {
            __insertionAdapterOfPicBean.insert(o);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void insert(List<PicBean> o) {
        // All pictures in the list share one transaction, so one aborted row discards the whole
        // batch.
        __db.beginTransaction();
        try {
            __insertionAdapterOfPicBean.insert(o);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void delete(PicBean o) {
        // Same commit-or-roll-back pattern as insert, applied to the delete statement.
        __db.beginTransaction();
        try {
            __deletionAdapterOfPicBean.handle(o);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void update(PicBean o) {
        // Same commit-or-roll-back pattern, applied to the update statement.
        __db.beginTransaction();
        try {
            __updateAdapterOfPicBean.handle(o);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public List<PicBean> queryAll() {
        final String _sql = "SELECT * FROM Pic";
        // No bound arguments; release in finally returns the statement to the pool even if mapping
        // throws.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = __db.query(_statement);
        try {
            // Columns are found by name, so a change in the order of SELECT * columns does not
            // break the mapping; a missing column throws.
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfCollectionName = _cursor.getColumnIndexOrThrow("collectionName");
            final int _cursorIndexOfPic = _cursor.getColumnIndexOrThrow("pic");
            // Sized to the row count; an empty table yields an empty list rather than null.
            final List<PicBean> _result = new ArrayList<PicBean>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final PicBean _item;
                final String _tmpCollectionName;
                _tmpCollectionName = _cursor.getString(_cursorIndexOfCollectionName);
                final byte[] _tmpPic;
                // getBlob gives back the stored bytes, or null for a NULL pic.
                _tmpPic = _cursor.getBlob(_cursorIndexOfPic);
                // Each bean is built from the collection name and picture, and the row's id is set
                // afterwards.
                _item = new PicBean(_tmpCollectionName,_tmpPic);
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
    public List<PicBean> queryCollectionId(int collectionName) {
        // Returns every row whose collectionName equals the bound integer, in a list that is empty
        // when none match.
        final String _sql = "SELECT * FROM Pic WHERE collectionName = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, (long) collectionName);
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfCollectionName = _cursor.getColumnIndexOrThrow("collectionName");
            final int _cursorIndexOfPic = _cursor.getColumnIndexOrThrow("pic");
            final List<PicBean> _result = new ArrayList<PicBean>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final PicBean _item;
                final String _tmpCollectionName;
                _tmpCollectionName = _cursor.getString(_cursorIndexOfCollectionName);
                final byte[] _tmpPic;
                _tmpPic = _cursor.getBlob(_cursorIndexOfPic);
                _item = new PicBean(_tmpCollectionName,_tmpPic);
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
    public List<PicBean> queryId(int id) {
        // Although it matches on id, this returns a list, which is empty when no row has that id.
        final String _sql = "SELECT * FROM Pic WHERE id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, (long) id);
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfCollectionName = _cursor.getColumnIndexOrThrow("collectionName");
            final int _cursorIndexOfPic = _cursor.getColumnIndexOrThrow("pic");
            final List<PicBean> _result = new ArrayList<PicBean>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final PicBean _item;
                final String _tmpCollectionName;
                _tmpCollectionName = _cursor.getString(_cursorIndexOfCollectionName);
                final byte[] _tmpPic;
                _tmpPic = _cursor.getBlob(_cursorIndexOfPic);
                _item = new PicBean(_tmpCollectionName,_tmpPic);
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
    public Cursor getUserCursor() {
        // Returns an open cursor over all Pic rows, blobs included; the caller must close it.
        final String _sql = "SELECT * FROM Pic";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _result = __db.query(_statement);
        return _result;
    }
}
