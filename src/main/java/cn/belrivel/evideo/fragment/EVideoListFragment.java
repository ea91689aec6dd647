/*
 * Hosts the video list screen. It inflates the list layout, creates an EVideoListViewModel as its
 * presenter and ties the GSY video player to its own lifecycle. Playback pauses when the page is
 * hidden or paused and resumes only while the page is visible. When the view is destroyed, all
 * videos and the view model's resources are released.
 */
package cn.belrivel.evideo.fragment;

import android.os.Bundle;

import cn.belrivel.base.base.BaseViewModel;
import cn.belrivel.base.base.ui.BaseFragment;
import cn.belrivel.evideo.R;
import cn.belrivel.evideo.viewmodel.EVideoListViewModel;

import com.shuyu.gsyvideoplayer.GSYVideoManager;

public class EVideoListFragment extends BaseFragment<BaseViewModel> {

    private EVideoListViewModel viewModel;

    public static EVideoListFragment instance() {
        return new EVideoListFragment();
    }

    @Override
    public int contentView() {
        return R.layout.evideo_fragment_evideo_list;
    }

    @Override
    public BaseViewModel initBasePresenter() {
        // Kept in a field so that onDestroyView can hand teardown to this same instance.
        viewModel = new EVideoListViewModel(activity);
        return viewModel;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser) {
            GSYVideoManager.onPause();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        GSYVideoManager.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skips resuming when the page is not the visible one, so a fragment resumed off screen
        // does not restart playback.
        if (getUserVisibleHint())
            GSYVideoManager.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases every video before the view model tears down the adapter.
        GSYVideoManager.releaseAllVideos();
        if (viewModel != null) {
            viewModel.onDestroyView();
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {

    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }

}
