/*
 * Declares the Room data access methods for the db_offline_refresh_list table, keyed on its list
 * column. insert and insertOrReplace both use REPLACE and so behave the same, overwriting any row
 * with a clashing key. deleteAll and getAll work on the whole table with no filter.
 */
package com.privatra.author.offline.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.privatra.author.offline.db.OfflineRefreshList;

import java.util.List;

@Dao
public interface OfflineRefreshListDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public void insert(OfflineRefreshList fileList);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public void insertOrReplace(OfflineRefreshList fileList);

    @Delete
    public void delete(OfflineRefreshList fileList);

    /**
     * Finds the row by key. REPLACE lets the update overwrite a row whose key would collide
     * instead of failing.
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    public void update(OfflineRefreshList fileList);

    @Query("DELETE FROM db_offline_refresh_list")
    void deleteAll();

    @Query("SELECT * FROM db_offline_refresh_list")
    public List<OfflineRefreshList> getAll();
}
