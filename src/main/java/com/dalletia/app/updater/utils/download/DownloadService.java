/*
 * Downloads one file on its own thread, started by startDownload. run writes into a .tmp file and
 * calls download repeatedly; each network error is followed by a one-second pause and a resume
 * from the temp file's length. Byte counters are atomic and the connection field is volatile,
 * because interrupt and the main-thread handler both use them. The handler ticks every second to
 * report speed, progress and network states, and it can stop the thread through interrupt. At the
 * end run renames the temp file, posts full progress, then always sends MSG_FINISH with success
 * and failure counts.
 */
package com.dalletia.app.updater.utils.download;

import android.os.Looper;
import android.os.Message;

import com.dalletia.app.updater.service.DownloadStateListener;
import com.dalletia.app.updater.utils.WeakHandler;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.atomic.AtomicLong;

/**
 * <pre>
 *     desc   : 安装包下载线程
 *     先下载到 <name>.tmp，完成后改名；断点续传时按临时文件长度请求 Range。
 *     连接失败或中断后按临时文件续传重试，直到完成、被 interrupt 或监听要求停止。
 *     监听的回调都在主线程：每秒一次速度与进度；速度持续低于配置时报告无网络、弱网络状态。
 * </pre>
 */
public class DownloadService extends Thread {
    /**
     * This value is both the tick period and the pause before a retry. onTick's speed formula
     * divides by it.
     */
    private static final long TICK = 1000;
    /**
     * Applies to connecting and to each read, in ms. A read that stalls longer throws an
     * IOException, which run retries.
     */
    private static final int TIMEOUT = 10000;
    private static final int MSG_TICK = 1;
    private static final int MSG_DOWNLOADING = 2;
    private static final int MSG_FINISH = 3;

    private final String downloadPath;
    private final String downloadName;
    private final String downloadUrl;
    private final boolean isOverwrite;
    private final long noNetworkSpeed;
    private final long noNetworkDuration;
    private final long weakNetworkSpeed;
    private final long weakNetworkDuration;
    /**
     * Every listener callback runs through this handler on the main looper.
     */
    private final WeakHandler<DownloadStateListener> handler;

    /**
     * Holds the position in the file, including a resumed offset, whereas receivedBytes counts
     * only this object's reads. Example: resuming at 4000 and reading 1000 gives 5000 here and
     * 1000 there.
     */
    private final AtomicLong downloadedSize = new AtomicLong();
    // 本次共收到的字节数，只增不减，用于计算速度
    private final AtomicLong receivedBytes = new AtomicLong();
    private volatile long totalSize;
    private volatile boolean isStopped;
    /**
     * Set false when run ends, so a tick already queued returns instead of rescheduling.
     */
    private volatile boolean isRunning = true;
    /**
     * Volatile so interrupt, called from another thread, can disconnect the live request and
     * unblock a read.
     */
    private volatile HttpURLConnection connection;

    // 以下只在主线程读写
    private long lastTickReceived;
    private long noNetworkTime;
    private long weakNetworkTime;
    private int noNetworkCount;
    private int weakNetworkCount;
    private boolean isWeakNetwork;

    private DownloadService(Builder builder) {
        downloadPath = builder.downloadPath;
        downloadName = builder.downloadName;
        downloadUrl = builder.downloadUrl;
        isOverwrite = builder.isOverwrite;
        noNetworkSpeed = builder.noNetworkSpeed;
        noNetworkDuration = builder.noNetworkDuration;
        weakNetworkSpeed = builder.weakNetworkSpeed;
        weakNetworkDuration = builder.weakNetworkDuration;
        handler = new WeakHandler<DownloadStateListener>(builder.listener, Looper.getMainLooper(), null) {
            @Override
            public void handlerMessageEx(Message msg, DownloadStateListener listener) {
                switch (msg.what) {
                    case MSG_TICK:
                        onTick(listener);
                        break;
                    case MSG_DOWNLOADING:
                        // The array holds the downloaded and total byte counts, in that order.
                        long[] sizes = (long[]) msg.obj;
                        listener.onDownloading(sizes[0], sizes[1]);
                        break;
                    case MSG_FINISH:
                        // arg1 is the success count and arg2 the failure count. obj is the file's
                        // absolute path.
                        listener.onFinish((String) msg.obj, msg.arg1, msg.arg2);
                        break;
                }
            }
        };
    }

    public void startDownload() {
        start();
    }

