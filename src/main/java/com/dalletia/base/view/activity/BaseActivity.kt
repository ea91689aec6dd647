/*
 * Base for data-binding activities, which subclasses configure by layout id, binding variable id
 * and init. onCreate lets needLogin or preLoad stop setup early. Otherwise it inflates the layout,
 * obtains the ViewModel, binds it and wires observers. The ViewModel's uiChangeLiveData events
 * drive navigation, results, finishing and back presses, while its defUI events drive the loading
 * dialog and toasts. Loading visibility flows through the shared loadingState LiveData, handed to
 * the ViewModel by attachLoading and watched by loadingObserver.
 */
package com.dalletia.base.view.activity

import android.app.Activity
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProviders
import android.content.Context
import android.content.Intent
import android.databinding.DataBindingUtil
import android.databinding.ViewDataBinding
import android.os.Build
import android.os.Bundle
import android.support.v4.app.FragmentActivity
import android.view.View
import android.widget.Toast
import com.dalletia.base.view.base.InitViewModelFactory
import com.dalletia.base.view.dialog.ParentViewModelProvider
import com.dalletia.base.view.extension.startActivityForClass
import com.dalletia.base.view.extension.startActivityForClassResult
import com.dalletia.base.view.model.BaseViewModel
import com.dalletia.base.view.net.dialog.ProgressBarDialog
import com.dalletia.base.view.net.dialog.model.ProgressBarVM
import com.dalletia.base.view.net.observer.LoadingObserver
import com.dalletia.network.mvvm.model.IBaseViewModel
import java.lang.reflect.ParameterizedType

@Suppress("UNCHECKED_CAST")
abstract class BaseActivity<T : ViewDataBinding, VM : BaseViewModel> : FragmentActivity(),ParentViewModelProvider {

    protected lateinit var baseActivity: BaseActivity<T, VM>
    lateinit var binding: T
    lateinit var viewModel: VM
    /**
     * True shows the loading dialog and false hides it.
     */
    protected val loadingState = MutableLiveData<Boolean>()
    protected lateinit var loadingObserver: LoadingObserver

    override fun onCreate(savedInstanceState: Bundle?) {
        // Lets content lay out behind the status bar while keeping insets stable.
        window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        super.onCreate(savedInstanceState)
        baseActivity = this
        // Returning true here leaves binding, viewModel and loadingObserver unset, so touching
        // them later throws UninitializedPropertyAccessException.
        if (needLogin()) {
            return
        }
        if (preLoad()) {
            return
        }
        // Binding and viewModel must exist before observers are registered, and loadingObserver
        // must exist before attachLoading observes with it; init runs last so subclasses see
        // everything ready.
        initViewDataBinding()
        registerUIChangeLiveDataCallBack()
        loadingObserver = LoadingObserver(this)
        viewModel.attachLoading(this,loadingState)
        attachLoading()
        onCreatePreInit(savedInstanceState)
        init()
    }

    open fun  attachLoading(){
        loadingState.observe(this, loadingObserver)
    }

    //注册UI事件
    protected open fun registerUIChangeLiveDataCallBack() {
        registerUIChangeCallback()
        registerUIShowCallback()
    }

    protected open fun registerUIChangeCallback() {
        //跳转页面
        viewModel.uiChangeLiveData.startActivityEvent.observe(this, Observer {
            // The event map needs CLASS, while BUNDLE and REQUEST_CODE are optional; a request
            // code selects the for-result launch.
            val clz = it?.get("CLASS") as Class<*>
            val bundle = it["BUNDLE"] as? Bundle
            val reqCode = it["REQUEST_CODE"] as? Int
            if (reqCode != null) {
                startActivityForClassResult(clz, reqCode, bundle)
            } else {
                startActivityForClass(clz, bundle)
            }
        })

        //页面返回
        viewModel.uiChangeLiveData.setResultEvent.observe(this, Observer {
            // The result intent comes from the event value, and the code is always RESULT_OK.
            this.setResult(Activity.RESULT_OK, it)
            this.finish()
        })

        //页面结束
        viewModel.uiChangeLiveData.finishEvent.observe(this, Observer {
            this.finish()
        })

        viewModel.uiChangeLiveData.onBackPressedEvent.observe(this, Observer {
            onBackPressed()
        })

    }

