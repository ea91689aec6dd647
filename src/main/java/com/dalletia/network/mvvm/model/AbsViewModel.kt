/*
 * Base view model that runs network calls in coroutines and reports their state to the UI through
 * LiveData. launchResult, launchFilterResult, download and upload start on uiScope's main
 * dispatcher and show a dialog through defUI. They pass results and exceptions to caller
 * callbacks, then close the dialog. Paging state lives in pageNo and realPageNo: refresh resets
 * both to initialPageNo and loadMore advances them. refreshing and moreLoading guard against
 * re-entry, and coroutines started by launchUI or launchThread share viewModelJob, so onCleared
 * cancels them together.
 */
package com.dalletia.network.mvvm.model

import android.annotation.SuppressLint
import android.app.Application
import android.util.Log
import android.arch.lifecycle.Lifecycle
import android.arch.lifecycle.LifecycleOwner
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel
import com.dalletia.network.mvvm.event.SingleLiveEvent
import com.dalletia.network.mvvm.net.IBaseResponse
import com.dalletia.network.mvvm.net.ProgressListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import okhttp3.ResponseBody

/**
 * 抽象的数据模型API层
 */
@SuppressLint("Lifecycle")
open class AbsViewModel : ViewModel, IBaseViewModel {
    /**
     * Stays null when the no-argument constructor is used.
     */
    private var application: Application? = null

    /**
     * Casts the stored application to the type the caller asks for, without checking it against T
     * here.
     */
    @Suppress("UNCHECKED_CAST")
    open fun <T : Application> getApplication(): T {
        return application as T
    }

    constructor() : super() {
    }

    constructor(application: Application) : super() {
        this.application = application
    }

    /**
     * Holds one-shot UI events, each created lazily on first access; as an inner class, every
     * instance belongs to one view model.
     */
    inner class UIChange {
        val showDialog: SingleLiveEvent<CharSequence> by lazy(AbsViewModelUIChangeShowDialog)

        val dismissDialog: SingleLiveEvent<Void> by lazy(AbsViewModelUIChangeDismissDialog)

        val toastEvent: SingleLiveEvent<CharSequence> by lazy(AbsViewModelUIChangeToastEvent)

        val toastFailureEvent: SingleLiveEvent<CharSequence> by lazy(AbsViewModelUIChangeToastFailureEvent)

    }

    open fun toast(value: CharSequence?) {
        defUI.toastEvent.postValue(value)
    }


    /**
     * Prefers the exception's message, and falls back to msg() when there is no exception or its
     * message is null.
     */
    open fun <T> toastFailure(source: IBaseResponse<T>) {
        if (source.exception() != null) {
            defUI.toastFailureEvent.postValue(source.exception()?.message ?: source.msg())
        } else {
            defUI.toastFailureEvent.postValue(source.msg())
        }
    }


    /**
     * The exception message wins over msg here, whereas the upload and download variants below
     * prefer msg and fall back to the exception's message.
     */
    open fun toastFailure(exception: Throwable? = null, msg: CharSequence? = null) {
        defUI.toastFailureEvent.postValue(exception?.message ?: msg)
    }

    open fun toastUploadFailure(exception: Throwable? = null, msg: CharSequence? = null) {
        defUI.toastFailureEvent.postValue(msg ?: exception?.message)
    }

    open fun toastDownloadFailure(exception: Throwable? = null, msg: CharSequence? = null) {
        defUI.toastFailureEvent.postValue(msg ?: exception?.message)
    }

    open fun showDialog(value: CharSequence? = null) {
        defUI.showDialog.postValue(value)
    }

    open fun dismissDialog() {
        defUI.dismissDialog.call()
    }

    /**
     * Lazy, so UIChange is created on first use by any method above rather than during
     * construction.
     */
    val defUI: UIChange by lazy { UIChange() }

    /**
     * Base page number that refresh restores and that the page counters fall back to while unset.
     */
    var initialPageNo = 0

    open fun getRealPageNo(): Int {
        return realPageNo.value ?: initialPageNo
    }

    /**
     * Steps realPageNo back one page, never below initialPageNo; with initialPageNo 0, a value of
     * 3 becomes 2 and an unset value becomes 0. Uses setValue, so it must run on the main thread.
     */
    open fun resetRealPageNo() {
        realPageNo.value = Math.max((realPageNo.value ?: initialPageNo) - 1, initialPageNo)
    }

    open fun isInitRealPageNo(): Boolean {
        val realPageNo = realPageNo.value ?: initialPageNo
        return realPageNo == initialPageNo
    }

    /**
     * SupervisorJob keeps one failed child from cancelling the other coroutines in uiScope;
     * onCleared cancels it.
     */
    val viewModelJob = SupervisorJob()
    val uiScope = CoroutineScope(Dispatchers.Main + viewModelJob)


