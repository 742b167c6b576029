/*
 * Contract for the home screen's message count, author info request and app version check; version
 * data arrives wrapped in a Response, while the message count comes as a bare MessageEntity.
 */
package com.privatra.author.ui.view;

import com.privatra.author.base.BaseContract;
import com.privatra.author.entity.Response;
import com.privatra.author.entity.MessageEntity;
import com.privatra.author.entity.UpdateEntity;

public interface HomeView {

    interface View extends BaseContract.BaseView {

        void getMessageNumResponse(MessageEntity entity);

        void getVersionInfo(Response<UpdateEntity> response);
    }

    interface Presenter extends BaseContract.BasePresenter<View> {

        void getAuthorinfo();

        void getMessageNum();

        void checkVersion();
    }
}
