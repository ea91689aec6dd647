/*
 * Theme view model that the update activity binds with no extra state.
 */
package com.dalletia.app.updater.ui

import android.app.Application
import com.dalletia.app.updater.base.ThemeViewModel

class UpdateVersionVM(application: Application) : ThemeViewModel(application)
