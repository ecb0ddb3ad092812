/*
 * Implements OverlayDao against the overlay table, where each OverLayLut carries two ints, a
 * byte-array lut stored as a BLOB, a name, a view type and a base tag. The constructor prepares
 * three adapters on the shared RoomDatabase: an insert-or-replace over all six columns, a delete
 * keyed on id, and an update that rewrites all six columns of the row with the bean's id. Each
 * write runs its adapter inside its own transaction, which commits only if the adapter returns
 * normally. The two reads map cursor rows back to beans column by column.
 */
package com.galmelix.hzx.pesdk.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.galmelix.hzx.pesdk.ui.procedure.bean.OverLayLut;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class OverlayDao_Impl implements OverlayDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfOverLayLut;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfOverLayLut;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfOverLayLut;

  public OverlayDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfOverLayLut = new EntityInsertionAdapter<OverLayLut>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE lets an insert whose key collides with an existing row overwrite that row
        // instead of failing.
        return "INSERT OR REPLACE INTO `overlay`(`overId`,`id`,`lut`,`name`,`viewType`,`baseTag`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OverLayLut value) {
        // overId and id are primitive ints, so they are always bound as longs; lut, name and
        // baseTag may be null and get bindNull instead.
        stmt.bindLong(1, value.getOverId());
        stmt.bindLong(2, value.getId());
        if (value.getLut() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindBlob(3, value.getLut());
        }
        if (value.getName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getName());
        }
        stmt.bindLong(5, value.getViewType());
        if (value.getBaseTag() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getBaseTag());
        }
      }
    };
    this.__deletionAdapterOfOverLayLut = new EntityDeletionOrUpdateAdapter<OverLayLut>(__db) {
      @Override
      public String createQuery() {
        // Only id is bound, so two beans with the same id but different other fields delete the
        // same row.
        return "DELETE FROM `overlay` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OverLayLut value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfOverLayLut = new EntityDeletionOrUpdateAdapter<OverLayLut>(__db) {
      @Override
      public String createQuery() {
        // Seven placeholders: the six SET values followed by the id again for the WHERE clause.
        // Because SET writes the same id it matches on, an update never moves a row to a new id.
        // If no row has that id the statement changes nothing and raises no error; OR ABORT
        // applies only when the new values break a constraint.
        return "UPDATE OR ABORT `overlay` SET `overId` = ?,`id` = ?,`lut` = ?,`name` = ?,`viewType` = ?,`baseTag` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OverLayLut value) {
        stmt.bindLong(1, value.getOverId());
        stmt.bindLong(2, value.getId());
        if (value.getLut() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindBlob(3, value.getLut());
        }
        if (value.getName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getName());
        }
        stmt.bindLong(5, value.getViewType());
        if (value.getBaseTag() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getBaseTag());
        }
        // Fills the seventh, WHERE placeholder, so it must stay in step with the id bound at
        // position two.
        stmt.bindLong(7, value.getId());
      }
    };
  }

  @Override
  public void insertAll(OverLayLut... overLayLuts) {
    // Begin, mark successful, then end in finally: an exception from the adapter skips the success
    // mark, so endTransaction rolls back every row of the batch.
    __db.beginTransaction();
    try {
      __insertionAdapterOfOverLayLut.insert(overLayLuts);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(List<OverLayLut> overLayLuts) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfOverLayLut.insert(overLayLuts);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(OverLayLut overLayLut) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfOverLayLut.insert(overLayLut);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteOverlay(OverLayLut overLayLut) {
    __db.beginTransaction();
    try {
      // handle runs one DELETE; a bean whose id has no row leaves the table unchanged.
      __deletionAdapterOfOverLayLut.handle(overLayLut);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll(OverLayLut... overLayLuts) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfOverLayLut.handleMultiple(overLayLuts);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll(List<OverLayLut> overLayLuts) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfOverLayLut.handleMultiple(overLayLuts);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateAll(OverLayLut... overLayLuts) {
    __db.beginTransaction();
    try {
      // Each bean becomes one UPDATE; one that breaks a constraint aborts with an exception, which
      // also rolls back the updates already made earlier in this batch.
      __updateAdapterOfOverLayLut.handleMultiple(overLayLuts);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateAll(List<OverLayLut> overLayLuts) {
    __db.beginTransaction();
    try {
      __updateAdapterOfOverLayLut.handleMultiple(overLayLuts);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateOverlayLut(OverLayLut overLayLut) {
    __db.beginTransaction();
    try {
      __updateAdapterOfOverLayLut.handle(overLayLut);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public OverLayLut findOverlayLutById(int id) {
    final String _sql = "SELECT * FROM overlay WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // id is an int, so unlike the string-keyed queries there is no null branch.
    _statement.bindLong(_argIndex, id);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfOverId = _cursor.getColumnIndexOrThrow("overId");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfLut = _cursor.getColumnIndexOrThrow("lut");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfViewType = _cursor.getColumnIndexOrThrow("viewType");
      final int _cursorIndexOfBaseTag = _cursor.getColumnIndexOrThrow("baseTag");
      final OverLayLut _result;
      // Only the first row is read; no match yields null rather than an exception, so callers must
      // check the result.
      if(_cursor.moveToFirst()) {
        _result = new OverLayLut();
        final int _tmpOverId;
        _tmpOverId = _cursor.getInt(_cursorIndexOfOverId);
        _result.setOverId(_tmpOverId);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final byte[] _tmpLut;
        // getBlob returns the stored bytes, or null when the lut column is NULL, mirroring the
        // bindNull used on write.
        _tmpLut = _cursor.getBlob(_cursorIndexOfLut);
        _result.setLut(_tmpLut);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _result.setName(_tmpName);
        final int _tmpViewType;
        _tmpViewType = _cursor.getInt(_cursorIndexOfViewType);
        _result.setViewType(_tmpViewType);
        final String _tmpBaseTag;
        _tmpBaseTag = _cursor.getString(_cursorIndexOfBaseTag);
        _result.setBaseTag(_tmpBaseTag);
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
  public List<OverLayLut> findOverlays() {
    final String _sql = "SELECT * FROM overlay";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfOverId = _cursor.getColumnIndexOrThrow("overId");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfLut = _cursor.getColumnIndexOrThrow("lut");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfViewType = _cursor.getColumnIndexOrThrow("viewType");
      final int _cursorIndexOfBaseTag = _cursor.getColumnIndexOrThrow("baseTag");
      // Presized by the row count; an empty table gives an empty list, not null, unlike
      // findOverlayLutById.
      final List<OverLayLut> _result = new ArrayList<OverLayLut>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final OverLayLut _item;
        _item = new OverLayLut();
        final int _tmpOverId;
        _tmpOverId = _cursor.getInt(_cursorIndexOfOverId);
        _item.setOverId(_tmpOverId);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final byte[] _tmpLut;
        _tmpLut = _cursor.getBlob(_cursorIndexOfLut);
        _item.setLut(_tmpLut);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final int _tmpViewType;
        _tmpViewType = _cursor.getInt(_cursorIndexOfViewType);
        _item.setViewType(_tmpViewType);
        final String _tmpBaseTag;
        _tmpBaseTag = _cursor.getString(_cursorIndexOfBaseTag);
        _item.setBaseTag(_tmpBaseTag);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released even if a column lookup or mapping
      // throws.
      _cursor.close();
      _statement.release();
    }
  }
}