    /**
     * Toggled by loadData and stopLoadData and observed through attachLoading.
     */
    val loading = MutableLiveData<Boolean>()

    val pageNo = MutableLiveData<Int>()

    /**
     * Tracks the requested page separately from pageNo; both start unset and are written by
     * refresh, loadMore and resetRealPageNo.
     */
    val realPageNo = MutableLiveData<Int>()

    var pageSize = 10

    /**
     * 是否有更多数据
     */
    val hasMore: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * 是否正在加载更多
     */
    val moreLoading: MutableLiveData<Boolean> = MutableLiveData()
    val autoLoadMore: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * 是否正在刷新数据
     */
    val refreshing: MutableLiveData<Boolean> = MutableLiveData()
    val autoRefresh: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * Sets both flags only when no refresh is running, so repeated calls during one refresh change
     * nothing; finishRefresh clears both.
     */
    open fun autoRefresh() {
        if (refreshing.value != true) {
            refreshing.value = true
            autoRefresh.value = true
        }
    }

    //结束刷新
    open fun finishRefresh() {
        if (refreshing.value == true) {
            refreshing.value = false
            autoRefresh.value = false
        }
    }

    /**
     * Same guard pattern as autoRefresh, keyed on moreLoading.
     */
    open fun autoLoadMore() {
        if (moreLoading.value != true) {
            moreLoading.value = true
            autoLoadMore.value = true
        }
    }

    //结束加载更多
    open fun finishLoadMore() {
        if (moreLoading.value == true) {
            moreLoading.value = false
            autoLoadMore.value = false
        }
    }


    /**
     * Restarts paging from initialPageNo; refreshing and hasMore are left as they are.
     */
    open fun refresh() {
        realPageNo.value = initialPageNo
        pageNo.value = initialPageNo
    }

    //加载更多
    open fun loadMore() {
        // Runs only when hasMore is true and no load-more is in progress. An unset counter jumps
        // straight to initialPageNo + 1, so with initialPageNo 1 the first call requests page 2.
        // autoLoadMore is not set here, but finishLoadMore clears both flags.
        if (hasMore.value == true && moreLoading.value != true) {
            moreLoading.value = true
            realPageNo.value = realPageNo.value?.run { this + 1 } ?: (initialPageNo + 1)
            pageNo.value = pageNo.value?.run { this + 1 } ?: (initialPageNo + 1)
        }
    }

    //能否加载更多
    open fun canLoadMore(): Boolean {
        return hasMore.value == true
    }

    /**
     * postValue lets this run from any thread; the flag itself updates later on the main thread.
     */
    open fun loadData(showLoading: Boolean = true) {
        //网络请求开始时触发
        if (showLoading && loading.value != true) {
            loading.postValue(true)
        }
    }


    open fun stopLoadData(detachLoading: Boolean = true) {
        //网络请求结束时触发
        if (detachLoading && loading.value == true) {
            loading.postValue(false)
        }
    }

    /**
     * The observer is bound to owner's lifecycle and built from otherState; detachLoading removes
     * every observer owner registered on loading.
     */
    open fun attachLoading(owner: LifecycleOwner, otherState: MutableLiveData<Boolean>) {
        loading.observe(owner, AbsViewModelAttachLoading<Boolean>(otherState))
    }

    open fun detachLoading(owner: LifecycleOwner) {
        loading.removeObservers(owner)
    }

    /**
     * Catches only Exception, which includes cancellation, so error supplies a fallback value and
     * stopLoadData still runs. A Throwable that is not an Exception propagates and skips
     * stopLoadData.
     */
    open suspend fun <T> request(
            call: suspend () -> T,
            error: suspend (Exception) -> T,
            showLoading: Boolean = false): T {
        loadData(showLoading)
        val result: T = try {
            withContext(Dispatchers.IO, RequestBlock(call))
        } catch (e: Exception) {
            //请求失败 统一处理异常
            error(e)
        }
        stopLoadData(showLoading)
        return result
    }

    /**
     * Both launchers start in uiScope, so cancelling viewModelJob stops them; they differ only in
     * dispatcher.
     */
    open fun launchUI(block: suspend CoroutineScope.() -> Unit): Job {
        return uiScope.launch(Dispatchers.Main,
                block = LaunchUIBlock(block))
    }

    open fun launchThread(block: suspend CoroutineScope.() -> Unit): Job {
        return uiScope.launch(Dispatchers.IO,
                block = LaunchThreadBlock(block))
    }


    /**
     * Returns a cold flow: block runs again on each collection, emits exactly one value, and runs
     * in the collector's context.
     */
    open fun <T> launchFlow(block: suspend () -> T): Flow<T> {
        return flow { emit(block()) }
    }


