/*
 * Provides a process-wide event bus. post pushes any object into one PublishSubject, and
 * toObservable gives each subscriber only the events of the requested class. Subscribers see only
 * events posted after they subscribe.
 */
package com.privatra.author.utils;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * 事件总线
 */
public class RxBus {

    /**
     * volatile makes the double-checked locking in getInstance safe, so no thread sees a partly
     * built RxBus.
     */
    private static volatile RxBus sInstance;

    /**
     * toSerialized lets post be called from several threads at once without breaking the subject's
     * ordering rules.
     */
    private final Subject<Object> mBus = PublishSubject.create().toSerialized();

    public static RxBus getInstance() {
        if (sInstance == null) {
            synchronized (RxBus.class) {
                if (sInstance == null) {
                    sInstance = new RxBus();
                }
            }
        }
        return sInstance;
    }

    //发送事件
    public void post(Object event) {
        mBus.onNext(event);
    }

    //订阅某类事件
    public <T> Observable<T> toObservable(Class<T> eventType) {
        return mBus.ofType(eventType);
    }
}
