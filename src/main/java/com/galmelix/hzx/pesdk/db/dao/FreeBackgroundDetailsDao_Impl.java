/*
 * Stores and reads free background entries in the free_background_details table. The constructor
 * builds two reusable statement adapters on the shared RoomDatabase: an insert-or-replace over all
 * seven columns and a delete that matches on free_net_path. Each write method wraps its adapter
 * call in its own transaction. The two queries map every cursor row back into a new
 * FreeBackgroundBean using the same column-to-setter sequence, so a change to the table's columns
 * must be made in the insert text, the bind method and both mappings together.
 */
package com.galmelix.hzx.pesdk.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.galmelix.hzx.pesdk.bean.FreeBackgroundBean;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class FreeBackgroundDetailsDao_Impl implements FreeBackgroundDetailsDao {
  // Database handle shared by both adapters and both queries; every method here opens its
  // transaction or its cursor on it.
  private final RoomDatabase __db;

  // Its bind order must match the column order written in the INSERT text, so adding or moving a
  // column means changing both together.
  private final EntityInsertionAdapter __insertionAdapterOfFreeBackgroundBean;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfFreeBackgroundBean;

  public FreeBackgroundDetailsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFreeBackgroundBean = new EntityInsertionAdapter<FreeBackgroundBean>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a new row that hits a uniqueness conflict replaces the old one, so
        // inserting the same bean twice leaves one row rather than throwing.
        return "INSERT OR REPLACE INTO `free_background_details`(`free_id`,`free_name`,`free_net_path`,`free_thumb_net_path`,`free_thumb_sd_path`,`free_display_net_path`,`free_type`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FreeBackgroundBean value) {
        // Each nullable String is bound as SQL NULL, so bindString is only ever called with a
        // non-null value.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUrl());
        }
        if (value.getThumbUrl() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getThumbUrl());
        }
        if (value.getThumbPath() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getThumbPath());
        }
        if (value.getDisplayUrl() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDisplayUrl());
        }
        // free_type comes from a primitive int, so it needs no null check and is widened to long
        // for binding.
        stmt.bindLong(7, value.getType());
      }
    };
    this.__deletionAdapterOfFreeBackgroundBean = new EntityDeletionOrUpdateAdapter<FreeBackgroundBean>(__db) {
      @Override
      public String createQuery() {
        // Rows are matched on free_net_path only; a bean with a null url binds NULL, and because =
        // NULL is never true in SQL it deletes nothing.
        return "DELETE FROM `free_background_details` WHERE `free_net_path` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FreeBackgroundBean value) {
        if (value.getUrl() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUrl());
        }
      }
    };
  }

  @Override
  public void insertAll(FreeBackgroundBean... freeBackgroundBeans) {
    // If insert throws, setTransactionSuccessful is skipped and endTransaction in the finally
    // block rolls back, so a varargs batch is written all or nothing.
    __db.beginTransaction();
    try {
      __insertionAdapterOfFreeBackgroundBean.insert(freeBackgroundBeans);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(List<FreeBackgroundBean> freeBackgroundBeans) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfFreeBackgroundBean.insert(freeBackgroundBeans);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(FreeBackgroundBean freeBackgroundBean) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfFreeBackgroundBean.insert(freeBackgroundBean);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteBackgroundItems(List<FreeBackgroundBean> list) {
    __db.beginTransaction();
    try {
      // handleMultiple runs the DELETE once per bean inside the one transaction; the affected-row
      // count it returns is discarded, so callers cannot tell whether anything matched.
      __deletionAdapterOfFreeBackgroundBean.handleMultiple(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<FreeBackgroundBean> findBackgroundItemsById(String id) {
    final String _sql = "SELECT * FROM free_background_details WHERE free_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds NULL, which never equals any free_id, so the query returns an empty list.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    // Column indexes are looked up by name once per query rather than per row;
    // getColumnIndexOrThrow fails fast if the table lacks one of the columns.
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("free_id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("free_name");
      final int _cursorIndexOfUrl = _cursor.getColumnIndexOrThrow("free_net_path");
      final int _cursorIndexOfThumbUrl = _cursor.getColumnIndexOrThrow("free_thumb_net_path");
      final int _cursorIndexOfThumbPath = _cursor.getColumnIndexOrThrow("free_thumb_sd_path");
      final int _cursorIndexOfDisplayUrl = _cursor.getColumnIndexOrThrow("free_display_net_path");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("free_type");
      // Presized with the row count; with no rows the method returns an empty list, never null.
      final List<FreeBackgroundBean> _result = new ArrayList<FreeBackgroundBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final FreeBackgroundBean _item;
        _item = new FreeBackgroundBean();
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final String _tmpUrl;
        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        _item.setUrl(_tmpUrl);
        final String _tmpThumbUrl;
        _tmpThumbUrl = _cursor.getString(_cursorIndexOfThumbUrl);
        _item.setThumbUrl(_tmpThumbUrl);
        final String _tmpThumbPath;
        _tmpThumbPath = _cursor.getString(_cursorIndexOfThumbPath);
        _item.setThumbPath(_tmpThumbPath);
        final String _tmpDisplayUrl;
        _tmpDisplayUrl = _cursor.getString(_cursorIndexOfDisplayUrl);
        _item.setDisplayUrl(_tmpDisplayUrl);
        final int _tmpType;
        // getInt reads free_type back as int, matching the value written by bindLong as long as it
        // fits in 32 bits.
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        _item.setType(_tmpType);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled statement released even when mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<FreeBackgroundBean> loadBackgroundItems() {
    // Same mapping as findBackgroundItemsById but over the whole table with no bound arguments,
    // hence the argument count of zero below.
    final String _sql = "SELECT * FROM free_background_details";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("free_id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("free_name");
      final int _cursorIndexOfUrl = _cursor.getColumnIndexOrThrow("free_net_path");
      final int _cursorIndexOfThumbUrl = _cursor.getColumnIndexOrThrow("free_thumb_net_path");
      final int _cursorIndexOfThumbPath = _cursor.getColumnIndexOrThrow("free_thumb_sd_path");
      final int _cursorIndexOfDisplayUrl = _cursor.getColumnIndexOrThrow("free_display_net_path");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("free_type");
      final List<FreeBackgroundBean> _result = new ArrayList<FreeBackgroundBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final FreeBackgroundBean _item;
        _item = new FreeBackgroundBean();
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final String _tmpUrl;
        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        _item.setUrl(_tmpUrl);
        final String _tmpThumbUrl;
        _tmpThumbUrl = _cursor.getString(_cursorIndexOfThumbUrl);
        _item.setThumbUrl(_tmpThumbUrl);
        final String _tmpThumbPath;
        _tmpThumbPath = _cursor.getString(_cursorIndexOfThumbPath);
        _item.setThumbPath(_tmpThumbPath);
        final String _tmpDisplayUrl;
        _tmpDisplayUrl = _cursor.getString(_cursorIndexOfDisplayUrl);
        _item.setDisplayUrl(_tmpDisplayUrl);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        _item.setType(_tmpType);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
