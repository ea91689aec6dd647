package com.dalletia.app.updater.listener;

import com.dalletia.app.updater.http.bean.ResponseThrowable;

/**
 * <pre>
 *     功能描述 : 网络请求响应回调
 * </pre>
 */
public interface ResultCallback<T> {
    /**
     * 正式开始处理网络请求的返回
     *
     * @param result 返回结果
     */
    void onResponse(T result);

    /**
     * 请求错误
     *
     * @param throwable 错误信息
     */
    void onFailure(ResponseThrowable throwable);

    /**
     * 请求结束
     */
    void onFinish();
}
