/*
 * A generic base fragment that inflates a data-binding layout, finds or creates a view model of
 * type VM, binds it into the layout and turns the view model's navigation, dialog and toast events
 * into calls on the hosting activity. Steps follow the view lifecycle: onCreateView inflates the
 * binding, onViewCreated resolves and binds the view model, registers observers and loading state,
 * then runs onCreatePreInit, init and the lazy-load check. onDestroyView undoes the observer
 * registration and drops the binding, while the view model is kept for the next view.
 * updateViewModel can swap the model, rebinding at once only while a view exists.
 */
package com.dalletia.base.view.fragment

import android.app.Activity
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProviders
import android.content.Intent
import android.databinding.DataBindingUtil
import android.databinding.ViewDataBinding
import android.os.Build
import android.os.Bundle
import android.support.annotation.LayoutRes
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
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

abstract class BaseFragment<T : ViewDataBinding, VM : BaseViewModel>:Fragment(), ParentViewModelProvider {

    /**
     * Valid only between onCreateView and onDestroyView; outside that window the !! throws
     * NullPointerException.
     */
    val binding:T
        get() = _binding!!
    /**
     * Null means no view exists, which updateViewModel and isCanLazyLoadData check before touching
     * the layout.
     */
    var _binding:T?=null

    /**
     * Set by initViewDataBinding or updateViewModel and not cleared in onDestroyView, so a
     * recreated view binds the same instance.
     */
    lateinit var viewModel:VM

    /**
     * A new instance is made for each view in onViewCreated; attachLoading and the showDialog
     * callback both read it.
     */
    protected lateinit var loadingObserver:LoadingObserver
    /**
     * true is posted by the showDialog event and false by dismissDialog; loadingObserver reacts to
     * it and the view model receives it through attachLoading.
     */
    protected val loadingState = MutableLiveData<Boolean>()

    /**
     * 是否已经初始化viewModel
     * @return true:已初始化
     */
    protected fun isViewModelInit():Boolean = this::viewModel.isInitialized

    /**
     * 是否加载过数据
     * */
    protected var isHasLoad=false
        set(value) {
            field = value
        }

    protected abstract fun init()
    /**
     * 获取layout
     * */
    @LayoutRes
    protected abstract fun getLayoutId():Int
    /**
     * 获取viewModel在布局中对应的变量id
     * */
    protected abstract fun getViewModelId():Int

    /**
     * Runs at most once per view, and only when a binding exists and userVisibleHint is true.
     */
    protected abstract fun lazyLoadData()

    /**
     * A non-null result skips the reflective class lookup in initViewDataBinding.
     */
    open fun initViewModel():VM? = null

    /**
     * 刷新viewModel
     * */
    open fun updateViewModel(viewModel: VM){
        if(isViewModelInit() && this.viewModel==viewModel){
            return
        }
        // Rebinding needs a live binding. Before the first bind, or while the view is destroyed,
        // only the field is set and initViewDataBinding does the binding for the next view.
        if(isViewModelInit() && _binding != null){
            // Order matters: detach must run while the old model is still in the field, so its
            // layout variable, lifecycle observer and LiveData observers are removed before the
            // new one is attached.
            detachViewModel()
            this.viewModel = viewModel
            attachViewModel()
        }else{
            this.viewModel = viewModel
        }
    }

    /**
     * 解绑viewModel
     * */
    open fun detachViewModel(){
        // Needs a live binding and an initialised viewModel, since binding uses !! and viewModel
        // is lateinit.
        val viewModelId = getViewModelId()
        unBindingView(viewModelId,viewModel,binding)
        unRegisterUIChangeLiveDataCallBack()
        detachLoading()
    }
    /**
     * 绑定viewModel
     * */
    open fun attachViewModel(){
        val viewModelId = getViewModelId()
        // Mirrors the binding steps of onViewCreated but reuses the existing loadingObserver
        // instead of creating one.
        bindingView(viewModelId,viewModel,binding)
        registerUIChangeLiveDataCallBack()
        viewModel.attachLoading(this, loadingState)
        attachLoading()
    }

    /**
     * 主线程中做的一些预初始化
     * */
    protected open fun onCreatePreInit(savedInstanceState: Bundle?){

    }



