package cn.belrivel.ecooklocalbase.activity;

import android.os.Bundle;

import cn.belrivel.base.base.BasePresenter;
import cn.belrivel.base.base.ui.BaseActivity;

import com.dalletia.app.updater.utils.AppUpdaterAction;

/**
 * Base of the flavours' main screens, which a splash opens once the user has agreed; each start of
 * one runs the updater's automatic check.
 */
public abstract class BaseMainActivity extends BaseActivity<BasePresenter> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so the screen is fully set up first. A recreated screen
        // checks again.
        AppUpdaterAction.autoCheckUpdate();
    }
}
