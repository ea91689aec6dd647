/*
 * Turns a Boolean LiveData into showing or hiding one ProgressBarDialog: true calls showProgress
 * with the current progress text, false calls dismiss, and null is ignored. The activity and
 * fragment constructors build a dialog bound to that host and cast the host to
 * ParentViewModelProvider, so a host that does not implement it throws ClassCastException. The
 * no-argument constructor leaves dialog null, so every change does nothing.
 */
package com.dalletia.base.view.net.observer

import android.arch.lifecycle.Observer
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentActivity
import com.dalletia.base.view.databinding.DialogProgressBarCircleBinding
import com.dalletia.base.view.dialog.ParentViewModelProvider
import com.dalletia.base.view.net.dialog.ProgressBarDialog
import com.dalletia.base.view.net.dialog.model.ProgressBarVM

class LoadingObserver : Observer<Boolean> {
    protected var dialog: ProgressBarDialog<DialogProgressBarCircleBinding,ProgressBarVM>? = null

    /**
     * This is read on each true value, so set it before the LiveData emits.
     */
    var progress: CharSequence? = null


    constructor()

    constructor(activity: FragmentActivity) {
        dialog = ProgressBarDialog<DialogProgressBarCircleBinding,ProgressBarVM >().initActivity(activity).isFormExternal(activity as ParentViewModelProvider) as ProgressBarDialog<DialogProgressBarCircleBinding,ProgressBarVM>
    }

    constructor(fragment: Fragment) {
        dialog = ProgressBarDialog<DialogProgressBarCircleBinding,ProgressBarVM >().initFragment(fragment).isFormExternal(fragment as ParentViewModelProvider) as ProgressBarDialog<DialogProgressBarCircleBinding,ProgressBarVM>
    }

    override fun onChanged(isShow: Boolean?) {
        if (null == isShow) return
        if (isShow) {
            //显示
            if (null != dialog) {
                dialog!!.showProgress(progress)
            }
        } else {
            //隐藏
            if (null != dialog) {
                dialog!!.dismiss()
            }
        }
    }
}
