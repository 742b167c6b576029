/*
 * Contract for a book's income detail for a date and type; the view gets the parsed ProfitBean on
 * success and a callback without data on failure.
 */
package com.privatra.author.ui.view;

import com.privatra.author.base.BaseContract;
import com.privatra.author.entity.ProfitBean;

public interface DivisionView {

    interface View extends BaseContract.BaseView {

        void getIncomeSuccess(ProfitBean bean);

        void getIncomeFail();
    }

    interface Presenter extends BaseContract.BasePresenter<View> {

        void getIncomeDetail(String bid, String date, String type);
    }
}
