package com.dalletia.app.updater.listener;

import com.dalletia.app.updater.http.bean.ResponseThrowable;

/**
 * <pre>
 *     功能描述 : 网络请求响应回调的默认处理
 * </pre>
 */
public abstract class ResponseCallback<T> implements ResultCallback<T> {

    /**
     * Both defaults do nothing, so subclasses only have to implement onResponse.
     */
    @Override
    public void onFinish() {
        // do nothing
    }

    @Override
    public void onFailure(ResponseThrowable e) {
        // do nothing
    }
}
