/*
 * A DialogFragment base that inflates a data-binding layout and resolves a view model. It binds
 * that view model into the layout as a variable and turns its UI events into navigation,
 * dismissal, toasts and a loading indicator. onViewCreated runs the sequence: the view model is
 * resolved first, then the event observers are registered, then the loading observer is built and
 * attached, and finally the subclass init runs. The view model type comes from the last generic
 * argument of the nearest parameterized superclass, with defaultVMClass as the fallback. Once
 * marked external through isFormExternal, the view model comes from a parent provider instead of
 * this fragment's own scope, and that flag survives recreation through the saved-state bundle.
 */
package com.dalletia.base.view.dialog

import android.app.Activity
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProviders
import android.databinding.DataBindingUtil
import android.databinding.ViewDataBinding
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.support.annotation.CallSuper
import android.support.v4.app.DialogFragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import com.dalletia.base.view.base.InitViewModelFactory
import com.dalletia.base.view.extension.startActivityForClass
import com.dalletia.base.view.extension.startActivityForClassResult
import com.dalletia.base.view.model.BaseViewModel
import com.dalletia.base.view.net.dialog.ProgressBarDialog
import com.dalletia.base.view.net.dialog.model.ProgressBarVM
import com.dalletia.base.view.net.observer.LoadingObserver
import com.dalletia.network.mvvm.model.AbsViewModel
import com.dalletia.network.mvvm.model.IBaseViewModel

import java.lang.reflect.ParameterizedType

abstract class BaseDialogFragment<T : ViewDataBinding, VM : BaseViewModel> : DialogFragment(), ParentViewModelProvider {
    /**
     * Nullable backing field, set in onCreateView and cleared in onDestroyView so the binding does
     * not outlive the view.
     */
    protected var _binding: T? = null
    protected lateinit var viewModel: VM
    /**
     * True after a showDialog event and false after a dismissDialog event; it is handed to the
     * view model and watched by loadingObserver.
     */
    protected val loadingState=MutableLiveData<Boolean>()
    protected lateinit var loadingObserver:LoadingObserver
    /**
     * Set by isFormExternal(...) and read in initViewDataBinding to decide whether a parent
     * provider supplies the view model.
     */
    protected var isFormExternal = false
    var externalTag: String = javaClass.name
        protected set
    /**
     * Whether the viewModel has already been assigned
     */
    protected val isViewModelInit get() = ::viewModel.isInitialized


    /**
     * Inflated in onCreateView; viewModelId is the binding variable id that bindingView sets the
     * view model into.
     */
    protected abstract val layoutId: Int
    protected abstract val viewModelId: Int
    protected abstract fun init()
    protected open val defaultVMClass: Class<BaseViewModel> get() = BaseViewModel::class.java

    /**
     * Throws if read before onCreateView or after onDestroyView.
     */
    protected val binding: T get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = DataBindingUtil.inflate(inflater, layoutId, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(EX_BOOL_IS_FROM_EXTERNAL,isFormExternal)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restores the external flag after recreation; when the key is absent the default false is
        // kept.
        if(savedInstanceState!=null&&savedInstanceState.containsKey(EX_BOOL_IS_FROM_EXTERNAL))
            isFormExternal=savedInstanceState.getBoolean(EX_BOOL_IS_FROM_EXTERNAL)
    }

