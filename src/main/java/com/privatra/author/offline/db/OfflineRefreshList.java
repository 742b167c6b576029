/*
 * Room entity for table db_offline_refresh_list, holding one row per route string that must be
 * force-refreshed, plus an extra open string.
 */
package com.privatra.author.offline.db;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * 需要强制刷新的路由
 */
@Entity(tableName = "db_offline_refresh_list")
public class OfflineRefreshList {
    /**
     * Stored in column "list" rather than "urls"; as the non-null primary key, each route string
     * appears at most once.
     */
    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "list")
    private String urls;
    private String open;

    @NonNull
    public String getUrls() {
        return urls;
    }

    public void setUrls(@NonNull String urls) {
        this.urls = urls;
    }

    public String getOpen() {
        return open;
    }

    public void setOpen(String open) {
        this.open = open;
    }
}
