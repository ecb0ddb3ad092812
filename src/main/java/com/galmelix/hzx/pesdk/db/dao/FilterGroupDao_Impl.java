/*
 * Implements FilterGroupDao on a shared RoomDatabase with one insert adapter, one delete adapter
 * and one update adapter built in the constructor, plus a cursor reader for the load query. Each
 * write wraps its adapter call in beginTransaction, setTransactionSuccessful and a finally
 * endTransaction, so a failure on any bean discards the whole call. Rows carry four columns,
 * group_id, group_name, viewType and baseTag, which are bound from FilterGroupBean getters and
 * copied back through its setters.
 */
package com.galmelix.hzx.pesdk.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.galmelix.hzx.pesdk.ui.procedure.bean.FilterGroupBean;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class FilterGroupDao_Impl implements FilterGroupDao {
  private final RoomDatabase __db;

  // INSERT OR REPLACE adapter; a bean whose group_id already exists replaces the stored row.
  private final EntityInsertionAdapter<FilterGroupBean> __insertionAdapterOfFilterGroupBean;

  private final EntityDeletionOrUpdateAdapter<FilterGroupBean> __deletionAdapterOfFilterGroupBean;

  private final EntityDeletionOrUpdateAdapter<FilterGroupBean> __updateAdapterOfFilterGroupBean;

  public FilterGroupDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFilterGroupBean = new EntityInsertionAdapter<FilterGroupBean>(__db) {
      @Override
      public String createQuery() {
        // Four placeholders in this column order; bind must fill them in exactly this sequence.
        return "INSERT OR REPLACE INTO `filter_group`(`group_id`,`group_name`,`viewType`,`baseTag`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FilterGroupBean value) {
        // getFilterGroupId feeds group_id, the column that every delete and update also matches
        // on.
        stmt.bindLong(1, value.getFilterGroupId());
        // bindString rejects null, so nullable strings go through bindNull; viewType is a
        // primitive and binds directly.
        if (value.getFilterGroupName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getFilterGroupName());
        }
        stmt.bindLong(3, value.getViewType());
        if (value.getBaseTag() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getBaseTag());
        }
      }
    };
    this.__deletionAdapterOfFilterGroupBean = new EntityDeletionOrUpdateAdapter<FilterGroupBean>(__db) {
      @Override
      public String createQuery() {
        // Only group_id is bound, so a bean with just its id set is enough to delete the row.
        return "DELETE FROM `filter_group` WHERE `group_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FilterGroupBean value) {
        stmt.bindLong(1, value.getFilterGroupId());
      }
    };
    this.__updateAdapterOfFilterGroupBean = new EntityDeletionOrUpdateAdapter<FilterGroupBean>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT throws on a constraint violation, which skips setTransactionSuccessful and
        // rolls back the batch.
        return "UPDATE OR ABORT `filter_group` SET `group_id` = ?,`group_name` = ?,`viewType` = ?,`baseTag` = ? WHERE `group_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FilterGroupBean value) {
        stmt.bindLong(1, value.getFilterGroupId());
        if (value.getFilterGroupName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getFilterGroupName());
        }
        stmt.bindLong(3, value.getViewType());
        if (value.getBaseTag() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getBaseTag());
        }
        // The fifth slot repeats the id for WHERE; for group 4 the statement sets group_id = 4
        // WHERE group_id = 4, and an unknown id changes nothing.
        stmt.bindLong(5, value.getFilterGroupId());
      }
    };
  }

  @Override
  public void insertAll(FilterGroupBean... filterGroupBean) {
    __db.beginTransaction();
    try {
      // An empty array commits a transaction with no rows written.
      __insertionAdapterOfFilterGroupBean.insert(filterGroupBean);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(List<FilterGroupBean> filterGroupBeanList) {
    __db.beginTransaction();
    try {
      // Whole list in one transaction: all beans are inserted, or none if one fails.
      __insertionAdapterOfFilterGroupBean.insert(filterGroupBeanList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(FilterGroupBean filterGroupBean) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfFilterGroupBean.insert(filterGroupBean);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(FilterGroupBean filterGroupBean) {
    __db.beginTransaction();
    try {
      // The affected-row count from handle is dropped, so deleting a group that is not stored is
      // silent.
      __deletionAdapterOfFilterGroupBean.handle(filterGroupBean);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteFilterGroups(FilterGroupBean... filterBeans) {
    __db.beginTransaction();
    try {
      // Every bean is deleted within this single transaction.
      __deletionAdapterOfFilterGroupBean.handleMultiple(filterBeans);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteFilterGroups(List<FilterGroupBean> filterBeans) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfFilterGroupBean.handleMultiple(filterBeans);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateFilterGroups(FilterGroupBean... filterBeans) {
    __db.beginTransaction();
    try {
      // Each bean updates its own row by id, inside one shared transaction.
      __updateAdapterOfFilterGroupBean.handleMultiple(filterBeans);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateFilterGroups(List<FilterGroupBean> filterBeans) {
    __db.beginTransaction();
    try {
      __updateAdapterOfFilterGroupBean.handleMultiple(filterBeans);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<FilterGroupBean> loadFilterGroup() {
    final String _sql = "SELECT * FROM filter_group";
    // Zero bound arguments; the pooled query must still be released in finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are found by name before iterating; a missing column throws at once.
      final int _cursorIndexOfFilterGroupId = _cursor.getColumnIndexOrThrow("group_id");
      final int _cursorIndexOfFilterGroupName = _cursor.getColumnIndexOrThrow("group_name");
      final int _cursorIndexOfViewType = _cursor.getColumnIndexOrThrow("viewType");
      final int _cursorIndexOfBaseTag = _cursor.getColumnIndexOrThrow("baseTag");
      // Presized from getCount; with no rows the loop is skipped and an empty list is returned.
      final List<FilterGroupBean> _result = new ArrayList<FilterGroupBean>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final FilterGroupBean _item;
        _item = new FilterGroupBean();
        _item.setFilterGroupId(_cursor.getInt(_cursorIndexOfFilterGroupId));
        _item.setFilterGroupName(_cursor.getString(_cursorIndexOfFilterGroupName));
        _item.setViewType(_cursor.getInt(_cursorIndexOfViewType));
        _item.setBaseTag(_cursor.getString(_cursorIndexOfBaseTag));
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query released even if mapping throws.
      _cursor.close();
      _statement.release();
    }
  }
}
