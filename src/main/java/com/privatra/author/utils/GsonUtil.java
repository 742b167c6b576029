/*
 * Shares one default-configured Gson instance for the whole app and uses it to parse JSON into a
 * given class.
 */
package com.privatra.author.utils;

import com.google.gson.Gson;

public class GsonUtil {

    private static final Gson sGson = new Gson();

    public static Gson getInstance() {
        return sGson;
    }

    public static <T> T fromJson(String json, Class<T> classOfT) {
        return sGson.fromJson(json, classOfT);
    }
}
