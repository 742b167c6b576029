/*
 * Describes an update package reply: the current version, package url, sign, per-file entries with
 * crc strings, an update list, a router list and a force_update value held as a String. toString
 * labels its output "DataBean" and leaves out router_list. FilelistBean is a static nested class,
 * so it can be created without a FullBackBean.
 */
package com.privatra.author.entity;

import java.util.List;

public class FullBackBean {

    private String current_ver;
    private String packurl;
    private String sign;
    private List<FilelistBean> filelist;
    private List<String> update_list;
    /**
     * Held as a String, so checks against it must compare text, not numbers.
     */
    private String force_update;

    /**
     * Not included in toString, so logged output won't show it.
     */
    private List<String> router_list;

    public List<String> getRouter_list() {
        return router_list;
    }

    public void setRouter_list(List<String> router_list) {
        this.router_list = router_list;
    }

    @Override
    public String toString() {
        // For example, it prints DataBean{current_ver='3.0', packurl='null', …}: null fields
        // appear as the text null, and the lists use their own toString.
        return "DataBean{" +
                "current_ver='" + current_ver + '\'' +
                ", packurl='" + packurl + '\'' +
                ", sign='" + sign + '\'' +
                ", filelist=" + filelist +
                ", update_list=" + update_list +
                ", force_update='" + force_update + '\'' +
                '}';
    }

    public String getForce_update() {
        return force_update;
    }

    public void setForce_update(String force_update) {
        this.force_update = force_update;
    }

    public List<String> getUpdate_list() {
        return update_list;
    }

    public void setUpdate_list(List<String> update_list) {
        this.update_list = update_list;
    }

    public String getCurrent_ver() {
        return current_ver;
    }

    public void setCurrent_ver(String current_ver) {
        this.current_ver = current_ver;
    }

    public String getPackurl() {
        return packurl;
    }

    public void setPackurl(String packurl) {
        this.packurl = packurl;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public List<FilelistBean> getFilelist() {
        return filelist;
    }

    public void setFilelist(List<FilelistBean> filelist) {
        this.filelist = filelist;
    }

    /**
     * Each entry pairs a file name with its crc, both as plain Strings; nothing here computes or
     * checks the crc.
     */
    public static class FilelistBean {

        private String file;
        private String crc;

        public String getFile() {
            return file;
        }

        public void setFile(String file) {
            this.file = file;
        }

        public String getCrc() {
            return crc;
        }

        public void setCrc(String crc) {
            this.crc = crc;
        }
    }
}
