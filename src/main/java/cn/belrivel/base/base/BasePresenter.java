package cn.belrivel.base.base;

import android.content.Context;
import android.content.Intent;

import cn.belrivel.base.base.ui.IStatusUi;
import cn.belrivel.base.util.ToastUtil;

/**
 * Logic of one screen. BaseActivity and BaseFragment create it through initBasePresenter(), then
 * call initListener(), initData() and initBizData() in that order, and forward onActivityResult
 * and onDestroy.
 */
public abstract class BasePresenter {

    protected final Context context;
    private IStatusUi iStatusUi;

    public BasePresenter(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    /**
     * The loading/error status UI of the screen; set by BaseStatusActivity before initListener().
     */
    public IStatusUi getIStatusUi() {
        // Null when the screen does not implement IStatusUi, and for every BaseFragment page,
        // which never sets it.
        return iStatusUi;
    }

    public void setIStatusUi(IStatusUi iStatusUi) {
        this.iStatusUi = iStatusUi;
    }

    public void toast(String msg) {
        ToastUtil.toast(context, msg);
    }

    public abstract void initListener();

    public abstract void initData();

    /**
     * Loads the screen's data; runs after initData().
     */
    public abstract void initBizData();

    /**
     * Empty by default. In a BaseActivity it receives each result after the activity's fragments
     * have received it.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onDestroy() {
    }
}
