/*
 * Base activity for updater screens. Its init turns on a translucent status bar when
 * checkTransStatus allows it, and on Lollipop and later it also makes the status bar colour fully
 * transparent.
 */
package com.dalletia.app.updater.base

import android.annotation.TargetApi
import android.databinding.ViewDataBinding
import android.graphics.Color
import android.os.Build
import com.dalletia.base.view.activity.BaseActivity

abstract class ThemeActivity<T : ViewDataBinding, VM : ThemeViewModel> : BaseActivity<T, VM>() {

    override fun init() {
        if (checkTransStatus()) {
            setTranslucentStatus(true)
        }
    }

    /**
     * 处理透明状态栏
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    override fun setTranslucentStatus(on: Boolean) {
        super.setTranslucentStatus(on)
        if (on && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.statusBarColor = Color.TRANSPARENT
        }
    }
}
