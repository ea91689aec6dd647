package com.dalletia.app.updater.http.bean;

/**
 * <pre>
 *     desc   : 检查更新请求的失败信息（HTTP 错误码或网络异常）
 * </pre>
 */
public class ResponseThrowable extends Exception {

    /**
     * cause is null for an HTTP error and holds the network exception otherwise.
     */
    public ResponseThrowable(String message, Throwable cause) {
        super(message, cause);
    }
}
