/*
 * Lists related recipes, each with a picture, name and author. It adds padding that depends on the
 * row's place in the list, and tapping a row opens that recipe's detail screen through
 * RecipeRouter. Sizes are converted from dp once, in the constructor. The bind step reads the list
 * size, so edge padding depends on the count at bind time.
 */
package cn.belrivel.erecipe.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.belrivel.base.listener.SingleClickListener;
import cn.belrivel.base.util.DisplayUtil;
import cn.belrivel.base.util.GlideUtil;
import cn.belrivel.ecooklocalbase.router.RecipeRouter;
import cn.belrivel.ecooklocalbase.util.ImageUrlUtil;
import cn.belrivel.erecipe.R;
import cn.belrivel.erecipe.entity.OtherAboutRecipe;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * @function 其他相关食谱Adapter
 */
public class ERecipeOtherAboutAdapter extends BaseQuickAdapter<OtherAboutRecipe.ListBean, ERecipeOtherAboutAdapter.AboutHolder> {

    /**
     * dp8 is the gap unit, dp24 the requested avatar width and dp150 the requested recipe-picture
     * width.
     */
    private final int dp8;
    private final int dp24;
    private final int dp150;

    public ERecipeOtherAboutAdapter(Context context) {
        super(R.layout.erecipe_item_recipe_detail_other_about, null);
        dp8 = DisplayUtil.dp2px(context, 8);
        dp24 = DisplayUtil.dp2px(context, 24);
        dp150 = DisplayUtil.dp2px(context, 150);
    }

    @Override
    protected void convert(AboutHolder holder, OtherAboutRecipe.ListBean item) {
        // The recipe picture is requested at 150dp and the avatar at 24dp; the third argument is
        // false for recipe pictures and true for avatars.
        GlideUtil.display(mContext, ImageUrlUtil.getImageUrl(item.getImageid(), dp150, false), holder.ivOtherImage);
        holder.tvOtherName.setText(item.getName());
        OtherAboutRecipe.ListBean.UserBean user = item.getUser();
        // Without a user the author avatar and name are cleared, so a recycled row shows no
        // earlier author.
        if (null != user) {
            GlideUtil.display(mContext, ImageUrlUtil.getImageUrl(user.getImageid(), dp24, true), holder.ivOtherUserAvatar);
            holder.tvOtherUserName.setText(user.getNickname());
        } else {
            holder.ivOtherUserAvatar.setImageDrawable(null);
            holder.tvOtherUserName.setText(null);
        }

        // The left padding is 2×dp8 on the first row only, and the right padding is 2×dp8 on the
        // last row and dp8 elsewhere. With three items, row 0 gets 16/8, row 1 gets 0/8 and row 2
        // gets 0/16 (in dp). A single item is both first and last, so it gets 16 on each side.
        holder.itemView.setPadding(holder.getAdapterPosition() == 0 ? dp8 * 2 : 0, 0,
                holder.getAdapterPosition() == getItemCount() - 1 ? dp8 * 2 : dp8, 0);

        // The listener captures this bind's item, so the id passed to the router always matches
        // the row as now shown.
        holder.itemView.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                RecipeRouter.jump2Detail(mContext, item.getId());
            }
        });
    }


    public static class AboutHolder extends BaseViewHolder {

        private final RoundedImageView ivOtherImage;
        private final TextView tvOtherName;
        private final RoundedImageView ivOtherUserAvatar;
        private final TextView tvOtherUserName;

        public AboutHolder(View itemView) {
            super(itemView);
            ivOtherImage = (RoundedImageView) itemView.findViewById(R.id.ivOtherImage);
            tvOtherName = (TextView) itemView.findViewById(R.id.tvOtherName);
            ivOtherUserAvatar = (RoundedImageView) itemView.findViewById(R.id.ivOtherUserAvatar);
            tvOtherUserName = (TextView) itemView.findViewById(R.id.tvOtherUserName);
        }
    }
}
