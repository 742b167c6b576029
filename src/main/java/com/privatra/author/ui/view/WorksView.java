/*
 * Contract for the paged works list used by WorksPresenter, with separate success and failure
 * callbacks plus a callback for a book signing result.
 */
package com.privatra.author.ui.view;

import com.privatra.author.base.BaseContract;
import com.privatra.author.entity.Response;
import com.privatra.author.entity.Works;

public interface WorksView {

    interface View extends BaseContract.BaseView {

        void getWorksListResponse(Response<Works> response);

        void getWorksListFail();

        void signBookResponse(Response response);
    }

    interface Presenter extends BaseContract.BasePresenter<View> {

        void getWorksList(int page, int pageSize);
    }
}
