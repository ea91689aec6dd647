/*
 * A base popup that inflates a data-binding layout from subclass-supplied ids, dims the host
 * activity's window while it is shown, and wires a view model into the layout. Construction casts
 * the context to FragmentActivity, builds the loading observer, then runs init(), which inflates
 * and configures the window. Callers then pass a view model to initViewModel, which attaches
 * loading state, binds the model into the layout, ties it to the activity lifecycle and registers
 * the dismiss event. Because binding and viewModel are lateinit, members that use the view model
 * fail until initViewModel has run.
 */
package com.dalletia.base.view.popup

import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProviders
import android.content.Context
import android.databinding.DataBindingUtil
import android.databinding.ViewDataBinding
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.support.v4.app.FragmentActivity
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.PopupWindow

import com.dalletia.base.view.base.InitViewModelFactory
import com.dalletia.base.view.model.BaseViewModel
import com.dalletia.base.view.net.observer.LoadingObserver

abstract class BasicPopupWindow<T : ViewDataBinding, VM : BaseViewModel>
    (context: Context?, attrs: AttributeSet?) : PopupWindow(context, attrs) {

    protected lateinit var binding: T
    protected lateinit var viewModel: VM

    /**
     * Only gates the dimming on show; dismiss always restores full opacity whatever this is.
     */
    protected var isSetShadows = true

    protected val loadingState: MutableLiveData<Boolean> = MutableLiveData()
    protected var context: FragmentActivity

    protected var loadingObserver: LoadingObserver

    /**
     * Lets callers check first, since reading viewModel before initViewModel throws
     * UninitializedPropertyAccessException.
     */
    protected val isViewModelInit: Boolean
        get() = ::viewModel.isInitialized

    init {
        // A null or non-FragmentActivity context makes construction fail with a cast exception.
        this.context = context as FragmentActivity
        loadingObserver = LoadingObserver(this.context)
        // Runs while the base constructor is still executing, so subclass overrides of init() and
        // getLayoutId() see subclass properties not yet initialized.
        init()
    }

    constructor(context: Context?) : this(context, null)

    open fun init() {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), getLayoutId(), null, false)
        contentView = binding.root
        isFocusable = true // 获取焦点
        isOutsideTouchable = true
        // 设置弹窗外可点击
        this.setBackgroundDrawable(BitmapDrawable(context.resources, null as Bitmap?))
        // 设置弹出窗体需要软键盘
        inputMethodMode = INPUT_METHOD_NEEDED
        // 再设置模式：隐藏软键盘，调整大小。
        softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
    }

    override fun showAtLocation(parent: View, gravity: Int, x: Int, y: Int) {
        super.showAtLocation(parent, gravity, x, y)
        if (isSetShadows) {
            showOrHideShade(true)
        }
    }

    override fun showAsDropDown(anchor: View, xoff: Int, yoff: Int, gravity: Int) {
        super.showAsDropDown(anchor, xoff, yoff, gravity)
        if (isSetShadows) {
            showOrHideShade(true)
        }
    }

    override fun dismiss() {
        super.dismiss()
        showOrHideShade(false)
    }

    /**
     * 是否显示阴影如果为true,显示背景是半透明
     */
    protected fun showOrHideShade(isShow: Boolean) {
        val window: Window = context.window
        val layoutParams = window.attributes
        // 0.7 dims the whole activity window behind the popup; 1.0 restores it.
        layoutParams.alpha = if (isShow) 0.7f else 1.0f
        // Reassigning the attributes is what makes the window apply the changed alpha.
        context.window.attributes = layoutParams
    }

    /**
     * Returns this cast to the caller's H for chaining; the cast is unchecked, so a wrong H fails
     * only where the result is used.
     */
    open fun <H : BasicPopupWindow<T, VM>> initViewModel(viewModel: VM): H {
        this.viewModel = viewModel
        viewModel.attachLoading(context, loadingState)
        initDataBinding()
        registerUIChangeCallback()
        return this as H
    }

    /**
     *附加Loading事件
     */
    open fun attachLoading() {
        loadingState.observe(context, loadingObserver)
    }

    /**
        * 创建View绑定的View
    */
    open fun <VM : ViewModel> createViewModel(activity: FragmentActivity, modelClass: Class<*>): VM {
        // Scoped to the activity, so repeated calls with the same class return the same instance;
        // the class cast is unchecked.
        return ViewModelProviders
                .of(activity, InitViewModelFactory.getInstance<ViewModel>(activity.application)).get(modelClass as Class<VM>)
    }


    protected open fun initDataBinding() {
        attachLoading()
        val viewModelId: Int = getViewModelId()
        // getViewModelId() must name a variable declared in the inflated layout, or the model is
        // not bound.
        binding.setVariable(viewModelId, viewModel)
        // 支持LiveData绑定xml，数据改变，UI自动会更新
        binding.setLifecycleOwner(context)
        //让ViewModel拥有View的生命周期感应
        context.lifecycle.addObserver(viewModel)
    }

    /**
     * ViewModel发出关闭事件时关闭弹窗
     */
    protected open fun registerUIChangeCallback() {
        viewModel.uiChangeLiveData.dismissEvent.apply {
            // Setting this makes SingleLiveEvent.observe drop this owner's earlier observers, so
            // repeated registration does not stack dismiss handlers.
            if (!this.isLastNotified) isLastNotified = true
        }.observe(context, Observer { if (it != null) dismiss() })
    }

    /**
     * 获得布局文件的id
     *
     * @return layoutId
     */
    protected abstract fun getLayoutId(): Int

    /**
     * 获得ViewModel的id
     *
     * @return BR的id
     */
    protected abstract fun getViewModelId(): Int

}
