/*
 * Single-field payload that holds a token string.
 */
package com.privatra.author.entity;

import java.io.Serializable;

public class Token implements Serializable {
    private String token;

    public String getToken() {
        return token;
    }
}
