/*
 * Holds one lazily created RetrofitService proxy, built from HttpUtils' string-adapter Retrofit
 * instance, for calls that its comment says need no Gson parsing.
 */
package com.privatra.author.api;

import com.privatra.author.utils.HttpUtils;

public class RetrofitWithStringHelper {

    private RetrofitService service = null;

    private static RetrofitWithStringHelper instance;

    public RetrofitWithStringHelper() {
        service = HttpUtils.getRetrofitWithStringAdapter().create(RetrofitService.class);
    }

    //不需要Gson解析用它
    public static RetrofitWithStringHelper getService() {
        // Creates the helper on the first call and returns the same one afterwards.
        if(instance == null) {
            instance = new RetrofitWithStringHelper();
        }
        return instance;
    }


}
