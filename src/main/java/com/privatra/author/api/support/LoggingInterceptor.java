/*
 * OkHttp interceptor that adds the stored token as a "token" query parameter and a User-Agent
 * header to every request. Unless the level is NONE, it then logs one request line and one
 * response line through Logger, with the token value masked. The default Logger discards messages.
 * HEADERS and BODY give identical output and differ from BASIC only by omitting byte sizes; no
 * headers or bodies are ever written.
 */
package com.privatra.author.api.support;

import com.privatra.author.application.MyApplication;
import com.privatra.author.utils.SharedPreferencesUtil;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.concurrent.TimeUnit;

import okhttp3.Connection;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class LoggingInterceptor implements Interceptor {

    private static final Charset UTF8 = Charset.forName("UTF-8");

    /**
     * NONE logs nothing. BASIC adds request and response sizes to the two lines. HEADERS and BODY
     * print the same two lines without sizes.
     */
    public enum Level {
        NONE,
        BASIC,
        HEADERS,
        BODY
    }

    public interface Logger {
        void log(String message);

        //默认不输出日志
        Logger DEFAULT = new Logger() {
            @Override
            public void log(String message) {
            }
        };
    }

    private final Logger logger;

    public LoggingInterceptor() {
        this(Logger.DEFAULT);
    }

    public LoggingInterceptor(Logger logger) {
        this.logger = logger;
    }

    /**
     * volatile so that a level set on one thread is seen by requests running on others. intercept
     * copies it once, so a single call logs with one consistent level.
     */
    private volatile Level level = Level.NONE;

    public LoggingInterceptor setLevel(Level level) {
        if (level == null)
            throw new NullPointerException("level == null. Use Level.NONE instead.");
        this.level = level;
        return this;
    }

    public Level getLevel() {
        return level;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Level level = this.level;

        Request request = chain.request();

        // Rewriting happens before the NONE check, so the token is sent even when logging is off.
        // addQueryParameter appends rather than replaces, so a URL that already carries token ends
        // up with two.
        HttpUrl url = request.url().newBuilder()
                .addQueryParameter("token", SharedPreferencesUtil.getInstance().getString("privatra_author_token"))
                .build();//请求中添加公共请求参数

        //所有请求添加userAgent
        request = request.newBuilder()
                .addHeader("User-Agent", MyApplication.USER_AGENT)
                .url(url)
                .build();

        // Past this point only logging is added; the request sent is the same one already
        // rewritten above.
        if (level == Level.NONE) {
            return chain.proceed(request);
        }

        boolean logBody = level == Level.BODY;
        boolean logHeaders = logBody || level == Level.HEADERS;

        RequestBody requestBody = request.body();
        boolean hasRequestBody = requestBody != null;

        Connection connection = chain.connection();
        // chain.connection() is null for an application interceptor, and in that case HTTP/1.1 is
        // assumed for the log line.
        Protocol protocol = connection != null ? connection.protocol() : Protocol.HTTP_1_1;
        String requestStartMessage = "--> "
                + request.method()
                + ' ' + redactToken(request.url())
                + ' ' + protocol(protocol);
        // For example, at BASIC a POST with a 120-byte body logs "--> POST …?token=*** HTTP/1.1
        // (120-byte body)". A body of unknown length prints -1.
        if (!logHeaders && hasRequestBody) {
            requestStartMessage += " (" + requestBody.contentLength() + "-byte body)";
        }
        logger.log(requestStartMessage);

        long startNs = System.nanoTime();
        Response response = chain.proceed(request);
        if (response == null) return response;

        long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs);

        ResponseBody responseBody = response.body();
        // Only the declared length is read and the body stream is never consumed, so the caller
        // still gets the full body. -1 becomes "unknown-length".
        long contentLength = responseBody.contentLength();
        String bodySize = contentLength != -1 ? contentLength + "-byte" : "unknown-length";
        logger.log("<-- "
                + response.code()
                + ' ' + response.message()
                + ' ' + redactToken(response.request().url())
                + " (" + tookMs + "ms"
                + (!logHeaders ? ", " + bodySize + " body" : "")
                + ')');

        return response;
    }

    //日志中隐藏token
    private static HttpUrl redactToken(HttpUrl url) {
        if (url.queryParameter("token") == null) {
            return url;
        }
        return url.newBuilder().setQueryParameter("token", "***").build();
    }

    /**
     * Returns true for any Content-Encoding other than identity, such as gzip, and false when the
     * header is absent.
     */
    private boolean bodyEncoded(Headers headers) {
        String contentEncoding = headers.get("Content-Encoding");
        return contentEncoding != null && !contentEncoding.equalsIgnoreCase("identity");
    }

    /**
     * HTTP/1.0 and HTTP/1.1 are written in upper case; any other protocol uses OkHttp's toString,
     * for example h2.
     */
    private static String protocol(Protocol protocol) {
        return protocol == Protocol.HTTP_1_0 ? "HTTP/1.0" : protocol == Protocol.HTTP_1_1 ? "HTTP/1.1" : protocol.toString();
    }
}
