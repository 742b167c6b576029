package com.privatra.author.offline.db;

import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

/**
 * 离线包支持的路由
 */
@Entity(tableName = "js_router")
public class RouterList {
    @PrimaryKey(autoGenerate = true)
    private Long id;
    private String version;
    private String router;

    /**
     * Room builds rows through this constructor; a null id lets Room assign the next generated key
     * on insert.
     */
    public RouterList(Long id, String version, String router) {
        this.id = id;
        this.version = version;
        this.router = router;
    }

    @Ignore
    public RouterList() {
    }

    public Long getId() {
        return id;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getRouter() {
        return router;
    }

    public void setRouter(String router) {
        this.router = router;
    }
}
