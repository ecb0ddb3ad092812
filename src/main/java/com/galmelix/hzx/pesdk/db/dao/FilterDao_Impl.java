/*
 * Implements FilterDao on a RoomDatabase with three statement adapters for writes and three
 * cursor-mapping readers. Each write method begins a transaction, passes its beans to the insert,
 * delete or update adapter, marks success, and ends the transaction in a finally block, so an
 * exception on any bean rolls back the whole call. The adapters bind bean getters to numbered
 * placeholders in the exact column order of their SQL. The readers look up columns by name and
 * copy each row into a new FilterBean through its setters. The only state is the database handle
 * and the three adapters, all built once in the constructor.
 */
package com.galmelix.hzx.pesdk.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.galmelix.hzx.pesdk.ui.procedure.bean.FilterBean;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class FilterDao_Impl implements FilterDao {
  // Database handle that owns the transactions and runs the read queries; all three adapters are
  // built on it.
  private final RoomDatabase __db;

  // Builds and binds the INSERT OR REPLACE statement that all three insert methods share.
  private final EntityInsertionAdapter<FilterBean> __insertionAdapterOfFilterBean;

  // Deletes by filter_id alone, so a bean only needs its id set for deletion to find the row.
  private final EntityDeletionOrUpdateAdapter<FilterBean> __deletionAdapterOfFilterBean;

  // Rewrites every column of the row whose filter_id equals the bean's id.
  private final EntityDeletionOrUpdateAdapter<FilterBean> __updateAdapterOfFilterBean;

  // Only wires up the adapters; no SQL runs until a DAO method is called.
  public FilterDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFilterBean = new EntityInsertionAdapter<FilterBean>(__db) {
      @Override
      public String createQuery() {
        // Eleven placeholders in this column order, and bind must fill slot n with the matching
        // column, so a new column means changing the column list, the VALUES count and bind
        // together. With OR REPLACE, a bean whose filter_id already exists replaces that row
        // instead of raising a constraint error.
        return "INSERT OR REPLACE INTO `filter`(`filter_id`,`filter_group_id`,`filter_name`,`thumbnail`,`lut`,`mixied`,`smoothing`,`overlayId`,`overlayIntension`,`viewType`,`baseTag`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FilterBean value) {
        // int fields widen into long slots; for example, a getId() of 7 binds 7 to slot 1 and a
        // getGroupId() of 3 binds 3 to slot 2.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getGroupId());
        // Android's bindString and bindBlob reject null, so each object-typed field is checked and
        // bound with bindNull when absent; primitive fields need no check.
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        if (value.getThumbnail() == null) {
          stmt.bindNull(4);
        } else {
          // thumbnail and lut are stored as raw byte blobs and come back through getBlob in the
          // readers.
          stmt.bindBlob(4, value.getThumbnail());
        }
        if (value.getLut() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindBlob(5, value.getLut());
        }
        // mixied, smoothing and overlayIntension are float fields bound as doubles; the readers
        // narrow them back with getFloat, so 0.5 round-trips as 0.5.
        stmt.bindDouble(6, value.getMixied());
        stmt.bindDouble(7, value.getSmoothing());
        stmt.bindLong(8, value.getOverlayId());
        stmt.bindDouble(9, value.getOverlayIntension());
        stmt.bindLong(10, value.getViewType());
        if (value.getBaseTag() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getBaseTag());
        }
      }
    };
    this.__deletionAdapterOfFilterBean = new EntityDeletionOrUpdateAdapter<FilterBean>(__db) {
      @Override
      public String createQuery() {
        // Only the key is bound, so the other field values of the passed bean have no effect on
        // which row is removed.
        return "DELETE FROM `filter` WHERE `filter_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FilterBean value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfFilterBean = new EntityDeletionOrUpdateAdapter<FilterBean>(__db) {
      @Override
      public String createQuery() {
        // Twelve placeholders: eleven for SET plus the filter_id in WHERE. OR ABORT makes a
        // constraint violation throw, which skips setTransactionSuccessful and rolls back every
        // bean in the call.
        return "UPDATE OR ABORT `filter` SET `filter_id` = ?,`filter_group_id` = ?,`filter_name` = ?,`thumbnail` = ?,`lut` = ?,`mixied` = ?,`smoothing` = ?,`overlayId` = ?,`overlayIntension` = ?,`viewType` = ?,`baseTag` = ? WHERE `filter_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FilterBean value) {
        // Slots 1 to 11 repeat the insert binding exactly, so both must change together.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getGroupId());
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        if (value.getThumbnail() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindBlob(4, value.getThumbnail());
        }
        if (value.getLut() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindBlob(5, value.getLut());
        }
        stmt.bindDouble(6, value.getMixied());
        stmt.bindDouble(7, value.getSmoothing());
        stmt.bindLong(8, value.getOverlayId());
        stmt.bindDouble(9, value.getOverlayIntension());
        stmt.bindLong(10, value.getViewType());
        if (value.getBaseTag() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getBaseTag());
        }
        // The WHERE slot reuses the bean's current id, so for id 7 the statement becomes SET
        // filter_id = 7, ... WHERE filter_id = 7; a bean whose id matches no row updates nothing
        // and raises no error.
        stmt.bindLong(12, value.getId());
      }
    };
  }

  @Override
  public void insertAll(FilterBean... filters) {
    // If the adapter throws, control jumps to finally without setTransactionSuccessful, so
    // endTransaction rolls back and none of the beans are written; an empty array commits an empty
    // transaction.
    __db.beginTransaction();
    try {
      __insertionAdapterOfFilterBean.insert(filters);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(List<FilterBean> filterList) {
    __db.beginTransaction();
    try {
      // Same pattern for a List: all beans are inserted in one transaction or none are.
      __insertionAdapterOfFilterBean.insert(filterList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(FilterBean filterList) {
    __db.beginTransaction();
    try {
      // Inserts a single bean through the same adapter and transaction pattern as the batch
      // variants.
      __insertionAdapterOfFilterBean.insert(filterList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteFilter(FilterBean filterBean) {
    __db.beginTransaction();
    try {
      // handle returns the count of removed rows, which is dropped here, so deleting an id that is
      // not stored does nothing and reports nothing.
      __deletionAdapterOfFilterBean.handle(filterBean);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteFilters(FilterBean... filterBean) {
    __db.beginTransaction();
    try {
      // handleMultiple runs the delete once per bean inside this one transaction, so either every
      // matching row goes or, on an error, none do.
      __deletionAdapterOfFilterBean.handleMultiple(filterBean);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteFilters(List<FilterBean> filterBean) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfFilterBean.handleMultiple(filterBean);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateFilters(FilterBean... filterBean) {
    __db.beginTransaction();
    try {
      // Each bean is updated by its own id; if the array holds the same id twice, the updates run
      // in order and the later one's values remain.
      __updateAdapterOfFilterBean.handleMultiple(filterBean);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateFilter(FilterBean filterBean) {
    __db.beginTransaction();
    try {
      // Single-bean update; the row count from handle is dropped, so an unknown id passes
      // silently.
      __updateAdapterOfFilterBean.handle(filterBean);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateFilter(List<FilterBean> filterBean) {
    __db.beginTransaction();
    try {
      __updateAdapterOfFilterBean.handleMultiple(filterBean);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<FilterBean> findFiltersById(int groupId) {
    // acquire takes a pooled query object sized for one argument, and the group id fills
    // placeholder 1; the object must be released afterwards.
    final String _sql = "SELECT * FROM filter WHERE filter_group_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, groupId);
    // Reads run outside any transaction, directly against the database.
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are resolved by name once before the loop; getColumnIndexOrThrow fails
      // immediately if the result lacks a column the bean needs.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("filter_id");
      final int _cursorIndexOfGroupId = _cursor.getColumnIndexOrThrow("filter_group_id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("filter_name");
      final int _cursorIndexOfThumbnail = _cursor.getColumnIndexOrThrow("thumbnail");
      final int _cursorIndexOfLut = _cursor.getColumnIndexOrThrow("lut");
      final int _cursorIndexOfMixied = _cursor.getColumnIndexOrThrow("mixied");
      final int _cursorIndexOfSmoothing = _cursor.getColumnIndexOrThrow("smoothing");
      final int _cursorIndexOfOverlayId = _cursor.getColumnIndexOrThrow("overlayId");
      final int _cursorIndexOfOverlayIntension = _cursor.getColumnIndexOrThrow("overlayIntension");
      final int _cursorIndexOfViewType = _cursor.getColumnIndexOrThrow("viewType");
      final int _cursorIndexOfBaseTag = _cursor.getColumnIndexOrThrow("baseTag");
      // getCount presizes the list; with no matching rows the loop never runs and an empty list,
      // not null, is returned.
      final List<FilterBean> _result = new ArrayList<FilterBean>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final FilterBean _item;
        _item = new FilterBean();
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        _item.setGroupId(_cursor.getInt(_cursorIndexOfGroupId));
        _item.setName(_cursor.getString(_cursorIndexOfName));
        _item.setThumbnail(_cursor.getBlob(_cursorIndexOfThumbnail));
        _item.setLut(_cursor.getBlob(_cursorIndexOfLut));
        // Float columns come back through getFloat; for example, 0.75 stored as a double reads
        // back as 0.75f.
        _item.setMixied(_cursor.getFloat(_cursorIndexOfMixied));
        _item.setSmoothing(_cursor.getFloat(_cursorIndexOfSmoothing));
        _item.setOverlayId(_cursor.getInt(_cursorIndexOfOverlayId));
        _item.setOverlayIntension(_cursor.getFloat(_cursorIndexOfOverlayIntension));
        _item.setViewType(_cursor.getInt(_cursorIndexOfViewType));
        _item.setBaseTag(_cursor.getString(_cursorIndexOfBaseTag));
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and then releasing the statement in finally returns the pooled query
      // even when mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public FilterBean findFilterById(int filterId) {
    final String _sql = "SELECT * FROM filter WHERE filter_id = ?";
    // One bound argument, the filter id, at placeholder 1.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, filterId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("filter_id");
      final int _cursorIndexOfGroupId = _cursor.getColumnIndexOrThrow("filter_group_id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("filter_name");
      final int _cursorIndexOfThumbnail = _cursor.getColumnIndexOrThrow("thumbnail");
      final int _cursorIndexOfLut = _cursor.getColumnIndexOrThrow("lut");
      final int _cursorIndexOfMixied = _cursor.getColumnIndexOrThrow("mixied");
      final int _cursorIndexOfSmoothing = _cursor.getColumnIndexOrThrow("smoothing");
      final int _cursorIndexOfOverlayId = _cursor.getColumnIndexOrThrow("overlayId");
      final int _cursorIndexOfOverlayIntension = _cursor.getColumnIndexOrThrow("overlayIntension");
      final int _cursorIndexOfViewType = _cursor.getColumnIndexOrThrow("viewType");
      final int _cursorIndexOfBaseTag = _cursor.getColumnIndexOrThrow("baseTag");
      final FilterBean _result;
      // Only the first row is mapped; an empty cursor leaves _result null, so callers must check
      // for null.
      if(_cursor.moveToFirst()) {
        _result = new FilterBean();
        _result.setId(_cursor.getInt(_cursorIndexOfId));
        _result.setGroupId(_cursor.getInt(_cursorIndexOfGroupId));
        _result.setName(_cursor.getString(_cursorIndexOfName));
        _result.setThumbnail(_cursor.getBlob(_cursorIndexOfThumbnail));
        _result.setLut(_cursor.getBlob(_cursorIndexOfLut));
        _result.setMixied(_cursor.getFloat(_cursorIndexOfMixied));
        _result.setSmoothing(_cursor.getFloat(_cursorIndexOfSmoothing));
        _result.setOverlayId(_cursor.getInt(_cursorIndexOfOverlayId));
        _result.setOverlayIntension(_cursor.getFloat(_cursorIndexOfOverlayIntension));
        _result.setViewType(_cursor.getInt(_cursorIndexOfViewType));
        _result.setBaseTag(_cursor.getString(_cursorIndexOfBaseTag));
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
  public List<FilterBean> loadFilters() {
    final String _sql = "SELECT * FROM filter";
    // Zero arguments, so nothing is bound and every row of the table is returned.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("filter_id");
      final int _cursorIndexOfGroupId = _cursor.getColumnIndexOrThrow("filter_group_id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("filter_name");
      final int _cursorIndexOfThumbnail = _cursor.getColumnIndexOrThrow("thumbnail");
      final int _cursorIndexOfLut = _cursor.getColumnIndexOrThrow("lut");
      final int _cursorIndexOfMixied = _cursor.getColumnIndexOrThrow("mixied");
      final int _cursorIndexOfSmoothing = _cursor.getColumnIndexOrThrow("smoothing");
      final int _cursorIndexOfOverlayId = _cursor.getColumnIndexOrThrow("overlayId");
      final int _cursorIndexOfOverlayIntension = _cursor.getColumnIndexOrThrow("overlayIntension");
      final int _cursorIndexOfViewType = _cursor.getColumnIndexOrThrow("viewType");
      final int _cursorIndexOfBaseTag = _cursor.getColumnIndexOrThrow("baseTag");
      // This mapping repeats the one in findFiltersById, so a column change must be mirrored in
      // all three readers and in both binding adapters.
      final List<FilterBean> _result = new ArrayList<FilterBean>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final FilterBean _item;
        _item = new FilterBean();
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        _item.setGroupId(_cursor.getInt(_cursorIndexOfGroupId));
        _item.setName(_cursor.getString(_cursorIndexOfName));
        _item.setThumbnail(_cursor.getBlob(_cursorIndexOfThumbnail));
        _item.setLut(_cursor.getBlob(_cursorIndexOfLut));
        _item.setMixied(_cursor.getFloat(_cursorIndexOfMixied));
        _item.setSmoothing(_cursor.getFloat(_cursorIndexOfSmoothing));
        _item.setOverlayId(_cursor.getInt(_cursorIndexOfOverlayId));
        _item.setOverlayIntension(_cursor.getFloat(_cursorIndexOfOverlayIntension));
        _item.setViewType(_cursor.getInt(_cursorIndexOfViewType));
        _item.setBaseTag(_cursor.getString(_cursorIndexOfBaseTag));
        _result.add(_item);
      }
      return _result;
    } finally {
      // Same cleanup order as the other readers: cursor first, then the pooled statement.
      _cursor.close();
      _statement.release();
    }
  }
}
