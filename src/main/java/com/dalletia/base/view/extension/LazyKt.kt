/*
 * Kotlin extension helpers for Android screens: ViewModel lookup with an init block, typed reads
 * of Intent extras and Fragment arguments, status bar icon tinting, Activity launching, and event
 * forwarding between view models. The arg family wraps each read in a lazy so it can serve as a
 * property delegate. The argValue family at the end reads that lazy at once for direct use. Every
 * launcher builds an explicit Intent for a class, copies an optional Bundle into its extras and
 * hands it to the platform start call. observerAction links a child BaseViewModel's LiveData
 * streams into the receiver's, so one screen observes both.
 */
package com.dalletia.base.view.extension

import android.app.Activity
import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProviders
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentActivity
import android.view.View
import android.view.Window

import com.dalletia.base.view.base.InitViewModelFactory
import com.dalletia.base.view.model.BaseViewModel

/**
 * Gets or creates T from the Activity's ViewModelStore. The lazy is read at once through value, so
 * the lookup runs during this call. The factory subclass routes its init hook to block, which lets
 * the caller configure the instance with receiver syntax.
 */
inline fun <reified T : ViewModel> FragmentActivity.viewModel(crossinline block: T.() -> Unit): T {
    return lazy {
        ViewModelProviders.of(this, object : InitViewModelFactory<T>(application) {
            override fun init(viewModel: T) = block(viewModel)
        }).get(T::class.java)
    }.value
}


/**
 * Same lookup under a string key. key.toString() turns 3 into "3" and a null key into "null".
 * Every call with no key therefore shares the one instance stored under "null", while distinct
 * keys give distinct instances of the same class.
 */
inline fun <reified T : ViewModel> FragmentActivity.viewModel(key: Int? = null, crossinline block: T.() -> Unit): T {
    return lazy {
        ViewModelProviders.of(this, object : InitViewModelFactory<T>(application) {
            override fun init(viewModel: T) = block(viewModel)
        }).get(key.toString(), T::class.java)
    }.value
}


/**
 * activity!! throws if the Fragment is not attached, so this must run after attachment. The
 * ViewModel is scoped to the Fragment, not its Activity.
 */
inline fun <reified T : ViewModel> Fragment.viewModel(crossinline block: T.() -> Unit): T {
    return lazy {
        ViewModelProviders.of(this, object : InitViewModelFactory<T>(activity!!.application) {
            override fun init(viewModel: T) = block(viewModel)
        }).get(T::class.java)
    }.value
}

/**
 * Keyed variant scoped to the Fragment. Key handling matches the Activity version, with null
 * mapped to "null".
 */
inline fun <reified T : ViewModel> Fragment.viewModel(key: Int? = null, crossinline block: T.() -> Unit): T {
    return lazy {
        ViewModelProviders.of(this, object : InitViewModelFactory<T>(activity!!.application) {
            override fun init(viewModel: T) = block(viewModel)
        }).get(key.toString(), T::class.java)
    }.value
}

/**
 * Number and Boolean types are matched through javaObjectType because a reified T of Int resolves
 * to java.lang.Integer. A missing key yields 0, 0L, 0f, 0.0 or false, never null, so only String
 * and Parcelable results can be null.
 */
inline fun <reified T : Any> Activity.arg(key: String) = lazy {
    // Any T not listed falls to the Parcelable read. Because T is reified, the final cast is
    // checked at run time, so a non-null result that is not a T fails with ClassCastException.
    when (T::class.java) {
        String::class.java -> intent.getStringExtra(key)
        Int::class.javaObjectType -> intent.getIntExtra(key, 0)
        Long::class.javaObjectType -> intent.getLongExtra(key, 0L)
        Float::class.javaObjectType -> intent.getFloatExtra(key, 0f)
        Double::class.javaObjectType -> intent.getDoubleExtra(key, 0.0)
        Boolean::class.javaObjectType -> intent.getBooleanExtra(key, false)
        else -> intent.getParcelableExtra<Parcelable>(key)
    } as T?
}


