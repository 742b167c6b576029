/*
 * Room database declaration for the offline tables, at schema version 1 with no exported schema.
 * If an entity changes without a higher version and a migration, Room fails when it opens the
 * existing file.
 */
package com.privatra.author.offline.db;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import com.privatra.author.offline.dao.FileListDao;
import com.privatra.author.offline.dao.OfflineRefreshListDao;
import com.privatra.author.offline.dao.RouterListDao;

@Database(entities = {FileList.class, OfflineRefreshList.class, RouterList.class}, version = 1, exportSchema = false)
public abstract class OfflineDatabase extends RoomDatabase {

    public abstract FileListDao getFileListDao();

    public abstract OfflineRefreshListDao getOfflineRefreshListDao();

    public abstract RouterListDao getRouterListDao();
}
