/*
 * Generic paged payload. Callers read chpts or chapters to match the list they asked for, and a
 * field absent from the data stays null.
 */
package com.privatra.author.entity;

import java.util.List;

/**
 * 分页列表：草稿/定时列表为 chpts，已发布列表为 chapters
 */
public class ArrayListBean<T> {
    //总条数
    private int total;
    private List<T> chpts;
    private List<T> chapters;

    public int getTotal() {
        return total;
    }

    public List<T> getChpts() {
        return chpts;
    }

    public List<T> getChapters() {
        return chapters;
    }
}
