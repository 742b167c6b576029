/*
 * One month of income: the period, its total kept as a string, and the per-book lines in books,
 * which stays null if the data has none.
 */
package com.privatra.author.entity;

import java.util.List;

public class IncomeEntity {
    private String year;
    private String month;
    //当月稿费合计
    private String totalmoney;
    private List<IncomeDetailBean> books;

    public String getYear() {
        return year;
    }

    public String getMonth() {
        return month;
    }

    public String getTotalmoney() {
        return totalmoney;
    }

    public List<IncomeDetailBean> getBooks() {
        return books;
    }
}
