/*
 * Creates or fetches an AbsViewModel of the reified type T, scoped to an activity or a fragment.
 * Each overload builds a new InitViewModelFactory subclass whose init hook forwards to the
 * caller's block. The provider's store decides whether a new instance is made. Keyed overloads
 * store the model under key.toString(), and unkeyed ones use the library's default key, which is
 * based on the class.
 */
package com.dalletia.base.view.extension

import android.arch.lifecycle.ViewModelProviders
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentActivity
import com.dalletia.base.view.base.InitViewModelFactory
import com.dalletia.network.mvvm.model.AbsViewModel

class CommonUtils {

    companion object {
        /**
         * Inline with reified T so that T::class.java is available; block is crossinline because
         * it runs inside the anonymous factory object.
         */
        @JvmStatic
        inline fun <reified T : AbsViewModel> viewModel(
            activity: FragmentActivity,
            key: Int? = null,
            crossinline block: (T) -> Unit
        ): T {
            val viewModelProvider =
                ViewModelProviders.of(activity, object : InitViewModelFactory<T>(activity.application) {
                    override fun init(viewModel: T) {
                        block.invoke(viewModel)
                    }
                })
            // A null key becomes the string "null", so every keyed call made without a key shares
            // one slot; the key leaves out the class, so different T with equal keys collide.
            return viewModelProvider.get(key.toString(), T::class.java)
        }

        /**
         * Calls that pass no key resolve here, because Kotlin prefers the overload that needs no
         * default arguments.
         */
        @JvmStatic
        inline fun <reified T : AbsViewModel> viewModel(
            activity: FragmentActivity,
            crossinline block: (T) -> Unit
        ): T {
            val viewModelProvider =
                ViewModelProviders.of(activity, object : InitViewModelFactory<T>(activity.application) {
                    override fun init(viewModel: T) {
                        block.invoke(viewModel)
                    }
                })
            return viewModelProvider.get(T::class.java)
        }

        @JvmStatic
        inline fun <reified T : AbsViewModel> viewModel(
            fragment: Fragment,
            key: Int? = null,
            crossinline block: (T) -> Unit
        ): T {
            // The application is null while the fragment is not attached to an activity, and the
            // store belongs to the fragment rather than its activity.
            val viewModelProvider =
                ViewModelProviders.of(fragment, object : InitViewModelFactory<T>(fragment.activity?.application) {
                    override fun init(viewModel: T) {
                        block.invoke(viewModel)
                    }
                })
            return viewModelProvider.get(key.toString(), T::class.java)
        }

        @JvmStatic
        inline fun <reified T : AbsViewModel> viewModel(
            fragment: Fragment,
            crossinline block: (T) -> Unit
        ): T {
            val viewModelProvider =
                ViewModelProviders.of(fragment, object : InitViewModelFactory<T>(fragment.activity?.application) {
                    override fun init(viewModel: T) {
                        block.invoke(viewModel)
                    }
                })
            return viewModelProvider.get(T::class.java)
        }
    }
}
