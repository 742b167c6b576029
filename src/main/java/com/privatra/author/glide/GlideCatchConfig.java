/*
 * Holds two shared constants: a byte limit of 150,000,000 and a folder name string.
 */
package com.privatra.author.glide;

public class GlideCatchConfig {
    /**
     * 图片缓存到本地的最大文件  150m
     */
    public static final int GLIDE_CATCH_SIZE = 150 * 1000 * 1000;

    /**
     * 缓存的文件夹目录
     */
    public static final String GLIDE_CARCH_DIR = "image_catch";
}
