/*
 * Chapter row that serves both as a Serializable payload and as a list item for the adapter
 * library through MultiItemEntity. Server fields are read-only; only select can be changed, and it
 * holds local edit-mode state.
 */
package com.privatra.author.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class ChapterBean implements Serializable, MultiItemEntity {
    private String id;
    private String title;
    private String content;
    //作者的话
    private String author_memo;
    private String juanid;
    private String juantitle;
    /**
     * The character count is kept as a string, so it must be parsed before any arithmetic.
     */
    private String charnum;
    //保存时间(秒)
    private String savetime;
    //定时发布时间
    private String prepostdate;
    //编辑模式下是否选中
    private boolean select;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getAuthor_memo() {
        return author_memo;
    }

    public String getJuanid() {
        return juanid;
    }

    public String getJuantitle() {
        return juantitle;
    }

    public String getCharnum() {
        return charnum;
    }

    public String getSavetime() {
        return savetime;
    }

    public String getPrepostdate() {
        return prepostdate;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    @Override
    public int getItemType() {
        // Every chapter reports type 0, so a multi-type adapter treats all chapters as the same
        // kind of item.
        return 0;
    }
}
