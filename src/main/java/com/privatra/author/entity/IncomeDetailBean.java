/*
 * One income line for a book within a month, read through catename and total. year and month are
 * written by callers rather than read here.
 */
package com.privatra.author.entity;

import java.io.Serializable;

public class IncomeDetailBean implements Serializable {
    private String bid;
    private String catename;
    private String total;
    private String year;
    private String month;

    public String getCatename() {
        return catename;
    }

    public String getTotal() {
        return total;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public void setMonth(String month) {
        this.month = month;
    }
}
