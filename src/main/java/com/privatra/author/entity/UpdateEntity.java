/*
 * Update notice with the text to display and the apk url. forceupdate stays 0 when the data leaves
 * it out.
 */
package com.privatra.author.entity;

public class UpdateEntity {
    private String title;
    private String content;
    //apk 下载地址
    private String url;
    //1 强制更新
    private int forceupdate;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }

    public int getForceupdate() {
        return forceupdate;
    }
}
