/*
 * Shows a fixed-size loading dialog fragment whose text and show/hide state live in a
 * ProgressBarVM. A caller first gives a host activity or fragment through initActivity or
 * initFragment, held weakly, then calls showProgress, which takes that host's fragment manager and
 * adds this fragment under TAG only when it is neither added nor marked showing. dismiss goes
 * through dismissAllowingStateLoss, which clears the showing flag and either closes at once or
 * posts a delayed close, so the dialog stays up for at least the view model's minimum time. Both
 * paths close only while isCanDismiss reports the host still usable.
 */
package com.dalletia.base.view.net.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.databinding.ViewDataBinding
import android.os.Build
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentActivity
import android.support.v4.app.FragmentManager
import android.util.TypedValue
import android.view.Gravity
import com.dalletia.base.view.BR
import com.dalletia.base.view.R
import com.dalletia.base.view.dialog.BaseDialogFragment
import com.dalletia.base.view.net.dialog.model.ProgressBarVM
import com.dalletia.network.mvvm.utils.ReflectUtils
import java.lang.ref.WeakReference

/**
 * description :网络请求的加载圈
 */
 open class ProgressBarDialog <T : ViewDataBinding, VM : ProgressBarVM> : BaseDialogFragment<T, VM>() {


    /**
     * back使用弱引用,防止内存泄漏
     */
    protected var ref: WeakReference<*>? = null

    /**
     * Only a non-null activity replaces ref, so passing null keeps any earlier host; returning
     * this lets the calls chain.
     */
    open fun initActivity(activity: FragmentActivity?): ProgressBarDialog<T,VM> {
        if (activity != null) {
            ref = WeakReference<Any>(activity)
        }
        return this
    }

    open fun initFragment(fragment: Fragment?): ProgressBarDialog<T,VM> {
        if (fragment != null) {
            ref = WeakReference<Any>(fragment)
        }
        return this
    }

    override val viewModelId: Int get() {
        return BR.viewModel
    }

    override val layoutId: Int get() {
        return R.layout.dialog_progress_bar_circle
    }

    override fun init() {
        binding.executePendingBindings()

    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return Dialog(context!!, R.style.default_progress_bar_dialog)
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog
        val window = dialog!!.window
        if (window != null) {
            // The window is 120 dp square, e.g. 360 px at density 3; with no context it falls back
            // to 240 raw pixels.
            val size2px = if (context != null) size2px(context!!, TypedValue.COMPLEX_UNIT_DIP, 120) else 240
            window.setLayout(size2px, size2px)
            window.setGravity(Gravity.CENTER)
        }

        // Cancel behaviour is read from the view model on every start, so a change to isCancel
        // applies from the next start.
        dialog!!.setCancelable(viewModel.isCancel)
        dialog!!.setOnCancelListener { viewModel.progressCancelListener?.invoke()}
        dialog!!.setCanceledOnTouchOutside(false)
    }



    /**
     * 显示进度
     * @param progress 显示内容
     */
    open fun showProgress(progress: CharSequence?) {
        // With no host set, or once the weakly held host has been collected, nothing is shown and
        // the message is not updated either.
        if (ref == null) return
        val activity = ref!!.get() ?: return
        viewModel.message.value = progress
        val manager: FragmentManager?
        if (activity is FragmentActivity) {
            manager = activity.supportFragmentManager
        } else if (activity is Fragment) {
            manager = activity.childFragmentManager
        } else {
            manager = null
        }


        //添加窗口
        if (!this.isAdded && !viewModel.isShowing && manager != null &&
                (manager.findFragmentByTag(TAG) == null || manager.findFragmentByTag(TAG) != this)) {

            //记录当前的时间戳,用于计算关闭的时间
            viewModel.showTimestamp = System.currentTimeMillis()
            //标记当前状态
            viewModel.isShowing = true

            //重置DialogFragment内部的状态标记,使其可以重新添加
            ReflectUtils.setFieldValue(this, "mDismissed", false)
            ReflectUtils.setFieldValue(this, "mShownByMe", true)
            ReflectUtils.setFieldValue(this, "mViewDestroyed", false)

            //添加Dialog
            val fragmentTransaction = manager.beginTransaction()
            // Adding under TAG lets later findFragmentByTag checks find this instance, and
            // commitAllowingStateLoss lets the add go through after the host has saved its state.
            fragmentTransaction.add(this, TAG)
            fragmentTransaction.commitAllowingStateLoss()
        }
    }

    /**
     * 提供showProgress的链式调用修改文字内容
     */
    open fun progress(progress: CharSequence?) {
        viewModel.message.value = progress
    }


    override fun dismiss() {
        dismissAllowingStateLoss()
    }

    override fun dismissAllowingStateLoss() {
        //可关闭状态,显示状态执行dismiss
        if (isCanDismiss && viewModel.isShowing) {
            viewModel.isShowing = false
            //最小显示时间
            val currentTime = System.currentTimeMillis()
            // The remaining wait is the minimum time less the time already shown: shown 100 ms ago
            // with a 150 ms minimum gives 50 ms, while 200 ms ago gives -50, which closes at once.
            val delayTime = viewModel.minimumShowTime - (currentTime - viewModel.showTimestamp)

            if (delayTime <= 0 && this.isAdded) {
                super.dismissAllowingStateLoss()
            } else {
                viewModel.handler.postDelayed({
                    // The host may have finished or the fragment may have been removed during the
                    // wait, so every condition is checked again.
                    if (isCanDismiss && isAdded && fragmentManager != null) {
                        super@ProgressBarDialog.dismissAllowingStateLoss()
                    }
                }, delayTime)
            }
        }
    }

    /**
     * True only while the host in ref still exists: an activity that is not finishing (and, from
     * API 17, not destroyed), or a fragment that is still added. With no host the result is false,
     * so dismiss does nothing.
     */
    open val isCanDismiss: Boolean
        get() {
            val activity = if (ref == null) null else ref!!.get()
            if (activity is FragmentActivity) {
                return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    !activity.isFinishing
                } else !activity.isFinishing && !activity.isDestroyed
            } else if (activity is Fragment) {
                return activity.isAdded
            }

            return false
        }

    interface ProgressCancelListener {
        fun onCancelListener()
    }


    companion object {

        val TAG = ProgressBarDialog::class.java.simpleName

        /**
         * 功能描述:根据转换单位转成数值
         *
         * @param unit     单位
         * @param dimension 需要转换的
         */
        @JvmStatic
        fun size2px(context: Context, unit: Int, dimension: Int): Int {
            return TypedValue.applyDimension(unit, dimension.toFloat(), context.resources.displayMetrics).toInt()
        }
    }


}
