/*
 * Keeps one process-wide stack of activities, with the most recently added one on top, and
 * finishes activities taken from it. Reads of the top element assume the stack is not empty.
 */
package com.privatra.author.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Stack;

/**
 * Activity 栈管理(BaseActivity 创建、显示时入栈/移到栈顶，销毁时出栈)
 */
public class FinishActivityManager {

    private static FinishActivityManager sManager;

    private final Stack<Activity> activityStack = new Stack<>();

    public static synchronized FinishActivityManager getManager() {
        if (sManager == null) {
            sManager = new FinishActivityManager();
        }
        return sManager;
    }

    //入栈，已在栈中则移到栈顶
    public void addActivity(Activity activity) {
        // Activity does not override equals, so remove matches by identity and the stack never
        // holds the same activity twice.
        activityStack.remove(activity);
        activityStack.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    public int size() {
        return activityStack.size();
    }

    //当前(栈顶)Activity
    public Activity currentActivity() {
        // lastElement throws NoSuchElementException on an empty stack. currentActivity, getPop and
        // finishActivity all need at least one entry.
        return activityStack.lastElement();
    }

    //栈顶 Activity
    public Activity getPop() {
        return activityStack.lastElement();
    }

    //关闭当前 Activity
    public void finishActivity() {
        // finish only asks the activity to close. It stays in the stack until removeActivity is
        // called for it.
        activityStack.lastElement().finish();
    }

    //关闭除 activity 之外的所有 Activity
    public void finishexpectActivity(Activity activity) {
        // Loops over a copy so the loop is not disturbed if the stack changes while it runs. The
        // kept activity is matched by reference.
        for (Activity a : new ArrayList<>(activityStack)) {
            if (a != activity) {
                a.finish();
            }
        }
    }
}
