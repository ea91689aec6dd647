/*
 * Binds FoodSupplementSelection.ListBean rows into a multi-type list: type 0 is a recipe card,
 * type 1 is a bold section title, and any other type goes to setAd. The constructor picks the card
 * layout from EComplementaryFoodLayout. That choice also sets imageWidth, the pixel width
 * requested from ImageUrlUtil for card images. dp24 is the avatar size. Null author or count data
 * clears the matching views, so recycled rows keep no stale values.
 */
package cn.belrivel.foods.common.adapter;

import android.content.Context;
import android.widget.TextView;

import cn.belrivel.base.util.DisplayUtil;
import cn.belrivel.base.util.GlideUtil;
import cn.belrivel.ecooklocalbase.util.ImageUrlUtil;
import cn.belrivel.foods.R;
import cn.belrivel.foods.common.entity.FoodSupplementSelection;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class EComplementaryFoodAdapter extends BaseMultiItemQuickAdapter<FoodSupplementSelection.ListBean,BaseViewHolder> {

    /**
     * ITEM_HOR uses the horizontal card with 150dp images, and ITEM_VER uses the vertical card
     * with images as wide as the screen.
     */
    public enum EComplementaryFoodLayout{
        ITEM_HOR,ITEM_VER
    }

    /**
     * Avatar size in pixels, used both as the requested image width and the round-image flag case.
     */
    private final int dp24;
    /**
     * Written only by getEComplementaryFoodLayout during construction and read in convert for
     * every card image.
     */
    private int imageWidth;

    public EComplementaryFoodAdapter(Context context, EComplementaryFoodLayout layoutID) {
        this(context,layoutID,null);
    }

    public EComplementaryFoodAdapter(Context context,EComplementaryFoodLayout layoutID, List<FoodSupplementSelection.ListBean> data) {
        super(data);
        dp24 = DisplayUtil.dp2px(context,24);
        // The card layout must be resolved here because the same call also sets imageWidth before
        // any row is bound.
        addItemType(0, getEComplementaryFoodLayout(context,layoutID));
        addItemType(1, R.layout.item_complementary_food_title);
        addItemType(2, R.layout.item_infomation_list_ad);
    }

    @Override
    protected void convert(BaseViewHolder helper, FoodSupplementSelection.ListBean item) {
        if(item.getItemType() == 0){
            RoundedImageView ivImage = helper.getView(R.id.ivImage);
            TextView tvTitle = helper.getView(R.id.tvTitle);
            TextView tvTag = helper.getView(R.id.tvTag);

            RoundedImageView ivUserAvatar = helper.getView(R.id.ivUserAvatar);
            TextView tvUserName = helper.getView(R.id.tvUserName);
            TextView tvWatchNum = helper.getView(R.id.tvWatchNum);
            TextView tvCollectNum = helper.getView(R.id.tvCollectNum);

            GlideUtil.display(mContext, ImageUrlUtil.getImageUrl(item.getImageid(),imageWidth,false),ivImage);
            tvTitle.setText(item.getName());
            tvTag.setText(item.getTag());
            FoodSupplementSelection.ListBean.UserBean user = item.getUser();

            // With no user, the avatar and name are cleared, so a recycled row shows no earlier
            // author.
            if(user != null){
                GlideUtil.display(mContext, ImageUrlUtil.getImageUrl(user.getImageid(),dp24,true),ivUserAvatar);
                tvUserName.setText(user.getNickname());
            }else{
                ivUserAvatar.setImageDrawable(null);
                tvUserName.setText(null);
            }

            FoodSupplementSelection.ListBean.InfosBean infos = item.getInfos();
            if(infos != null){
                // The watch-count view shows the like count, and the collect view shows the
                // collection count.
                tvWatchNum.setText(infos.getLikeCount());
                tvCollectNum.setText(infos.getCollectionCount());
            }else{
                tvWatchNum.setText(null);
                tvCollectNum.setText(null);
            }

        }else if(1 == item.getItemType()){
            TextView tvBoldTitle = helper.getView(R.id.tvBoldTitle);
            tvBoldTitle.setText(item.getName());
        }else{
            // Every item type other than 0 and 1 ends up here, including the ad rows registered as
            // type 2.
            setAd(helper, item);
        }

    }

    private void setAd(BaseViewHolder helper, FoodSupplementSelection.ListBean item){
    }


    /**
     * Sets imageWidth to 150dp and returns the horizontal layout, except for ITEM_VER. ITEM_VER
     * switches to the screen width and the vertical layout; for example, a 1080-pixel-wide screen
     * requests 1080-pixel card images. A null layoutID falls through to the horizontal default.
     */
    private int getEComplementaryFoodLayout(Context context,EComplementaryFoodLayout layoutID){
        imageWidth = DisplayUtil.dp2px(context,150);
        if(EComplementaryFoodLayout.ITEM_HOR == layoutID){
            return R.layout.item_complementary_food_hor;
        }else if(EComplementaryFoodLayout.ITEM_VER == layoutID){

            imageWidth = DisplayUtil.getScreenWidth(context);
            return R.layout.item_complementary_food_ver;
        }
        return R.layout.item_complementary_food_hor;

    }
}
