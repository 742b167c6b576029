/*
 * A settlement page. Its total arrives as a string and must be parsed before it is used as a
 * number.
 */
package com.privatra.author.entity;

import java.util.List;

public class SettltmentList {
    //总条数
    private String total;
    private List<SettltmentEntity> rows;

    public String getTotal() {
        return total;
    }

    public List<SettltmentEntity> getRows() {
        return rows;
    }
}
