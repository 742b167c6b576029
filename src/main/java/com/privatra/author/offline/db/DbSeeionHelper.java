/*
 * Lazily builds the single Room database for offline packages and hands out its three DAOs.
 * Double-checked locking on a volatile instance yields one helper per process. The build needs the
 * Application from MyApplication, so the first call must come after Application.onCreate.
 */
package com.privatra.author.offline.db;

import androidx.room.Room;

import com.privatra.author.application.MyApplication;
import com.privatra.author.offline.dao.FileListDao;
import com.privatra.author.offline.dao.OfflineRefreshListDao;
import com.privatra.author.offline.dao.RouterListDao;

/**
 * 离线包数据库
 */
public class DbSeeionHelper {
    private static final String DB_NAME = "privatra_offline.db";
    private static volatile DbSeeionHelper instance;
    private final OfflineDatabase database;

    public static DbSeeionHelper getInstance() {
        if (instance == null) {
            synchronized (DbSeeionHelper.class) {
                if (instance == null) {
                    instance = new DbSeeionHelper();
                }
            }
        }
        return instance;
    }

    /**
     * allowMainThreadQueries stops Room from throwing when a DAO is called on the UI thread.
     */
    private DbSeeionHelper() {
        //网页加载时在主线程查询路由
        database = Room.databaseBuilder(MyApplication.getMyApplication(), OfflineDatabase.class, DB_NAME)
                .allowMainThreadQueries()
                .build();
    }

    /**
     * Each getter asks the database, which creates its DAO on the first call and returns that same
     * object afterwards.
     */
    public FileListDao getFileListDao() {
        return database.getFileListDao();
    }

    public OfflineRefreshListDao getOfflineRefreshListDao() {
        return database.getOfflineRefreshListDao();
    }

    public RouterListDao getRouterListDao() {
        return database.getRouterListDao();
    }
}
