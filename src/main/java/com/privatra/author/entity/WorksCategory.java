/*
 * Recursive category node with a value, titles and nested children, the same fields as
 * ClassEntity.
 */
package com.privatra.author.entity;

import java.util.List;

/**
 * app/category 返回的分类(同 ClassEntity)
 */
public class WorksCategory {
    private int value;
    private String title;
    private String smalltitle;
    private List<WorksCategory> children;
}