/**
 * default only takes effect for String and Parcelable types, since a missing number or Boolean
 * extra reads as 0 or false, which is non-null. For example, argByDefault("page", 1) with no
 * "page" extra yields 0, not 1.
 */
inline fun <reified T : Any> Activity.argByDefault(key: String, default: T) = lazy {
    val currentValue = when (T::class.java) {
        String::class.java -> intent.getStringExtra(key)
        Int::class.javaObjectType -> intent.getIntExtra(key, 0)
        Long::class.javaObjectType -> intent.getLongExtra(key, 0L)
        Float::class.javaObjectType -> intent.getFloatExtra(key, 0f)
        Double::class.javaObjectType -> intent.getDoubleExtra(key, 0.0)
        Boolean::class.javaObjectType -> intent.getBooleanExtra(key, false)
        else -> intent.getParcelableExtra<Parcelable>(key)
    } as T?
    if (currentValue == null) default else currentValue
}


/**
 * Int selects the Integer list reader, CharSequence its own list reader, and any other T a
 * Parcelable list. Erasure means the cast to ArrayList<T>? cannot check element types, so a
 * mismatched T shows up only when an element is used.
 */
inline fun <reified T : Any> Activity.argList(key: String) = lazy {
    when (T::class.java) {
        String::class.java -> intent.getStringArrayListExtra(key)
        Int::class.javaObjectType -> intent.getIntegerArrayListExtra(key)
        CharSequence::class.java -> intent.getCharSequenceArrayListExtra(key)
        else -> intent.getParcelableArrayListExtra<Parcelable>(key)
    } as ArrayList<T>?
}


inline fun <reified T : Any> Activity.argListByDefault(key: String, default: ArrayList<T>) = lazy {
    val currentValue = when (T::class.java) {
        String::class.java -> intent.getStringArrayListExtra(key)
        Int::class.javaObjectType -> intent.getIntegerArrayListExtra(key)
        CharSequence::class.java -> intent.getCharSequenceArrayListExtra(key)
        else -> intent.getParcelableArrayListExtra<Parcelable>(key)
    }
    // The cast runs only on a non-null list. A missing extra returns default itself, the same
    // instance the caller passed in.
    if (currentValue == null) default else currentValue as ArrayList<T>
}

/** Fragment 的属性委托  */
inline fun <reified T : Any> Fragment.arg(key: String) =
        lazy {
            // Unlike the Activity version, a null arguments Bundle yields null for every type. Any
            // T outside the six listed types also yields null, since Parcelable is not read here.
            // getInt has no explicit default but returns 0 for a missing key, like the others.
            when (T::class.java) {
                String::class.java -> arguments?.getString(key)
                Int::class.javaObjectType -> arguments?.getInt(key)
                Long::class.javaObjectType -> arguments?.getLong(key,0L)
                Float::class.javaObjectType -> arguments?.getFloat(key,0f)
                Double::class.javaObjectType -> arguments?.getDouble(key,0.0)
                Boolean::class.javaObjectType -> arguments?.getBoolean(key,false)
                else -> null
            } as T?
        }


inline fun <reified T : Any> Fragment.argByDefault(key: String, default: T) =
        lazy {
            // default therefore applies when arguments is null, when a String key is missing, or
            // for any unlisted T. With arguments set, a missing Int key gives 0.
            val currentValue = when (T::class.java) {
                String::class.java -> arguments?.getString(key)
                Int::class.javaObjectType -> arguments?.getInt(key)
                Long::class.javaObjectType -> arguments?.getLong(key,0L)
                Float::class.javaObjectType -> arguments?.getFloat(key,0f)
                Double::class.javaObjectType -> arguments?.getDouble(key,0.0)
                Boolean::class.javaObjectType -> arguments?.getBoolean(key,false)
                else -> null
            } as T?
            if (currentValue == null) default else currentValue
        }

