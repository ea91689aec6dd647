/*
 * Hosts the recommended-video list fragment in flVideo and creates it only when the fragment
 * manager does not already hold one. It also ties the shared GSYVideoManager player to the
 * activity lifecycle: playback pauses and resumes with the activity, and every video is released
 * on destroy. Back first leaves full-screen playback before closing the screen. The title bar
 * hides in landscape and shows again in portrait.
 */
package cn.belrivel.evideo.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import cn.belrivel.base.base.BasePresenter;
import cn.belrivel.base.base.ui.BaseActivity;
import cn.belrivel.base.listener.SingleClickListener;
import cn.belrivel.evideo.R;
import cn.belrivel.evideo.fragment.EVideoListFragment;

import com.shuyu.gsyvideoplayer.GSYVideoManager;

public class EVideoListActivity extends BaseActivity {

    private EVideoListFragment videoListFragment;

    /**
     * Starts the screen with a plain intent that carries no extras, since it needs no input.
     */
    public static void jumpHere(Context context) {
        Intent intent = new Intent(context, EVideoListActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initListener() {
    }

    @Override
    public BasePresenter initBasePresenter() {
        return null;
    }

    @Override
    public int contentView() {
        return R.layout.evideo_activity_evideo_list;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // A recreated activity gets its list fragment back from the fragment manager.
        videoListFragment = (EVideoListFragment) getSupportFragmentManager().findFragmentById(R.id.flVideo);
    }

    @Override
    public void initData() {
        setBaseTitle(getResources().getString(R.string.evideo_recommend_video));
        setLeftListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                onBackPressed();
            }
        });

        // This guard stops a repeated initData call, or a recreated activity, from adding a second
        // fragment.
        if (videoListFragment == null) {
            videoListFragment = EVideoListFragment.instance();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.flVideo, videoListFragment)
                    .commit();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Orientations other than portrait or landscape leave the title bar as it was.
        if (Configuration.ORIENTATION_PORTRAIT == newConfig.orientation) {
            setBaseTitleVisible(true);
        } else if (Configuration.ORIENTATION_LANDSCAPE == newConfig.orientation) {
            setBaseTitleVisible(false);
        }
    }

    @Override
    public void onBackPressed() {
        //先返回正常状态
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the shared player whenever the screen leaves the foreground, so video does not
        // keep playing behind other screens.
        GSYVideoManager.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Pairs with onPause so playback resumes when the screen returns.
        GSYVideoManager.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees every player held by the shared manager once this screen is destroyed.
        GSYVideoManager.releaseAllVideos();
    }
}
