/*
 * Decides, per push type, whether the device and app configuration allow registering that channel,
 * and caches each answer for the rest of the process. suggestPush maps a type number to its
 * checker and runs isLocalSupport. getSuggestedPushTypes probes the seven known types, 5 through
 * 11, and collects those that pass. MixPushManager feeds this set into its registration loops.
 */
package com.qiyukf.nimlib.mixpush.push;

import android.content.Context;

import com.qiyukf.nimlib.log.NimLog;
import com.qiyukf.nimlib.mixpush.fcm.FCMLocalChecker;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class PushSuggester {

    /**
     * Marks a type whose answer has already been computed; the answer itself is kept in
     * pushResultCache.
     */
    private static final Map<Integer, Boolean> pushSupportCache = new HashMap<>();
    private static final Map<Integer, Boolean> pushResultCache = new HashMap<>();

    //判断当前是否建议注册指定推送通道
    public static boolean suggestPush(Context context, int puthType) {
        try {
            // A cached type returns its stored answer without building a checker again.
            if (Boolean.TRUE.equals(pushSupportCache.get(puthType))) {
                //判断缓存中是否已经计算过当前通道是否能注册
                return Boolean.TRUE.equals(pushResultCache.get(puthType));
            }
            BasePushChecker checker = null;
            switch (puthType) {
                case 5:
                    checker = new com.qiyukf.nimlib.mixpush.mi.MiPushChecker(puthType);
                    break;
                case 7:
                    checker = new com.qiyukf.nimlib.mixpush.mz.MeizuPushChecker(puthType);
                    break;
                case 6:
                    checker = new com.qiyukf.nimlib.mixpush.hw.HuaweiPushChecker(puthType);
                    break;
                case 8:
                    checker = new FCMLocalChecker(puthType);
                    break;
                case 9:
                    checker = new com.qiyukf.nimlib.mixpush.vivo.VivoPushChecker(puthType);
                    break;
                case 10:
                    checker = new com.qiyukf.nimlib.mixpush.oppo.OppoPushChecker(puthType);
                    break;
                case 11:
                    checker = new com.qiyukf.nimlib.mixpush.honor.HonorPushChecker(puthType);
                    break;
                default:
                    break;
            }
            // Unknown types have no checker, so they are cached as false.
            boolean result = false;
            if (checker != null) {
                result = checker.isLocalSupport(context);
            }
            pushResultCache.put(puthType, result);
            pushSupportCache.put(puthType, true);
            return result;
        } catch (Throwable t) {
            NimLog.i("MixPushSuggest suggestPush error, puthType=" + puthType + ",exception = " + t);
            return false;
        }
    }

    //根据客户端环境，过滤当前所有用户指定的推送通道，如果不满足注册条件将被过滤
    public static Set<Integer> getSuggestedPushTypes(Context context) {
        // A HashSet gives no iteration order, so the order in which registerAll registers the
        // channels is unspecified.
        Set<Integer> filterSuggestPush = new HashSet<>();
        if (suggestPush(context, 5)) {
            filterSuggestPush.add(5);
        }
        if (suggestPush(context, 6)) {
            filterSuggestPush.add(6);
        }
        if (suggestPush(context, 7)) {
            filterSuggestPush.add(7);
        }
        if (suggestPush(context, 8)) {
            filterSuggestPush.add(8);
        }
        if (suggestPush(context, 9)) {
            filterSuggestPush.add(9);
        }
        if (suggestPush(context, 10)) {
            filterSuggestPush.add(10);
        }
        if (suggestPush(context, 11)) {
            filterSuggestPush.add(11);
        }
        NimLog.i("MixPushSuggest filterSuggestPush = " + filterSuggestPush);
        return filterSuggestPush;
    }
}
