/*
 * Header for the recipe steps list, showing the image, title, description, like and collect
 * counts, the author and the ingredient list. The constructor inflates the layout, caches its
 * views, hides the basket and cook buttons without the user module, wires one shared click
 * listener and chooses between the author row and the jump row. setData fills the content once the
 * detail arrives. setStartVideoClickListener arms a one-shot tap on the image that starts the
 * video.
 */
package cn.belrivel.erecipe.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.belrivel.base.listener.SingleClickListener;
import cn.belrivel.base.util.DisplayUtil;
import cn.belrivel.base.util.GlideUtil;
import cn.belrivel.ecooklocalbase.config.CustomConfig;
import cn.belrivel.ecooklocalbase.manager.AnalyticsManager;
import cn.belrivel.ecooklocalbase.util.BelrivelJumpUtil;
import cn.belrivel.ecooklocalbase.util.ImageUrlUtil;
import cn.belrivel.ecooklocalbase.util.TimeUtil;
import cn.belrivel.erecipe.R;
import cn.belrivel.erecipe.adapter.ERecipeFoodsAdapter;
import cn.belrivel.erecipe.entity.ERecipeDetail;

public class RecipeDetailHeaderView extends FrameLayout {

    /**
     * One listener serves the three views registered in initListener and dispatches on the tapped
     * view's id.
     */
    private SingleClickListener clickListener = new SingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            int id = v.getId();
            if (R.id.tvAddBasket == id) {
                addBasket();
            } else if (R.id.tvJumpToCook == id) {
                jump2Cook();
            } else if (R.id.rlJumpBelrivel == id) {
                BelrivelJumpUtil.jump2BelrivelApp(getContext());
                AnalyticsManager.instance().trackType("菜谱详情页_作者信息", "主包导流");
            }
        }
    };

    private FrameLayout flRecipeAd;
    private final View rlTop;
    private final ImageView ivImage;
    private final ImageView ivPlay;
    private final TextView tvTitle;
    private final int dp50;
    private final TextView tvLikeCollectNum;
    private final ImageView ivAvatar;

    private final TextView tvUserName;
    private final View rlJumpBelrivel;

    private final TextView tvDes;
    private final TextView tvAddBasket;

    private final RecyclerView foodRecyclerView;
    private final ERecipeFoodsAdapter foodsAdapter;
    private final TextView tvJumpToCook;

    public RecipeDetailHeaderView(Context context) {
        this(context, null);
    }

    public RecipeDetailHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecipeDetailHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        View view = LayoutInflater.from(getContext()).inflate(R.layout.erecipe_layout_detail_header, null, false);
        ivImage = view.findViewById(R.id.ivImage);

        flRecipeAd = view.findViewById(R.id.flRecipeAd);
        rlTop = view.findViewById(R.id.rlTop);
        ivPlay = view.findViewById(R.id.ivPlay);
        tvTitle = view.findViewById(R.id.tvTitle);
        tvLikeCollectNum = view.findViewById(R.id.tvLikeCollectNum);

        ivAvatar = view.findViewById(R.id.ivAvatar);
        tvUserName = view.findViewById(R.id.tvUserName);
        rlJumpBelrivel = view.findViewById(R.id.rlJumpBelrivel);

        tvDes = view.findViewById(R.id.tvDes);
        tvAddBasket = view.findViewById(R.id.tvAddBasket);

        foodRecyclerView = view.findViewById(R.id.foodRecyclerView);
        foodRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        foodsAdapter = new ERecipeFoodsAdapter(getContext());
        foodRecyclerView.setAdapter(foodsAdapter);
        tvJumpToCook = view.findViewById(R.id.tvJumpToCook);

        // 50dp converted to pixels; setData uses it as the requested avatar image size.
        dp50 = DisplayUtil.dp2px(getContext(), 50);

        addView(view);

        // Without the user module, the basket and cook buttons are hidden, matching the
        // single-column function grid in the view model.
        if (!CustomConfig.instance().getConfigInfo().isHasUserModule()) {
            tvAddBasket.setVisibility(GONE);
            tvJumpToCook.setVisibility(GONE);
        }

        initListener();
        initData();
    }

    private void initListener() {
        tvAddBasket.setOnClickListener(clickListener);
        tvJumpToCook.setOnClickListener(clickListener);
        rlJumpBelrivel.setOnClickListener(clickListener);
    }

    private void initData() {
        // The jump row replaces the avatar and name only when the app was installed more than 24
        // hours ago and the config enables drainage; otherwise the author row shows.
        boolean isShowRecipeAd = TimeUtil.installedMoreThan24Hour(getContext()) && CustomConfig.instance().isRecipeDrainage(getContext());
        ivAvatar.setVisibility(isShowRecipeAd ? GONE : VISIBLE);
        tvUserName.setVisibility(isShowRecipeAd ? GONE : VISIBLE);
        rlJumpBelrivel.setVisibility(isShowRecipeAd ? VISIBLE : GONE);
    }

    public void setData(ERecipeDetail.DataBean dataBean, String imageUrl) {

        tvTitle.setText(dataBean.getTitle());
        tvDes.setText(dataBean.getDescription());
        GlideUtil.display(getContext(), imageUrl, ivImage);
        // The play icon shows only when the recipe has a non-empty video URL.
        ivPlay.setVisibility(TextUtils.isEmpty(dataBean.getVideourl()) ? GONE : VISIBLE);

        ERecipeDetail.DataBean.UserBean userBean = dataBean.getUser();
        // A null user leaves the avatar and name as they were; a null info leaves the count text
        // unchanged.
        if (userBean != null) {
            String userHeadUrl = ImageUrlUtil.getImageUrl(userBean.getImageid(), dp50, true);
            GlideUtil.display(getContext(), userHeadUrl, ivAvatar);
            tvUserName.setText(userBean.getNickname());
        }
        foodsAdapter.setNewData(dataBean.getMaterialList());

        ERecipeDetail.DataBean.InfoBean info = dataBean.getInfo();
        if (info != null) {
            // The format string receives the like count first, then the collect count.
            tvLikeCollectNum.setText(String.format(getResources().getString(R.string.erecipe_like_collect_format), info.getLikenum(), info.getCollectnum()));
        }
    }

    public void setStartVideoClickListener(final SingleClickListener clickListener) {
        // One-shot: the first tap hides rlTop, then clears this listener so later taps do nothing,
        // then forwards the tap to the given listener.
        ivImage.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // rlTop comes from findViewById, so the check guards against a layout without that
                // id.
                if (rlTop != null) {
                    rlTop.setVisibility(INVISIBLE);
                }
                ivImage.setOnClickListener(null);
                if (clickListener != null) {
                    // Forwards through onClick, the listener's regular entry point; in the view
                    // model this sets the video URL.
                    clickListener.onClick(v);
                }
            }
        });
    }

    public void destroy() {
    }

    // 加入菜篮
    private void addBasket() {
    }

    // 跳转到菜课
    private void jump2Cook() {
    }

}
