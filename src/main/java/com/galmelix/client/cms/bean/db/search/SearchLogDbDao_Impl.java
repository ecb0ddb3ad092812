/*
 * Implements the search-history DAO on a Room database. An insertion adapter writes SearchLogDbo
 * rows with INSERT OR REPLACE, and a shared prepared statement deletes all rows of one CMS user. A
 * pooled query reads those rows back, newest first. Each write runs in its own transaction, and
 * every statement taken from a pool is released in a finally block, so it goes back to the pool
 * even when the statement throws.
 */
package com.galmelix.client.cms.bean.db.search;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room DAO for `search_log`. The suspend functions run their statement on the calling thread and
 * return the result at once (callers are already off the main thread).
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class SearchLogDbDao_Impl implements SearchLogDbDao {
  // The database that every statement runs on and whose transactions wrap the two writes.
  private final RoomDatabase __db;

  // Holds the insert SQL and the row binding, so each addSearchLog call reuses one statement
  // definition.
  private final EntityInsertionAdapter<SearchLogDbo> __insertionAdapterOfSearchLogDbo;

  // One DELETE statement shared between calls; each acquire has to be paired with a release, or
  // the statement is not handed out again.
  private final SharedSQLiteStatement __preparedStmtOfDeleteSearchLog;

  public SearchLogDbDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSearchLogDbo = new EntityInsertionAdapter<SearchLogDbo>(__db) {
      @Override
      public String createQuery() {
        // id 0 lets SQLite assign a new id; a known id replaces that row.
        return "INSERT OR REPLACE INTO `search_log` (`id`,`cms_uid`,`content`,`timestamp`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SearchLogDbo value) {
        // Binds by position in the order of the createQuery column list: 1 id, 2 cms_uid, 3
        // content, 4 timestamp.
        stmt.bindLong(1, value.getId());
        // A null string is bound as SQL NULL instead of being passed to bindString.
        if (value.getCmsUid() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCmsUid());
        }
        if (value.getContent() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getContent());
        }
        // The timestamp is a primitive long, so it needs no null check.
        stmt.bindLong(4, value.getTimestamp());
      }
    };
    this.__preparedStmtOfDeleteSearchLog = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM search_log WHERE cms_uid = ?";
      }
    };
  }

  @Override
  public Object addSearchLog(final SearchLogDbo searchLog, final Continuation<? super Unit> p1) {
    // Room's check that no suspending transaction is in progress before this blocking transaction
    // opens.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If insert throws, setTransactionSuccessful is skipped and endTransaction in the finally
      // block rolls the row back.
      __insertionAdapterOfSearchLogDbo.insert(searchLog);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
    return Unit.INSTANCE;
  }

  @Override
  public Object deleteSearchLog(final String cmsUid, final Continuation<? super Unit> p1) {
    __db.assertNotSuspendingTransaction();
    // Takes the shared statement; it is released in the finally block below after the transaction
    // ends.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteSearchLog.acquire();
    int _argIndex = 1;
    if (cmsUid == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, cmsUid);
    }
    __db.beginTransaction();
    try {
      // Deletes every row whose cms_uid matches; with no match nothing changes and nothing is
      // thrown. A null cmsUid binds NULL, and because "cms_uid = NULL" is never true in SQL, no
      // row is deleted.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after endTransaction and inside finally, so the statement returns to the pool
      // even when the delete fails.
      __preparedStmtOfDeleteSearchLog.release(_stmt);
    }
    return Unit.INSTANCE;
  }

  @Override
  public Object getSearchLog(final String cmsUid, final Continuation<? super List<SearchLogDbo>> p1) {
    final String _sql = "SELECT * FROM search_log WHERE cms_uid = ? ORDER BY timestamp DESC";
    // Takes a pooled query with room for one bound argument; the finally block at the end releases
    // it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (cmsUid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, cmsUid);
    }
    __db.assertNotSuspendingTransaction();
    // Reads the cursor directly without copying it first, and passes no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up by name once, before the loop; a missing column throws rather
      // than reading the wrong one.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCmsUid = CursorUtil.getColumnIndexOrThrow(_cursor, "cms_uid");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      // Sized to the row count so the list does not grow in the loop; no matching rows give an
      // empty list, not null.
      final List<SearchLogDbo> _result = new ArrayList<SearchLogDbo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SearchLogDbo _item = new SearchLogDbo();
        _item.setId(_cursor.getLong(_cursorIndexOfId));
        _item.setCmsUid(_cursor.getString(_cursorIndexOfCmsUid));
        _item.setContent(_cursor.getString(_cursorIndexOfContent));
        _item.setTimestamp(_cursor.getLong(_cursorIndexOfTimestamp));
        _result.add(_item);
      }
      // Rows keep the query order, largest timestamp first: timestamps 100, 300 and 200 come back
      // as 300, 200, 100.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
