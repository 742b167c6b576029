/*
 * Pairs a ChapterBean with the book's BookEntity; the chapter dialog reads only the chapter part
 * when showing a published chapter.
 */
package com.privatra.author.entity;

import java.io.Serializable;

public class ChapterDetail implements Serializable {

    private ChapterBean chapter;
    private BookEntity bookinfo;

    public BookEntity getBookinfo() {
        return bookinfo;
    }

    public void setBookinfo(BookEntity bookinfo) {
        this.bookinfo = bookinfo;
    }

    public ChapterBean getChapter() {
        return chapter;
    }

    public void setChapter(ChapterBean chapter) {
        this.chapter = chapter;
    }

}
