package cn.belrivel.ecooklocalbase.activity;

import cn.belrivel.base.base.BasePresenter;
import cn.belrivel.base.base.ui.BaseActivity;

/**
 * Base of the flavours' main screens, which a splash opens once the user has agreed.
 */
public abstract class BaseMainActivity extends BaseActivity<BasePresenter> {
}
