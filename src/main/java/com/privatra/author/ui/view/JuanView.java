/*
 * Contract for listing a book's juan entries and adding one with a title and description; the add
 * result is an untyped Response.
 */
package com.privatra.author.ui.view;

import com.privatra.author.base.BaseContract;
import com.privatra.author.entity.Response;
import com.privatra.author.entity.JuanListEntity;

public interface JuanView {

    interface View extends BaseContract.BaseView {

        void getJuanSuccess(Response<JuanListEntity> response);

        void addJuanSuccess(Response response);
    }

    interface Presenter extends BaseContract.BasePresenter<View> {

        void getJuanList(String bid);

        void addJuan(String bid, String title, String desc);
    }
}
