/*
 * Drives an app upgrade dialog by holding one LiveData flag per panel (upgrade info, downloading,
 * complete, weak network, no network, disconnected), plus progress and speed text, and switching
 * between these panels as download events arrive. onCreate wires the observers that link the flags
 * and registers downloadStateListener with DownloadManager. onDestroy unregisters it and
 * interrupts any running download. Click handlers start a download, retry it or install the APK.
 * Download callbacks reach the listener, which calls updateShowDownloadSub so that one download
 * sub-panel is shown at a time.
 */
package com.dalletia.app.updater.dialog

import android.app.Application
import android.arch.lifecycle.LifecycleOwner
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.Observer
import android.content.Intent
import android.provider.Settings
import android.text.TextUtils
import android.view.View

import com.dalletia.app.updater.R
import com.dalletia.app.updater.base.ThemeViewModel
import com.dalletia.app.updater.bean.AppVersionInfo
import com.dalletia.app.updater.bean.UpdateTransInfo
import com.dalletia.app.updater.internal.entity.AppUpgradeSpec
import com.dalletia.app.updater.service.DownloadManager
import com.dalletia.app.updater.service.DownloadStateListener
import com.dalletia.app.updater.utils.AppUpdaterManager
import com.dalletia.app.updater.utils.base.ContextKeep
import com.dalletia.app.updater.utils.download.DownloadService
import com.dalletia.app.updater.utils.download.FileUtil
import com.dalletia.app.updater.utils.msconfig.AppUtils
import com.dalletia.app.updater.utils.storage.EnCryptUtils
import com.dalletia.app.updater.utils.storage.NumberUtils
import com.dalletia.app.updater.utils.view.ToastUtil

import java.io.File

/**
 * 公共vm
 */

open class BaseUpgradeVersionVM(application: Application) : ThemeViewModel(application) {
    /**
     * Counts how many times the no-network panel has been newly shown. Once it reaches
     * NO_NETWORK_MAX_COUNT, the next no-network event shows the disconnect panel instead. Nothing
     * in this class resets it.
     */
    var noNetworkUIShowCount = 0

    /**
     * 下载任务
     */
    var download: DownloadService? = null

    /**
     * None of these three texts is assigned in this class, so reading one before it is set throws
     * UninitializedPropertyAccessException.
     */
    lateinit var positiveButtonText: CharSequence

    lateinit var negativeButtonText: CharSequence

    lateinit var installButtonText: CharSequence

    /**
     * Setting a non-null value resets the dialog to the upgrade-info panel through the observer
     * added in onCreate.
     */
    var versionInfo: MutableLiveData<AppVersionInfo> = MutableLiveData()

    /**
     * 版本升级
     */
    val upgradeInfoVisible = MutableLiveData<Boolean>()

    /**
     * Covers the whole download section. Any value other than true hides every download sub-panel,
     * through the observer in onCreate.
     */
    val upgradeDownloadVisible = MutableLiveData<Boolean>()

    /**
     * 可以取消
     * 1：强制升级取消按钮不显示
     * 2：升级下载取消按钮不显示
     */
    val upgradeDownloadCancelVisible = MutableLiveData<Boolean>()

    /**
     * 下载完成
     */
    val downloadCompleteVisible = MutableLiveData<Boolean>()

    /**
     * 下载中
     */
    val downloadOnVisible = MutableLiveData<Boolean>()

    /**
     * 弱网停止下载
     */
    val downloadWeakNetworkVisible = MutableLiveData<Boolean>()

    /**
     * 无网停止下载
     */
    val downloadNoNetworkVisible = MutableLiveData<Boolean>()

    /**
     * 无网停止下载
     */
    val downloadDisconnectNetworkVisible = MutableLiveData<Boolean>()

    /**
     * 进度条数据
     */
    val downloadProgress = MutableLiveData<Int>()

    /**
     * 下载进度显示文字
     */
    val downloadProgressText = MutableLiveData<String>()

    /**
     * 下载速度显示文字
     */
    val downloadSpeedText = MutableLiveData<String>()

