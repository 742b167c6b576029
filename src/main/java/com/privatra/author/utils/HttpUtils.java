/*
 * Builds two lazily created Retrofit instances that share one OkHttp client with a logging
 * interceptor and the same API base URL. One converts response bodies into objects with Gson, the
 * other returns them as plain strings. Both expose calls as RxJava 2 types.
 */
package com.privatra.author.utils;

import com.privatra.author.api.support.LoggingInterceptor;
import com.privatra.author.base.Constant;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class HttpUtils {

    private static Retrofit sGsonRetrofit;
    private static Retrofit sStringRetrofit;
    private static OkHttpClient sOkHttpClient;

    /**
     * This method is not synchronized itself, but its only callers are the two static synchronized
     * getters. They hold the same class lock, so the client is built once.
     */
    private static OkHttpClient getOkHttpClient() {
        if (sOkHttpClient == null) {
            sOkHttpClient = new OkHttpClient.Builder()
                    .addInterceptor(new LoggingInterceptor())
                    .build();
        }
        return sOkHttpClient;
    }

    //返回数据用Gson解析
    public static synchronized Retrofit getRetrofitWithGsonAdapter() {
        if (sGsonRetrofit == null) {
            sGsonRetrofit = new Retrofit.Builder()
                    .baseUrl(Constant.API_BASE_URL)
                    .client(getOkHttpClient())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
        return sGsonRetrofit;
    }

    //返回数据为字符串
    public static synchronized Retrofit getRetrofitWithStringAdapter() {
        if (sStringRetrofit == null) {
            sStringRetrofit = new Retrofit.Builder()
                    .baseUrl(Constant.API_BASE_URL)
                    .client(getOkHttpClient())
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
        return sStringRetrofit;
    }
}
