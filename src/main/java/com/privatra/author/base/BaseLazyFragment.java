/*
 * Base fragment mirroring BaseActivity. onCreateView inflates setLayoutId, and once the view
 * exists onViewCreated attaches the presenter, then runs initView, setListener and initData in
 * that order. The presenter is detached in onDestroyView, so it follows the view's lifetime rather
 * than the fragment's.
 */
package com.privatra.author.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class BaseLazyFragment<T extends BaseContract.BasePresenter> extends AbsBaseFragment {

    protected T mPresenter;
    protected Context mContext;
    protected Activity mActivity;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
        // Captured at attach time, because getActivity can return null outside the attach-detach
        // window.
        mActivity = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(setLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mPresenter = initPresenter();
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
        initView();
        setListener();
        initData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }

    protected abstract int setLayoutId();

    protected abstract T initPresenter();

    protected void initView() {
    }

    protected void setListener() {
    }

    protected void initData() {
    }
}
