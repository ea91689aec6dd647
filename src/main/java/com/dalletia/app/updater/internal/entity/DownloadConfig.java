/*
 * Holds the four thresholds a download uses to report a stalled or slow network. They are built
 * only through Builder, which starts from fixed defaults. There are no setters yet, so every build
 * returns those defaults.
 */
package com.dalletia.app.updater.internal.entity;

/**
 * <pre>
 *     desc   : 下载时判断无网络、弱网络的阈值
 *     速度低于 speed（字节/秒）持续 duration（毫秒）即报告一次对应的网络状态
 * </pre>
 */
public class DownloadConfig {
    private final long downloadNoNetworkSpeed;
    private final long downloadNoNetworkDuration;
    private final long downloadWeakNetworkSpeed;
    private final long downloadWeakNetworkDuration;

    /**
     * The constructor is private, so Builder's defaults are the only way to obtain values.
     */
    private DownloadConfig(Builder builder) {
        downloadNoNetworkSpeed = builder.downloadNoNetworkSpeed;
        downloadNoNetworkDuration = builder.downloadNoNetworkDuration;
        downloadWeakNetworkSpeed = builder.downloadWeakNetworkSpeed;
        downloadWeakNetworkDuration = builder.downloadWeakNetworkDuration;
    }

    public long getDownloadNoNetworkSpeed() {
        return downloadNoNetworkSpeed;
    }

    public long getDownloadNoNetworkDuration() {
        return downloadNoNetworkDuration;
    }

    public long getDownloadWeakNetworkSpeed() {
        return downloadWeakNetworkSpeed;
    }

    public long getDownloadWeakNetworkDuration() {
        return downloadWeakNetworkDuration;
    }

    public static class Builder {
        // 无网络：5 秒内没有收到数据
        private long downloadNoNetworkSpeed = 1;
        /**
         * DownloadService adds 1000 ms per tick with speed under 1 B/s, that is zero bytes. It
         * reports after 5 such ticks in a row.
         */
        private long downloadNoNetworkDuration = 5000;
        // 弱网络：10 秒内速度一直低于 10k/s
        private long downloadWeakNetworkSpeed = 10 * 1024;
        /**
         * Example: below 10240 B/s for 10 ticks in a row of 1000 ms adds up to 10000 ms, which
         * triggers one weak-network report.
         */
        private long downloadWeakNetworkDuration = 10000;

        public DownloadConfig build() {
            return new DownloadConfig(this);
        }
    }
}
