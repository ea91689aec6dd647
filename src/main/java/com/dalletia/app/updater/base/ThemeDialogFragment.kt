/*
 * Empty base dialog fragment whose view model type must extend ThemeViewModel.
 */
package com.dalletia.app.updater.base

import android.databinding.ViewDataBinding
import com.dalletia.base.view.dialog.BaseDialogFragment

abstract class ThemeDialogFragment<T : ViewDataBinding, VM : ThemeViewModel> : BaseDialogFragment<T, VM>() {
}
