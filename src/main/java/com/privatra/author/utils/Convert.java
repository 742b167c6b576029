/*
 * Turns any object into a JSON string with the shared Gson instance from GsonUtil.
 */
package com.privatra.author.utils;

/**
 * 对象转 json 字符串(返回给网页)
 */
public class Convert {

    public static String toJson(Object src) {
        return GsonUtil.getInstance().toJson(src);
    }
}
