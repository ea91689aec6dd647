/*
 * Shows the "more" page as five image tiles: collect, comment, about, push settings and language.
 * initView looks up the tiles and initListener gives all five one shared click listener, which
 * dispatches on view id. initData loads each tile's local drawable through GlideUtil. The factory
 * methods store a SHOW_BOTTOM_AD boolean in the fragment arguments.
 */
package cn.belrivel.foods.common.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import cn.belrivel.base.base.BasePresenter;
import cn.belrivel.base.base.ui.BaseFragment;
import cn.belrivel.base.listener.SingleClickListener;
import cn.belrivel.base.manager.AppManager;
import cn.belrivel.base.util.GlideUtil;
import cn.belrivel.ecooklocalbase.manager.AnalyticsManager;
import cn.belrivel.erecipe.activity.ERecipeCollectListActivity;
import cn.belrivel.foods.R;
import cn.belrivel.foods.common.activity.AboutMeActivity;

import com.dalletia.android.manage.notify.ui.NotificationConfigActivity;
import com.dalletia.language.LanguageManager;

public class CardStyleMoreFragment extends BaseFragment {
    private static final String SHOW_BOTTOM_AD = "SHOW_BOTTOM_AD";
    private ImageView ivCollect;
    private ImageView ivComment;
    private ImageView ivAbout;
    private ImageView ivPushSetting;
    private ImageView ivLanguage;

    @Override
    public int contentView() {
        return R.layout.fragment_card_style_more;
    }

    @Override
    public BasePresenter initBasePresenter() {
        return null;
    }

    public static CardStyleMoreFragment instance() {
        // The no-argument factory passes true for the flag.
        return instance(true);
    }

    public static CardStyleMoreFragment instance(boolean showBottomAd) {
        CardStyleMoreFragment cardStyleMoreFragment = new CardStyleMoreFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(SHOW_BOTTOM_AD, showBottomAd);
        cardStyleMoreFragment.setArguments(bundle);
        return cardStyleMoreFragment;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        ivCollect = findViewById(R.id.ivCollect);
        ivComment = findViewById(R.id.ivComment);
        ivAbout = findViewById(R.id.ivAbout);
        ivPushSetting = findViewById(R.id.ivPushSetting);
        ivLanguage = findViewById(R.id.ivLanguage);
    }

    @Override
    public void initListener() {
        ivCollect.setOnClickListener(clickListener);
        ivComment.setOnClickListener(clickListener);
        ivAbout.setOnClickListener(clickListener);
        ivPushSetting.setOnClickListener(clickListener);
        ivLanguage.setOnClickListener(clickListener);
    }

    /**
     * A field initializer, so the listener already exists when initListener assigns it to the
     * tiles.
     */
    private SingleClickListener clickListener = new SingleClickListener() {
        @Override
        public void onSingleClick(View view) {
            int id = view.getId();
            // Ids are compared in order, and a view whose id matches none of the five is ignored.
            if (R.id.ivCollect == id) {
                jump2CollectActivity();
            } else if (R.id.ivComment == id) {
                jump2ShopComment();
            } else if (R.id.ivAbout == id) {
                jump2AboutMe();
            } else if (R.id.ivPushSetting == id) {
                // Opens the notification configuration screen from the host activity.
                NotificationConfigActivity.startNotificationConfigActivity(activity);
            } else if (R.id.ivLanguage == id) {
                // Shows the language selector dialog over the host activity.
                LanguageManager.getInstance().showLanguageSelectorDialog(activity);
            }
        }
    };

    @Override
    public void initData() {
        // Each tile's image is a drawable resource loaded through GlideUtil rather than set
        // directly.
        GlideUtil.displayNoPlaceErrorCache(activity, R.drawable.card_style_more_bg_collect, ivCollect);
        GlideUtil.displayNoPlaceErrorCache(activity, R.drawable.card_style_more_bg_comment, ivComment);
        GlideUtil.displayNoPlaceErrorCache(activity, R.drawable.card_style_more_bg_about, ivAbout);
        GlideUtil.displayNoPlaceErrorCache(activity, R.drawable.card_style_more_bg_push, ivPushSetting);
        GlideUtil.displayNoPlaceErrorCache(activity, R.drawable.card_style_more_bg_language, ivLanguage);
    }

    private void jump2CollectActivity() {
        ERecipeCollectListActivity.jumpHere(activity);
        // Records the click under the more-module category, with the tile label as type. The
        // comment tile uses the same category.
        AnalyticsManager.instance().trackType("更多模块_点击统计", "收藏");
    }

    private void jump2ShopComment() {
        // Opens the app's detail page through AppManager, then records the click.
        AppManager.getAppManager().jump2AppShopDetail(activity);
        AnalyticsManager.instance().trackType("更多模块_点击统计", "评论");
    }

    private void jump2AboutMe() {
        // Unlike collect and comment, this tile records no analytics event.
        AboutMeActivity.jumpHere(activity);
    }
}
