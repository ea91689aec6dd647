package com.dalletia.app.updater.service;

/**
 * <pre>
 *     功能描述 : 下载状态监听
 * </pre>
 */
public interface DownloadStateListener {

    /**
     * 下载结束时候会进行此回调
     * @param localFilePath     下载文件保存的路径
     * @param successNum        成功数
     * @param failedNum         失败数
     */
    void onFinish(String localFilePath, int successNum, int failedNum);

    /**
     * 下载进度发生变化时候会进行此回调
     * @param currentSize 当前下载的大小
     * @param totalSize   总的文件大小
     */
    void onDownloading(long currentSize, long totalSize);

    /**
     * 用于对外更新当前下载速度
     *
     * @param speed 下载中当前的网络速度
     */
    void onDownloadSpeed(long speed);

    /**
     * 下载弱网络
     *
     * @param weakNetworkCount 弱网络的次数
     * @return true ：停止下载服务
     */
    boolean onDownloadWeakNetworkState(int weakNetworkCount);

    /**
     * 下载无网络
     *
     * @param noNetworkCount 无网络次数
     * @return true ：停止下载服务
     */
    boolean onDownloadNoNetworkState(int noNetworkCount);
}
