/*
 * Bundles a book's BookEntity with its list of JuanEntity entries; both are stored and returned as
 * given, so a null list stays null.
 */
package com.privatra.author.entity;

import java.io.Serializable;
import java.util.List;

public class JuanListEntity implements Serializable {

    private BookEntity bookinfo;
    private List<JuanEntity> juanlists;

    public BookEntity getBookinfo() {
        return bookinfo;
    }

    public void setBookinfo(BookEntity bookinfo) {
        this.bookinfo = bookinfo;
    }

    public List<JuanEntity> getJuanlists() {
        return juanlists;
    }

    public void setJuanlists(List<JuanEntity> juanlists) {
        this.juanlists = juanlists;
    }
}
