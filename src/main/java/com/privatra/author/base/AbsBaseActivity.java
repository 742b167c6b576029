/*
 * Gives activities a generic getView(int) that infers the view type from the assignment target, so
 * callers need no cast.
 */
package com.privatra.author.base;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * 非泛型父类：getView(int) 放在这里，未指定泛型的子类也能直接拿到具体控件类型
 */
public abstract class AbsBaseActivity extends AppCompatActivity {

    protected <V extends View> V getView(int id) {
        return findViewById(id);
    }
}
