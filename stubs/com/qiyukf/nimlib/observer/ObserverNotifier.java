/*
 * Stand-in for the NIM internals bundled in the Qiyu SDK (not served by any registry here): the event notifier,
 * written from its caller (MixPushManager.observeToken notifies "MixPushServiceObserve/observeMixPushToken").
 */
package com.qiyukf.nimlib.observer;

import java.util.HashMap;
import java.util.Map;

/**
 * 没有观察者注册进来；记下每个事件最后一次通知的内容，可读回。
 */
public class ObserverNotifier {

    private static final Map<String, Object> lastEvents = new HashMap<>();

    public static void notifyObservers(String event, Object object) {
        lastEvents.put(event, object);
    }

    public static Object getLastNotified(String event) {
        return lastEvents.get(event);
    }
}
