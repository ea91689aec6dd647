package cn.belrivel.base.base.ui;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.belrivel.base.base.BasePresenter;
import cn.belrivel.base.base.BaseViewModel;
import cn.belrivel.base.util.ToastUtil;
import cn.belrivel.base.widget.TitleBar;
import cn.belrivel.ecooklocalbase.R;

/**
 * Base of the screens. onCreate shows contentView() under a TitleBar, then calls initView,
 * initListener and initData, then creates the presenter with initBasePresenter() and, when there
 * is one, binds it to the layout (BaseViewModel), and calls its initListener, initData and
 * initBizData.
 */
public abstract class BaseActivity<P extends BasePresenter> extends AppCompatActivity {

    protected P presenter;
    private TitleBar titleBar;
    private boolean titled;

    public abstract int contentView();

    public abstract void initView(Bundle savedInstanceState);

    public abstract void initListener();

    public abstract void initData();

    public abstract P initBasePresenter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Vertical: the title bar on top, with the content filling the height that is left.
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        titleBar = new TitleBar(this);
        // Hidden until the screen sets a title.
        titleBar.setVisibility(View.GONE);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        root.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(R.dimen.base_title_bar_height)));
        // Not attached here, because it is added below through wrapContent with its own params.
        View content = getLayoutInflater().inflate(contentView(), root, false);
        // Height 0 with weight 1 makes the content take all the height under the title bar.
        root.addView(wrapContent(content), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);

        // These run before the presenter exists, so presenter is still null inside them.
        initView(savedInstanceState);
        initListener();
        initData();

        presenter = initBasePresenter();
        if (presenter != null) {
            // Set before the presenter's initListener, so the presenter can drive the status views
            // from its first call.
            if (this instanceof IStatusUi) {
                presenter.setIStatusUi((IStatusUi) this);
            }
            // Binds the inflated content rather than root or the status wrapper. The binding is
            // set before the presenter's initData.
            if (presenter instanceof BaseViewModel) {
                ((BaseViewModel) presenter).setBinding(DataBindingUtil.bind(content));
            }
            presenter.initListener();
            presenter.initData();
            presenter.initBizData();
        }
    }

    /**
     * The view placed under the title bar; BaseStatusActivity adds its status views here.
     */
    View wrapContent(View content) {
        return content;
    }

    /**
     * Whether the screen may be closed by a swipe; main screens return false. No swipe-back
     * handling is built in here.
     */
    public boolean canSwipeBack() {
        return true;
    }

    /**
     * Null before onCreate, so every title method below needs onCreate to have run.
     */
    public TitleBar getBaseTitleBar() {
        return titleBar;
    }

    /**
     * Sets the title and shows the title bar.
     */
    public void setBaseTitle(String title) {
        titleBar.setTitle(title);
        titled = true;
        titleBar.setVisibility(View.VISIBLE);
    }

    /**
     * Shows or hides the title bar; a screen that never set a title keeps it hidden.
     */
    public void setBaseTitleVisible(boolean visible) {
        titleBar.setVisibility(visible && titled ? View.VISIBLE : View.GONE);
    }

    public void setLeftVisible(boolean visible) {
        titleBar.setLeftVisible(visible);
    }

    public void setLeftListener(View.OnClickListener listener) {
        titleBar.setLeftClickListener(listener);
    }

    public void addRightActions(TitleBar.ActionList actionList) {
        titleBar.addActions(actionList);
    }

    public void toast(String msg) {
        ToastUtil.toast(this, msg);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that a fragment asked for (index in the upper bits) reach it through super.
        if ((requestCode >> 16) == 0) {
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
        if (presenter != null) {
            presenter.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            // Runs after super.onDestroy; a BaseViewModel presenter unbinds here.
            presenter.onDestroy();
        }
    }
}
