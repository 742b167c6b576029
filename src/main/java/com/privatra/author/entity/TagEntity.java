/*
 * Selectable tag that is built with a name only and starts unselected. reversal flips the flag, so
 * two calls restore the starting state.
 */
package com.privatra.author.entity;

import java.io.Serializable;

public class TagEntity implements Serializable {
    private String name;
    private boolean isSelect;

    public TagEntity(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void reversal() {
        isSelect = !isSelect;
    }
}
