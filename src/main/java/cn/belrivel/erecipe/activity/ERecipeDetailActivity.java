/*
 * Shows a recipe detail screen with an optional embedded video and, when the config enables it,
 * share actions in the title bar. initBasePresenter reads the recipe id from a deep link or an
 * intent extra and builds the view model. A one-shot observer on its videoUrl field builds and
 * starts a SampleCoverVideo player inside flVideo once a non-empty url arrives. Lifecycle
 * overrides pass pause, resume and back presses to GSYVideoManager, release the player and the
 * share dialog on destroy, and hide the title bar in landscape.
 */
package cn.belrivel.erecipe.activity;

import android.content.res.Configuration;
import android.databinding.Observable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import cn.belrivel.base.base.ui.BaseStatusActivity;
import cn.belrivel.base.listener.SingleClickListener;
import cn.belrivel.base.widget.TitleBar;
import cn.belrivel.ecooklocalbase.config.CustomConfig;
import cn.belrivel.ecooklocalbase.widget.SampleCoverVideo;
import cn.belrivel.erecipe.R;
import cn.belrivel.erecipe.viewmodel.ERecipeDetailViewModel;
import cn.belrivel.eshare.entity.ShareItem;
import cn.belrivel.eshare.util.ShareUtil;
import cn.belrivel.eshare.widget.ShareDialog;

import com.shuyu.gsyvideoplayer.GSYVideoManager;

/**
 * @desc菜谱详情
 */
public class ERecipeDetailActivity extends BaseStatusActivity<ERecipeDetailViewModel> {
    private static final String RECIPE_VIDEO= "RECIPE_VIDEO";
    /**
     * Substring that marks the intent data as a deep link; a CharSequence is enough for
     * String.contains.
     */
    private static final CharSequence RECIPE_SCHEME = "ecookdetail";
    /**
     * Intent extra key for the recipe id when the screen is not opened through a deep link.
     */
    private static final String RECIPE_ID = "RECIPE_ID";

    private ShareDialog shareDialog;
    private FrameLayout flVideo;
    /**
     * Created lazily by startVideo and released in onDestroy; it stays null until a video has
     * started.
     */
    private SampleCoverVideo coverVideo;

    @Override
    public int contentView() {
        return R.layout.erecipe_activity_recipe_detail;
    }

    private String recipeId;

    @Override
    public void initView(Bundle savedInstanceState) {
        flVideo = (FrameLayout) findViewById(R.id.flVideo);
    }

    private ERecipeDetailViewModel viewModel;

