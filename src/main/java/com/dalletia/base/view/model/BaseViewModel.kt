/*
 * Gives view models a set of event holders whose values are meant for an observer to act on:
 * navigation, results, back, dialog dismiss, URL loading and a custom-event channel. Each helper
 * method only pushes a value into the matching event and does not touch the screen itself.
 * Navigation requests are packed into a string-keyed map under the ParameterField keys. Two
 * request wrappers route coroutine calls through inherited launch helpers. They add an optional
 * default failure toast before the caller's error callback and, for filtered results, an optional
 * refresh finish before the caller's complete callback.
 */
package com.dalletia.base.view.model

import android.app.Application
import android.content.Intent
import android.os.Bundle
import com.dalletia.network.mvvm.event.SingleLiveEvent
import com.dalletia.network.mvvm.model.AbsViewModel
import com.dalletia.network.mvvm.net.IBaseResponse
import kotlinx.coroutines.CoroutineScope

open class BaseViewModel:AbsViewModel {

    constructor() : super()
    constructor(application: Application) : super(application)

    /**
     * Both holders are built on first access, and each event inside them is also lazy, so events
     * that are never read or written are never allocated.
     */
    val uiChangeLiveData: UIChangeLiveData by lazy { UIChangeLiveData() }
    val actionEventLiveData: ActionEventLiveData by lazy { ActionEventLiveData() }

    /**
     * Inner, so each holder is tied to the view model instance that created it.
     */
    inner class UIChangeLiveData {
        /**
         * 启动界面
         */
        val startActivityEvent: SingleLiveEvent<Map<String, Any>> by lazy { SingleLiveEvent<Map<String, Any>>() }


        /**
         * 关闭界面
         */
        val finishEvent: SingleLiveEvent<Void> by lazy { SingleLiveEvent<Void>() }

        /**
         * 设置返回结果
         */
        val setResultEvent: SingleLiveEvent<Intent?> by lazy { SingleLiveEvent<Intent?>() }

        /**
         * 系统返回
         */
        val onBackPressedEvent: SingleLiveEvent<Void> by lazy { SingleLiveEvent<Void>() }

        /**
         * 关闭弹框
         */
        val dismissEvent: SingleLiveEvent<Boolean?> by lazy { SingleLiveEvent<Boolean?>() }

        /**
         * 加载url
         */
        val loadUrlEvent: SingleLiveEvent<String> by lazy { SingleLiveEvent<String>() }

        /**
         * 重新加载url
         */
        val reloadUrlEvent: SingleLiveEvent<String> by lazy { SingleLiveEvent<String>() }
    }

    inner class ActionEventLiveData {

        /**
         * 自定义动作事件
         */
        val customEvent: SingleLiveEvent<CustomEventBean> by lazy { SingleLiveEvent<CustomEventBean>() }

    }

    /**
     * 自定义事件bean
     */
    class CustomEventBean(val eventType: String, val eventParams: Any?=null)

    /**
     * With no argument the event carries a null Intent rather than being skipped.
     */
    fun setResult(data: Intent?=null){
        uiChangeLiveData.setResultEvent.setValue(data)
    }

    fun finish(){
        uiChangeLiveData.finishEvent.call()
    }

    fun onBackPressed(){
        uiChangeLiveData.onBackPressedEvent.call()
    }

    /**
     * Default is false; an explicit null is delivered as null and is not replaced.
     */
    fun dismiss(isConfirm:Boolean? = false){
        uiChangeLiveData.dismissEvent.setValue(isConfirm)
    }

    fun loadUrl(url:String){
        uiChangeLiveData.loadUrlEvent.setValue(url)
    }

    fun reLoadUrl(url:String){
        uiChangeLiveData.reloadUrlEvent.setValue(url)
    }

    /**
     * All start overloads end in the three-argument startActivityForResult; these two pass a null
     * request code.
     */
    fun startActivity(clz: Class<*>){
        startActivity(clz,null)
    }
    fun startActivity(clz: Class<*>, bundle: Bundle?){
        startActivityForResult(clz,null,bundle)
    }

    fun startActivityForResult(clz: Class<*>, requestCode: Int?){
        startActivityForResult(clz,requestCode,null)
    }

    /**
     * For example, (Foo::class.java, 3, null) posts a map holding only CLASS=Foo and
     * REQUEST_CODE=3. A null bundle or request code leaves its key out, so a missing key means the
     * value was null.
     */
    fun startActivityForResult(clz: Class<*>, requestCode: Int?, bundle: Bundle?){
        val params:MutableMap<String,Any> = HashMap()
        params[ParameterField.CLASS] = clz
        bundle?.let {
            params[ParameterField.BUNDLE] = it
        }
        requestCode?.let {
            params[ParameterField.REQUEST_CODE] = it
        }
        // Unlike the other UI events, this one and customEvent use postValue instead of setValue.
        uiChangeLiveData.startActivityEvent.postValue(params)
    }

    /**
     * 分发自定义事件
     */
     fun dispatchCustomEvent(bean:CustomEventBean){
        actionEventLiveData.customEvent.postValue(bean)
    }

    /**
     * These keys are the contract between startActivityForResult and whatever reads the
     * startActivityEvent map.
     */
    object ParameterField {
        const val CLASS = "CLASS"
        const val BUNDLE = "BUNDLE"
        const val REQUEST_CODE = "REQUEST_CODE"
    }


    /**
     * @params block 协程代码块  返回值为T
     * @params success 完成请求后的回调函数
     * @params error 返回异常后的回调函数
     * @params isShowDefaultError 是否弹出默认错误提示
     * @params complete 完成后最后执行的函数
     * @params isShowDialog 是否显示dialog
     */
    //请求方法统一封装处理(无过滤不取data结果)-错误默认处理
    fun <T> launchResultDefaultErrorHandle(block: suspend CoroutineScope.() -> T,
                                           success:(T) -> Unit = {},
                                           error: suspend CoroutineScope.(Throwable) -> Unit = {},
                                           isShowDefaultError : Boolean? = false,
                                           complete: suspend CoroutineScope.() -> Unit = {},
                                           isShowDialog : Boolean? = true){

        // The fourth argument is fixed at false, and a null isShowDialog falls back to true.
        launchResult(block,{
            success(it)
        },{
            // Only an explicit true shows the toast; false and null skip it, and the caller's
            // error callback runs either way, after any toast.
            if(isShowDefaultError == true){
                toastFailure(it)
            }

            error(it)
        },false,complete = complete,isShowDialog = isShowDialog ?: true)

    }

    //过滤结果的请求
    fun <T> launchFilterResultDefaultErrorHandle(block: suspend CoroutineScope.() -> IBaseResponse<T>,
                                                 success: (T) -> Unit = {},
                                                 error: suspend CoroutineScope.(Throwable) -> Unit = {},
                                                 complete: suspend CoroutineScope.() -> Unit = {},
                                                 isShowDefaultError: Boolean? = false,
                                                 isShowDialog: Boolean? = true,
                                                 refreshFinish:Boolean?=true) {

        // success is passed straight through, so it receives the T produced by the inherited
        // filtering, not the IBaseResponse wrapper.
        launchFilterResult(block,success,{
            if(isShowDefaultError == true){
                toastFailure(it)
            }
            error(it)
        },{
            // finishRefresh runs before the caller's complete only when refreshFinish is exactly
            // true; null behaves like false.
            if(refreshFinish == true){
                finishRefresh()
            }
            complete()
        },isShowDialog)

    }
}
