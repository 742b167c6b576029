/*
 * Groups the draft chapters of one juan: its id, title and order, plus an array of ChptsEntity
 * records. Each record holds an id, title, add time, juan id, character count and prepost date as
 * Strings. ChptsEntity is a package-private inner class, so code outside this package cannot name
 * the element type of the array that getChpts returns.
 */
package com.privatra.author.entity;

import java.io.Serializable;

public class DraftsEntity implements Serializable {

    private String juanid;
    private String juantitle;
    /**
     * The order is a String, so sorting by it compares text: "10" sorts before "9".
     */
    private String juanorder;
    /**
     * Stored and returned as the same array, possibly null; callers that edit it change this
     * entity.
     */
    private ChptsEntity[] chpts;

    public String getJuanid() {
        return juanid;
    }

    public void setJuanid(String juanid) {
        this.juanid = juanid;
    }

    public String getJuantitle() {
        return juantitle;
    }

    public void setJuantitle(String juantitle) {
        this.juantitle = juantitle;
    }

    public String getJuanorder() {
        return juanorder;
    }

    public void setJuanorder(String juanorder) {
        this.juanorder = juanorder;
    }

    public ChptsEntity[] getChpts() {
        return chpts;
    }

    public void setChpts(ChptsEntity[] chpts) {
        this.chpts = chpts;
    }

    /**
     * As an inner, non-static class, each record holds a reference to the DraftsEntity that
     * created it, and its fields are visible to the whole package.
     */
    class ChptsEntity implements Serializable {

        String id;
        String title;
        String addtime;
        String juanid;
        /**
         * The count is text here, unlike the int counters in JuanEntity.
         */
        String charnum;
        String prepostdate;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getAddtime() {
            return addtime;
        }

        public void setAddtime(String addtime) {
            this.addtime = addtime;
        }

        public String getJuanid() {
            return juanid;
        }

        public void setJuanid(String juanid) {
            this.juanid = juanid;
        }

        public String getCharnum() {
            return charnum;
        }

        public void setCharnum(String charnum) {
            this.charnum = charnum;
        }

        public String getPrepostdate() {
            return prepostdate;
        }

        public void setPrepostdate(String prepostdate) {
            this.prepostdate = prepostdate;
        }
    }
}
