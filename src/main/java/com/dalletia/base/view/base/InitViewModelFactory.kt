/*
 * Creates ViewModels by reflection and hands each new model to an init hook before returning it.
 * create uses an Application-taking constructor when an application is held, and otherwise the
 * no-arg one. The companion keeps one shared factory and one shared callback. Each getInstance
 * call replaces the callback, so models created afterwards go to the latest caller's block.
 */
package com.dalletia.base.view.base

import android.app.Application
import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider
import java.lang.reflect.InvocationTargetException

abstract class InitViewModelFactory<H : ViewModel> : ViewModelProvider.NewInstanceFactory {

    /**
     * While null, only no-arg constructors are used; getInstance can fill it in later.
     */
    private var mApplication: Application? = null

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {

        // The outer handlers turn any reflection failure from either path into a RuntimeException
        // naming the class.
        val model: ViewModel = try {
            if (mApplication != null) {
                // Prefer an (Application) constructor, fall back to the no-arg one
                try {
                    val constructor = modelClass.getConstructor(Application::class.java)
                    constructor.newInstance(mApplication!!)
                } catch (e: NoSuchMethodException) {
                    modelClass.newInstance()
                }
            } else {
                modelClass.newInstance()
            }
        } catch (e: NoSuchMethodException) {
            throw RuntimeException("Cannot create an instance of $modelClass", e)
        } catch (e: IllegalAccessException) {
            throw RuntimeException("Cannot create an instance of $modelClass", e)
        } catch (e: InstantiationException) {
            throw RuntimeException("Cannot create an instance of $modelClass", e)
        } catch (e: InvocationTargetException) {
            throw RuntimeException("Cannot create an instance of $modelClass", e)
        }

        // The hook runs before the caller gets the model; the cast to H is unchecked, so nothing
        // here checks that the model is an H.
        init(model as H)
        return model as T
    }

    abstract fun init(viewModel: H)

    constructor()

    constructor(application: Application?) {
        mApplication = application
    }

    companion object {

        private var sInstance: InitViewModelFactory<*>? = null
        /**
         * Holds only the block from the most recent getInstance call, shared by every caller.
         */
        private var sBlock: ((ViewModel) -> Unit)? = null

        @JvmStatic
        fun <H : ViewModel> getInstance(application: Application?): InitViewModelFactory<H> {
            // The empty block still overwrites whatever block an earlier call stored.
            return getInstance<H>(application) {}
        }

        @JvmStatic
        fun <H : ViewModel> getInstance(
            application: Application?,
            block: (viewModel: H) -> Unit
        ): InitViewModelFactory<H> {
            // One factory is shared process-wide; it hands each model it creates to the block of
            // the latest call, so a caller's block runs on that caller's model type.
            sBlock = block as (ViewModel) -> Unit
            if (sInstance == null) {
                sInstance = object : InitViewModelFactory<H>(application) {
                    override fun init(viewModel: H) {
                        sBlock?.invoke(viewModel)
                    }
                }
            } else {
                // Late-bind the application if the shared factory was created without one
                if (sInstance?.mApplication == null && application != null) {
                    sInstance?.mApplication = application
                }
            }
            // Every call returns the same object whatever H is asked for.
            return sInstance!! as InitViewModelFactory<H>
        }
    }
}
