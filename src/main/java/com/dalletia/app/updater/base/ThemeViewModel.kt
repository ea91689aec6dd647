/*
 * Open view-model base that only passes its no-argument and Application constructors on to
 * BaseViewModel.
 */
package com.dalletia.app.updater.base

import android.app.Application
import com.dalletia.base.view.model.BaseViewModel

open class ThemeViewModel : BaseViewModel {

    constructor() : super()

    constructor(application: Application) : super(application)

}
