/*
 * Contract implemented by TagPresenter: tags for a three-level class choice arrive as a list of
 * strings, and changBookTag sends a book's tags as one String.
 */
package com.privatra.author.ui.view;

import com.privatra.author.base.BaseContract;
import com.privatra.author.entity.Response;

import java.util.List;

public interface TagView {

    interface View extends BaseContract.BaseView {

        void getTagSuccess(Response<List<String>> response);

        void changSuccess(Response response);
    }

    interface Presenter extends BaseContract.BasePresenter<View> {

        void getTagList(int classOneId, int classTwoId, int classThreeId);

        void changBookTag(String bid, String tags);
    }
}