    open suspend fun <T> launchAsync(
            call: suspend CoroutineScope.() -> T,
            error: suspend (Exception) -> T,
            showLoading: Boolean = false): T {
        loadData(showLoading)
        val result: T = try {
            // coroutineScope waits for every child started inside call before returning, and a
            // child's failure surfaces in the catch below.
            coroutineScope { absViewModelLaunchAsyncCall(call) }
        } catch (e: Exception) {
            //请求失败 统一处理异常
            error(e)
        }
        stopLoadData(showLoading)
        return result
    }

    open fun <T> launchResult(
            block: suspend CoroutineScope.() -> T,
            success: (T) -> Unit,
            error: suspend CoroutineScope.(Throwable) -> Unit = {},
            isShowDefaultError: Boolean? = false,
            complete: suspend CoroutineScope.() -> Unit = {},
            isShowDialog: Boolean? = true
    ) {
        // isShowDialog is nullable and only an explicit true shows the dialog, while the
        // completion step dismisses it in every case.
        if (isShowDialog == true) showDialog()
        launchUI(
                LaunchResultBlock(this, block, success, isShowDefaultError, error, complete)
        )
    }

    open fun <T> launchFilterResult(
            block: suspend CoroutineScope.() -> IBaseResponse<T>,
            success: (T) -> Unit,
            error: suspend CoroutineScope.(Throwable) -> Unit = absViewModelLaunchFilterResult(this),
            complete: suspend CoroutineScope.() -> Unit = {},
            isShowDialog: Boolean? = true
    ) {
        // Both a non-success response and a thrown exception reach error, whose default is built
        // from this view model.
        if (isShowDialog == true) showDialog()
        launchUI(
                LaunchFilterResultBlock(this, block, success, error, complete)
        )
    }

    open suspend fun <T> executeResponse(
            res: IBaseResponse<T>,
            success: suspend (T) -> Unit,
            error: suspend (Throwable) -> Unit
    ) {
        // Unwraps data() only for a successful response; otherwise error receives a new Throwable
        // carrying just msg().
        res.let {
            if (res.isSuccess()) {
                success(it.data())
            } else {
                error(Throwable(res.msg()))
            }
        }
    }

    /**
     *  不过滤请求结果
     * @param block 请求体 必须要是suspend 函数
     * @param success 成功回调
     * @param error 失败回调
     * @param complete 完成回调（无论成功失败都会调用）
     */
    open suspend fun <T> handleException(block: suspend () -> T, success: suspend (T) -> Unit, error: suspend (Throwable) -> Unit, complete: suspend () -> Unit) {
        // Catches Throwable, so an exception thrown inside success is also routed to error.
        // complete runs after either path, including on cancellation.
        try {
            success(block())
        } catch (e: Throwable) {
            error(e)
        } finally {
            complete()
        }
    }

    /**
     *  处理 IBaseResponse 类型的请求结果
     * @param block 请求体 必须要是suspend 函数
     * @param success 成功回调
     * @param error 失败回调
     * @param complete 完成回调（无论成功失败都会调用）
     */
    open suspend fun <T> handleFilterException(block: suspend () -> IBaseResponse<T>, success: suspend (IBaseResponse<T>) -> Unit, error: suspend (Throwable) -> Unit, complete: suspend () -> Unit) {
        // Same flow as handleException, but success receives the whole response so the caller can
        // check its status.
        try {
            success(block())
        } catch (e: Throwable) {
            error(e)
        } finally {
            complete()
        }
    }



    /**
     * 下载到 filePath，结果通过 result 回调
     */
    open fun download(
            filePath: String,
            block: suspend CoroutineScope.() -> ResponseBody,
            result: (successful: String?, exception: Exception?, success: Boolean) -> Unit,
            preload: (() -> Unit)? = DownloadPreload(this)
    ) {
       // Runs in uiScope, so the download is cancelled with the view model; passing null as
       // preload skips the dialog.
       launchUI(
               { absViewModelDownload(this@AbsViewModel, preload, block, filePath, result) }
       )
    }

    open fun <T> upload(
            block: suspend CoroutineScope.() -> T?,
            result: (successful: T?, exception: Exception?, success: Boolean) -> Unit,
            preload: (() -> Unit)? = UploadPreload(this)
    ) {
        launchUI {
            // preload runs outside the try, so its exceptions are not reported through result.
            // block runs on the main dispatcher unless it switches context itself.
            preload?.invoke()
            try {
                // If result throws on the success path, the catch calls result a second time with
                // success false.
                result.invoke(block(), null, true)
                dismissDialog()
            } catch (e: Exception) {
                e.printStackTrace()
                result.invoke(null, e, false)
                dismissDialog()
            }
        }
    }


