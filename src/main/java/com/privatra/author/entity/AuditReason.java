/*
 * Carries a book id, a chapter id and a reason text for one audit result, with a plain getter and
 * setter for each field.
 */
package com.privatra.author.entity;

import java.io.Serializable;

public class AuditReason implements Serializable {
    private String bid;
    private String chapterid;
    private String reason;

    public String getBid() {
        return bid;
    }

    public void setBid(String bid) {
        this.bid = bid;
    }

    public String getChapterid() {
        return chapterid;
    }

    public void setChapterid(String chapterid) {
        this.chapterid = chapterid;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
