/*
 * Holds one activity's id, title, deadline, bonus and end date, plus a boolean selection flag that
 * only setSelect and reversal change.
 */
package com.privatra.author.entity;

import java.io.Serializable;

public class ActivityEntity implements Serializable {
    private String id;
    private String title;
    // 截止日期
    private String end_time;
    private String bonus;

    private String enddate;

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    /**
     * Starts false, so a new entity is unselected until it is set or flipped.
     */
    private boolean isSelect;

    public ActivityEntity() {

    }

    /**
     * Only id and title are filled; the date and bonus fields stay null.
     */
    public ActivityEntity(String id, String title) {
        this.id = id;
        this.title = title;
    }

    /**
     * Flips the flag, so two calls return it to its first value.
     */
    public void reversal() {
        isSelect = !isSelect;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getBonus() {
        return bonus;
    }

    public String getEnddate() {
        return enddate;
    }
}
