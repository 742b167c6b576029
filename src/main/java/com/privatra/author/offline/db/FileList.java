/*
 * Room row for one file of an offline package, keyed by its relative path, so each path appears at
 * most once in the table. cer and sign are nullable text stored with it.
 */
package com.privatra.author.offline.db;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * 离线包里的文件（相对路径）及其校验值
 */
@Entity(tableName = "db_offline_file_list")
public class FileList {
    @PrimaryKey
    @NonNull
    private String file;
    private String cer;
    private String sign;

    @NonNull
    public String getFile() {
        return file;
    }

    public void setFile(@NonNull String file) {
        this.file = file;
    }

    public String getCer() {
        return cer;
    }

    public void setCer(String cer) {
        this.cer = cer;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
