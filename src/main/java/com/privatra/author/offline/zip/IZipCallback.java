package com.privatra.author.offline.zip;

/**
 * 解压回调
 */
public interface IZipCallback {
    /**
     * 开始解压
     */
    void onStart();

    /**
     * 解压进度
     *
     * @param percentDone 已完成的百分比 0-100
     */
    void onProgress(int percentDone);

    /**
     * 解压结束
     *
     * @param success 是否成功
     */
    void onFinish(boolean success);
}