    override fun onStart() {
        super.onStart()
        // Replaces the window's background with a transparent one so only the inflated layout is
        // drawn.
        dialog.window?.let {
            it.setBackgroundDrawable(ColorDrawable(resources.getColor(android.R.color.transparent)))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViewDataBinding()
        registerUIChangeLiveDataCallBack()
        // Must exist before attachLoading observes with it and before any showDialog event assigns
        // its progress.
        loadingObserver=LoadingObserver(this)
        viewModel.attachLoading(this,loadingState)
        attachLoading()
        init()
    }

    protected open fun registerUIChangeLiveDataCallBack() {
        registerUIChangeCallback()
        //加载对话框显示和删除事件监听器
        registerDismissEvent()
        registerUIShowCallback()
    }

    protected open fun registerUIChangeCallback() {

        viewModel.run {

            uiChangeLiveData.startActivityEvent.observe(this@BaseDialogFragment, Observer {
                // The event map must hold "CLASS" (the cast fails otherwise); "BUNDLE" and
                // "REQUEST_CODE" are optional, and a present request code starts the activity for
                // a result instead of a plain start.
                val clazz =  it?.get("CLASS") as Class<*>
                val bundle = it?.get("BUNDLE") as? Bundle
                (it?.get("REQUEST_CODE") as? Int)?.let{rc->
                    startActivityForClassResult(clazz, rc, bundle)
                }?:startActivityForClass(clazz, bundle)

            })


            uiChangeLiveData.setResultEvent.observe(this@BaseDialogFragment, Observer {
                // Finishes the host activity, not only this dialog.
                activity?.setResult(Activity.RESULT_OK, it)
                activity?.finish()
            })

            uiChangeLiveData.finishEvent.observe(this@BaseDialogFragment, Observer {
                activity?.finish()
            })

            uiChangeLiveData.onBackPressedEvent.observe(this@BaseDialogFragment, Observer {
                activity?.onBackPressed()
            })

        }
    }

    protected open fun registerDismissEvent() {
        // A dismiss event from the view model closes this dialog; override to handle it
        // differently.
        viewModel.uiChangeLiveData.dismissEvent.observe(this@BaseDialogFragment, Observer {
            this@BaseDialogFragment.dismiss()
        })
    }

    @CallSuper
    protected open fun registerUIShowCallback() {
        viewModel.run {
            defUI.showDialog.observe(this@BaseDialogFragment, Observer{
                // The progress is assigned before the flag flips, so the observer already has it
                // when it reacts to true.
                loadingObserver.progress = it
                loadingState.value=true
            })

            defUI.dismissDialog.observe(this@BaseDialogFragment, Observer{
                loadingState.value=false
            })
            defUI.toastEvent.observe(this@BaseDialogFragment, Observer{
                Toast.makeText(context,it,Toast.LENGTH_SHORT).show()
            })
            defUI.toastFailureEvent.observe(this@BaseDialogFragment, Observer{
                Toast.makeText(context,it,Toast.LENGTH_SHORT).show()
            })
        }
    }

    /**
     * Attach the loading observer to the loading state
     */
    @CallSuper
    open fun attachLoading() {
        // Observed with this fragment as owner, so the observer follows the fragment's lifecycle
        // rather than the view's.
        loadingState.observe(this@BaseDialogFragment,loadingObserver)
    }

    protected open fun initViewDataBinding() {
        // A view model already set by initViewModelFromExternal is kept; only when none is set is
        // the type resolved reflectively.
        val savedViewModel = if (isViewModelInit) viewModel else null
        if (savedViewModel == null) {
            var superClass: Class<*>? = javaClass
            // Walks up to the first class whose superclass is declared with generic arguments; for
            // MyDialog : BaseDialogFragment<MyBinding, MyVM> it stops at once and takes MyVM, the
            // last argument.
            while (superClass != null && superClass.genericSuperclass !is ParameterizedType)
                superClass = superClass.genericSuperclass as? Class<*>

            var vmCls = ((superClass?.genericSuperclass as? ParameterizedType)?.run {
                actualTypeArguments[actualTypeArguments.size - 1]
            }) as? Class<*>

            // Used when the last argument is not a plain Class, such as a type variable left open
            // by an intermediate generic subclass.
            if (vmCls == null)
                vmCls = defaultVMClass

            viewModel = if (isFormExternal)
                getParentViewModel(vmCls)
            else createViewModel(vmCls)
        }
        //关联ViewModel
        bindingView(viewModelId, viewModel, binding)
    }

    @CallSuper
    @Suppress("UNCHECKED_CAST")
    protected open fun initViewModelFromExternal(provider: ParentViewModelProvider) {
        // Acts only after the external flag is set and while no view model exists, so a repeated
        // call keeps the first instance.
        if (isFormExternal) {
            if (!isViewModelInit) {
                viewModel = provider.createAttachChildViewModel(this) as VM
            }
        }
    }

    /**
     * 关联ViewModel和布局，同时将生命周期添加到当前生命周期中
     */
    @CallSuper
    protected open fun bindingView(viewModelId: Int, viewModel: ViewModel, binding: ViewDataBinding) {
        binding.setVariable(viewModelId, viewModel)
        // The lifecycle owner lets LiveData bound in the layout refresh itself; an IBaseViewModel
        // is also registered to observe this fragment's lifecycle.
        binding.setLifecycleOwner(this)
        if (viewModel is IBaseViewModel)
            lifecycle.addObserver(viewModel)

    }

    /**
     * whether bind the view from parent view model
     */
    open fun isFormExternal(provider: ParentViewModelProvider, tag: String = this::class.java.name): BaseDialogFragment<T, VM> {
        // The flag must be set before the view is created to affect view-model resolution; returns
        // this for chaining.
        isFormExternal = true
        externalTag = tag
        initViewModelFromExternal(provider)
        return this
    }

    /**
     * 通过框架内置的InitViewModelFactory实例化要创建的ViewModel类型
     */
    @CallSuper
    @Suppress("UNCHECKED_CAST")
    protected open fun <VM : AbsViewModel> createViewModel(modelClass: Class<*>): VM =
        ViewModelProviders.of(
            this,
            InitViewModelFactory.getInstance<ViewModel>(activity?.application)
        )
            .get(modelClass as Class<VM>)

    /**
     * 优先使用父容器（Fragment 或 Activity）提供的ViewModel实例
     */
    @CallSuper
    @Suppress("UNCHECKED_CAST")
    protected open fun <VM : BaseViewModel> getParentViewModel(modelClass: Class<*>): VM =
        when {
            // A parent fragment takes priority over the activity; when neither is a provider, an
            // ordinary view model scoped to this dialog is created.
            parentFragment is ParentViewModelProvider -> (parentFragment as ParentViewModelProvider).createAttachChildViewModel(this)
            activity is ParentViewModelProvider -> (activity as ParentViewModelProvider).createAttachChildViewModel(this)
            else -> createViewModel<BaseViewModel>(modelClass)
        } as VM

    /**
     * Only a ProgressBarDialog child gets a view model, a ProgressBarVM scoped to this dialog; any
     * other child throws, and activity!! throws when detached.
     */
    override fun createAttachChildViewModel(obj: Any): BaseViewModel = when (obj) {
        is ProgressBarDialog<*, *> -> ViewModelProviders.of(
            this,
            object : InitViewModelFactory<ViewModel>(activity!!.application) {
                override fun init(viewModel: ViewModel) {
                    viewModel as ProgressBarVM
                }
            }
        ).get(ProgressBarVM::class.java)
        else -> throw RuntimeException("无此类的ViewModel")
    }

    companion object {

        /**
         * This key is use for outer state save
         */
        const val EX_BOOL_IS_FROM_EXTERNAL = "isFormExternal"
    }
}
