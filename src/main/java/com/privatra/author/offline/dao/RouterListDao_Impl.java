/*
 * Runs RouterListDao's SQL on js_router through one insertion adapter and one shared delete
 * statement. A list insert goes through a single transaction, so either every row is written or
 * none is. getAll builds each RouterList through its three-argument constructor instead of
 * setters, from id, version and router in that order.
 */
package com.privatra.author.offline.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.privatra.author.offline.db.RouterList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class RouterListDao_Impl implements RouterListDao {
  private final RoomDatabase __db;

  // Builds the REPLACE insert, which is reused for every element of the list passed in.
  private final EntityInsertionAdapter<RouterList> __insertionAdapterOfRouterList;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public RouterListDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRouterList = new EntityInsertionAdapter<RouterList>(__db) {
      @Override
      public String createQuery() {
        // Columns id, version and router match bind positions 1, 2 and 3 below.
        return "INSERT OR REPLACE INTO `js_router` (`id`,`version`,`router`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RouterList value) {
        // A null id is bound as SQL NULL, and a non-null one is bound as a long.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getVersion() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getVersion());
        }
        if (value.getRouter() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getRouter());
        }
      }
    };
    // Shared compiled DELETE, borrowed and released around each deleteAll call.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM js_router";
        return _query;
      }
    };
  }

  @Override
  public void insertOrReplace(final List<RouterList> routerList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Inserts each element in list order inside the one transaction. An exception on any row
      // rolls back the rows already written.
      __insertionAdapterOfRouterList.insert(routerList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Borrows the statement before the transaction; the finally block returns it even on failure.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<RouterList> getAll() {
    final String _sql = "SELECT * FROM js_router";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Runs the read with no cancellation signal; the cursor is closed in the finally block.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up by name once and reused for every row. A missing column
      // throws.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final int _cursorIndexOfRouter = CursorUtil.getColumnIndexOrThrow(_cursor, "router");
      final List<RouterList> _result = new ArrayList<RouterList>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final RouterList _item;
        final Long _tmpId;
        // A NULL id becomes a null Long, not 0.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        final String _tmpVersion;
        if (_cursor.isNull(_cursorIndexOfVersion)) {
          _tmpVersion = null;
        } else {
          _tmpVersion = _cursor.getString(_cursorIndexOfVersion);
        }
        final String _tmpRouter;
        if (_cursor.isNull(_cursorIndexOfRouter)) {
          _tmpRouter = null;
        } else {
          _tmpRouter = _cursor.getString(_cursorIndexOfRouter);
        }
        // The constructor takes id, version and router in that order, matching the reads above.
        _item = new RouterList(_tmpId,_tmpVersion,_tmpRouter);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Returns the pooled query object after the cursor is closed.
      _statement.release();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    // No converters are needed for these Long and String columns.
    return Collections.emptyList();
  }
}