    @Override
    public ERecipeDetailViewModel initBasePresenter() {
        // The id is read first because the view model takes it in its constructor.
        recipeId = getRecipeId();
        viewModel = new ERecipeDetailViewModel(this, recipeId);
        viewModel.videoUrl.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (!TextUtils.isEmpty(viewModel.videoUrl.get())) {
                    // Unregisters itself on the first non-empty url, so later changes to videoUrl
                    // do not reach startVideo again.
                    sender.removeOnPropertyChangedCallback(this);
                    startVideo(viewModel.videoUrl.get());
                }
            }
        });
        return viewModel;
    }

    @Override
    public void initData() {
        //停止可能的视频播放
        GSYVideoManager.releaseAllVideos();

        setBaseTitle(getResources().getString(R.string.erecipe_recipe_detail));
        // The share buttons appear only when the loaded config reports a share module.
        if (CustomConfig.instance().getConfigInfo().isHasShareModule()) {
            addRightActions();
        }
    }

    @Override
    public void initListener() {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The title is shown in portrait and hidden in landscape; any other orientation value
        // leaves it unchanged.
        if (Configuration.ORIENTATION_PORTRAIT == newConfig.orientation) {
            setBaseTitleVisible(true);
        } else if (Configuration.ORIENTATION_LANDSCAPE == newConfig.orientation) {
            setBaseTitleVisible(false);
        }
    }

    @Override
    public void onBackPressed() {
        // While the player is in window fullscreen, back only leaves fullscreen and the activity
        // stays open.
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses and resumes the shared player together with the activity.
        GSYVideoManager.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        GSYVideoManager.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //关闭分享弹框
        dismissShareDialog();
        //停止播放视频
        if (coverVideo != null) {
            coverVideo.release();
            coverVideo = null;
        }
        //停止可能的视频播放
        GSYVideoManager.releaseAllVideos();
    }

    /**
     * Returns the id from a deep link when the intent data contains the marker and from the extra
     * otherwise; any exception is printed and yields null.
     */
    private String getRecipeId() {
        try {
            //首先尝试从uri中获取
            String data = String.valueOf(getIntent().getData());
            // With no intent data, String.valueOf gives "null", which lacks the marker, so the
            // extra is used.
            if (data.contains(RECIPE_SCHEME)) {
                // Takes the text after the first '=' up to the next parameter. For example,
                // "...id=42&from=push" gives "42". If there is no '=', the intent extra is used instead.
                String[] params = data.split("=");
                return params.length > 1 ? params[1].split("&")[0] : getIntent().getStringExtra(RECIPE_ID);
            } else {
                return getIntent().getStringExtra(RECIPE_ID);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Adds three title bar actions: two share straight to fixed ShareUtil platforms, and the third
     * opens the dialog with all choices.
     */
    private void addRightActions() {
        TitleBar.ActionList actionList = new TitleBar.ActionList();

        actionList.add(new TitleBar.ImageAction(R.drawable.share_wechat_friend) {
            @Override
            public void performAction(View view) {
                share(ShareUtil.WECHAT_FRIEND);
            }
        });
        actionList.add(new TitleBar.ImageAction(R.drawable.share_wechat_circle) {
            @Override
            public void performAction(View view) {
                share(ShareUtil.WECHAT_MOMENTS);
            }
        });
        actionList.add(new TitleBar.ImageAction(R.drawable.share_more) {
            @Override
            public void performAction(View view) {
                showShareDialog();
            }
        });
        addRightActions(actionList);
    }

    private void showShareDialog() {
        // Any dialog still open is dismissed first, so only one dialog is held at a time.
        dismissShareDialog();
        shareDialog = new ShareDialog(this, new ShareDialog.ShareClickListener() {
            @Override
            public void onShareItemClick(ShareItem shareItem) {
                dismissShareDialog();
                share(shareItem);
            }
        });
        shareDialog.show();
    }

    private void share(ShareItem shareItem) {
        if (shareItem == null) return;
        share(shareItem.getPlatform());
    }

    private void share(String platform) {
        // Only the platform varies between calls; the title, text, image and link are fixed
        // arguments.
        ShareUtil.share(this, platform, "Share title", "This is test share", "https://tinypng.com/images/example-orig.png", "http://www.baidu.com");
    }

    private void dismissShareDialog() {
        // Clearing the field makes later calls, including the one in onDestroy, do nothing.
        if (shareDialog != null) {
            shareDialog.dismiss();
            shareDialog = null;
        }
    }

    private void startVideo(String videoUrl) {
        // The container is shown on every call, but the player is built only on the first.
        flVideo.setVisibility(View.VISIBLE);
        if (coverVideo == null) {
            //创建播放控件
            coverVideo = new SampleCoverVideo(this);
            //加载封面，同样也可以使用url，可加载http(s)以及file
            coverVideo.loadCoverImage(viewModel.imageUrl);
            //rec时的tag，方便与列表联动播放匹配，是唯一值
            coverVideo.setPlayTag(RECIPE_VIDEO);
            coverVideo.setAutoFullWithSize(false);
            coverVideo.setReleaseWhenLossAudio(false);
            //滑动时是否有效果
            coverVideo.setIsTouchWiget(false);
            coverVideo.setPlayPosition(0);
            //横屏是否自动旋转
            coverVideo.setRotateViewAuto(true);
            //锁屏是否横屏
            coverVideo.setLockLand(true);
            coverVideo.setShowFullAnimation(false);
            coverVideo.setNeedLockFull(true);

            // Lazy setup with caching enabled, no cache path, no headers and an empty title.
            coverVideo.setUpLazy(videoUrl, true, null, null, "");
            //点击封面开始播放
            coverVideo.getThumbImageViewLayout().setOnClickListener(new SingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    coverVideo.clickStartIcon();
                }
            });
            //隐藏标题
            coverVideo.getTitleTextView().setVisibility(View.GONE);
            //隐藏返回按钮
            coverVideo.getBackButton().setVisibility(View.GONE);
            //视频全屏
            coverVideo.getFullscreenButton().setOnClickListener(new SingleClickListener() {
                @Override
                public void onSingleClick(View view) {
                    coverVideo.startWindowFullscreen(ERecipeDetailActivity.this, true, true);
                }
            });
            coverVideo.setTrafficTipsOnly(true);
            //彻底删除之前的
            flVideo.removeAllViews();
            flVideo.addView(coverVideo);

            // Playback starts right away instead of waiting for a tap on the cover.
            coverVideo.clickStartIcon();
        }
    }
}
