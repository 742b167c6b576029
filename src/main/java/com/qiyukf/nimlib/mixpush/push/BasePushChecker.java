/*
 * Decides whether one push channel can be used on this device by running four checks in a fixed
 * order: the app registered the channel, the vendor SDK is present, the framework supports it, and
 * the manifest is configured. Subclasses supply the last three checks. isLocalSupport stops at the
 * first failed check, logs the reason and returns false. The pushType given at construction drives
 * the registration lookup and appears in every log line.
 */
package com.qiyukf.nimlib.mixpush.push;

import android.content.Context;

import com.qiyukf.nimlib.log.NimLog;
import com.qiyukf.nimlib.mixpush.MixPushPlatforms;

/**
 * 不同推送通道判断各自功能通道是否可用的基类
 */
public abstract class BasePushChecker {

    protected final int pushType;
    public BasePushChecker(int pushType) {
        this.pushType = pushType;
    }

    /**
     * 判断是否注册改推送通道
     */
    protected boolean isPushRegister() {
        return MixPushPlatforms.isRegistered(pushType);
    }

    /**
     * Declared final, so subclasses only supply the checks and cannot reorder or skip them.
     */
    public final boolean isLocalSupport(Context context) {
        //判断APP是否设置了
        if (!isPushRegister()) {
            NimLog.i("no push register, puthType=" + pushType);
            return false;
        }

        //判断SDK是否存在
        try {
            if (!isPushSDKFinder()) {
                NimLog.i("push SDK not found, puthType=" + pushType);
                return false;
            }
        } catch (Throwable t) {
            NimLog.i("push SDK found error, puthType=" + pushType + ",exception = " + t);
            return false;
        }

        //判断是否框架支持
        try {
            if (!isFrameWorkSupport(context)) {
                NimLog.i("framework not support, puthType=" + pushType);
                return false;
            }
        } catch (Throwable t) {
            NimLog.i("framework support error, puthType=" + pushType + ",exception = " + t);
            return false;
        }

        //是否完成manifest配置文件写入
        try {
            if (!isManifestConfig(context)) {
                NimLog.i("manifest config not valid, puthType=" + pushType);
                return false;
            }
        } catch (Throwable t) {
            NimLog.i("manifest config error, puthType=" + pushType + ",exception = " + t);
            return false;
        }

        return true;
    }

    /**
     * 判断是否存在对应厂商的SDK
     */
    protected abstract boolean isPushSDKFinder();

    /**
     * 判断是否框架支持
     */
    protected abstract boolean isFrameWorkSupport(Context context);

    /**
     * 是否完成Manifest配置
     */
    protected abstract boolean isManifestConfig(Context context);
}