/**
 * Uses the same type mapping as the Activity list reader, but reads from the Fragment's arguments
 * Bundle. A null Bundle or a missing key gives null.
 */
inline fun <reified T : Any> Fragment.argList(key: String) = lazy {
    when (T::class.java) {
        String::class.java -> arguments?.getStringArrayList(key)
        Int::class.javaObjectType -> arguments?.getIntegerArrayList(key)
        CharSequence::class.java -> arguments?.getCharSequenceArrayList(key)
        else -> arguments?.getParcelableArrayList<Parcelable>(key)
    } as ArrayList<T>?
}


inline fun <reified T : Any> Fragment.argListByDefault(key: String, default: ArrayList<T>) =
        lazy {
            // The cast comes before the null check here, but casting null to a nullable type
            // succeeds, so a null arguments Bundle or a missing list still returns default.
            val currentValue = when (T::class.java) {
                String::class.java -> arguments?.getStringArrayList(key)
                Int::class.javaObjectType -> arguments?.getIntegerArrayList(key)
                CharSequence::class.java -> arguments?.getCharSequenceArrayList(key)
                else -> arguments?.getParcelableArrayList<Parcelable>(key)
            } as ArrayList<T>?
            if (currentValue == null) default else currentValue
        }

/**
 * 设置状态栏前景色
 *
 * @param setDark  是否使用深色图标
 */
fun Window.setStatusIconColor(setDark: Boolean) {
    // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists from API 23 (M). On older versions this does nothing.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        // Read-modify-write keeps every other system UI flag the decor view already has, and only
        // the light status bar bit changes.
        var vis = decorView.systemUiVisibility
        // The light status bar flag requests dark icons, so setDark true sets the bit and false
        // clears it.
        if (setDark)
            vis = vis or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        else
            vis = vis and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        decorView.systemUiVisibility = vis
    }
}

/**
 * 启动Activity
 *
 * @param bundle   跳转所携带的信息
 */
inline fun <reified T : Activity> Activity.startActivity(bundle: Bundle?) {
    // A null bundle adds no extras. Otherwise putExtras copies its entries into the Intent's
    // extras.
    val intent = Intent(this, T::class.java)
    bundle?.let { intent.putExtras(it) }
    // This resolves to the Activity member startActivity(Intent), not to this extension, because a
    // member wins over an extension with the same signature.
    startActivity(intent)
}

/**
 * 启动Activity
 *
 * @param bundle   跳转所携带的信息
 * @param requestCode  返回的响应码
 */
inline fun <reified T : Activity> Activity.startActivityForResult(requestCode: Int,bundle: Bundle?) {
    // The result returns to this Activity's onActivityResult, tagged with requestCode.
    val intent = Intent(this, T::class.java)
    bundle?.let { intent.putExtras(it) }
    startActivityForResult(intent, requestCode)
}

/**
 * 启动Activity
 * @param clz      所启动的Activity
 */
fun Activity.startActivityForClass(clz: Class<*>) {
    // Delegates with a null bundle, so the Intent carries no extras.
    startActivityForClass(clz, null)
}

/**
 * 启动Activity
 * @param clz      所启动的Activity
 * @param bundle  跳转所携带的信息
 */
fun Activity.startActivityForClass(clz: Class<*>, bundle: Bundle?) {
    // Runtime-class counterpart of startActivity<T>(bundle), for when the target is known only as
    // a Class value.
    val intent = Intent(this, clz)
    bundle?.let { intent.putExtras(it) }
    startActivity(intent)
}

/**
 * 启动Activity
 *
 * @param clz      所启动的Activity
 * @param requestCode  返回的响应码
 */
fun Activity.startActivityForClassResult(clz: Class<*>, requestCode: Int) {
    // Delegates with a null bundle, so only requestCode distinguishes the returned result.
    startActivityForClassResult(clz, requestCode, null)
}

/**
 * 启动Activity
 *
 * @param clz      所启动的Activity
 * @param bundle   跳转所携带的信息
 * @param requestCode  返回的响应码
 */
