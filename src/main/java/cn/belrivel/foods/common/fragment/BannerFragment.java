/*
 * Displays one banner slide inside the home header pager. The bean must be supplied through
 * setBannerBean before data is loaded. initData then makes the image visible, attaches the bean's
 * click listener and loads the bean's image source through GlideUtil.
 */
package cn.belrivel.foods.common.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.belrivel.base.base.BasePresenter;
import cn.belrivel.base.base.ui.BaseFragment;
import cn.belrivel.base.util.GlideUtil;
import cn.belrivel.foods.R;
import cn.belrivel.foods.common.entity.CardStyleHomeHeader;

public class BannerFragment extends BaseFragment {
    private CardStyleHomeHeader.BannerBean bannerBean;

    public void setBannerBean(CardStyleHomeHeader.BannerBean bannerBean) {
        this.bannerBean = bannerBean;
    }

    private ImageView ivImage;
    private FrameLayout flAdContainer;

    @Override
    public void initView(Bundle savedInstanceState) {
        ivImage = findViewById(R.id.ivImage);
        flAdContainer = findViewById(R.id.flAdContainer);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        // With no bean, the image keeps its layout visibility and gets no listener.
        if (bannerBean == null) {
            return;
        }
        ivImage.setVisibility(View.VISIBLE);
        ivImage.setOnClickListener(bannerBean.getClickListener());
        GlideUtil.displayNoPlaceErrorCache(activity, bannerBean.getBannerUrl(), ivImage);
    }

    public void initBanner() {
        // CardStyleHomeFragment calls this when the page is selected; it delegates to the base
        // class's firstInitData.
        firstInitData();
    }

    @Override
    public int contentView() {
        return R.layout.layout_card_style_home_banner;
    }

    @Override
    public BasePresenter initBasePresenter() {
        return null;
    }
}