    /**
     * The time of the last progress push, compared with INTERVAL_TIME to throttle how often
     * progress is updated.
     */
    private var lastUpdateTimeMillis: Long = 0

    /**
     * Kept in a field so that the same instance is passed to both register and unregister. Every
     * callback here returns false.
     */
    private val downloadStateListener = object : DownloadStateListener {
        override fun onDownloadNoNetworkState(downloadNoNetworkCount: Int): Boolean {
            if (downloadDisconnectNetworkVisible.value == true) {//已显示断网提示时，不执行
                return false
            }

            // The count rises only on a transition into the no-network panel, not on repeated
            // events while that panel is already showing. After three such transitions the count
            // is 3, so the fourth shows the disconnect panel, and the check above then stops any
            // further no-network handling.
            if (downloadNoNetworkVisible.value != true) {
                if (noNetworkUIShowCount == NO_NETWORK_MAX_COUNT) {
                    updateShowDownloadSub(downloadDisconnectNetworkVisible)
                    return false
                }
                ++noNetworkUIShowCount
            }
            updateShowDownloadSub(downloadNoNetworkVisible)
            return false
        }


        override fun onFinish(path: String?, successNum: Int, failedNum: Int) {
            // A finish with no successful file leaves the current panel unchanged.
            if (successNum > 0) {
                updateShowDownloadSub(downloadCompleteVisible)
                updateDownloadProgress(100)
            }
        }

        override fun onDownloading(downloadSize: Long, totalSize: Long) {
            updateShowDownloadSub(downloadOnVisible)

            // Multiplying before dividing keeps the Long arithmetic from truncating to 0. For
            // example, 512 of 2048 bytes gives 51200 / 2048 = 25.
            val progress = (100 * downloadSize / totalSize).toInt()
            val currentTimeMillis = System.currentTimeMillis()
            // Progress is pushed at most once per INTERVAL_TIME, but 100 always gets through so
            // that the completion text is shown.
            if (checkUpdateTimeMillis(currentTimeMillis) || (progress == 100)) {
                updateDownloadProgress(progress)
            }
        }

        override fun onDownloadSpeed(speed: Long) {
            updateDownloadSpeed(speed)
        }

        override fun onDownloadWeakNetworkState(downloadWeakNetworkCount: Int): Boolean {
            updateShowDownloadSub(downloadWeakNetworkVisible)
            return false
        }
    }

