/*
 * Declares Room access to the js_router table: a batch REPLACE insert, a full clear, and a full
 * read.
 */
package com.privatra.author.offline.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.privatra.author.offline.db.RouterList;

import java.util.List;

@Dao
public interface RouterListDao {
    /**
     * Writes a whole list in one call; any row whose key clashes is replaced.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public void insertOrReplace(List<RouterList> routerList);

    @Query("DELETE FROM js_router")
    void deleteAll();

    @Query("SELECT * FROM js_router")
    public List<RouterList> getAll();
}
