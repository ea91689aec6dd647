/*
 * Screen that hosts ENewsListFragment. initData sets the title from a string resource and puts the
 * fragment into flContent. The other BaseActivity hooks are empty, and no presenter is created.
 */
package cn.belrivel.enews.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.belrivel.base.base.BasePresenter;
import cn.belrivel.base.base.ui.BaseActivity;
import cn.belrivel.enews.R;
import cn.belrivel.enews.fragment.ENewsListFragment;

public class ENewListActivity extends BaseActivity {
    private ENewsListFragment fragment;

    /**
     * A null context is ignored without starting anything.
     */
    public static void jumpHere(Context context) {
        if (context != null) {
            context.startActivity(new Intent(context, ENewListActivity.class));
        }
    }

    @Override
    public int contentView() {
        return R.layout.enews_activity_news_list;
    }

    @Override
    public void initListener() {

    }

    @Override
    public BasePresenter initBasePresenter() {
        return null;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

    }

    @Override
    public void initData() {
        setBaseTitle(getResources().getString(R.string.enews_small_news));
        // The fragment is created once per activity instance and reused if initData runs again.
        // replace swaps out whatever flContent already holds.
        if (fragment == null) {
            fragment = new ENewsListFragment();
        }
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.flContent, fragment)
                .commit();
    }
}
