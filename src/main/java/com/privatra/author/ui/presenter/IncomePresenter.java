/*
 * Loads monthly, total, per-book and by-type income data and hands each result to its own success
 * callback on the view. Every error path calls the shared no-argument getfail, so the view learns
 * that an income request failed but not which one. Responses are forwarded without checking their
 * status.
 */
package com.privatra.author.ui.presenter;

import android.util.Log;

import com.privatra.author.api.RetrofitWithGsonHelper;
import com.privatra.author.base.RxPresenter;
import com.privatra.author.ui.view.IncomeView;
import com.privatra.author.utils.RxUtil;

public class IncomePresenter extends RxPresenter<IncomeView.View> implements IncomeView.Presenter<IncomeView.View> {



    @Override
    public void getMonthIncome(String month) {

        addDisposable(RetrofitWithGsonHelper.getService().getMonthlyIncome(month)
                .compose(RxUtil::toSimpleSingle)
                .subscribe(response -> {
                    mView.getIncomeSuccess(response);
                }, throwable -> {
                    // This error path prints the trace and also logs it at error level through
                    // android Log under the tag "hello". It uses getStackTraceString so the whole
                    // trace lands in one log entry.
                    throwable.printStackTrace();
                    mView.getfail();

                    Log.e("hello", "e = " + Log.getStackTraceString(throwable));
                })
        );
    }

    @Override
    public void getTotalIncome(int page, int pagesize, String order) {
        // page and pagesize go to the service unchanged. No range check is done here, so zero or
        // negative values are left to the server.
        addDisposable(RetrofitWithGsonHelper.getService().getTotalIncome(page, pagesize, order)
                .compose(RxUtil::toSimpleSingle)
                .subscribe(response -> {
                    mView.getTotalSuccess(response);
                }, throwable -> {
                    mView.getfail();
                    throwable.printStackTrace();
                }));
    }

    @Override
    public void getBookIncome(String bid, String date) {
        addDisposable(RetrofitWithGsonHelper.getService().getBookIncome(bid, date)
                .compose(RxUtil::toSimpleSingle)
                .subscribe(bean -> {
                    mView.getBookIncomeSuccess(bean);
                }, throwable -> {
                    mView.getfail();
                    throwable.printStackTrace();
                }));
    }

    @Override
    public void getIncome(String type) {
        addDisposable(RetrofitWithGsonHelper.getService().getIncomeDetail(type)
                .compose(RxUtil::toSimpleSingle)
                .subscribe(bean -> {
                    mView.getIncomeDetailSuccess(bean);
                }, throwable -> {
                    mView.getfail();
                    throwable.printStackTrace();
                }));
    }


}
