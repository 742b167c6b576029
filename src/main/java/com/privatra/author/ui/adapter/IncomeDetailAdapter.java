/*
 * Lists IncomeDetailBean rows with MonthIncomeAdapter's binding unchanged; only a pass-through
 * constructor is added.
 */
package com.privatra.author.ui.adapter;

import android.content.Context;

import com.privatra.author.entity.IncomeDetailBean;

import java.util.List;

/**
 * 收益明细（作品 + 金额），行与月稿费相同
 */
public class IncomeDetailAdapter extends MonthIncomeAdapter {

    public IncomeDetailAdapter(Context mContext, List<IncomeDetailBean> mList) {
        super(mContext, mList);
    }
}
