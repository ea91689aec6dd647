/*
 * Frame layout that shows a bottom banner with an image and a close button, but only outside
 * review mode and after the app has been installed for more than 24 hours. The checks and
 * inflation run once from the constructor, so a banner created earlier stays empty even after the
 * conditions change. Tapping the image jumps to another app and records an analytics event.
 * Tapping close hides the inflated banner.
 */
package cn.belrivel.foods.common.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.belrivel.base.listener.SingleClickListener;
import cn.belrivel.base.util.GlideUtil;
import cn.belrivel.ecooklocalbase.config.CustomConfig;
import cn.belrivel.ecooklocalbase.manager.AnalyticsManager;
import cn.belrivel.ecooklocalbase.util.BelrivelJumpUtil;
import cn.belrivel.ecooklocalbase.util.TimeUtil;
import cn.belrivel.foods.R;

public class BottomBannerView extends FrameLayout {

    public BottomBannerView(@NonNull Context context) {
        this(context, null);
    }

    public BottomBannerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomBannerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // When either condition holds, the view gets no children at all.
        if (CustomConfig.instance().isReview(getContext()) || !TimeUtil.installedMoreThan24Hour(getContext())) {
            return;
        }
        // Inflated without a parent and added as the only child at the end of init.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.layout_bottom_banner, null, false);
        ImageView ivHomeAd = (ImageView) rootView.findViewById(R.id.ivHomeAd);
        View ivHomeAdClose = rootView.findViewById(R.id.ivHomeAdClose);
        rootView.setVisibility(VISIBLE);
        GlideUtil.displayNoPlaceErrorCache(getContext(), R.drawable.banner_bottom,ivHomeAd);
        ivHomeAdClose.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Hides the banner but keeps it attached; the outer view itself stays visible.
                rootView.setVisibility(GONE);
            }
        });
        ivHomeAd.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The banner stays shown after this tap.
                BelrivelJumpUtil.jump2BelrivelApp(getContext());
                AnalyticsManager.instance().track("首页_导流广告");
            }
        });
        addView(rootView);
    }
}
