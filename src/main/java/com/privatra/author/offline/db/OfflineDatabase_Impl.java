/*
 * Concrete OfflineDatabase that Room uses at runtime. createOpenHelper supplies a RoomOpenHelper
 * whose delegate creates, drops and validates the three tables and records the identity hash.
 * createInvalidationTracker registers the same tables for change tracking, and the DAO getters
 * create each DAO lazily and cache it. The tables and columns defined here must match the entity
 * classes, otherwise validation fails when the database opens.
 */
package com.privatra.author.offline.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.RoomOpenHelper.Delegate;
import androidx.room.RoomOpenHelper.ValidationResult;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.room.util.TableInfo.Column;
import androidx.room.util.TableInfo.ForeignKey;
import androidx.room.util.TableInfo.Index;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.SupportSQLiteOpenHelper.Callback;
import androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration;

import com.privatra.author.offline.dao.FileListDao;
import com.privatra.author.offline.dao.FileListDao_Impl;
import com.privatra.author.offline.dao.OfflineRefreshListDao;
import com.privatra.author.offline.dao.OfflineRefreshListDao_Impl;
import com.privatra.author.offline.dao.RouterListDao;
import com.privatra.author.offline.dao.RouterListDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class OfflineDatabase_Impl extends OfflineDatabase {
  // volatile, so the unlocked first read in each getter sees a fully constructed DAO.
  private volatile FileListDao _fileListDao;

  private volatile OfflineRefreshListDao _offlineRefreshListDao;

  private volatile RouterListDao _routerListDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate(1) carries schema version 1, matching the @Database version. The two strings at the
    // end are the current and the legacy identity hash, which Room compares with the one stored in
    // room_master_table when the database opens.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // file is TEXT NOT NULL and the primary key, matching the @NonNull @PrimaryKey on
        // FileList; cer and sign allow NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `db_offline_file_list` (`file` TEXT NOT NULL, `cer` TEXT, `sign` TEXT, PRIMARY KEY(`file`))");
        // Same pattern: list is the non-null key and open may be NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `db_offline_refresh_list` (`list` TEXT NOT NULL, `open` TEXT, PRIMARY KEY(`list`))");
        // AUTOINCREMENT makes SQLite hand out ids that keep rising and never reuses ids of deleted
        // rows.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `js_router` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `version` TEXT, `router` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps exactly one row, so running creation again overwrites the stored
        // hash instead of adding a second row.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'bbd64e997efafda5cd8e569a7fc5e115')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // All three tables are dropped before the callbacks are told, so each
        // onDestructiveMigration sees an emptied schema.
        _db.execSQL("DROP TABLE IF EXISTS `db_offline_file_list`");
        _db.execSQL("DROP TABLE IF EXISTS `db_offline_refresh_list`");
        _db.execSQL("DROP TABLE IF EXISTS `js_router`");
        // mCallbacks can be null when no callbacks were supplied, hence the null check in every
        // hook.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Runs only when the database file is first created, after the tables exist, and passes
      // control on to any registered callbacks.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The open connection is stored and the invalidation tracker is set up on it before the
        // callbacks run, so those callbacks already see a ready database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Any FTS sync triggers are dropped before migrating; none of the tables here are FTS
        // tables.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Validation builds the expected shape of each table and compares it with what
        // TableInfo.read finds in the file. The first mismatch returns a failing result that names
        // the entity and shows both the expected and the found shapes.
        final HashMap<String, TableInfo.Column> _columnsDbOfflineFileList = new HashMap<String, TableInfo.Column>(3);
        // Column arguments are name, type, the not-null flag, the position in the primary key (0
        // when not part of it) and the default value; for example, file is required and first in
        // the key.
        _columnsDbOfflineFileList.put("file", new TableInfo.Column("file", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbOfflineFileList.put("cer", new TableInfo.Column("cer", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbOfflineFileList.put("sign", new TableInfo.Column("sign", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDbOfflineFileList = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDbOfflineFileList = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDbOfflineFileList = new TableInfo("db_offline_file_list", _columnsDbOfflineFileList, _foreignKeysDbOfflineFileList, _indicesDbOfflineFileList);
        final TableInfo _existingDbOfflineFileList = TableInfo.read(_db, "db_offline_file_list");
        if (! _infoDbOfflineFileList.equals(_existingDbOfflineFileList)) {
          return new RoomOpenHelper.ValidationResult(false, "db_offline_file_list(com.privatra.author.offline.db.FileList).\n"
                  + " Expected:\n" + _infoDbOfflineFileList + "\n"
                  + " Found:\n" + _existingDbOfflineFileList);
        }
        final HashMap<String, TableInfo.Column> _columnsDbOfflineRefreshList = new HashMap<String, TableInfo.Column>(2);
        _columnsDbOfflineRefreshList.put("list", new TableInfo.Column("list", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbOfflineRefreshList.put("open", new TableInfo.Column("open", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDbOfflineRefreshList = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDbOfflineRefreshList = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDbOfflineRefreshList = new TableInfo("db_offline_refresh_list", _columnsDbOfflineRefreshList, _foreignKeysDbOfflineRefreshList, _indicesDbOfflineRefreshList);
        final TableInfo _existingDbOfflineRefreshList = TableInfo.read(_db, "db_offline_refresh_list");
        if (! _infoDbOfflineRefreshList.equals(_existingDbOfflineRefreshList)) {
          return new RoomOpenHelper.ValidationResult(false, "db_offline_refresh_list(com.privatra.author.offline.db.OfflineRefreshList).\n"
                  + " Expected:\n" + _infoDbOfflineRefreshList + "\n"
                  + " Found:\n" + _existingDbOfflineRefreshList);
        }
        final HashMap<String, TableInfo.Column> _columnsJsRouter = new HashMap<String, TableInfo.Column>(3);
        // id is not marked NOT NULL even though it is key column 1, because an INTEGER PRIMARY KEY
        // accepts NULL and SQLite assigns the rowid in its place.
        _columnsJsRouter.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJsRouter.put("version", new TableInfo.Column("version", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJsRouter.put("router", new TableInfo.Column("router", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysJsRouter = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesJsRouter = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoJsRouter = new TableInfo("js_router", _columnsJsRouter, _foreignKeysJsRouter, _indicesJsRouter);
        final TableInfo _existingJsRouter = TableInfo.read(_db, "js_router");
        if (! _infoJsRouter.equals(_existingJsRouter)) {
          return new RoomOpenHelper.ValidationResult(false, "js_router(com.privatra.author.offline.db.RouterList).\n"
                  + " Expected:\n" + _infoJsRouter + "\n"
                  + " Found:\n" + _existingJsRouter);
        }
        // Reached only when all three tables match.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "bbd64e997efafda5cd8e569a7fc5e115", "7948401bf96e019e8ec6bc88be9be1c3");
    // The file name and helper factory come from the Room.databaseBuilder call, so the file name
    // here is privatra_offline.db, as set in DbSeeionHelper.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // There are no shadow tables or views, so both maps are empty and only the three named tables
    // are tracked.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "db_offline_file_list","db_offline_refresh_list","js_router");
  }

  @Override
  public void clearAllTables() {
    // This throws on the main thread unless main-thread queries were allowed, as DbSeeionHelper
    // allows them.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All three deletes run in one transaction, so either every table is emptied or, on failure,
      // none of them is.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `db_offline_file_list`");
      _db.execSQL("DELETE FROM `db_offline_refresh_list`");
      _db.execSQL("DELETE FROM `js_router`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, a full WAL checkpoint and a VACUUM shrink the file. VACUUM is
      // skipped while an outer transaction is still open, because SQLite does not allow it inside
      // one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Each DAO lists the type converters it needs, and Room uses this map to match the converters
    // given to the builder with the DAOs that need them.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(FileListDao.class, FileListDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(OfflineRefreshListDao.class, OfflineRefreshListDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(RouterListDao.class, RouterListDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public FileListDao getFileListDao() {
    // Double-checked lazy creation: the fast path reads the volatile field without locking, and
    // the synchronized block checks again so two threads cannot build two DAOs.
    if (_fileListDao != null) {
      return _fileListDao;
    } else {
      synchronized(this) {
        if(_fileListDao == null) {
          _fileListDao = new FileListDao_Impl(this);
        }
        return _fileListDao;
      }
    }
  }

  @Override
  public OfflineRefreshListDao getOfflineRefreshListDao() {
    // Same lazy, once-only creation as getFileListDao.
    if (_offlineRefreshListDao != null) {
      return _offlineRefreshListDao;
    } else {
      synchronized(this) {
        if(_offlineRefreshListDao == null) {
          _offlineRefreshListDao = new OfflineRefreshListDao_Impl(this);
        }
        return _offlineRefreshListDao;
      }
    }
  }

  @Override
  public RouterListDao getRouterListDao() {
    // Same lazy, once-only creation as getFileListDao.
    if (_routerListDao != null) {
      return _routerListDao;
    } else {
      synchronized(this) {
        if(_routerListDao == null) {
          _routerListDao = new RouterListDao_Impl(this);
        }
        return _routerListDao;
      }
    }
  }
}
