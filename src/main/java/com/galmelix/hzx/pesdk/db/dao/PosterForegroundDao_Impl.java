/*
 * Stores poster records in the poster_foreground_details table and their points in
 * poster_point_details through Room, and reads posters back as PosterDatabaseBean wrappers that
 * hold a poster and its point list. Each write goes through an insert-or-replace or delete adapter
 * built once in the constructor. Every public method runs inside its own transaction on the shared
 * RoomDatabase. Reads build one wrapper per poster row and one empty point list per distinct
 * poster_id. A second query by posterId then fills those lists. Both queries run in one
 * transaction, so posters and their points come from the same database state.
 */
package com.galmelix.hzx.pesdk.db.dao;

import android.database.Cursor;

import androidx.collection.ArrayMap;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.galmelix.hzx.pesdk.bean.PosterBackgroundBean;
import com.galmelix.hzx.pesdk.bean.PosterDatabaseBean;
import com.galmelix.hzx.pesdk.bean.PosterPointBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class PosterForegroundDao_Impl extends PosterForegroundDao {
  /**
   * Single handle used by all four adapters and both reads; each begin/end pair on it stays
   * balanced because every endTransaction sits in a finally block, even when the body throws.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfPosterBackgroundBean;

  private final EntityInsertionAdapter __insertionAdapterOfPosterPointBean;

  /**
   * Deletes by poster_origin_path, not by poster_id, so every row sharing the given bean's path is
   * removed at once.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfPosterBackgroundBean;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfPosterPointBean;

  /**
   * Builds the four adapters once; each pairs an SQL string with a bind method that maps bean
   * getters to placeholder positions, so a column added to one side must be added to the other at
   * the same index.
   */
  public PosterForegroundDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPosterBackgroundBean = new EntityInsertionAdapter<PosterBackgroundBean>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes bind indexes 1 to 11 used below; under INSERT OR REPLACE, a
        // row that conflicts with an existing key replaces that row instead of failing.
        return "INSERT OR REPLACE INTO `poster_foreground_details`(`poster_id`,`poster_orderNo`,`poster_name`,`poster_width`,`poster_height`,`poster_type`,`poster_origin_path`,`poster_thumbnail_path`,`poster_thumb_native_uri`,`poster_display_path`,`poster_display_native_uri`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PosterBackgroundBean value) {
        // Each nullable String field binds SQL NULL instead of calling bindString, which rejects
        // null; the same pattern repeats for every text column in all four adapters.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getOrderNo() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getOrderNo());
        }
        if (value.getTagName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTagName());
        }
        // Width and height are bound with bindDouble, never as NULL, while the read path converts
        // them back with getFloat.
        stmt.bindDouble(4, value.getWidth());
        stmt.bindDouble(5, value.getHeight());
        if (value.getType() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getType());
        }
        if (value.getPath() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getPath());
        }
        if (value.getThumbnailPath() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getThumbnailPath());
        }
        if (value.getThumbNativePath() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getThumbNativePath());
        }
        // getSizingPath feeds poster_display_path, and the read path restores it through
        // setSizingPath, so this pairing must match on both sides.
        if (value.getSizingPath() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getSizingPath());
        }
        if (value.getDisplayNativePath() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getDisplayNativePath());
        }
      }
    };
    this.__insertionAdapterOfPosterPointBean = new EntityInsertionAdapter<PosterPointBean>(__db) {
      @Override
      public String createQuery() {
        // The point's id and its x, y, w and h values are all bound as text; posterId links each
        // point to a poster_id value, which the relation fetch relies on.
        return "INSERT OR REPLACE INTO `poster_point_details`(`point_id`,`posterId`,`point_x`,`point_y`,`point_w`,`point_h`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PosterPointBean value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getPosterId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPosterId());
        }
        if (value.getX() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getX());
        }
        if (value.getY() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getY());
        }
        if (value.getW() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getW());
        }
        if (value.getH() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getH());
        }
      }
    };
    this.__deletionAdapterOfPosterBackgroundBean = new EntityDeletionOrUpdateAdapter<PosterBackgroundBean>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `poster_foreground_details` WHERE `poster_origin_path` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PosterBackgroundBean value) {
        // With a null path the statement becomes poster_origin_path = NULL, which matches no row
        // in SQL, so nothing is deleted.
        if (value.getPath() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getPath());
        }
      }
    };
    this.__deletionAdapterOfPosterPointBean = new EntityDeletionOrUpdateAdapter<PosterPointBean>(__db) {
      @Override
      public String createQuery() {
        // Points are deleted by their own id, not by path; a null id likewise matches no row.
        return "DELETE FROM `poster_point_details` WHERE `point_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PosterPointBean value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
      }
    };
  }

  /**
   * Writes one poster row only; its points need a separate insertPoint call.
   */
  @Override
  public void insertPoster(PosterBackgroundBean poster) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfPosterBackgroundBean.insert(poster);
      // Reached only if the insert did not throw; endTransaction then commits, otherwise it rolls
      // back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * All points passed share one transaction, so either every row is written or, if one insert
   * throws, none are kept.
   */
  @Override
  public void insertPoint(PosterPointBean... points) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfPosterPointBean.insert(points);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * List form of the varargs method; an empty list runs an empty transaction and writes nothing.
   */
  @Override
  public void insertPoint(List<PosterPointBean> points) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfPosterPointBean.insert(points);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deletePoster(PosterBackgroundBean poster) {
    __db.beginTransaction();
    try {
      // handle runs the delete keyed by the poster's path, so two posters that share one path are
      // both removed.
      __deletionAdapterOfPosterBackgroundBean.handle(poster);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deletePoints(List<PosterPointBean> points) {
    __db.beginTransaction();
    try {
      // handleMultiple runs one delete per point in the list, all inside this transaction.
      __deletionAdapterOfPosterPointBean.handleMultiple(points);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Wraps the base class's logic in a transaction, so whatever rows it writes commit together or,
   * if it throws, are all rolled back.
   */
  @Override
  public void insertAll(PosterDatabaseBean... posters) {
    __db.beginTransaction();
    try {
      super.insertAll(posters);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Same transactional wrapping for the List form of the base class's insertAll.
   */
  @Override
  public void insertAll(List<PosterDatabaseBean> posterList) {
    __db.beginTransaction();
    try {
      super.insertAll(posterList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * The base class's deletions run in one transaction and roll back together if any step throws.
   */
  @Override
  public void deleteBackgroundItems(List<PosterDatabaseBean> posterList) {
    __db.beginTransaction();
    try {
      super.deleteBackgroundItems(posterList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns one wrapper per poster row whose poster_type matches, each with its points attached;
   * no matching row gives an empty list rather than null.
   */
  @Override
  public List<PosterDatabaseBean> findBackgroundItemsByType(int type) {
    final String _sql = "SELECT * FROM poster_foreground_details WHERE poster_type = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, type);
    // The transaction keeps this poster query and the point query that follows consistent with
    // each other.
    __db.beginTransaction();
    try {
      final Cursor _cursor = __db.query(_statement);
      try {
        // Maps each distinct poster_id to the list that the relation fetch later fills with its
        // points.
        final ArrayMap<String, ArrayList<PosterPointBean>> _collectionposterPointDetails = new ArrayMap<String, ArrayList<PosterPointBean>>();
        final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("poster_id");
        final int _cursorIndexOfOrderNo = _cursor.getColumnIndexOrThrow("poster_orderNo");
        final int _cursorIndexOfTagName = _cursor.getColumnIndexOrThrow("poster_name");
        final int _cursorIndexOfWidth = _cursor.getColumnIndexOrThrow("poster_width");
        final int _cursorIndexOfHeight = _cursor.getColumnIndexOrThrow("poster_height");
        final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("poster_type");
        final int _cursorIndexOfPath = _cursor.getColumnIndexOrThrow("poster_origin_path");
        final int _cursorIndexOfThumbnailPath = _cursor.getColumnIndexOrThrow("poster_thumbnail_path");
        final int _cursorIndexOfThumbNativePath = _cursor.getColumnIndexOrThrow("poster_thumb_native_uri");
        final int _cursorIndexOfSizingPath = _cursor.getColumnIndexOrThrow("poster_display_path");
        final int _cursorIndexOfDisplayNativePath = _cursor.getColumnIndexOrThrow("poster_display_native_uri");
        // Presized with the row count so the list does not grow while rows are added.
        final List<PosterDatabaseBean> _result = new ArrayList<PosterDatabaseBean>(_cursor.getCount());
        while(_cursor.moveToNext()) {
          final PosterDatabaseBean _item;
          PosterBackgroundBean _tmpPoster;
          // A poster object is made only when at least one column is non-null; a row with every
          // column null yields a wrapper whose poster is null.
          if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfOrderNo) && _cursor.isNull(_cursorIndexOfTagName) && _cursor.isNull(_cursorIndexOfWidth) && _cursor.isNull(_cursorIndexOfHeight) && _cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfPath) && _cursor.isNull(_cursorIndexOfThumbnailPath) && _cursor.isNull(_cursorIndexOfThumbNativePath) && _cursor.isNull(_cursorIndexOfSizingPath) && _cursor.isNull(_cursorIndexOfDisplayNativePath)) {
            _tmpPoster = null;
          } else {
            _tmpPoster = new PosterBackgroundBean();
            _tmpPoster.setId(_cursor.getString(_cursorIndexOfId));
            _tmpPoster.setOrderNo(_cursor.getString(_cursorIndexOfOrderNo));
            _tmpPoster.setTagName(_cursor.getString(_cursorIndexOfTagName));
            _tmpPoster.setWidth(_cursor.getFloat(_cursorIndexOfWidth));
            _tmpPoster.setHeight(_cursor.getFloat(_cursorIndexOfHeight));
            _tmpPoster.setType(_cursor.getString(_cursorIndexOfType));
            _tmpPoster.setPath(_cursor.getString(_cursorIndexOfPath));
            _tmpPoster.setThumbnailPath(_cursor.getString(_cursorIndexOfThumbnailPath));
            _tmpPoster.setThumbNativePath(_cursor.getString(_cursorIndexOfThumbNativePath));
            _tmpPoster.setSizingPath(_cursor.getString(_cursorIndexOfSizingPath));
            _tmpPoster.setDisplayNativePath(_cursor.getString(_cursorIndexOfDisplayNativePath));
          }
          _item = new PosterDatabaseBean();
          // setPointList is not called for a row with a null poster_id, since no point can be
          // matched to a null key.
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final String _tmpKey = _cursor.getString(_cursorIndexOfId);
            // For two rows with poster_id "p1", the first creates and stores the list and the
            // second finds it, so both wrappers hold the same list object and see the same points.
            ArrayList<PosterPointBean> _tmpPosterPointDetailsCollection = _collectionposterPointDetails.get(_tmpKey);
            if (_tmpPosterPointDetailsCollection == null) {
              _tmpPosterPointDetailsCollection = new ArrayList<PosterPointBean>();
              _collectionposterPointDetails.put(_tmpKey, _tmpPosterPointDetailsCollection);
            }
            _item.setPointList(_tmpPosterPointDetailsCollection);
          }
          _item.setPosterBackgroundBean(_tmpPoster);
          _result.add(_item);
        }
        // Must run after the loop, once every key is collected, because it adds to the lists
        // already handed to the wrappers rather than returning new ones.
        __fetchRelationshipposterPointDetailsAscomBoeHzxPesdkBeanPosterPointBean(_collectionposterPointDetails);
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        // The statement goes back to Room's pool after the cursor closes; both steps run even if
        // mapping throws.
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Same mapping as findBackgroundItemsByType, applied to every poster row with no filter.
   */
  @Override
  public List<PosterDatabaseBean> loadBackgroundItems() {
    final String _sql = "SELECT * FROM poster_foreground_details";
    // Zero arguments, since this query has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.beginTransaction();
    try {
      final Cursor _cursor = __db.query(_statement);
      try {
        final ArrayMap<String, ArrayList<PosterPointBean>> _collectionposterPointDetails = new ArrayMap<String, ArrayList<PosterPointBean>>();
        final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("poster_id");
        final int _cursorIndexOfOrderNo = _cursor.getColumnIndexOrThrow("poster_orderNo");
        final int _cursorIndexOfTagName = _cursor.getColumnIndexOrThrow("poster_name");
        final int _cursorIndexOfWidth = _cursor.getColumnIndexOrThrow("poster_width");
        final int _cursorIndexOfHeight = _cursor.getColumnIndexOrThrow("poster_height");
        final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("poster_type");
        final int _cursorIndexOfPath = _cursor.getColumnIndexOrThrow("poster_origin_path");
        final int _cursorIndexOfThumbnailPath = _cursor.getColumnIndexOrThrow("poster_thumbnail_path");
        final int _cursorIndexOfThumbNativePath = _cursor.getColumnIndexOrThrow("poster_thumb_native_uri");
        final int _cursorIndexOfSizingPath = _cursor.getColumnIndexOrThrow("poster_display_path");
        final int _cursorIndexOfDisplayNativePath = _cursor.getColumnIndexOrThrow("poster_display_native_uri");
        final List<PosterDatabaseBean> _result = new ArrayList<PosterDatabaseBean>(_cursor.getCount());
        while(_cursor.moveToNext()) {
          final PosterDatabaseBean _item;
          PosterBackgroundBean _tmpPoster;
          if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfOrderNo) && _cursor.isNull(_cursorIndexOfTagName) && _cursor.isNull(_cursorIndexOfWidth) && _cursor.isNull(_cursorIndexOfHeight) && _cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfPath) && _cursor.isNull(_cursorIndexOfThumbnailPath) && _cursor.isNull(_cursorIndexOfThumbNativePath) && _cursor.isNull(_cursorIndexOfSizingPath) && _cursor.isNull(_cursorIndexOfDisplayNativePath)) {
            _tmpPoster = null;
          } else {
            _tmpPoster = new PosterBackgroundBean();
            _tmpPoster.setId(_cursor.getString(_cursorIndexOfId));
            _tmpPoster.setOrderNo(_cursor.getString(_cursorIndexOfOrderNo));
            _tmpPoster.setTagName(_cursor.getString(_cursorIndexOfTagName));
            _tmpPoster.setWidth(_cursor.getFloat(_cursorIndexOfWidth));
            _tmpPoster.setHeight(_cursor.getFloat(_cursorIndexOfHeight));
            _tmpPoster.setType(_cursor.getString(_cursorIndexOfType));
            _tmpPoster.setPath(_cursor.getString(_cursorIndexOfPath));
            _tmpPoster.setThumbnailPath(_cursor.getString(_cursorIndexOfThumbnailPath));
            _tmpPoster.setThumbNativePath(_cursor.getString(_cursorIndexOfThumbNativePath));
            _tmpPoster.setSizingPath(_cursor.getString(_cursorIndexOfSizingPath));
            _tmpPoster.setDisplayNativePath(_cursor.getString(_cursorIndexOfDisplayNativePath));
          }
          _item = new PosterDatabaseBean();
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final String _tmpKey = _cursor.getString(_cursorIndexOfId);
            ArrayList<PosterPointBean> _tmpPosterPointDetailsCollection = _collectionposterPointDetails.get(_tmpKey);
            if (_tmpPosterPointDetailsCollection == null) {
              _tmpPosterPointDetailsCollection = new ArrayList<PosterPointBean>();
              _collectionposterPointDetails.put(_tmpKey, _tmpPosterPointDetailsCollection);
            }
            _item.setPointList(_tmpPosterPointDetailsCollection);
          }
          _item.setPosterBackgroundBean(_tmpPoster);
          _result.add(_item);
        }
        // Fills the shared point lists for all collected ids before the transaction is marked
        // successful.
        __fetchRelationshipposterPointDetailsAscomBoeHzxPesdkBeanPosterPointBean(_collectionposterPointDetails);
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Fills each list in _map with the point rows whose posterId equals its key, using one IN query
   * per batch so that the bound arguments stay within MAX_BIND_PARAMETER_CNT.
   */
  private void __fetchRelationshipposterPointDetailsAscomBoeHzxPesdkBeanPosterPointBean(
      ArrayMap<String, ArrayList<PosterPointBean>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    // No poster had a non-null id, so there is nothing to look up and no query runs.
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // With more keys than one statement may bind, the map is split into batches of
    // MAX_BIND_PARAMETER_CNT and the method recurses on each; with 2,500 keys and a limit of 999,
    // the batches hold 999, 999 and 502 keys.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // recursively load the relation in chunks
      ArrayMap<String, ArrayList<PosterPointBean>> _tmpInnerMap = new ArrayMap<String, ArrayList<PosterPointBean>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        // Batches reuse the outer map's list objects, so points added while handling a batch land
        // in the lists the wrappers already hold.
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        // A full batch is queried and then replaced by a fresh map; any partial batch left over is
        // handled after the loop.
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipposterPointDetailsAscomBoeHzxPesdkBeanPosterPointBean(_tmpInnerMap);
          _tmpInnerMap = new ArrayMap<String, ArrayList<PosterPointBean>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      if (_tmpIndex > 0) {
        __fetchRelationshipposterPointDetailsAscomBoeHzxPesdkBeanPosterPointBean(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `point_id`,`posterId`,`point_x`,`point_y`,`point_w`,`point_h` FROM `poster_point_details` WHERE `posterId` IN (");
    // One placeholder per key: for three keys the SQL ends in IN (?,?,?) and three arguments are
    // bound from index 1.
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Keys are bound in key-set order; the order has no effect, because results are matched back
    // by posterId value, not by position.
    for (String _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    // Runs without opening a transaction of its own; both callers in this class already hold one.
    final Cursor _cursor = __db.query(_stmt);
    try {
      // If the result has no posterId column, points cannot be matched to posters, so the method
      // returns and leaves the lists empty.
      final int _itemKeyIndex = _cursor.getColumnIndex("posterId");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("point_id");
      final int _cursorIndexOfPosterId = _cursor.getColumnIndexOrThrow("posterId");
      final int _cursorIndexOfX = _cursor.getColumnIndexOrThrow("point_x");
      final int _cursorIndexOfY = _cursor.getColumnIndexOrThrow("point_y");
      final int _cursorIndexOfW = _cursor.getColumnIndexOrThrow("point_w");
      final int _cursorIndexOfH = _cursor.getColumnIndexOrThrow("point_h");
      while(_cursor.moveToNext()) {
        // Point rows with a null posterId, or with a posterId that is not a key of this map, are
        // skipped.
        if (!_cursor.isNull(_itemKeyIndex)) {
          final String _tmpKey = _cursor.getString(_itemKeyIndex);
          final ArrayList<PosterPointBean> _tmpRelation = _map.get(_tmpKey);
          if (_tmpRelation != null) {
            final PosterPointBean _item_1;
            _item_1 = new PosterPointBean();
            _item_1.setId(_cursor.getString(_cursorIndexOfId));
            _item_1.setPosterId(_cursor.getString(_cursorIndexOfPosterId));
            _item_1.setX(_cursor.getString(_cursorIndexOfX));
            _item_1.setY(_cursor.getString(_cursorIndexOfY));
            _item_1.setW(_cursor.getString(_cursorIndexOfW));
            _item_1.setH(_cursor.getString(_cursorIndexOfH));
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      // Closed even if a setter throws; the cursor never leaves this method.
      _cursor.close();
    }
  }
}
