/*
 * Contract for the income screens: monthly income, a paged settlement total sorted by order, one
 * book's income for a date, and income by type. The presenter is generic in its view type, and
 * failures share one getfail callback.
 */
package com.privatra.author.ui.view;

import com.privatra.author.base.BaseContract;
import com.privatra.author.entity.Response;
import com.privatra.author.entity.IncomeEntity;
import com.privatra.author.entity.SettltmentList;
import com.privatra.author.entity.IncomeDetailBean;
import com.privatra.author.entity.ProfitBean;

public interface IncomeView {

    interface View extends BaseContract.BaseView {

        void getIncomeSuccess(Response<IncomeEntity> response);

        void getTotalSuccess(Response<SettltmentList> response);

        void getIncomeDetailSuccess(IncomeDetailBean bean);

        void getBookIncomeSuccess(ProfitBean bean);

        void getfail();
    }

    interface Presenter<T> extends BaseContract.BasePresenter<T> {

        void getMonthIncome(String month);

        void getTotalIncome(int page, int pagesize, String order);

        void getBookIncome(String bid, String date);

        void getIncome(String type);
    }
}