fun Activity.startActivityForClassResult(clz: Class<*>, requestCode: Int, bundle: Bundle?) {
    val intent = Intent(this, clz)
    bundle?.let { intent.putExtras(it) }
    startActivityForResult(intent, requestCode)
}

/**
 * 启动Activity
 */
inline fun <reified T : Activity> Activity.startActivity() {
    // No extras are set; use the bundle overload to pass data.
    startActivity(Intent(this, T::class.java))
}

/**
 * 启动Activity
 * @param requestCode  返回的响应码
 */
inline fun <reified T : Activity> Activity.startActivityForResult(requestCode: Int) {
    // Extras-free variant; the result still returns to onActivityResult with requestCode.
    startActivityForResult(Intent(this, T::class.java), requestCode)
}

/**
 * 启动Activity
 *
 * @param bundle   跳转所携带的信息
 */
inline fun <reified T : Activity> Fragment.startActivity(bundle: Bundle?) {
    // context is the Fragment's host context. The launch itself goes through the Fragment's own
    // startActivity.
    val intent = Intent(context, T::class.java)
    bundle?.let { intent.putExtras(it) }
    startActivity(intent)
}

/**
 * 启动Activity
 *
 * @param bundle   跳转所携带的信息
 * @param requestCode  返回的响应码
 */
inline fun <reified T : Activity> Fragment.startActivityForResult(requestCode: Int,bundle: Bundle?) {
    val intent = Intent(context, T::class.java)
    bundle?.let { intent.putExtras(it) }
    // Starting through the Fragment rather than its Activity routes the result back to this
    // Fragment's onActivityResult.
    startActivityForResult(intent, requestCode)
}

/**
 * 启动Activity
 * @param clz      所启动的Activity
 */
fun Fragment.startActivityForClass(clz: Class<*>) {
    // Delegates with a null bundle, so the Intent carries no extras.
    startActivityForClass(clz, null)
}

/**
 * 启动Activity
 * @param clz      所启动的Activity
 * @param bundle  跳转所携带的信息
 */
fun Fragment.startActivityForClass(clz: Class<*>, bundle: Bundle?) {
    val intent = Intent(context, clz)
    bundle?.let { intent.putExtras(it) }
    startActivity(intent)
}

/**
 * 启动Activity
 *
 * @param clz      所启动的Activity
 * @param requestCode  返回的响应码
 */
fun Fragment.startActivityForClassResult(clz: Class<*>, requestCode: Int) {
    // Delegates with a null bundle. The result returns to this Fragment's onActivityResult.
    startActivityForClassResult(clz, requestCode, null)
}

/**
 * 启动Activity
 *
 * @param clz      所启动的Activity
 * @param bundle   跳转所携带的信息
 * @param requestCode  返回的响应码
 */
fun Fragment.startActivityForClassResult(clz: Class<*>, requestCode: Int, bundle: Bundle?) {
    val intent = Intent(context, clz)
    bundle?.let { intent.putExtras(it) }
    startActivityForResult(intent, requestCode)
}

/**
 * 启动另外一个 activity
 */
inline fun <reified T : Activity> Fragment.startActivity() {
    // Builds the Intent from the host context and adds no extras.
    startActivity(Intent(context, T::class.java))
}

/**
 * 启动另外一个有返回值的 activity
 * @param requestCode  返回的响应码
 */
inline fun <reified T : Activity> Fragment.startActivityForResult(requestCode: Int) {
    // The result returns to this Fragment's onActivityResult with requestCode.
    startActivityForResult(Intent(context, T::class.java), requestCode)
}

/**
 * Forwards each UI, dialog and custom event of model into the receiver's matching LiveData, so a
 * screen observing only the receiver also reacts to model. The flags choose which progress streams
 * are linked: loading by default, refresh and load-more only on request.
 */
