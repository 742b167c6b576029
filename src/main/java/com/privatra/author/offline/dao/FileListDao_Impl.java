/*
 * Runs each FileListDao call against the Room database as plain SQL on db_offline_file_list. Each
 * write opens its own transaction, runs one prepared statement from an adapter built in the
 * constructor, and commits only if no exception occurs. Entity fields are bound by position, with
 * null fields bound as SQL NULL. getAll reads every row through a cursor and copies each column
 * back into a new FileList through its setters.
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

import com.privatra.author.offline.db.FileList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class FileListDao_Impl implements FileListDao {
  // Shared database handle, used for transactions and queries by every method below.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<FileList> __insertionAdapterOfFileList;

  private final EntityDeletionOrUpdateAdapter<FileList> __deletionAdapterOfFileList;

  private final EntityDeletionOrUpdateAdapter<FileList> __updateAdapterOfFileList;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public FileListDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Binds file, cer and sign to parameters 1 to 3 in the column order of the SQL text. Changing
    // one without the other would put values in the wrong columns.
    this.__insertionAdapterOfFileList = new EntityInsertionAdapter<FileList>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `db_offline_file_list` (`file`,`cer`,`sign`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FileList value) {
        if (value.getFile() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getFile());
        }
        if (value.getCer() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCer());
        }
        if (value.getSign() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSign());
        }
      }
    };
    // Deletes by the file value alone, so cer and sign on the passed object play no part in
    // choosing the row.
    this.__deletionAdapterOfFileList = new EntityDeletionOrUpdateAdapter<FileList>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `db_offline_file_list` WHERE `file` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FileList value) {
        if (value.getFile() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getFile());
        }
      }
    };
    // Parameter 4 binds file again for the WHERE clause, so a row is found by its current file
    // value. The key itself cannot be changed this way, because the new file value always equals
    // the old one.
    this.__updateAdapterOfFileList = new EntityDeletionOrUpdateAdapter<FileList>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR REPLACE `db_offline_file_list` SET `file` = ?,`cer` = ?,`sign` = ? WHERE `file` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FileList value) {
        if (value.getFile() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getFile());
        }
        if (value.getCer() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCer());
        }
        if (value.getSign() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSign());
        }
        if (value.getFile() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getFile());
        }
      }
    };
    // One compiled statement that is borrowed and returned on each deleteAll call instead of being
    // recompiled each time.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM db_offline_file_list";
        return _query;
      }
    };
  }

  @Override
  public void insert(final FileList fileList) {
    // Room's check that this thread is not inside a suspending transaction, which would clash with
    // the blocking transaction opened next.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfFileList.insert(fileList);
      // Marks the transaction to commit. If insert throws, this line is skipped and endTransaction
      // rolls the write back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertOrReplace(final FileList fileList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Uses the same REPLACE adapter as insert, so the two methods behave the same.
      __insertionAdapterOfFileList.insert(fileList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final FileList fileList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds the key and runs the delete. A file value with no matching row changes
      // nothing and raises no error.
      __deletionAdapterOfFileList.handle(fileList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final FileList fileList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the update inside its own transaction, so a failure leaves the row as it was.
      __updateAdapterOfFileList.handle(fileList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Borrows the shared statement before the transaction starts; the finally block returns it
    // even if the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Releases the statement only after the transaction ends, so the next caller gets it back in
      // a usable state.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<FileList> getAll() {
    final String _sql = "SELECT * FROM db_offline_file_list";
    // Takes a pooled query object with zero bind arguments, since the SQL has none.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Runs the query with no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Looks the columns up by name rather than position, and throws if a column is missing from
      // the result.
      final int _cursorIndexOfFile = CursorUtil.getColumnIndexOrThrow(_cursor, "file");
      final int _cursorIndexOfCer = CursorUtil.getColumnIndexOrThrow(_cursor, "cer");
      final int _cursorIndexOfSign = CursorUtil.getColumnIndexOrThrow(_cursor, "sign");
      // Sizes the list to the row count, so an empty table returns an empty list, never null.
      final List<FileList> _result = new ArrayList<FileList>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final FileList _item;
        _item = new FileList();
        final String _tmpFile;
        // Reads NULL columns as null instead of letting getString decide what a NULL becomes.
        if (_cursor.isNull(_cursorIndexOfFile)) {
          _tmpFile = null;
        } else {
          _tmpFile = _cursor.getString(_cursorIndexOfFile);
        }
        _item.setFile(_tmpFile);
        final String _tmpCer;
        if (_cursor.isNull(_cursorIndexOfCer)) {
          _tmpCer = null;
        } else {
          _tmpCer = _cursor.getString(_cursorIndexOfCer);
        }
        _item.setCer(_tmpCer);
        final String _tmpSign;
        if (_cursor.isNull(_cursorIndexOfSign)) {
          _tmpSign = null;
        } else {
          _tmpSign = _cursor.getString(_cursorIndexOfSign);
        }
        _item.setSign(_tmpSign);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closes the cursor and returns the query object to its pool, even if reading a row threw.
      _cursor.close();
      _statement.release();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    // The entity needs no type converters, so the list is empty.
    return Collections.emptyList();
  }
}
