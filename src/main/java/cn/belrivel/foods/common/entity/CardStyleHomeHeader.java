/*
 * Holds the data for the card-style home header: the tag list for the grid and the banner slides
 * for the pager. The constructor builds the banner list once. The first banner is a local drawable
 * added in every case, and a second, clickable banner is added only when two context checks pass.
 * BannerBean pairs an image source with an optional click listener that BannerFragment attaches to
 * its image.
 */
package cn.belrivel.foods.common.entity;

import android.content.Context;
import android.view.View;

import cn.belrivel.base.listener.SingleClickListener;
import cn.belrivel.ecooklocalbase.config.CustomConfig;
import cn.belrivel.ecooklocalbase.manager.AnalyticsManager;
import cn.belrivel.ecooklocalbase.util.BelrivelJumpUtil;
import cn.belrivel.ecooklocalbase.util.TimeUtil;
import cn.belrivel.foods.R;

import java.util.ArrayList;
import java.util.List;

public class CardStyleHomeHeader {
    private List<BannerBean> bannerList;
    /**
     * Never null after construction. A caller's non-null list is stored as the same reference, not
     * copied, so later changes to it show here.
     */
    private final List<EComplementaryFoodTag.ListBean> listBean;

    public CardStyleHomeHeader(Context context, final List<EComplementaryFoodTag.ListBean> listBean) {
        if (listBean == null) {
            this.listBean = new ArrayList<>();
        } else {
            this.listBean = listBean;
        }
        bannerList = new ArrayList<>();
        // The image source here is an Integer drawable resource id, which BannerFragment passes
        // unchanged to GlideUtil.
        bannerList.add(new BannerBean(R.drawable.banner_one_min));
        boolean isReview = CustomConfig.instance().isReview(context);
        // The second banner needs both checks: the CustomConfig flag for this context must be
        // false, and TimeUtil must report more than 24 hours since install.
        if (!isReview && TimeUtil.installedMoreThan24Hour(context)) {
            BannerBean bannerBean = new BannerBean(R.drawable.banner_two_min);
            // Tapping this banner calls the jump utility with the constructor's context and
            // records a single analytics event.
            bannerBean.setClickListener(new SingleClickListener() {
                @Override
                public void onSingleClick(View view) {
                    BelrivelJumpUtil.jump2BelrivelApp(context);
                    AnalyticsManager.instance().track("首页_导流广告");
                }
            });
            this.bannerList.add(bannerBean);
        }
    }

    public List<EComplementaryFoodTag.ListBean> getListBean() {
        return listBean;
    }

    public List<BannerBean> getBannerList() {
        return bannerList;
    }

    public void setBannerList(List<BannerBean> bannerList) {
        this.bannerList = bannerList;
    }

    public static class BannerBean {
        /**
         * Typed as Object so it can hold whatever image source GlideUtil accepts. This file stores
         * only drawable resource ids in it.
         */
        private Object bannerUrl;
        /**
         * Stays null unless set, and BannerFragment then installs a null click listener on the
         * image.
         */
        private SingleClickListener clickListener;

        public BannerBean(Object bannerUrl) {
            this.bannerUrl = bannerUrl;
        }

        public SingleClickListener getClickListener() {
            return clickListener;
        }

        public void setClickListener(SingleClickListener clickListener) {
            this.clickListener = clickListener;
        }

        public Object getBannerUrl() {
            return bannerUrl;
        }

        public void setBannerUrl(Object bannerUrl) {
            this.bannerUrl = bannerUrl;
        }
    }
}
