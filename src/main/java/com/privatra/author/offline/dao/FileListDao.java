/*
 * Declares the Room data access methods for the db_offline_file_list table, which is keyed on its
 * file column. insert and insertOrReplace carry the same REPLACE strategy, so both overwrite a row
 * with the same key. The query methods clear or read the whole table.
 */
package com.privatra.author.offline.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.privatra.author.offline.db.FileList;

import java.util.List;

@Dao
public interface FileListDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public void insert(FileList fileList);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public void insertOrReplace(FileList fileList);

    @Delete
    public void delete(FileList fileList);

    /**
     * Rows are matched by key. REPLACE on update removes another row whose key would clash instead
     * of failing.
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    public void update(FileList fileList);

    @Query("DELETE FROM db_offline_file_list")
    void deleteAll();

    @Query("SELECT * FROM db_offline_file_list")
    public List<FileList> getAll();
}
