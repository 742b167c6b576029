/*
 * Holds a version-check reply: whether a full-package upgrade is needed, the latest version string
 * and the download address, all read through getters with no setters.
 */
package com.privatra.author.entity;

public class CheckVersionBean {

    /**
     * 是否需要全包升级：1-需要 0-不需要
     */
    private int need_fullpack;

    /**
     * 最新版本：x.y 例: 3.0
     */
    private String current_ver;
    /**
     * 下载地址：全量包地址
     */
    private String download_url;

    public String getCurrent_ver() {
        return current_ver;
    }

    public String getDownload_url() {
        return download_url;
    }

    public int getNeed_fullpack() {
        return need_fullpack;
    }

}