    /**
     * Stops the download; the partial file stays for a later resume.
     */
    @Override
    public void interrupt() {
        // The flag is set first, so the IOException raised by the disconnect ends run's loop
        // instead of causing a retry.
        isStopped = true;
        super.interrupt();
        HttpURLConnection c = connection;
        if (c != null) {
            c.disconnect();
        }
    }

    @Override
    public void run() {
        File file = new File(downloadPath, downloadName);
        // A file already present with overwrite off counts as one success, with no request made.
        if (file.exists() && !isOverwrite) {
            finish(file, 1, 0);
            return;
        }
        new File(downloadPath).mkdirs();
        // The temp file sits in the same folder as the target, and its length is the resume point.
        File tempFile = new File(downloadPath, downloadName + ".tmp");
        // The first tick is scheduled before connecting, so a stall during the connect counts
        // toward the no-network time.
        handler.sendEmptyMessageDelayed(MSG_TICK, TICK);
        boolean isComplete = false;
        boolean isFailed = false;
        while (!isStopped && !isComplete && !isFailed) {
            try {
                isComplete = download(tempFile);
                // false means the server refused the file or the download was stopped. Either way
                // the loop ends without completion.
                isFailed = !isComplete;
            } catch (IOException e) {
                // 网络异常：稍后按已下载的长度续传
                try {
                    Thread.sleep(TICK);
                } catch (InterruptedException ie) {
                    // An interrupt during the pause ends retrying at once.
                    break;
                }
            }
        }
        isRunning = false;
        // Any pending tick is dropped. A tick already running sees isRunning false and does not
        // reschedule.
        handler.removeMessages(MSG_TICK);
        // An old target is deleted before the rename. If the delete or the rename fails, the
        // result counts as failed.
        if (isComplete && (!file.exists() || file.delete()) && tempFile.renameTo(file)) {
            long size = file.length();
            // Posts 100% progress, because the last tick may have skipped progress or held it back
            // on a weak network.
            post(MSG_DOWNLOADING, new long[]{size, size});
            finish(file, 1, 0);
        } else {
            // 被取消时既非成功也非失败
            finish(file, 0, isStopped ? 0 : 1);
        }
    }

    /**
     * Downloads into tempFile, resuming from its length when the server answers 206.
     *
     * @return true when complete, false when the server refuses the file
     * @throws IOException on a network error, to be retried
     */
    private boolean download(File tempFile) throws IOException {
        long offset = tempFile.exists() ? tempFile.length() : 0;
        HttpURLConnection c = (HttpURLConnection) new URL(downloadUrl).openConnection();
        connection = c;
        try {
            c.setConnectTimeout(TIMEOUT);
            c.setReadTimeout(TIMEOUT);
            if (offset > 0) {
                // An open-ended range asks for everything from offset to the end.
                c.setRequestProperty("Range", "bytes=" + offset + "-");
            }
            int code = c.getResponseCode();
            DownloadFileHelper helper = new DownloadFileHelper();
            // 206 means the body starts at offset, so the bytes already on disk are kept.
            if (code == HttpURLConnection.HTTP_PARTIAL) {
                helper.setCanRandomAccess(true);
            } else if (code == HttpURLConnection.HTTP_OK) {
                // 200 sends the whole file even if a Range was asked for, so progress restarts
                // from 0.
                offset = 0;
            } else {
                return false;
            }
            int length = c.getContentLength();
            // Example: offset 3000000 plus Content-Length 2000000 gives 5000000. An unknown length
            // (-1) gives 0, which turns off the short-read check and the progress reports.
            totalSize = length < 0 ? 0 : offset + length;
            downloadedSize.set(offset);
            helper.createDownloadFile(tempFile);
            try (InputStream in = c.getInputStream()) {
                byte[] buffer = new byte[8192];
                int len;
                // The stop flag is checked before each read of up to 8192 bytes.
                while (!isStopped && (len = in.read(buffer)) != -1) {
                    helper.write(buffer, len);
                    downloadedSize.addAndGet(len);
                    receivedBytes.addAndGet(len);
                }
            } finally {
                helper.close();
            }
            // A stopped download returns false. run then reports neither a success nor a failure.
            if (isStopped) {
                return false;
            }
            if (totalSize > 0 && downloadedSize.get() < totalSize) {
                // A body shorter than promised throws, so run retries from the temp file's new
                // length.
                throw new IOException("connection closed at " + downloadedSize.get() + " of " + totalSize);
            }
            return true;
        } finally {
            // The field is cleared before disconnecting, so a later interrupt does not disconnect
            // a finished request.
            connection = null;
            c.disconnect();
        }
    }

