/*
 * Stand-in for BaseRecyclerViewAdapterHelper 2.x (not served by any registry here): the multi-item entity contract,
 * written from its callers (BookEntity, PublishBean, SettltmentEntity, ChapterBean).
 */
package com.chad.library.adapter.base.entity;

/**
 * 多类型列表的条目：getItemType() 决定 BaseMultiItemQuickAdapter 用哪个布局。
 */
public interface MultiItemEntity {

    int getItemType();
}
