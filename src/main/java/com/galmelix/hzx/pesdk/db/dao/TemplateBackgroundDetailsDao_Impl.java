/*
 * Maps STNetworkBackgroundBean objects to and from rows of the template_background_details table
 * through Room. The constructor builds three statement adapters once per database instance. One is
 * an INSERT OR REPLACE that binds all nine columns; a DELETE and an UPDATE both select their row
 * by origin_net_path. Each write method wraps its adapter call in a transaction that commits only
 * when the adapter returns without throwing, so a batch is written whole or not at all. The two
 * read methods run a SELECT *, find column positions by name, copy each row into a new bean, and
 * close the cursor and release the statement before returning.
 */
package com.galmelix.hzx.pesdk.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.galmelix.hzx.pesdk.bean.STNetworkBackgroundBean;

import java.util.ArrayList;
import java.util.List;

public final class TemplateBackgroundDetailsDao_Impl implements TemplateBackgroundDetailsDao {
  /**
   * Database shared by every method here; all transactions and queries open on it.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<STNetworkBackgroundBean> __insertionAdapterOfSTNetworkBackgroundBean;

  private final EntityDeletionOrUpdateAdapter<STNetworkBackgroundBean> __deletionAdapterOfSTNetworkBackgroundBean;

  private final EntityDeletionOrUpdateAdapter<STNetworkBackgroundBean> __updateAdapterOfSTNetworkBackgroundBean;

  public TemplateBackgroundDetailsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The column list in the SQL fixes the bind positions below: 1 name, 2 background_details_id,
    // 3 background_group_id, 4 origin_net_path, 5 sd_path, 6 sd_thumb_path, 7 thumb_path, 8
    // size_path, 9 sd_sizing_path.
    this.__insertionAdapterOfSTNetworkBackgroundBean = new EntityInsertionAdapter<STNetworkBackgroundBean>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a row that clashes on a uniqueness constraint is removed and the new
        // one written, so inserting a bean whose key already exists overwrites that row instead of
        // throwing.
        return "INSERT OR REPLACE INTO `template_background_details`(`name`,`background_details_id`,`background_group_id`,`origin_net_path`,`sd_path`,`sd_thumb_path`,`thumb_path`,`size_path`,`sd_sizing_path`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      // Getter names do not match column names: getTagName feeds name, getImageRes feeds sd_path,
      // getThumbNailRes feeds sd_thumb_path, getSizingPath feeds size_path and getSizingRes feeds
      // sd_sizing_path. A null getter result is bound as SQL NULL, because bindString rejects
      // null.
      @Override
      public void bind(SupportSQLiteStatement stmt, STNetworkBackgroundBean value) {
        if (value.getTagName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getTagName());
        }
        if (value.getId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getId());
        }
        if (value.getGroupId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getGroupId());
        }
        if (value.getPath() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPath());
        }
        if (value.getImageRes() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getImageRes());
        }
        if (value.getThumbNailRes() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getThumbNailRes());
        }
        if (value.getThumbnailPath() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getThumbnailPath());
        }
        if (value.getSizingPath() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getSizingPath());
        }
        if (value.getSizingRes() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getSizingRes());
        }
      }
    };
    // Rows are matched on origin_net_path alone, so the other eight fields of the passed bean play
    // no part in a delete.
    this.__deletionAdapterOfSTNetworkBackgroundBean = new EntityDeletionOrUpdateAdapter<STNetworkBackgroundBean>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `template_background_details` WHERE `origin_net_path` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, STNetworkBackgroundBean value) {
        // A null path binds NULL, and because origin_net_path = NULL is never true in SQL, such a
        // bean deletes nothing.
        if (value.getPath() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getPath());
        }
      }
    };
    // Rewrites all nine columns of the row whose origin_net_path equals the bean's path; positions
    // 1 to 9 follow the same getter-to-column mapping as the insert.
    this.__updateAdapterOfSTNetworkBackgroundBean = new EntityDeletionOrUpdateAdapter<STNetworkBackgroundBean>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT turns a constraint violation into an exception. This skips
        // setTransactionSuccessful in the calling method, so its transaction rolls back.
        return "UPDATE OR ABORT `template_background_details` SET `name` = ?,`background_details_id` = ?,`background_group_id` = ?,`origin_net_path` = ?,`sd_path` = ?,`sd_thumb_path` = ?,`thumb_path` = ?,`size_path` = ?,`sd_sizing_path` = ? WHERE `origin_net_path` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, STNetworkBackgroundBean value) {
        if (value.getTagName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getTagName());
        }
        if (value.getId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getId());
        }
        if (value.getGroupId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getGroupId());
        }
        if (value.getPath() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPath());
        }
        if (value.getImageRes() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getImageRes());
        }
        if (value.getThumbNailRes() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getThumbNailRes());
        }
        if (value.getThumbnailPath() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getThumbnailPath());
        }
        if (value.getSizingPath() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getSizingPath());
        }
        if (value.getSizingRes() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getSizingRes());
        }
        // Position 10 is the WHERE key and is read from getPath again, the same value bound at
        // position 4. An update therefore never moves a row to a new origin_net_path: a bean with
        // path "a" rewrites only the row keyed "a" and leaves its key "a". A bean with no matching
        // row changes nothing and raises no error.
        if (value.getPath() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getPath());
        }
      }
    };
  }

  /**
   * Inserts every element of the array inside one transaction.
   */
  @Override
  public void insertAll(STNetworkBackgroundBean... backgroundBeans) {
    // setTransactionSuccessful runs only if insert returns normally. endTransaction in finally
    // then commits, or rolls back every row written so far when an exception skipped the marker.
    // The same pattern guards every write method below.
    __db.beginTransaction();
    try {
      __insertionAdapterOfSTNetworkBackgroundBean.insert(backgroundBeans);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * List form with the same all-or-nothing behaviour; an empty list writes nothing.
   */
  @Override
  public void insertAll(List<STNetworkBackgroundBean> backgroundItems) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfSTNetworkBackgroundBean.insert(backgroundItems);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Single-bean insert, still in its own transaction so a failure leaves no partial state.
   */
  @Override
  public void insert(STNetworkBackgroundBean backgroundItem) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfSTNetworkBackgroundBean.insert(backgroundItem);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes the row keyed by the bean's path; a path with no matching row is not an error.
   */
  @Override
  public void deleteBackgroundItem(STNetworkBackgroundBean backgroundItem) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfSTNetworkBackgroundBean.handle(backgroundItem);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * handleMultiple runs the delete once per element, all inside the one transaction.
   */
  @Override
  public void deleteBackgroundItems(STNetworkBackgroundBean... backgroundItems) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfSTNetworkBackgroundBean.handleMultiple(backgroundItems);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * List form of the batch delete; an empty list deletes nothing.
   */
  @Override
  public void deleteBackgroundItems(List<STNetworkBackgroundBean> backgroundItems) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfSTNetworkBackgroundBean.handleMultiple(backgroundItems);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Updates one row keyed by the bean's path; see the update adapter for how the key is bound.
   */
  @Override
  public void updateBackgroundItem(STNetworkBackgroundBean backgroundItem) {
    __db.beginTransaction();
    try {
      __updateAdapterOfSTNetworkBackgroundBean.handle(backgroundItem);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Each element is updated in turn under one transaction, so an aborted element undoes the
   * earlier ones too.
   */
  @Override
  public void updateBackgroundItems(List<STNetworkBackgroundBean> backgroundItems) {
    __db.beginTransaction();
    try {
      __updateAdapterOfSTNetworkBackgroundBean.handleMultiple(backgroundItems);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns every row whose background_group_id equals id exactly, compared as a bound string.
   */
  @Override
  public List<STNetworkBackgroundBean> findBackgroundItemsByGroupId(String id) {
    final String _sql = "SELECT * FROM template_background_details WHERE background_group_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds NULL. Since = ? never matches NULL, the result is then an empty list, not
    // null.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up by name once before the loop. getColumnIndexOrThrow throws
      // IllegalArgumentException if the result set lacks one of these names.
      final int _cursorIndexOfTagName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("background_details_id");
      final int _cursorIndexOfGroupId = _cursor.getColumnIndexOrThrow("background_group_id");
      final int _cursorIndexOfPath = _cursor.getColumnIndexOrThrow("origin_net_path");
      final int _cursorIndexOfImageRes = _cursor.getColumnIndexOrThrow("sd_path");
      final int _cursorIndexOfThumbNailRes = _cursor.getColumnIndexOrThrow("sd_thumb_path");
      final int _cursorIndexOfThumbnailPath = _cursor.getColumnIndexOrThrow("thumb_path");
      final int _cursorIndexOfSizingPath = _cursor.getColumnIndexOrThrow("size_path");
      final int _cursorIndexOfSizingRes = _cursor.getColumnIndexOrThrow("sd_sizing_path");
      // Capacity is preset to the row count; a query with no matches returns an empty list.
      final List<STNetworkBackgroundBean> _result = new ArrayList<STNetworkBackgroundBean>(_cursor.getCount());
      // Each row becomes a fresh bean, filled field by field with the reverse of the insert
      // mapping.
      while(_cursor.moveToNext()) {
        final STNetworkBackgroundBean _item;
        _item = new STNetworkBackgroundBean();
        final String _tmpTagName;
        _tmpTagName = _cursor.getString(_cursorIndexOfTagName);
        _item.setTagName(_tmpTagName);
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpGroupId;
        _tmpGroupId = _cursor.getString(_cursorIndexOfGroupId);
        _item.setGroupId(_tmpGroupId);
        final String _tmpPath;
        _tmpPath = _cursor.getString(_cursorIndexOfPath);
        _item.setPath(_tmpPath);
        final String _tmpImageRes;
        _tmpImageRes = _cursor.getString(_cursorIndexOfImageRes);
        _item.setImageRes(_tmpImageRes);
        final String _tmpThumbNailRes;
        _tmpThumbNailRes = _cursor.getString(_cursorIndexOfThumbNailRes);
        _item.setThumbNailRes(_tmpThumbNailRes);
        final String _tmpThumbnailPath;
        _tmpThumbnailPath = _cursor.getString(_cursorIndexOfThumbnailPath);
        _item.setThumbnailPath(_tmpThumbnailPath);
        final String _tmpSizingPath;
        _tmpSizingPath = _cursor.getString(_cursorIndexOfSizingPath);
        _item.setSizingPath(_tmpSizingPath);
        final String _tmpSizingRes;
        _tmpSizingRes = _cursor.getString(_cursorIndexOfSizingRes);
        _item.setSizingRes(_tmpSizingRes);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs even when mapping throws, so the cursor is always closed.
      _cursor.close();
      // Returns the query object to Room's pool; it must not be touched after this.
      _statement.release();
    }
  }

  /**
   * Same row mapping as findBackgroundItemsByGroupId but with no WHERE clause. There is no ORDER
   * BY, so row order is whatever SQLite yields.
   */
  @Override
  public List<STNetworkBackgroundBean> loadBackgroundItems() {
    final String _sql = "SELECT * FROM template_background_details";
    // Zero bind arguments, since this query has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfTagName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("background_details_id");
      final int _cursorIndexOfGroupId = _cursor.getColumnIndexOrThrow("background_group_id");
      final int _cursorIndexOfPath = _cursor.getColumnIndexOrThrow("origin_net_path");
      final int _cursorIndexOfImageRes = _cursor.getColumnIndexOrThrow("sd_path");
      final int _cursorIndexOfThumbNailRes = _cursor.getColumnIndexOrThrow("sd_thumb_path");
      final int _cursorIndexOfThumbnailPath = _cursor.getColumnIndexOrThrow("thumb_path");
      final int _cursorIndexOfSizingPath = _cursor.getColumnIndexOrThrow("size_path");
      final int _cursorIndexOfSizingRes = _cursor.getColumnIndexOrThrow("sd_sizing_path");
      final List<STNetworkBackgroundBean> _result = new ArrayList<STNetworkBackgroundBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final STNetworkBackgroundBean _item;
        _item = new STNetworkBackgroundBean();
        final String _tmpTagName;
        _tmpTagName = _cursor.getString(_cursorIndexOfTagName);
        _item.setTagName(_tmpTagName);
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpGroupId;
        _tmpGroupId = _cursor.getString(_cursorIndexOfGroupId);
        _item.setGroupId(_tmpGroupId);
        final String _tmpPath;
        _tmpPath = _cursor.getString(_cursorIndexOfPath);
        _item.setPath(_tmpPath);
        final String _tmpImageRes;
        _tmpImageRes = _cursor.getString(_cursorIndexOfImageRes);
        _item.setImageRes(_tmpImageRes);
        final String _tmpThumbNailRes;
        _tmpThumbNailRes = _cursor.getString(_cursorIndexOfThumbNailRes);
        _item.setThumbNailRes(_tmpThumbNailRes);
        final String _tmpThumbnailPath;
        _tmpThumbnailPath = _cursor.getString(_cursorIndexOfThumbnailPath);
        _item.setThumbnailPath(_tmpThumbnailPath);
        final String _tmpSizingPath;
        _tmpSizingPath = _cursor.getString(_cursorIndexOfSizingPath);
        _item.setSizingPath(_tmpSizingPath);
        final String _tmpSizingRes;
        _tmpSizingRes = _cursor.getString(_cursorIndexOfSizingRes);
        _item.setSizingRes(_tmpSizingRes);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