    /**
     * When the info panel is shown, the observers set the cancel button and clear the download
     * sub-panels. A new versionInfo shows the info panel and hides the download section.
     */
    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        upgradeInfoVisible.observe(owner, Observer {
            visibleUpgradeInfoCancel(it)
            if (it == true) {
                //一定要先升级提示显示，再显示下载部分
                goneDownloadSub()
            }
        })
        upgradeDownloadVisible.observe(owner, Observer {
            if (it != true) {
                goneDownloadSub()
            }
        })
        versionInfo.observe(owner, Observer {
            if (it != null) {
                upgradeInfoVisible.value = true
                upgradeDownloadVisible.value = false
            }
        })
        DownloadManager.getInstance().registerWeakReference(downloadStateListener)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        DownloadManager.getInstance().unRegisterWeakReference(downloadStateListener)
        cancelDownload()
    }

    /**
     * Only flags that are currently true are written, so LiveData observers are not notified for
     * values that are already false or null.
     */
    private fun goneDownloadSub() {
        if (downloadCompleteVisible.value == true) {
            downloadCompleteVisible.value = false
        }
        if (downloadOnVisible.value == true) {
            downloadOnVisible.value = false
        }
        if (downloadWeakNetworkVisible.value == true) {
            downloadWeakNetworkVisible.value = false
        }
        if (downloadNoNetworkVisible.value == true) {
            downloadNoNetworkVisible.value = false
        }
        if (downloadDisconnectNetworkVisible.value == true) {
            downloadDisconnectNetworkVisible.value = false
        }
    }

    /**
     * Makes `visible` the only shown download sub-panel: it hides the info panel, reveals the
     * download section and clears every other sub-panel by comparing references. The download
     * section is switched on only when its value is exactly false, so a null value stays null.
     */
    private fun updateShowDownloadSub(visible: MutableLiveData<Boolean>) {
        if (upgradeInfoVisible.value == true) {
            upgradeInfoVisible.value = false
        }
        if (upgradeDownloadVisible.value == false) {
            upgradeDownloadVisible.value = true
        }

        if (downloadCompleteVisible != visible && downloadCompleteVisible.value == true) {
            downloadCompleteVisible.value = false
        }

        if (downloadOnVisible != visible && downloadOnVisible.value == true) {
            downloadOnVisible.value = false
        }

        if (downloadWeakNetworkVisible != visible && downloadWeakNetworkVisible.value == true) {
            downloadWeakNetworkVisible.value = false
        }

        if (downloadNoNetworkVisible != visible && downloadNoNetworkVisible.value == true) {
            downloadNoNetworkVisible.value = false
        }
        if (downloadDisconnectNetworkVisible != visible && downloadDisconnectNetworkVisible.value == true) {
            downloadDisconnectNetworkVisible.value = false
        }

        if (visible.value != true) {
            visible.value = true
        }
    }

    /**
     * The cancel button shows only while the info panel is visible and the update is not forced.
     */
    private fun visibleUpgradeInfoCancel(upgradeInfoVisible: Boolean?) {
        if (upgradeInfoVisible == true) {
            if (versionInfo.value?.isForcedUpdate == true) {
                upgradeDownloadCancelVisible.value = false
            } else {
                upgradeDownloadCancelVisible.value = true
            }
        } else {
            upgradeDownloadCancelVisible.value = false
        }
    }

    fun upgradeInfoCancelOnClick(v: View) {
        dismiss()
    }

    /**
     * If the file already exists, the dialog goes straight to the complete panel. Otherwise
     * progress and speed are reset to 0 before the downloading panel appears.
     */
    fun upgradeInfoConfirmOnClick(v: View) {
        if (versionInfo.value?.isExists == true) {
            //文件已经下载好
            updateShowDownloadSub(downloadCompleteVisible)
            updateDownloadProgress(100)
        } else {
            prepareDownload()
            updateDownloadProgress(0)
            updateDownloadSpeed(0L)
            updateShowDownloadSub(downloadOnVisible)
        }
    }

    /**
     * With the complete panel showing, prepareDownload installs the existing file, as described at
     * the branch in the overloaded prepareDownload.
     */
    fun downloadCompleteInstallOnClick(v: View) {
        prepareDownload()
    }

    fun downloadWeakCancelOnClick(v: View) {
        dismiss()
    }

    fun downloadWeakSettingOnClick(v: View) {
        // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from a non-Activity
        // context.
        val intent = Intent(Settings.ACTION_WIFI_SETTINGS)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        ContextKeep.getContext().startActivity(intent)
    }

    /**
     * Only switches the panel back to downloading. It does not start a new download.
     */
    fun downloadNoNetworkRetryOnClick(v: View) {
        updateShowDownloadSub(downloadOnVisible)
    }

    fun downloadDisconnectNetworkCancelOnClick(v: View) {
        dismiss()
    }

    fun downloadDisconnectNetworkSettingOnClick(v: View) {
        val intent = Intent(Settings.ACTION_WIFI_SETTINGS)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        ContextKeep.getContext().startActivity(intent)
    }

    private fun prepareDownload() {
        val info = AppUpdaterManager.getInstance().appUpdaterBean

        val appName = AppUpgradeSpec.getAppName()
        // Each URL maps to its own file: the app name, then the MD5 of the URL, then ".apk". A
        // repeated request for the same URL therefore finds the same file.
        val saveName = appName + EnCryptUtils.md5(info.url) + ".apk"
        val filePath = FileUtil.getFileTypePath("APP_UPDATER_FILE")

        // The name is joined by plain string concatenation, so the trailing separator of filePath
        // decides which directory holds the file.
        val file = File(filePath + saveName)
        prepareDownload(file, saveName, filePath, appName, info.url)
    }

    /**
     * 跟新文件
     */
    private fun prepareDownload(file: File, saveName: String, savePath: String, appName: String, url: String) {
        // If the file exists and overwriting is off, it is installed. If the file exists and
        // overwriting is on, it is downloaded again unless the complete panel is showing. If the
        // file is missing, it is downloaded.
        val overwriteApkFile = AppUpgradeSpec.getInstance().isOverwriteApkFile
        // A finished download is installed even when downloads overwrite the file.
        if (file.exists() && (!overwriteApkFile || downloadCompleteVisible.value == true)) {
            AppUtils.installApk(ContextKeep.getContext(), file)
        } else {
            if (TextUtils.isEmpty(url)) {
                ToastUtil.showShort(R.string.app_updater_url_is_null_cannot_download)
                return
            }
            val instance = DownloadManager.getInstance()
            // Only one download runs at a time through DownloadManager. A second request shows a
            // toast and returns.
            if (instance.isDownloading) {
                ToastUtil.showShort(R.string.app_updater_is_downloading_please_later)
                return
            }
            downLoadApk(UpdateTransInfo(url, saveName, savePath, overwriteApkFile))
        }
    }

    private fun updateDownloadProgress(progress: Int) {
        downloadProgress.value = progress
        // 100 shows the success string and clears the speed text. Any other value is formatted as
        // "n%".
        downloadProgressText.value = if (progress == 100) {
            ContextKeep.getContext().resources.getString(R.string.app_updater_downloading_progress_success)
        } else {
            ContextKeep.getContext().resources.getString(R.string.app_updater_downloading_progress, "$progress%")
        }
        if (progress == 100) {
            downloadSpeedText.value = ""
        }
    }

    private fun updateDownloadSpeed(speed: Long) {
        downloadSpeedText.value = NumberUtils.getFormatSpeed(speed.toDouble())
    }

    /**
     * Returns true, and records the time, only when more than 500 ms have passed. For example,
     * with the last time at 1000, a call at 1400 returns false and a call at 1501 returns true.
     */
    private fun checkUpdateTimeMillis(currentTimeMillis: Long): Boolean {
        if ((currentTimeMillis - lastUpdateTimeMillis) > INTERVAL_TIME) {
            lastUpdateTimeMillis = currentTimeMillis
            return true
        }
        return false
    }

    private fun downLoadApk(info: UpdateTransInfo) {
        // Any earlier service is interrupted before a new one is built. The service reports to
        // DownloadManager, and this VM gets events through the listener it registered in onCreate.
        cancelDownload()
        val downloadConfig = AppUpgradeSpec.getInstance().downloadConfig
        download = DownloadService.Builder()
                .withDownloadPath(info.savePath)
                .withDownloadName(info.saveName)
                .withDownloadUrl(info.downloadUrl)
                .withIsOverwrite(info.isOverwriteApkFile)
                .withDownloadStateListener(DownloadManager.getInstance())
                .withDownloadNoNetworkSpeed(downloadConfig.downloadNoNetworkSpeed)
                .withDownloadNoNetworkDuration(downloadConfig.downloadNoNetworkDuration)
                .withDownloadWeakNetworkSpeed(downloadConfig.downloadWeakNetworkSpeed)
                .withDownloadWeakNetworkDuration(downloadConfig.downloadWeakNetworkDuration)
                .build()
        download?.startDownload()
    }

    private fun cancelDownload() {
        // Does nothing when no download is held. Clearing the field leaves the next downLoadApk to
        // build a new service.
        download?.interrupt()
        download = null
    }

    companion object {
        /**
         * The minimum spacing, in milliseconds, between progress pushes.
         */
        private const val INTERVAL_TIME = 500L

        /**
         * 网络异常UI显示的最大次数
         */
        private const val NO_NETWORK_MAX_COUNT = 3
    }

}