    /**
     * Once a second on the main thread: speed, progress, and the network states. A weak network
     * holds the progress back until the speed recovers, so its state stays on screen; a listener
     * answering true to a state stops the download.
     */
    private void onTick(DownloadStateListener listener) {
        if (!isRunning || isStopped) {
            return;
        }
        long received = receivedBytes.get();
        // Gives bytes per second over the last tick. Example: 25600 new bytes in a 1000 ms tick is
        // 25600 B/s.
        long speed = (received - lastTickReceived) * 1000 / TICK;
        lastTickReceived = received;
        listener.onDownloadSpeed(speed);
        boolean isStopSelf = false;
        if (speed < noNetworkSpeed) {
            noNetworkTime += TICK;
            weakNetworkTime = 0;
            isWeakNetwork = false;
            if (noNetworkTime >= noNetworkDuration) {
                // Resetting to 0 makes the report repeat every full duration while the stall
                // lasts, each time with a higher count.
                noNetworkTime = 0;
                isStopSelf = listener.onDownloadNoNetworkState(++noNetworkCount);
            }
        } else if (speed < weakNetworkSpeed) {
            noNetworkTime = 0;
            weakNetworkTime += TICK;
            if (weakNetworkTime >= weakNetworkDuration) {
                weakNetworkTime = 0;
                // The flag stays set until speed reaches the weak threshold or drops into
                // no-network. Progress stays frozen until then.
                isWeakNetwork = true;
                isStopSelf = listener.onDownloadWeakNetworkState(++weakNetworkCount);
            }
        } else {
            noNetworkTime = 0;
            weakNetworkTime = 0;
            isWeakNetwork = false;
        }
        // Progress is sent only when bytes arrived, the network is not weak and the total is
        // known.
        if (speed > 0 && !isWeakNetwork && totalSize > 0) {
            listener.onDownloading(downloadedSize.get(), totalSize);
        }
        if (isStopSelf) {
            // Stopping from here also ends the tick chain, because no next tick is scheduled.
            interrupt();
        } else {
            handler.sendEmptyMessageDelayed(MSG_TICK, TICK);
        }
    }

    private void finish(File file, int successNum, int failedNum) {
        handler.sendMessage(handler.obtainMessage(MSG_FINISH, successNum, failedNum, file.getAbsolutePath()));
    }

    private void post(int what, Object obj) {
        handler.sendMessage(handler.obtainMessage(what, obj));
    }

    public static class Builder {
        private String downloadPath;
        private String downloadName;
        private String downloadUrl;
        private boolean isOverwrite;
        private DownloadStateListener listener;
        private long noNetworkSpeed;
        private long noNetworkDuration;
        private long weakNetworkSpeed;
        private long weakNetworkDuration;

        public Builder withDownloadPath(String downloadPath) {
            this.downloadPath = downloadPath;
            return this;
        }

        public Builder withDownloadName(String downloadName) {
            this.downloadName = downloadName;
            return this;
        }

        public Builder withDownloadUrl(String downloadUrl) {
            this.downloadUrl = downloadUrl;
            return this;
        }

        public Builder withIsOverwrite(boolean isOverwrite) {
            this.isOverwrite = isOverwrite;
            return this;
        }

        public Builder withDownloadStateListener(DownloadStateListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder withDownloadNoNetworkSpeed(long noNetworkSpeed) {
            this.noNetworkSpeed = noNetworkSpeed;
            return this;
        }

        public Builder withDownloadNoNetworkDuration(long noNetworkDuration) {
            this.noNetworkDuration = noNetworkDuration;
            return this;
        }

        public Builder withDownloadWeakNetworkSpeed(long weakNetworkSpeed) {
            this.weakNetworkSpeed = weakNetworkSpeed;
            return this;
        }

        public Builder withDownloadWeakNetworkDuration(long weakNetworkDuration) {
            this.weakNetworkDuration = weakNetworkDuration;
            return this;
        }

        /**
         * Thresholds left unset stay 0. Then speed < 0 never holds, so neither network state is
         * reported.
         */
        public DownloadService build() {
            return new DownloadService(this);
        }
    }
}
