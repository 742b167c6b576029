/*
 * Contract for creating and editing a work: addWork and editWork both take a NewWorkEntity,
 * getClassAndTags fills the class choices, and getWorksDatail loads an existing work by bid.
 * Failures of these requests share one getfail callback.
 */
package com.privatra.author.ui.view;

import com.privatra.author.base.BaseContract;
import com.privatra.author.entity.Response;
import com.privatra.author.entity.ClassEntity;
import com.privatra.author.entity.WorkDetail;
import com.privatra.author.entity.NewWorkEntity;

import java.util.List;

public interface EditWorksView {

    interface View extends BaseContract.BaseView {

        void addWorksReback(Response<Object> response);

        void getfail();

        void getClassSuccess(List<ClassEntity> list);

        void getWorkDetailSuccess(WorkDetail workDetail);
    }

    interface Presenter extends BaseContract.BasePresenter<View> {

        void addWork(NewWorkEntity newWorkEntity);

        void editWork(NewWorkEntity newWorkEntity);

        void getClassAndTags();

        void getWorksDatail(String bid);
    }
}
