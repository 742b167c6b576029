/*
 * Typed view lookup for fragments through the fragment's root view, which is non-null only between
 * onCreateView and onDestroyView.
 */
package com.privatra.author.base;

import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * 非泛型父类：getView(int) 放在这里，未指定泛型的子类也能直接拿到具体控件类型
 */
public abstract class AbsBaseFragment extends Fragment {

    protected <V extends View> V getView(int id) {
        return getView().findViewById(id);
    }
}
