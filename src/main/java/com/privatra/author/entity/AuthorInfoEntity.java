/*
 * Author profile with identity, contact, editor and login-token data. It exposes getters only and
 * is Serializable so it can be passed between screens.
 */
package com.privatra.author.entity;

import java.io.Serializable;

public class AuthorInfoEntity implements Serializable {
    //笔名
    private String authorname;
    private String avatar;
    //真实姓名
    private String name;
    private String id_card;
    //是否已实名认证
    private boolean realnameisok;
    private String phone;
    private String email;
    private String qq;
    private String gaofeistatus;
    //责任编辑
    private Bianji bianji;
    //网页登录时带回的 token
    private String token;

    public String getAuthorname() {
        return authorname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getName() {
        return name;
    }

    public String getId_card() {
        return id_card;
    }

    /**
     * Returns the primitive, so a profile without this value reads as false, meaning not verified.
     */
    public boolean getRealnameisok() {
        return realnameisok;
    }

    public String getPhone() {
        return phone;
    }

    public String getEmail() {
        return email;
    }

    public String getQq() {
        return qq;
    }

    public String getGaofeistatus() {
        return gaofeistatus;
    }

    public Bianji getBianji() {
        return bianji;
    }

    public String getToken() {
        return token;
    }

    /**
     * Nested, static and Serializable, so the editor record is serialized together with the
     * profile. A nested type that is not serializable would make serializing the whole profile
     * fail.
     */
    public static class Bianji implements Serializable {
        private String username;
        private String qq;

        public String getUsername() {
            return username;
        }

        public String getQq() {
            return qq;
        }
    }
}
