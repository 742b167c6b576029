/*
 * Holds one juan's title, id, description, deleted flag, order and chapter counts. The counts are
 * ints that start at 0. chapternum and totalchapters are separate fields, and nothing here keeps
 * them equal.
 */
package com.privatra.author.entity;

import java.io.Serializable;

public class JuanEntity implements Serializable {
    private String juantitle;
    private String juanid;
    private String juandesc;
    /**
     * The flag is a String, so tests on it must compare text.
     */
    private String deleted_flag;
    // 卷排序
    private int juanorder;
    // 总章节数
    private int totalchapters;
    // 审核中章节
    private int shenhenum;
    private int chapternum;

    /**
     * Title comes first and id second; since both are Strings, a call with the two swapped still
     * compiles.
     */
    public JuanEntity(String juanTitle, String juanId) {
        this.juantitle = juanTitle;
        this.juanid = juanId;
    }

    public String getJuantitle() {
        return juantitle;
    }

    public void setJuantitle(String juantitle) {
        this.juantitle = juantitle;
    }

    public String getJuanid() {
        return juanid;
    }

    public void setJuanid(String juanid) {
        this.juanid = juanid;
    }

    public String getJuandesc() {
        return juandesc;
    }

    public void setJuandesc(String juandesc) {
        this.juandesc = juandesc;
    }

    public String getDeleted_flag() {
        return deleted_flag;
    }

    public void setDeleted_flag(String deleted_flag) {
        this.deleted_flag = deleted_flag;
    }

    /**
     * Order is an int here but a String in DraftsEntity, so code comparing the two must convert
     * one of them.
     */
    public int getJuanorder() {
        return juanorder;
    }

    public void setJuanorder(int juanorder) {
        this.juanorder = juanorder;
    }

    public int getTotalchapters() {
        return totalchapters;
    }

    public void setTotalchapters(int totalchapters) {
        this.totalchapters = totalchapters;
    }

    public int getShenhenum() {
        return shenhenum;
    }

    public void setShenhenum(int shenhenum) {
        this.shenhenum = shenhenum;
    }

    public int getChapternum() {
        return chapternum;
    }

    public void setChapternum(int chapternum) {
        this.chapternum = chapternum;
    }
}
