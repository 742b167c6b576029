/*
 * Mutable form state for creating or editing a work. It stores the three category levels as whole
 * ClassEntity nodes, so a saved draft keeps their titles as well as their values.
 */
package com.privatra.author.entity;

/**
 * 新建/编辑作品的表单(草稿存于 draftData)
 */
public class NewWorkEntity {
    private String bid;
    private String title;
    //简介
    private String blurb;
    /**
     * The three levels are set independently: changing genderType does not clear classType or
     * subClassType, so callers must reset the lower levels themselves.
     */
    private ClassEntity genderType;
    private ClassEntity classType;
    private ClassEntity subClassType;
    //标签，逗号分隔
    private String tags;
    //连载状态
    private String lzinfo;

    public void setBid(String bid) {
        this.bid = bid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBlurb() {
        return blurb;
    }

    public void setBlurb(String blurb) {
        this.blurb = blurb;
    }

    public ClassEntity getGenderType() {
        return genderType;
    }

    public void setGenderType(ClassEntity genderType) {
        this.genderType = genderType;
    }

    public ClassEntity getClassType() {
        return classType;
    }

    public void setClassType(ClassEntity classType) {
        this.classType = classType;
    }

    public ClassEntity getSubClassType() {
        return subClassType;
    }

    public void setSubClassType(ClassEntity subClassType) {
        this.subClassType = subClassType;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public void setLzinfo(String lzinfo) {
        this.lzinfo = lzinfo;
    }
}
