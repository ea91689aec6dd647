/*
 * Base dialog for the app-upgrade screen that takes its layout and theme from AppUpgradeSpec and
 * sizes its window for one of two states. onStart sets the cancel rules from the forced-update
 * flag and applies the state that matches downloadCompleteVisible. onViewCreated observes that
 * same LiveData to switch states, and it observes downloadOnVisible to resume or pause an alpha
 * text animation built from the lines of the version description. The animation also pauses in
 * onPause and resumes in onResume while the download view is showing. Dismissing the dialog
 * finishes the host activity.
 */
package com.dalletia.app.updater.dialog

import android.arch.lifecycle.Observer
import android.content.DialogInterface
import android.app.Dialog
import android.databinding.ViewDataBinding
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.dalletia.app.updater.BR
import com.dalletia.app.updater.R
import com.dalletia.app.updater.base.ThemeDialogFragment
import com.dalletia.app.updater.internal.entity.AppUpgradeSpec
import com.dalletia.app.updater.utils.base.DisplayUtils
import com.dalletia.app.updater.utils.text.TextViewAlphaAnimateUtils

abstract class BaseUpgradeVersionDialogFragment<T : ViewDataBinding, VM : BaseUpgradeVersionVM>
    : ThemeDialogFragment<T, VM>() {

    /**
     * Created in onViewCreated and null before then, so every use goes through a safe call.
     */
    private var alphaUtils: TextViewAlphaAnimateUtils? = null

    override val viewModelId: Int get() {
        return BR.viewModel
    }

    override val layoutId: Int get() {
        return AppUpgradeSpec.getUpgradeDialogLayoutRes()
    }

    override fun onStart() {
        super.onStart()

        // versionInfo must be set before the dialog starts, because a null value throws here.
        val versionInfo = viewModel.versionInfo.value!!
        // Outside taps and the back key dismiss the dialog only when the update is not forced and
        // the matching spec flag allows it, so a forced update makes the dialog non-cancelable
        // either way.
        dialog.setCanceledOnTouchOutside(!versionInfo.isForcedUpdate && versionInfo.isCancelForOutsideWhenUnForcedUpdate)
        dialog.setCancelable(!versionInfo.isForcedUpdate && versionInfo.isCancelForBackWhenUnForcedUpdate)

        checkUpdateDialogState(viewModel.downloadCompleteVisible.value == true)
    }

    /**
     * 根据是否下载完成切换弹框的显示状态
     */
    private fun checkUpdateDialogState(downloadComplete: Boolean) {
        if (downloadComplete) {
            updateToDownloadCompleteState()
        } else {
            updateToNormalState()
        }
    }

    /**
     * Resizes only a centred dialog whose completed-state height is unset, meaning zero or
     * negative rather than MATCH_PARENT or WRAP_CONTENT. Every other case leaves the window
     * unchanged, and once the gravity is TOP a repeat call returns early.
     */
    private fun updateToDownloadCompleteState() {
        val appUpgradeSpec = AppUpgradeSpec.getInstance()
        val upgradeDialogDownloadCompleteHeight = appUpgradeSpec.upgradeDialogDownloadCompleteHeight
        val window = dialog.window
        if (window != null) {
            if (appUpgradeSpec.upgradeDialogWindowGravity != Gravity.CENTER) return

            val oGravity = window.attributes.gravity
            if (oGravity == Gravity.TOP) return

            if (upgradeDialogDownloadCompleteHeight == ViewGroup.LayoutParams.MATCH_PARENT
                || upgradeDialogDownloadCompleteHeight == ViewGroup.LayoutParams.WRAP_CONTENT
            ) return

            if (upgradeDialogDownloadCompleteHeight > 0) return

            val displayUtils = DisplayUtils(context)
            val screenWidth = displayUtils.screenWidth()
            val screenHeight = displayUtils.screenHeight()

            val attributes = window.attributes
            val oHeight = attributes.height
            // The height comes from the screen width, not the height, and the window is pinned to
            // TOP with a vertical margin that re-centres it.
            val height = (screenWidth * AppUpgradeSpec.DEFAULT_DOWNLOAD_COMPLETE_HEIGHT_RATIO).toInt()
            attributes.height = height
            attributes.gravity = Gravity.TOP
            // Worked example: a screen 2000 tall and an old height of 800 give a margin of
            // (2000-800)/2000/2 = 0.3. If the old height was not positive, the new height is used
            // instead.
            val numerator = screenHeight - if (oHeight > 0) oHeight else height
            val denominator = screenHeight
            attributes.verticalMargin = numerator / denominator.toFloat() / 2
            window.attributes = attributes
        }
    }

    /**
     * When either configured size is neither a match/wrap constant nor positive, both sizes are
     * replaced with values derived from the screen width, even if the other size was valid.
     */
    private fun updateToNormalState() {
        val window = dialog.window
        if (window != null) {
            val appUpgradeSpec = AppUpgradeSpec.getInstance()
            var upgradeDialogWindowWidth = appUpgradeSpec.upgradeDialogWindowWidth
            var upgradeDialogWindowHeight = appUpgradeSpec.upgradeDialogWindowHeight
            if ((upgradeDialogWindowWidth != ViewGroup.LayoutParams.MATCH_PARENT &&
                        upgradeDialogWindowWidth != ViewGroup.LayoutParams.WRAP_CONTENT &&
                        upgradeDialogWindowWidth <= 0 ||
                        upgradeDialogWindowHeight != ViewGroup.LayoutParams.MATCH_PARENT &&
                        upgradeDialogWindowHeight != ViewGroup.LayoutParams.WRAP_CONTENT &&
                        upgradeDialogWindowHeight <= 0)
            ) {
                val displayUtils = DisplayUtils(context)
                val screenWidth = displayUtils.screenWidth()
                upgradeDialogWindowWidth = (screenWidth * AppUpgradeSpec.DEFAULT_WIDTH_RATIO).toInt()
                upgradeDialogWindowHeight = (screenWidth * AppUpgradeSpec.DEFAULT_HEIGHT_RATIO).toInt()
            }

            val attributes = window.attributes  //获取对话框当前的参数值
            attributes.verticalMargin = 0F  //垂直居中，Gravity.TOP 后需要恢复

            attributes.width = upgradeDialogWindowWidth  //自定义宽度
            attributes.height = upgradeDialogWindowHeight  //自定义高度

            attributes.gravity = appUpgradeSpec.upgradeDialogWindowGravity //自定义设置弹框位置
            window.attributes = attributes
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The fragment must be attached here, because activity!! throws otherwise.
        return Dialog(activity!!, AppUpgradeSpec.getUpgradeDialogThemeRes())
    }

    override fun init() {

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        AppUpgradeSpec.notifyUpgradeDialogDealWithCustomCallback(view)

        // Blank lines are dropped, and lines is null when versionInfo or its description is null.
        val lines = viewModel.versionInfo.value?.versionDesc
            ?.split("\n")
            ?.filter { !TextUtils.isEmpty(it) }

        val tvDownloadOnPreContent =
            binding.root.findViewById<TextView>(R.id.tv_download_on_preview_content)
        alphaUtils = TextViewAlphaAnimateUtils(tvDownloadOnPreContent, lines)

        val downloadOnVisibleLiveData = viewModel.downloadOnVisible
        downloadOnVisibleLiveData.observe(this, Observer {
            if (it == true) {
                alphaUtils?.resume()
            } else {
                alphaUtils?.pause()
            }
        })
        val downloadCompleteVisible = viewModel.downloadCompleteVisible
        downloadCompleteVisible.observe(this, Observer {
            // Null counts as not complete, so the dialog returns to the normal layout.
            checkUpdateDialogState(it == true)
        })
    }

    override fun onResume() {
        super.onResume()
        if (viewModel.downloadOnVisible.value == true) {
            alphaUtils?.resume()
        }
    }

    override fun onPause() {
        super.onPause()
        alphaUtils?.pause()
    }

    override fun onDismiss(dialog: DialogInterface?) {
        super.onDismiss(dialog)
        // The host activity closes together with the dialog.
        activity?.finish()
    }

}
