/*
 * A page of books together with totalpage, which callers compare against the current page to stop
 * loading more.
 */
package com.privatra.author.entity;

import java.util.List;

public class Works {
    //总页数
    private int totalpage;
    private List<BookEntity> books;

    public int getTotalpage() {
        return totalpage;
    }

    public List<BookEntity> getBooks() {
        return books;
    }
}
