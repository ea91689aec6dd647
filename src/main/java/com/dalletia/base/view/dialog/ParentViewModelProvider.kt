/*
 * Lets a container supply the view model that a hosted child asks for.
 */
package com.dalletia.base.view.dialog

import com.dalletia.base.view.model.BaseViewModel

interface ParentViewModelProvider {
    fun createAttachChildViewModel(obj:Any):BaseViewModel
}
