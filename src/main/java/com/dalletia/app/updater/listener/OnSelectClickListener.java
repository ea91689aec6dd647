package com.dalletia.app.updater.listener;

import android.view.View;

/**
 * <pre>
 *     功能描述 : 选择点击监听回调
 * </pre>
 */
public interface OnSelectClickListener<T> {

    /**
     * 点击确定
     *
     * @param view    触发确定的按钮
     * @param content 具体内容
     */
    void onConfirm(View view, T content);

    /**
     * 点击取消
     *
     * @param view    触发取消的按钮
     * @param content 具体内容
     */
    void onCancel(View view, T content);
}
