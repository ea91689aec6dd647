/*
 * Holds the state of one loading dialog: the LiveData message, the cancel options, the main-thread
 * handler used for a delayed dismiss, and the show timestamp, minimum display time and showing
 * flag that decide when a dismiss may close it.
 */
package com.dalletia.base.view.net.dialog.model

import android.app.Application
import android.arch.lifecycle.MutableLiveData
import android.os.Handler
import android.os.Looper
import com.dalletia.base.view.model.BaseViewModel

open class ProgressBarVM(application: Application) : BaseViewModel(application) {



    /**
     * 进度条: 加载数据
     */
    val message = MutableLiveData<CharSequence>()
    /**
     * 是否可以点击取消
     */
    var isCancel: Boolean = false
    var progressCancelListener: (()->Unit)? = null
    val handler: Handler = Handler(Looper.getMainLooper())
    var showTimestamp: Long = 0//记录显示的时间戳
    /**
     * 描述 显示的最小时间
     */
    var minimumShowTime = 150L
    /**
     * 描述 判断当前的状态
     */
    var isShowing: Boolean = false


}