fun <T : BaseViewModel> BaseViewModel.observerAction(model: T,
                                                     actionLoading: Boolean = true,
                                                     actionRefresh: Boolean = false,
                                                     actionLoadMore: Boolean = false): T {

    // observeForever needs no lifecycle owner, so forwarding starts at once and is not bound to
    // any screen. Calling this twice for the same pair registers a second observer, and each event
    // is then forwarded twice.
    model.uiChangeLiveData.startActivityEvent.observeForever {
        uiChangeLiveData.startActivityEvent.value = it
    }
    model.uiChangeLiveData.setResultEvent.observeForever {
        uiChangeLiveData.setResultEvent.value = it
    }
    model.uiChangeLiveData.finishEvent.observeForever {
        // Call-style events are re-fired with call(), so no payload from model is copied across.
        uiChangeLiveData.finishEvent.call()
    }
    model.uiChangeLiveData.onBackPressedEvent.observeForever {
        uiChangeLiveData.onBackPressedEvent.call()
    }
    model.uiChangeLiveData.dismissEvent.observeForever {
        uiChangeLiveData.dismissEvent.value = it
    }
    model.uiChangeLiveData.loadUrlEvent.observeForever {
        uiChangeLiveData.loadUrlEvent.value = it
    }
    model.uiChangeLiveData.reloadUrlEvent.observeForever {
        uiChangeLiveData.reloadUrlEvent.value = it
    }
    model.actionEventLiveData.customEvent.observeForever {
        actionEventLiveData.customEvent.value = it
    }
    // Dialog show requests carry their value across, while dismissal below is re-fired without
    // one.
    model.defUI.showDialog.observeForever {
        defUI.showDialog.value = it
    }
    model.defUI.dismissDialog.observeForever {
        defUI.dismissDialog.call()
    }
    model.defUI.toastEvent.observeForever {
        defUI.toastEvent.value = it
    }
    model.defUI.toastFailureEvent.observeForever {
        defUI.toastFailureEvent.value = it
    }
    if(actionLoading){
        model.loading.observeForever {
            loading.value = it
        }
    }
    // Enabling actionRefresh links both the refreshing state and the auto-refresh trigger.
    if(actionRefresh){
        model.refreshing.observeForever {
            refreshing.value = it
        }
        model.autoRefresh.observeForever {
            autoRefresh.value = it
        }
    }
    // Enabling actionLoadMore links both the load-more state and the auto-load-more trigger.
    if(actionLoadMore){
        model.moreLoading.observeForever {
            moreLoading.value = it
        }
        model.autoLoadMore.observeForever {
            autoLoadMore.value = it
        }
    }
    // Returns model unchanged so the call can wrap a child view model's creation inline.
    return model

}

/**
 * Creates the lazy and takes its value at once, so the extra is read at call time rather than on
 * first property access.
 */
inline fun <reified T : Any> Activity.argValue(key: String): T? = arg<T>(key).value
inline fun <reified T : Any> Activity.argValueByDefault(key: String, default: T) = argByDefault(key, default).value

/**
 * Returns null when the extra is missing, and elements are not type-checked.
 */
inline fun <reified T : Any> Activity.argListValue(key: String): ArrayList<T>? = argList<T>(key).value
inline fun <reified T : Any> Activity.argListValueByDefault(key: String, default: ArrayList<T>): ArrayList<T> = argListByDefault(key, default).value

/**
 * Same immediate read against the Fragment's arguments, so a null Bundle gives null.
 */
inline fun <reified T : Any> Fragment.argValue(key: String): T? = arg<T>(key).value
inline fun <reified T : Any> Fragment.argValueByDefault(key: String, default: T): T = argByDefault(key, default).value

/**
 * Reads the argument list at once; a null Bundle or a missing key gives null.
 */
inline fun <reified T : Any> Fragment.argListValue(key: String): ArrayList<T>? = argList<T>(key).value
inline fun <reified T : Any> Fragment.argListValueByDefault(key: String, default: ArrayList<T>) = argListByDefault(key, default).value
