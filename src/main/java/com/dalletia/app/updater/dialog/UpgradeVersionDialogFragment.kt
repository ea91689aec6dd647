package com.dalletia.app.updater.dialog

import com.dalletia.app.updater.databinding.AppUpdaterDialogUpgradeVersionBinding

/**
 * The default upgrade dialog: its layout, view model id, window and states all come from
 * BaseUpgradeVersionDialogFragment; UpdateVersionActivity hands it the BaseUpgradeVersionVM.
 */
class UpgradeVersionDialogFragment :
    BaseUpgradeVersionDialogFragment<AppUpdaterDialogUpgradeVersionBinding, BaseUpgradeVersionVM>()
