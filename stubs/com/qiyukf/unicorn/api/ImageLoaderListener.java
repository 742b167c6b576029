/*
 * Stand-in for the Qiyu customer-service SDK (com.qiyukf.unicorn, not served by any registry here): the listener
 * parameter of UnicornImageLoader.loadImage, written from its caller (SplishActivity), which calls nothing on it.
 */
package com.qiyukf.unicorn.api;

public interface ImageLoaderListener {
}
