package com.dalletia.app.updater.listener;

import android.view.View;

import com.dalletia.app.updater.dialog.BaseUpgradeVersionVM;
import com.dalletia.app.updater.http.bean.AppUpdaterBean;
import com.dalletia.app.updater.ui.UpdateVersionActivity;

/**
 * <pre>
 *     功能描述 : UpgradeDialog配置自定义布局回调
 * </pre>
 */
public interface UpgradeDialogDealWithCustomCallback {

    /**
     * 自定义 UpgradeDialog 展示的布局资源
     */
    int dealWithCustomLayoutRes();

    /**
     * 自定义 UpgradeDialog 展示过程
     */
    void dealWithCustomShowFragment(UpdateVersionActivity updateVersionActivity);

    /**
     * 自定义 UpgradeDialog 展示使用的 ViewModel
     */
    <T extends BaseUpgradeVersionVM> T dealWithCustomCreateViewModel(UpdateVersionActivity updateVersionActivity);

    /**
     * 获取更新版本对话框的 rootView 与 更新信息，以便进行自定义处理
     */
    void dealWithCustomViewCreate(View contentView, AppUpdaterBean appUpdaterBean);
}
