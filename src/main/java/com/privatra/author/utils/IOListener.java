/*
 * Declares a single callback that hands one untyped object to its receiver.
 */
package com.privatra.author.utils;

/**
 * 通用点击回调
 */
public interface IOListener {

    void clickListener(Object object);
}
