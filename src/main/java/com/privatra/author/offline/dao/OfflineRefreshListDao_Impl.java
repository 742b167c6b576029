/*
 * Runs each OfflineRefreshListDao call as SQL on db_offline_refresh_list, where the entity's urls
 * property is stored in the list column and open in the open column. Every write wraps one
 * prepared statement in its own transaction, which commits only when the statement finishes
 * without error. getAll copies each cursor row into a new OfflineRefreshList through its setters.
 * The same nulls become SQL NULL on write and null on read.
 */
package com.privatra.author.offline.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.privatra.author.offline.db.OfflineRefreshList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class OfflineRefreshListDao_Impl implements OfflineRefreshListDao {
  // Database handle shared by all adapters and queries in this class.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<OfflineRefreshList> __insertionAdapterOfOfflineRefreshList;

  private final EntityDeletionOrUpdateAdapter<OfflineRefreshList> __deletionAdapterOfOfflineRefreshList;

  private final EntityDeletionOrUpdateAdapter<OfflineRefreshList> __updateAdapterOfOfflineRefreshList;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public OfflineRefreshListDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // getUrls binds to parameter 1, which is the list column, and getOpen to parameter 2, the open
    // column.
    this.__insertionAdapterOfOfflineRefreshList = new EntityInsertionAdapter<OfflineRefreshList>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `db_offline_refresh_list` (`list`,`open`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OfflineRefreshList value) {
        if (value.getUrls() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUrls());
        }
        if (value.getOpen() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getOpen());
        }
      }
    };
    // Deletes only the row whose list value equals getUrls; open is ignored.
    this.__deletionAdapterOfOfflineRefreshList = new EntityDeletionOrUpdateAdapter<OfflineRefreshList>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `db_offline_refresh_list` WHERE `list` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OfflineRefreshList value) {
        if (value.getUrls() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUrls());
        }
      }
    };
    // Parameter 3 repeats getUrls for the WHERE clause. Because the new and old key are always the
    // same value, this updates only open and cannot rename the key.
    this.__updateAdapterOfOfflineRefreshList = new EntityDeletionOrUpdateAdapter<OfflineRefreshList>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR REPLACE `db_offline_refresh_list` SET `list` = ?,`open` = ? WHERE `list` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OfflineRefreshList value) {
        if (value.getUrls() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUrls());
        }
        if (value.getOpen() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getOpen());
        }
        if (value.getUrls() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUrls());
        }
      }
    };
    // Compiled once and then borrowed and returned on each deleteAll call.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM db_offline_refresh_list";
        return _query;
      }
    };
  }

  @Override
  public void insert(final OfflineRefreshList fileList) {
    // Refuses to run inside a suspending Room transaction, since a blocking transaction starts
    // next.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfOfflineRefreshList.insert(fileList);
      // Commit flag. If the insert throws before this line, endTransaction rolls the insert back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertOrReplace(final OfflineRefreshList fileList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs exactly the same REPLACE insert as insert above.
      __insertionAdapterOfOfflineRefreshList.insert(fileList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final OfflineRefreshList fileList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Binds the list key and deletes that row. A key that does not exist deletes nothing and
      // raises no error.
      __deletionAdapterOfOfflineRefreshList.handle(fileList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final OfflineRefreshList fileList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the update in its own transaction, so the row is left as it was if the update throws.
      __updateAdapterOfOfflineRefreshList.handle(fileList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Borrows the shared statement; the finally block hands it back after the transaction closes.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // Deletes every row in one statement, so the table is either fully cleared or left
      // untouched.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<OfflineRefreshList> getAll() {
    final String _sql = "SELECT * FROM db_offline_refresh_list";
    // Takes a pooled query holder with no arguments; it is released in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The urls value is read from the list column, mirroring how it is written.
      final int _cursorIndexOfUrls = CursorUtil.getColumnIndexOrThrow(_cursor, "list");
      final int _cursorIndexOfOpen = CursorUtil.getColumnIndexOrThrow(_cursor, "open");
      // Presized from the row count; an empty table yields an empty list.
      final List<OfflineRefreshList> _result = new ArrayList<OfflineRefreshList>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final OfflineRefreshList _item;
        _item = new OfflineRefreshList();
        final String _tmpUrls;
        // NULL columns stay null on the entity instead of becoming an empty or default string.
        if (_cursor.isNull(_cursorIndexOfUrls)) {
          _tmpUrls = null;
        } else {
          _tmpUrls = _cursor.getString(_cursorIndexOfUrls);
        }
        _item.setUrls(_tmpUrls);
        final String _tmpOpen;
        if (_cursor.isNull(_cursorIndexOfOpen)) {
          _tmpOpen = null;
        } else {
          _tmpOpen = _cursor.getString(_cursorIndexOfOpen);
        }
        _item.setOpen(_tmpOpen);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Frees the cursor and the pooled query even when a row fails to read.
      _cursor.close();
      _statement.release();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    // No type converters are needed for these plain string columns.
    return Collections.emptyList();
  }
}
