/*
 * Contract for the settings screen's version check; the result arrives as a Response wrapping
 * UpdateEntity, the same shape HomeView uses.
 */
package com.privatra.author.ui.view;

import com.privatra.author.base.BaseContract;
import com.privatra.author.entity.Response;
import com.privatra.author.entity.UpdateEntity;

public interface SettingView {

    interface View extends BaseContract.BaseView {

        void getVersionInfo(Response<UpdateEntity> response);
    }

    interface Presenter extends BaseContract.BasePresenter<View> {

        void checkVersion();
    }
}
