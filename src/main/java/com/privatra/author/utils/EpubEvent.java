/*
 * Holds the event classes posted through RxBus. Subscribers pick an event by its class through
 * toObservable, so an event's type is usually the whole message. Only refreshUserInfo, endRefresh
 * and refreshEditModel carry a value: the new author info, a page URL and the edit-mode flag.
 */
package com.privatra.author.utils;

import com.privatra.author.entity.AuthorInfoEntity;

/**
 * RxBus 事件
 */
public class EpubEvent {

    //退出登录
    public static class Exit {
    }

    //重新获取作者信息
    public static class refreshUser {
    }

    //作者信息已更新
    public static class refreshUserInfo {
        private AuthorInfoEntity authorInfoEntity;

        public refreshUserInfo(AuthorInfoEntity authorInfoEntity) {
            this.authorInfoEntity = authorInfoEntity;
        }

        public AuthorInfoEntity getAuthorInfoEntity() {
            return authorInfoEntity;
        }
    }

    //银行信息已更新
    public static class refreshBankInfo {
    }

    //微信分享结果
    public static class WXShareResponse {
    }

    //网页结束下拉刷新
    public static class endRefresh {
        /**
         * There is no constructor argument, so url stays null until setUrl is called. A sender
         * must set it before posting.
         */
        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * These list events carry no fields, so posting a new instance is enough to make the matching
     * list's subscribers refresh.
     */
    public static class refreshDraftList {
    }

    public static class refreshPublishList {
    }

    public static class refreshTimingList {
    }

    public static class refreshWorkList {
    }

    public static class refreshPhraseList {
    }

    //草稿列表编辑模式切换
    public static class refreshEditModel {
        private boolean mEditModel;

        public refreshEditModel(boolean editModel) {
            this.mEditModel = editModel;
        }

        public boolean ismEditModel() {
            return mEditModel;
        }
    }

    //跳转到已发布
    public static class turnToPublished {
    }
}