    //默认回调监听
    var downloadProgressListener: ProgressListener = AbsViewModelDownloadProgressListener(this)
    val uploadProgressListener: ProgressListener = UploadProgressListener()

    /**
     * Unlike the other request overload, exceptions propagate to the caller; finally still
     * dismisses the dialog on failure or cancellation.
     */
    open suspend fun <T> request(
        call: suspend () -> T,
        loadingMsg: CharSequence?,
        isShowDialog: Boolean
    ): T {
        if (isShowDialog) showDialog(loadingMsg)
        try {
            return withContext(Dispatchers.IO) { call() }
        } finally {
            if (isShowDialog) dismissDialog()
        }
    }

    inner class UploadProgressListener : ProgressListener {
        override fun onProgress(
            uploadedBytes: Long,
            totalBytes: Long,
            done: Boolean
        ) {
            Log.d(
                "upload",
                "progress: 文件大小---->" + totalBytes + ":-D 已上传进度-->"
                        + uploadedBytes  + "}"
            )
            // Integer percentage: 512 of 2048 bytes gives 51200 / 2048 = 25, shown as 上传中25/100. A
            // totalBytes of 0 throws ArithmeticException.
            val value: String = String.format("%d", 100 * uploadedBytes / totalBytes)
            // showDialog posts its value, so progress may be reported from a network thread.
            showDialog("上传中" + value + "/100")
        }
    }


    override fun onCleared() {
        super.onCleared()
        // Cancels every coroutine launched through uiScope once the view model is cleared.
        viewModelJob.cancel()
    }

    /**
     * These lifecycle callbacks are empty here, for subclasses to override as needed.
     */
    override fun onAny(owner: LifecycleOwner, event: Lifecycle.Event) {

    }

    override fun onCreate(owner: LifecycleOwner) {

    }

    override fun onDestroy(owner: LifecycleOwner) {

    }

    override fun onPause(owner: LifecycleOwner) {

    }

    override fun onResume(owner: LifecycleOwner) {

    }

    override fun onStart(owner: LifecycleOwner) {

    }

    override fun onStop(owner: LifecycleOwner) {

    }

}

/**
 * Adapts a plain suspend call to the CoroutineScope-receiver form that withContext takes.
 */
internal fun <T> RequestBlock(call: suspend () -> T): suspend CoroutineScope.() -> T = { call() }

/**
 * Passes block through unchanged, so launchUI and launchThread run it directly.
 */
internal fun LaunchUIBlock(block: suspend CoroutineScope.() -> Unit): suspend CoroutineScope.() -> Unit = { block() }

internal fun LaunchThreadBlock(block: suspend CoroutineScope.() -> Unit): suspend CoroutineScope.() -> Unit = { block() }

internal fun <T> LaunchResultBlock(
    model: AbsViewModel,
    block: suspend CoroutineScope.() -> T,
    success: (T) -> Unit,
    isShowDefaultError: Boolean?,
    error: suspend CoroutineScope.(Throwable) -> Unit,
    complete: suspend CoroutineScope.() -> Unit
): suspend CoroutineScope.() -> Unit = {
    // Callbacks run on uiScope's main dispatcher, while block alone is switched to the IO
    // dispatcher.
    with(model) {
            handleException(
                { withContext(Dispatchers.IO) { block() } },
                { success(it) },
                {
                    // With isShowDefaultError true, the exception's message is toasted before the
                    // caller's error callback runs.
                    if (isShowDefaultError == true) toastFailure(it)
                    error(it)
                },
                {
                    // the loading dialog is closed before the caller's completion callback runs
                    dismissDialog()
                    complete()
                })
    }
}

internal fun <T> LaunchFilterResultBlock(
    model: AbsViewModel,
    block: suspend CoroutineScope.() -> IBaseResponse<T>,
    success: (T) -> Unit,
    error: suspend CoroutineScope.(Throwable) -> Unit,
    complete: suspend CoroutineScope.() -> Unit
): suspend CoroutineScope.() -> Unit = {
    with(model) {
        // A non-success response reaches error through executeResponse. If success or error throws
        // there, handleFilterException calls error again with that exception.
        handleFilterException(
                { absViewModelLaunchFilterResultBody(block) },
                { executeResponse(it, { success(it) }, { error(it) }) },
                { error(it) },
                {
                    dismissDialog()
                    complete()
                })
    }
}

/**
 * Default preload for download and upload, which shows the dialog with no message.
 */
internal fun DownloadPreload(model: AbsViewModel): (() -> Unit)? = { model.showDialog() }

internal fun UploadPreload(model: AbsViewModel): (() -> Unit)? = { model.showDialog() }
