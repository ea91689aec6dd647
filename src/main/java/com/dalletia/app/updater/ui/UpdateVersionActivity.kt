/*
 * Hosts the app-update prompt. On init it clears the manager's update-check flag, then either
 * re-shows an existing upgrade dialog fragment or adds the default one, unless
 * AppUpgradeSpec.showUpgradeDialogWhenCustom returns true. When the dialog asks for its child view
 * model, addData fills it with version info from the manager's current bean. If the manager has no
 * bean, it falls back to the bean restored from saved state. onSaveInstanceState writes the
 * manager's bean as JSON and onCreatePreInit reads it back, so the fallback is only set after the
 * activity is recreated.
 */
package com.dalletia.app.updater.ui

import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import com.dalletia.app.updater.BR
import com.dalletia.app.updater.R
import com.dalletia.app.updater.base.ThemeActivity
import com.dalletia.app.updater.bean.AppVersionInfo
import com.dalletia.app.updater.databinding.AppUpdaterActivityUpdateVersionBinding
import com.dalletia.app.updater.dialog.BaseUpgradeVersionDialogFragment
import com.dalletia.app.updater.dialog.BaseUpgradeVersionVM
import com.dalletia.app.updater.dialog.UpgradeVersionDialogFragment
import com.dalletia.app.updater.http.bean.AppUpdaterBean
import com.dalletia.app.updater.internal.entity.AppUpgradeSpec
import com.dalletia.app.updater.utils.AppUpdaterManager
import com.dalletia.app.updater.utils.download.FileUtil
import com.dalletia.app.updater.utils.storage.EnCryptUtils
import com.dalletia.base.view.base.InitViewModelFactory
import com.dalletia.base.view.model.BaseViewModel
import com.google.gson.Gson
import java.io.File

class UpdateVersionActivity : ThemeActivity<AppUpdaterActivityUpdateVersionBinding, UpdateVersionVM>() {
    /**
     * Set only by onCreatePreInit from saved state; addData reads it when the manager holds no
     * bean.
     */
    private var bundleAppUpdaterBean: AppUpdaterBean? = null

    override fun getLayoutId() = R.layout.app_updater_activity_update_version

    override fun getViewModelId() = BR.viewModel

    override fun init() {
        AppUpdaterManager.getInstance().resetCheckUpdating()
        // Reuse an upgrade dialog that is still known to the fragment manager instead of adding a second one.
        for (fragment in supportFragmentManager.fragments) {
            if (fragment is BaseUpgradeVersionDialogFragment<*, *>) {
                if (fragment.isAdded()) {
                    // Returning here also skips adding the default dialog below, so at most one
                    // upgrade dialog is shown.
                    return
                } else {
                    fragment.show(supportFragmentManager, fragment.getTag())
                    return
                }
            }
        }
        if (!AppUpgradeSpec.showUpgradeDialogWhenCustom(this)) UpgradeVersionDialogFragment().isFormExternal(this).show(supportFragmentManager, "UpgradeVersionDialogFragment")
    }

    override fun onDestroy() {
        AppUpdaterManager.getInstance().onDestroy()
        super.onDestroy()
    }

    override fun createAttachChildViewModel(`object`: Any): BaseViewModel {
        // A custom view model, when supplied, takes precedence over the default and is filled by
        // the same addData call.
        val vm = AppUpgradeSpec.showUpgradeDialogVMWhenCustom(this)
        if (vm != null) {
            addData(vm)
            return vm
        }
        // The default view model is obtained through ViewModelProviders scoped to this activity,
        // and the factory's init callback fills it with data.
        return if (`object` is UpgradeVersionDialogFragment) ViewModelProviders.of(this,
                object : InitViewModelFactory<ViewModel>(application) {
                    override fun init(viewModel: ViewModel) {
                        addData(viewModel as BaseUpgradeVersionVM)
                    }
                }).get(BaseUpgradeVersionVM::class.java) else {
            super.createAttachChildViewModel(`object`)
        }
    }

    fun addData(vm: BaseUpgradeVersionVM) {
        // If the manager holds no bean and none was restored from saved state, the !! throws
        // NullPointerException.
        val appUpdaterBean = AppUpdaterManager.getInstance().getAppUpdaterBean() ?: bundleAppUpdaterBean!!
        //init data
        val appName: String = AppUpgradeSpec.getAppName()
        val title = appUpdaterBean.title
        val versionNumber = appUpdaterBean.versionNumber
        val msg = appUpdaterBean.msg
        val forcedUpdate = appUpdaterBean.isForcedUpdate
        val url = appUpdaterBean.url
        // The name is the app name plus the MD5 of the URL plus ".apk", so the same URL always
        // maps to the same file, while a changed URL gives a new name.
        val fileName = appName + EnCryptUtils.md5(url) + ".apk"
        val downLoadApk = File(FileUtil.getFileTypePath("APP_UPDATER_FILE") + fileName)
        val appVersionInfo = AppVersionInfo(title, versionNumber, msg, null, msg, null, url, forcedUpdate, AppUpgradeSpec.getInstance().isCancelForBackWhenUnForcedUpdate, AppUpgradeSpec.getInstance().isCancelForOutsideWhenUnForcedUpdate)
        // Tells the dialog whether a file with that name is already in the updater directory.
        appVersionInfo.isExists = downLoadApk.exists()
        vm.versionInfo.value = appVersionInfo
        vm.positiveButtonText = AppUpgradeSpec.getUpgradeDialogPositiveText(false)
        vm.negativeButtonText = AppUpgradeSpec.getUpgradeDialogNegativeText()
        // The install label is the positive text variant requested with true, while the download
        // label uses false.
        vm.installButtonText = AppUpgradeSpec.getUpgradeDialogPositiveText(true)
    }

    companion object {
        const val BUNDLE_STRING_APP_UPDATE_BEAN = "bundle_string_app_update_bean"
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        val appUpdaterBean = AppUpdaterManager.getInstance().getAppUpdaterBean()
        // Only the manager's bean is saved; a bean held in bundleAppUpdaterBean is not written
        // again here.
        if (appUpdaterBean != null && outState != null) outState.putString(BUNDLE_STRING_APP_UPDATE_BEAN, Gson().toJson(appUpdaterBean))
    }

    override fun onCreatePreInit(savedInstanceState: Bundle?) {
        super.onCreatePreInit(savedInstanceState)
        savedInstanceState?.apply {
            if (containsKey(BUNDLE_STRING_APP_UPDATE_BEAN)) {
                val json = getString(BUNDLE_STRING_APP_UPDATE_BEAN)
                // Parsed with Gson back into the same type that onSaveInstanceState serialized.
                if (json != null) bundleAppUpdaterBean = Gson().fromJson(json, AppUpdaterBean::class.java)
            }
        }
    }

}