    protected open fun registerUIShowCallback() {
        viewModel.defUI.showDialog.observe(this, Observer {
            // Progress is stored first because setting the LiveData value dispatches to active
            // observers immediately.
            loadingObserver.progress = it
            loadingState.value = true
        })

        //隐藏弹窗
        viewModel.defUI.dismissDialog.observe(this, Observer {
            loadingState.value = false
        })

        viewModel.defUI.toastEvent.observe(this, Observer {
            Toast.makeText(this, it, Toast.LENGTH_SHORT).show()
        })

        viewModel.defUI.toastFailureEvent.observe(this, Observer {
            Toast.makeText(this, it, Toast.LENGTH_SHORT).show()
        })
    }

    protected open fun needLogin(): Boolean {
        return false
    }

    protected open fun preLoad(): Boolean {
        return false
    }

    fun isViewModelInit():Boolean{
        // Lets callers check before using viewModel, which stays unset when onCreate returns
        // early.
        return this::viewModel.isInitialized
    }

    /**
     * Returning a non-null instance skips the reflective lookup in initViewDataBinding.
     */
    open fun initViewModel():VM?=null

    protected open fun onCreatePreInit(savedInstanceState: Bundle?) {

    }

    //初始化ViewModel的id
    protected abstract fun getViewModelId(): Int

    protected abstract fun getLayoutId(): Int

    protected abstract fun init()

    /**
     * Used when no ViewModel class can be read from the generic superclass.
     */
    open fun getDefaultVMClass():Class<BaseViewModel>{
      return  BaseViewModel::class.java
    }

    protected open fun checkTransStatus():Boolean{
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
    }

    protected open fun setTranslucentStatus(on: Boolean) {
    }

    protected fun bindingView(viewModelId: Int, viewModel: ViewModel, binding: ViewDataBinding) {
        binding.setVariable(viewModelId, viewModel)
        // Lets LiveData bound in the layout update the views with this activity's lifecycle.
        binding.lifecycleOwner = this
        if (viewModel is IBaseViewModel) {
            // An IBaseViewModel then receives this activity's lifecycle callbacks.
            lifecycle.addObserver(viewModel)
        }
    }


    //初始化Databinding和ViewModel
    protected open fun initViewDataBinding() {
        binding = DataBindingUtil.setContentView(this, getLayoutId())
        var vm=initViewModel()
        if(vm==null){
            // walk up to the first parameterized superclass; its last type argument is the ViewModel class
            var modelClass: Class<*>? = javaClass
            while (modelClass!=null && modelClass.genericSuperclass !is ParameterizedType){
                // Ends with null once a superclass is neither parameterized nor a plain Class.
                modelClass=modelClass.genericSuperclass as? Class<*>
            }
            val type = modelClass?.genericSuperclass as? ParameterizedType
            if (type != null) {
                val types = type.actualTypeArguments
                val argsNum = types.size
                // For BaseActivity<ActivityMainBinding, MainVM> the arguments are
                // [ActivityMainBinding, MainVM], so index argsNum - 1 = 1 gives MainVM; a type
                // variable there is not a Class and yields null.
                modelClass = types[argsNum - 1] as? Class<*>
            }
            // Null when no parameterized superclass exists or its last argument is not a concrete
            // class.
            if(modelClass==null){
                modelClass=getDefaultVMClass()
            }
            vm=createViewModel<VM>(modelClass)
        }
        viewModel = vm
        val viewModelId = getViewModelId()
        bindingView(viewModelId, viewModel, binding)
    }

    //创建ViewModel
    open fun <VM : ViewModel> createViewModel(modelClass: Class<*>): VM {
        // The provider is scoped to this activity, so the same class returns the same instance
        // while the activity's ViewModelStore lives.
        return ViewModelProviders.of(this, InitViewModelFactory.getInstance<ViewModel>(application)).get(modelClass as Class<VM>)
    }

    companion object {
        @JvmStatic
        fun start(context: Context, clz: Class<out BaseActivity<*, *>>) {
            val intent = Intent(context, clz)
            context.startActivity(intent)
        }
    }

    override fun createAttachChildViewModel(obj: Any): BaseViewModel {
       // Only a ProgressBarDialog gets a ViewModel, and any other object throws; the lazy is read
       // at once, so it acts as a direct call.
       return if(obj is ProgressBarDialog<*, *>){
            lazy {
                // This activity-scoped factory puts ProgressBarVM in the activity's store, so
                // repeated calls return the same instance.
                ViewModelProviders.of(this, object : InitViewModelFactory<ViewModel>(application) {
                    override fun init(viewModel: ViewModel) {
                        val vm = viewModel as ProgressBarVM
                    }
                }).get(ProgressBarVM::class.java)
            }.value
        }else{
            throw RuntimeException("无此类的ViewModel")
        }

    }
}
