/*
 * The generic T lets one envelope class wrap any payload, for example Response<Token> or
 * Response<Works>.
 */
package com.privatra.author.entity;

/**
 * 接口返回的统一格式 {status, message, result}
 */
public class Response<T> {
    //1 成功，-3/-4 登录过期
    private int status;
    private String message;
    private T result;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public T getResult() {
        return result;
    }
}