    protected open fun setTranslucentStatus(on: Boolean) {
    }



    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToParent is false because the fragment manager adds the returned root view to the
        // container itself.
        _binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // onViewCreated registers them again for the next view.
        if(isViewModelInit()){
            unRegisterUIChangeLiveDataCallBack()
            detachLoading()
        }
        _binding = null
        // Reset so the next view created for this fragment loads its data again.
        isHasLoad = false
    }

    override fun onViewCreated(view:View,savedInstanceState: Bundle?){
        super.onViewCreated(view, savedInstanceState)
        // Must run first: every later step reads viewModel.
        initViewDataBinding()
        //页面事件监听的方法，一般用于ViewModel层转到View层的事件注册
        registerUIChangeLiveDataCallBack()
        // Created before attachLoading observes loadingState with it.
        loadingObserver = LoadingObserver(this)
        viewModel.attachLoading(this, loadingState)
        attachLoading()
        onCreatePreInit(savedInstanceState)
        init()
        isCanLazyLoadData()
    }




    /**
     * 判断是否可以加载
     * */
    protected open fun isCanLazyLoadData(){
        // The visibility hint can change before any view exists; then nothing loads here and
        // onViewCreated repeats the check later.
        if(_binding==null){
            return
        }
        // Example: hint true before the view exists returns early; onViewCreated then loads and
        // sets the flag; a later false-then-true hint does not reload; after onDestroyView the
        // flag is false and the next view loads again.
        if(userVisibleHint && !isHasLoad){
            lazyLoadData()
            isHasLoad = true
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        isCanLazyLoadData()
    }

    /**
     * 默认viewModel的类
     * */
    open fun getDefaultVMClass():Class<BaseViewModel>{
        return BaseViewModel::class.java
    }

    /**
     * 初始化，将viewModel绑定到view上
     * */
    protected open fun initViewDataBinding(){
        // Resolution order is the initViewModel override, then the reflective lookup below, then
        // getDefaultVMClass.
        if(!isViewModelInit()){
            var viewModel = initViewModel()
            if(viewModel==null){
                //沿父类向上查找带泛型参数的父类，取最后一个泛型参数作为ViewModel的类
                var modelClass: Class<*>? = javaClass
                // For Sub : MyFragment() with MyFragment : BaseFragment<B, MyVM>, Sub's superclass
                // is a plain Class, so the loop steps to MyFragment, whose superclass
                // BaseFragment<B, MyVM> is parameterized; the last argument, MyVM, is then used.
                while (modelClass != null && modelClass.genericSuperclass !is ParameterizedType) {
                    modelClass = modelClass.genericSuperclass as? Class<*>
                }
                val type = modelClass?.genericSuperclass as? ParameterizedType
                if (type != null) {
                    // If that last argument is a type variable rather than a concrete Class, the
                    // safe cast gives null and the default class is used.
                    modelClass = type.actualTypeArguments[type.actualTypeArguments.size - 1] as? Class<*>
                }
                if (modelClass == null) {
                    modelClass = getDefaultVMClass()
                }
                viewModel = createViewModel<VM>(modelClass)
            }
            this.viewModel = viewModel
        }
        val viewModelId = getViewModelId()
        // Also runs when viewModel already existed, so a recreated view gets the kept model bound.
        bindingView(viewModelId,viewModel,binding)

    }

    /**
     * 创建ViewModel
     * */
    open fun <V : ViewModel> createViewModel( modelClass: Class<*>): V {
        // Scoped to this fragment, so repeated calls for the same class return the instance
        // already stored for the fragment.
        return ViewModelProviders.of(this, InitViewModelFactory.getInstance<ViewModel>(activity?.application)).get(modelClass as Class<V>)
    }

    /**
     * 绑定到View
     * */
    protected fun bindingView(viewModelId:Int,viewModel:ViewModel,binding: ViewDataBinding){
        binding.setVariable(viewModelId, viewModel)
        // Lets LiveData bound in the layout update with this fragment's view lifecycle.
        binding.setLifecycleOwner(viewLifecycleOwner)
        if(viewModel is IBaseViewModel){
            // Uses the fragment's lifecycle, not the view's, so the model follows the fragment
            // across view recreation.
            lifecycle.addObserver(viewModel)
        }
    }

    /**
     * 解绑
     * */
    protected fun unBindingView(viewModelId:Int,viewModel: ViewModel,binding: ViewDataBinding){
        // Clears the layout's reference to the model so the layout no longer points at it.
        binding.setVariable(viewModelId,null)
        if(viewModel is IBaseViewModel){
            lifecycle.removeObserver(viewModel)
        }
    }

    /**
     * 创建子ViewModel
     * */
    override fun createAttachChildViewModel(obj: Any): BaseViewModel {
        // Only ProgressBarDialog is supported; any other object throws. The model is
        // fragment-scoped, so repeated calls return the same ProgressBarVM.
        if(obj is ProgressBarDialog<*, *>){
            return ViewModelProviders.of(
                this,
                object : InitViewModelFactory<ViewModel>(activity!!.application){
                    override fun init(vm: ViewModel) {
                        vm as ProgressBarVM
                    }
                }
            ).get(ProgressBarVM::class.java)
        }else{
            throw RuntimeException("无此类的ViewModel")
        }
    }

    /**
     * 获取Activity的ViewModel
     * */
    inline fun <reified VM : BaseViewModel> getActivityViewModel(): VM? {
        // Null when the fragment is not attached; because the store is the activity's, fragments
        // of that activity receive the same instance.
        return activity?.let { acti->
            ViewModelProviders.of(
                acti,
                object : InitViewModelFactory<ViewModel>(acti.application) {
                    override fun init(vm: ViewModel) {
                        vm as VM
                    }
                }
            ).get(VM::class.java)
        }
    }

    /**
     * 获取父Fragment的ViewModel
     * */
    inline fun <reified VM : BaseViewModel> getParentViewModel(): VM? {
        // Null when there is no parent fragment; the parent's activity!! throws if the parent is
        // detached.
        return parentFragment?.let { parent->
            ViewModelProviders.of(
                parent,
                object : InitViewModelFactory<ViewModel>(parent.activity!!.application) {
                    override fun init(vm: ViewModel) {
                        vm as VM
                    }
                }
            ).get(VM::class.java)
        }
    }

    /**
     * Called for every non-null custom event after it has been forwarded or filtered.
     */
    open fun disposeCustomEvent(event: BaseViewModel.CustomEventBean){

    }

    protected open fun registerUIChangeLiveDataCallBack(){
        /**
         * 定义了一些关于页面跳转，关闭，生命周期的事件
         * */
        registerUIChangeCallback()
        registerUIShowCallback()
    }


    protected open fun unRegisterUIChangeLiveDataCallBack() {
        unRegisterUIChangeCallback()
        unRegisterUIShowCallback()
    }

    /**
     * Observers use the fragment, not the view, as owner, so they outlive onDestroyView; that is
     * why onDestroyView removes them before onViewCreated adds them again.
     */
    protected open fun registerUIChangeCallback(){
        //跳入新页面
        viewModel.uiChangeLiveData.startActivityEvent.observe(this, object: Observer<Map<String,Any>>{
            override fun onChanged(t: Map<String, Any>?) {
                // A map without a CLASS entry makes this cast throw; a present REQUEST_CODE
                // selects the for-result start.
                val clazz = t?.get("CLASS") as Class<*>
                val bundle = t?.get("BUNDLE") as? Bundle
                val requestCode = t?.get("REQUEST_CODE") as? Int
                if(requestCode != null){
                    this@BaseFragment.startActivityForClassResult(clazz,requestCode,bundle)
                }else{
                    this@BaseFragment.startActivityForClass(clazz,bundle)
                }
            }
        })
        //将数据返回给上一个页面
        viewModel.uiChangeLiveData.setResultEvent.observe(this, object: Observer<Intent?>{
            override fun onChanged(t: Intent?) {
                // The result code is always RESULT_OK, and the activity finishes right after.
                activity?.setResult(Activity.RESULT_OK,t)
                activity?.finish()
            }
        })
        //关闭页面
        viewModel.uiChangeLiveData.finishEvent.observe(this, object: Observer<Void>{
            override fun onChanged(t: Void?) {
                activity?.finish()
            }
        })
        //关闭页面并显示返回键功能
        viewModel.uiChangeLiveData.onBackPressedEvent.observe(this, object: Observer<Void>{
            override fun onChanged(t: Void?) {
                activity?.onBackPressed()
            }
        })

    }

    protected open fun unRegisterUIChangeCallback() {

        viewModel.uiChangeLiveData.startActivityEvent.removeObservers(this)
        viewModel.uiChangeLiveData.setResultEvent.removeObservers(this)
        viewModel.uiChangeLiveData.finishEvent.removeObservers(this)
        viewModel.uiChangeLiveData.onBackPressedEvent.removeObservers(this)
    }

    protected open fun registerUIShowCallback(){
        //显示消息dialog
        viewModel.defUI.showDialog.observe(this, object: Observer<CharSequence>{
            override fun onChanged(t: CharSequence?) {
                // The text is stored first so it is in place when setting loadingState notifies
                // loadingObserver.
                loadingObserver.progress = t
                loadingState.value=(true)
            }
        })
        //关闭消息dialog
        viewModel.defUI.dismissDialog.observe(this, object: Observer<Void>{
            override fun onChanged(t: Void?) {
                loadingState.value=false
            }
        })
        //显示消息提示
        viewModel.defUI.toastEvent.observe(this, object: Observer<CharSequence>{
            override fun onChanged(t: CharSequence?) {
                // context is null once detached; this callback passes it as it is.
                Toast.makeText(context,t,Toast.LENGTH_SHORT).show()
            }
        })
        //显示消息提示
        viewModel.defUI.toastFailureEvent.observe(this, object: Observer<CharSequence>{
            override fun onChanged(t: CharSequence?) {
                Toast.makeText(context,t,Toast.LENGTH_SHORT).show()
            }
        })
    }

    protected open fun unRegisterUIShowCallback() {

        viewModel.defUI.showDialog.removeObservers(this)
        viewModel.defUI.dismissDialog.removeObservers(this)
        viewModel.defUI.toastEvent.removeObservers(this)
        viewModel.defUI.toastFailureEvent.removeObservers(this)
    }


    inline fun <reified VM : BaseViewModel> registerActionEventForActivity(dispatchCustomEventType:Array<String>? = null){
        val activity = activity
        // Yields null with no activity, and then nothing is registered.
        val actionEventLiveData = activity?.let {acti->
            (ViewModelProviders.of(
                acti,
                object : InitViewModelFactory<ViewModel>(acti.application) {
                    override fun init(vm: ViewModel) {
                        vm as VM
                    }
                }
            ).get(VM::class.java).actionEventLiveData)
        }
        actionEventLiveData?.let { acti->
            viewModel.actionEventLiveData.customEvent.observe(this, object :Observer<BaseViewModel.CustomEventBean>{
                override fun onChanged(t: BaseViewModel.CustomEventBean?) {
                    t?.let {
                        if(dispatchCustomEventType==null){
                            acti.customEvent.value = t
                        }else if(dispatchCustomEventType.contains(t.eventType)){
                            acti.customEvent.value = t
                        }
                        disposeCustomEvent(t)
                    }

                }

            })
        }
    }

    /**
     * Same forwarding as registerActionEventForActivity, but into the parent fragment's model; the
     * parent's activity!! throws if the parent is detached.
     */
    inline fun <reified VM : BaseViewModel> registerActionEventForParentFragment(dispatchCustomEventType:Array<String>? = null){
        val parentFragment = parentFragment
        val actionEventLiveData = parentFragment?.let {acti->
            (ViewModelProviders.of(
                acti,
                object : InitViewModelFactory<ViewModel>(acti.activity!!.application) {
                    override fun init(vm: ViewModel) {
                        vm as VM
                    }
                }
            ).get(VM::class.java).actionEventLiveData)
        }
        actionEventLiveData?.let {acti->
            viewModel.actionEventLiveData.customEvent.observe(this, object :Observer<BaseViewModel.CustomEventBean>{
                override fun onChanged(t: BaseViewModel.CustomEventBean?) {
                    t?.let {
                        if(dispatchCustomEventType==null){
                            acti.customEvent.value = t
                        }else if(dispatchCustomEventType.contains(t.eventType)){
                            acti.customEvent.value = t
                        }
                        disposeCustomEvent(t)
                    }

                }

            })
        }
    }

    fun unRegisterActionEventForActivityOrParentFragment(){
        // Removes every customEvent observer owned by this fragment, whether registered for the
        // activity or the parent.
        viewModel.actionEventLiveData.customEvent.removeObservers(this)
    }

    open fun checkTransStatus(): Boolean {
        // true on API 19 and above.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
    }

    open fun attachLoading(){
        // Owned by the fragment; detachLoading removes all loadingState observers for it, so
        // attach and detach are paired.
        loadingState.observe(this,loadingObserver)
    }

    open fun detachLoading(){
        // Also tells the view model to drop its link to this fragment, undoing
        // viewModel.attachLoading.
        viewModel.detachLoading(this)
        loadingState.removeObservers(this)
    }

    open fun onSecondClick(){}


    open fun needLogin():Boolean{
        return false
    }
}
