/*
 * Describes one work with many fields: ids, category ids and names, schedule and rule texts,
 * chapter counters by state, cover, type and publishing texts, tags, intro, a HetongEntity and a
 * rejection reason. It implements MultiItemEntity and always reports item type 0, so every
 * instance falls into the same view type of a multi-type adapter. The only constructor takes bid,
 * and every other field starts as null or 0 until a setter or reflection fills it. can_add_draft
 * has a getter but no setter.
 */
package com.privatra.author.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class BookEntity implements Serializable, MultiItemEntity {
    //作品id
    private String bid;
    //作品名称
    private String catename;
    //书类型id
    private String classid;
    //分类二级类型id
    private String classid2;
    // 完结时间
    private String wanjie_time;
    // 必看规则
    private String lzinfo;
    // 间隔时间
    private String finalupdatetime;
    // 连载时间
    private String alllast_updatetime;
    // 总章节数
    private int chapter_num;
    // 已发章节数
    private int published_num;
    // 审核被拒章节
    private int refuse_num;
    // 审核中章节
    private int wait_num;
    // 待发章节
    private int draft_num;
    // 是否可以审核
    private int canapply;
    private String classname;
    private String subclassname;
    /**
     * Unlike the int chapter counters, the character count is held as a String, so any arithmetic
     * on it needs parsing first.
     */
    private String charnum;
    private String bookface;
    private String booktypename;
    private String booktype;
    /**
     * Status is kept both as a raw value and as display text in publishstatus_text; nothing here
     * keeps the two in step.
     */
    private String publishstatus;
    private String shouquaninfo;
    private String publishstatus_text;
    private String sign_text;
    private String cantsign_text;
    /**
     * The getter returns this same array, so a caller that changes its elements changes the
     * entity.
     */
    private String[] tags;
    private String intro;
    /**
     * Null until set; code reading its qystatus must check this first.
     */
    private HetongEntity hetong;
    private String reject_reason;

    public int getCan_add_draft() {
        return can_add_draft;
    }

    /**
     * With no setter, this stays 0 unless filled by reflection.
     */
    private int can_add_draft;

    /**
     * There is no no-argument constructor, so code creating instances must supply a bid; all other
     * fields start at null or 0.
     */
    public BookEntity(String bid) {
        this.bid = bid;
    }

    public String getReject_reason() {
        return reject_reason;
    }

    public void setReject_reason(String reject_reason) {
        this.reject_reason = reject_reason;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getBooktypename() {
        return booktypename;
    }

    public void setBooktypename(String booktypename) {
        this.booktypename = booktypename;
    }

    /**
     * The value is constant, so a list adapter can never tell two BookEntity instances apart by
     * type.
     */
    @Override
    public int getItemType() {
        return 0;
    }

    public String getBid() {
        return bid;
    }

    public void setBid(String bid) {
        this.bid = bid;
    }

    public String getCatename() {
        return catename;
    }

    public void setCatename(String catename) {
        this.catename = catename;
    }

    public String getClassid() {
        return classid;
    }

    public void setClassid(String classid) {
        this.classid = classid;
    }

    public String getClassid2() {
        return classid2;
    }

    public void setClassid2(String classid2) {
        this.classid2 = classid2;
    }

    public String getWanjie_time() {
        return wanjie_time;
    }

    public void setWanjie_time(String wanjie_time) {
        this.wanjie_time = wanjie_time;
    }

    public String getLzinfo() {
        return lzinfo;
    }

    public void setLzinfo(String lzinfo) {
        this.lzinfo = lzinfo;
    }

    public String getFinalupdatetime() {
        return finalupdatetime;
    }

    public void setFinalupdatetime(String finalupdatetime) {
        this.finalupdatetime = finalupdatetime;
    }

    public String getAlllast_updatetime() {
        return alllast_updatetime;
    }

    public void setAlllast_updatetime(String alllast_updatetime) {
        this.alllast_updatetime = alllast_updatetime;
    }

    public int getChapter_num() {
        return chapter_num;
    }

    public void setChapter_num(int chapter_num) {
        this.chapter_num = chapter_num;
    }

    public int getPublished_num() {
        return published_num;
    }

    public void setPublished_num(int published_num) {
        this.published_num = published_num;
    }

    public int getRefuse_num() {
        return refuse_num;
    }

    public void setRefuse_num(int refuse_num) {
        this.refuse_num = refuse_num;
    }

    public int getWait_num() {
        return wait_num;
    }

    public void setWait_num(int wait_num) {
        this.wait_num = wait_num;
    }

    public int getDraft_num() {
        return draft_num;
    }

    public void setDraft_num(int draft_num) {
        this.draft_num = draft_num;
    }

    public String getClassname() {
        return classname;
    }

    public void setClassname(String classname) {
        this.classname = classname;
    }

    public String getSubclassname() {
        return subclassname;
    }

    public void setSubclassname(String subclassname) {
        this.subclassname = subclassname;
    }

    public String getCharnum() {
        return charnum;
    }

    public void setCharnum(String charnum) {
        this.charnum = charnum;
    }

    public String getBookface() {
        return bookface;
    }

    public void setBookface(String bookface) {
        this.bookface = bookface;
    }

    public String getBooktype() {
        return booktype;
    }

    public void setBooktype(String booktype) {
        this.booktype = booktype;
    }

    public String getPublishstatus() {
        return publishstatus;
    }

    public void setPublishstatus(String publishstatus) {
        this.publishstatus = publishstatus;
    }

    public String getShouquaninfo() {
        return shouquaninfo;
    }

    public void setShouquaninfo(String shouquaninfo) {
        this.shouquaninfo = shouquaninfo;
    }

    public String getPublishstatus_text() {
        return publishstatus_text;
    }

    public void setPublishstatus_text(String publishstatus_text) {
        this.publishstatus_text = publishstatus_text;
    }

    public String getSign_text() {
        return sign_text;
    }

    public void setSign_text(String sign_text) {
        this.sign_text = sign_text;
    }

    public String getCantsign_text() {
        return cantsign_text;
    }

    public void setCantsign_text(String cantsign_text) {
        this.cantsign_text = cantsign_text;
    }

    /**
     * Returns the raw int; with no value set it is 0.
     */
    public int getCanapply() {
        return canapply;
    }

    public void setCanapply(int canapply) {
        this.canapply = canapply;
    }

    /**
     * May be null when no tags were set.
     */
    public String[] getTags() {
        return tags;
    }

    public void setTags(String[] tags) {
        this.tags = tags;
    }

    public HetongEntity getHetong() {
        return hetong;
    }

    public void setHetong(HetongEntity hetong) {
        this.hetong = hetong;
    }
}
