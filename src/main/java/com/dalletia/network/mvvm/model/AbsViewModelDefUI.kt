/*
 * Function object that builds a fresh UIChange bound to the given model each time it is invoked.
 */
package com.dalletia.network.mvvm.model

/**
 * 默认UI变更处理类
 *
 * @property model AbsViewModel
 */
internal class AbsViewModelDefUI(val model: AbsViewModel) :
    () -> AbsViewModel.UIChange {
    override fun invoke(): AbsViewModel.UIChange = model.UIChange()
}
