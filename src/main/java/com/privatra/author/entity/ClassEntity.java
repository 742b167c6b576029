/*
 * Recursive category node: channel, category and sub-category nest through children, value is each
 * node's id, and a leaf has no children.
 */
package com.privatra.author.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 作品分类(频道-分类-子分类)
 */
public class ClassEntity implements Serializable {
    private int value;
    private String title;
    private String smalltitle;
    private List<ClassEntity> children;

    public int getValue() {
        return value;
    }

    public String getTitle() {
        return title;
    }

    public String getSmalltitle() {
        return smalltitle;
    }

    public List<ClassEntity> getChildren() {
        return children;
    }
}
