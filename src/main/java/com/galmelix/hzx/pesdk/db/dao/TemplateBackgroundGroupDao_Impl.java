/*
 * Maps STBackgroundBean objects to and from the template_background_group table through Room. The
 * constructor builds three adapters on one shared database. An INSERT OR REPLACE binds five
 * columns; a DELETE and an UPDATE both pick their row by background_group_id. Every write runs
 * inside its own transaction that commits only if the adapter call returns normally. The two
 * readers run a SELECT *, find columns by name, build one bean per row and always close the cursor
 * and release the statement.
 */
package com.galmelix.hzx.pesdk.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.galmelix.hzx.pesdk.bean.STBackgroundBean;

import java.util.ArrayList;
import java.util.List;

public final class TemplateBackgroundGroupDao_Impl implements TemplateBackgroundGroupDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<STBackgroundBean> __insertionAdapterOfSTBackgroundBean;

  private final EntityDeletionOrUpdateAdapter<STBackgroundBean> __deletionAdapterOfSTBackgroundBean;

  private final EntityDeletionOrUpdateAdapter<STBackgroundBean> __updateAdapterOfSTBackgroundBean;

  public TemplateBackgroundGroupDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Bind positions follow the SQL column list: 1 name from getTagName, 2 sd_path from
    // getImageUri, 3 background_group_id from getId, 4 order_number from getOrderNo, 5 thumb_path
    // from getBgPath.
    this.__insertionAdapterOfSTBackgroundBean = new EntityInsertionAdapter<STBackgroundBean>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE overwrites a row that clashes on a uniqueness constraint instead of raising
        // an error.
        return "INSERT OR REPLACE INTO `template_background_group`(`name`,`sd_path`,`background_group_id`,`order_number`,`thumb_path`) VALUES (?,?,?,?,?)";
      }

      // Each null getter result is bound as SQL NULL, because bindString rejects null. getOrderNo
      // is bound as a string like every other field.
      @Override
      public void bind(SupportSQLiteStatement stmt, STBackgroundBean value) {
        if (value.getTagName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getTagName());
        }
        if (value.getImageUri() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getImageUri());
        }
        if (value.getId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getId());
        }
        if (value.getOrderNo() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getOrderNo());
        }
        if (value.getBgPath() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getBgPath());
        }
      }
    };
    // Deletes match on background_group_id alone. A bean with a null id binds NULL, which never
    // equals anything, so it deletes nothing.
    this.__deletionAdapterOfSTBackgroundBean = new EntityDeletionOrUpdateAdapter<STBackgroundBean>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `template_background_group` WHERE `background_group_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, STBackgroundBean value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
      }
    };
    // OR ABORT makes a constraint violation throw, which rolls back the caller's transaction.
    this.__updateAdapterOfSTBackgroundBean = new EntityDeletionOrUpdateAdapter<STBackgroundBean>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `template_background_group` SET `name` = ?,`sd_path` = ?,`background_group_id` = ?,`order_number` = ?,`thumb_path` = ? WHERE `background_group_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, STBackgroundBean value) {
        if (value.getTagName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getTagName());
        }
        if (value.getImageUri() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getImageUri());
        }
        if (value.getId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getId());
        }
        if (value.getOrderNo() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getOrderNo());
        }
        if (value.getBgPath() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getBgPath());
        }
        // Position 6 is the WHERE key and reuses getId, the same value written at position 3. An
        // update can therefore never change a row's background_group_id: a bean with id "7"
        // rewrites only the row keyed "7".
        if (value.getId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getId());
        }
      }
    };
  }

  @Override
  public void insertAll(STBackgroundBean... backgroundItems) {
    // setTransactionSuccessful is reached only when the adapter returns normally. endTransaction
    // in finally then commits, or rolls back all rows of the batch after an exception. The same
    // holds for each write method below.
    __db.beginTransaction();
    try {
      __insertionAdapterOfSTBackgroundBean.insert(backgroundItems);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(List<STBackgroundBean> backgroundItems) {
    __db.beginTransaction();
    try {
      // An empty list writes nothing.
      __insertionAdapterOfSTBackgroundBean.insert(backgroundItems);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(STBackgroundBean backgroundItem) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfSTBackgroundBean.insert(backgroundItem);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteBackgroundItem(STBackgroundBean backgroundItem) {
    __db.beginTransaction();
    try {
      // A bean with no matching row deletes nothing and raises no error.
      __deletionAdapterOfSTBackgroundBean.handle(backgroundItem);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteBackgroundItems(STBackgroundBean... backgroundItems) {
    __db.beginTransaction();
    try {
      // handleMultiple deletes each element in turn within the one transaction.
      __deletionAdapterOfSTBackgroundBean.handleMultiple(backgroundItems);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteBackgroundItems(List<STBackgroundBean> backgroundItems) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfSTBackgroundBean.handleMultiple(backgroundItems);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateBackgroundItem(STBackgroundBean backgroundItem) {
    __db.beginTransaction();
    try {
      // A bean whose id matches no row leaves the table unchanged.
      __updateAdapterOfSTBackgroundBean.handle(backgroundItem);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateBackgroundItems(List<STBackgroundBean> backgroundItems) {
    __db.beginTransaction();
    try {
      // If one element aborts, earlier updates in the list are rolled back too.
      __updateAdapterOfSTBackgroundBean.handleMultiple(backgroundItems);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * The int id is bound with bindLong, so unlike the string-keyed methods there is no null branch.
   * The insert and update adapters bind background_group_id from getId with bindString.
   */
  @Override
  public List<STBackgroundBean> findBackgroundItemsById(int id) {
    final String _sql = "SELECT * FROM template_background_group WHERE background_group_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    Cursor _cursor = __db.query(_statement);
    try {
      // getColumnIndexOrThrow throws IllegalArgumentException when a named column is missing from
      // the result, so a rename must be mirrored in every lookup here and in the SQL above.
      final int _cursorIndexOfTagName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfImageUri = _cursor.getColumnIndexOrThrow("sd_path");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("background_group_id");
      final int _cursorIndexOfOrderNo = _cursor.getColumnIndexOrThrow("order_number");
      final int _cursorIndexOfBgPath = _cursor.getColumnIndexOrThrow("thumb_path");
      // Presized to the row count; no match yields an empty list, never null.
      final List<STBackgroundBean> _result = new ArrayList<STBackgroundBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final STBackgroundBean _item;
        _item = new STBackgroundBean();
        final String _tmpTagName;
        _tmpTagName = _cursor.getString(_cursorIndexOfTagName);
        _item.setTagName(_tmpTagName);
        final String _tmpImageUri;
        _tmpImageUri = _cursor.getString(_cursorIndexOfImageUri);
        _item.setImageUri(_tmpImageUri);
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpOrderNo;
        _tmpOrderNo = _cursor.getString(_cursorIndexOfOrderNo);
        _item.setOrderNo(_tmpOrderNo);
        final String _tmpBgPath;
        _tmpBgPath = _cursor.getString(_cursorIndexOfBgPath);
        _item.setBgPath(_tmpBgPath);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing in finally frees the cursor even if mapping a row throws.
      _cursor.close();
      // Hands the query object back to Room's pool; it must not be used afterwards.
      _statement.release();
    }
  }

  /**
   * Reads every group row with the same mapping; without ORDER BY the order is whatever SQLite
   * returns.
   */
  @Override
  public List<STBackgroundBean> loadBackgroundItems() {
    final String _sql = "SELECT * FROM template_background_group";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfTagName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfImageUri = _cursor.getColumnIndexOrThrow("sd_path");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("background_group_id");
      final int _cursorIndexOfOrderNo = _cursor.getColumnIndexOrThrow("order_number");
      final int _cursorIndexOfBgPath = _cursor.getColumnIndexOrThrow("thumb_path");
      final List<STBackgroundBean> _result = new ArrayList<STBackgroundBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final STBackgroundBean _item;
        _item = new STBackgroundBean();
        final String _tmpTagName;
        _tmpTagName = _cursor.getString(_cursorIndexOfTagName);
        _item.setTagName(_tmpTagName);
        final String _tmpImageUri;
        _tmpImageUri = _cursor.getString(_cursorIndexOfImageUri);
        _item.setImageUri(_tmpImageUri);
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpOrderNo;
        _tmpOrderNo = _cursor.getString(_cursorIndexOfOrderNo);
        _item.setOrderNo(_tmpOrderNo);
        final String _tmpBgPath;
        _tmpBgPath = _cursor.getString(_cursorIndexOfBgPath);
        _item.setBgPath(_tmpBgPath);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
