/*
 * Binds EComplementaryFoodTagContent.ListBean rows in the same three-type scheme as the selection
 * adapter: 0 is a card, 2 is an ad row, and anything else is a bold title. Card items carry the
 * author name, author image id and counts directly. The adapter starts with no data, and layout
 * choice and imageWidth follow the same rules as the other adapter. After binding, every row
 * except ad rows gets 16dp padding on the sides and bottom. Only the row at adapter position 0
 * also gets 16dp on top.
 */
package cn.belrivel.foods.common.adapter;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.belrivel.base.util.DisplayUtil;
import cn.belrivel.base.util.GlideUtil;
import cn.belrivel.ecooklocalbase.util.ImageUrlUtil;
import cn.belrivel.foods.R;
import cn.belrivel.foods.common.entity.EComplementaryFoodTagContent;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;

public class EComplementaryFoodTagContentAdapter extends BaseMultiItemQuickAdapter<EComplementaryFoodTagContent.ListBean,BaseViewHolder> {


    public enum EComplementaryFoodLayout{
        ITEM_HOR,ITEM_VER
    }

    private final int dp16;
    private final int dp24;
    private int imageWidth;

    public EComplementaryFoodTagContentAdapter(Context context,EComplementaryFoodLayout layoutID) {
        // Starts empty, with items supplied later through the base adapter's data methods.
        super(null);
        dp24 = DisplayUtil.dp2px(context,24);
        dp16 = DisplayUtil.dp2px(context,16);
        addItemType(0, getEComplementaryFoodLayout(context,layoutID));
        addItemType(1, R.layout.item_complementary_food_title);
        addItemType(2, R.layout.item_infomation_list_ad);
    }

    @Override
    protected void convert(BaseViewHolder helper, EComplementaryFoodTagContent.ListBean item) {

        // Read before the type branches because only the final padding step uses it.
        int position = helper.getAdapterPosition();

        // Ad rows return early, so they skip the padding at the end and keep their layout's own
        // spacing.
        if(2 == item.getItemType()){
            FrameLayout flAdContainer = helper.getView(R.id.flAdContainer);
            return;
        }else if(item.getItemType() == 0){
            RoundedImageView ivImage = helper.getView(R.id.ivImage);
            TextView tvTitle = helper.getView(R.id.tvTitle);
            TextView tvTag = helper.getView(R.id.tvTag);

            RoundedImageView ivUserAvatar = helper.getView(R.id.ivUserAvatar);
            TextView tvUserName = helper.getView(R.id.tvUserName);
            TextView tvWatchNum = helper.getView(R.id.tvWatchNum);
            TextView tvCollectNum = helper.getView(R.id.tvCollectNum);

            GlideUtil.display(mContext, ImageUrlUtil.getImageUrl(item.getImageid(),imageWidth,false),ivImage);
            tvTitle.setText(item.getName());
            // Cards in this list always hide the tag view, unlike the selection adapter, which
            // fills it.
            tvTag.setVisibility(View.GONE);
            GlideUtil.display(mContext,ImageUrlUtil.getImageUrl(item.getAuthorimageid(),dp24,true),ivUserAvatar);
            tvUserName.setText(item.getAuthorname());

            // Here the watch-count view shows the comment count, not the like count.
            tvWatchNum.setText(item.getCommentCount());
            tvCollectNum.setText(item.getCollectCount());

        }else{
            TextView tvBoldTitle = helper.getView(R.id.tvBoldTitle);
            tvBoldTitle.setText(item.getName());
        }
        // For example, the first row gets 16dp on top and later rows get 0, so the space between
        // rows comes from the 16dp bottom padding of the row above.
        helper.itemView.setPadding(dp16,position==0?dp16:0,dp16,dp16);
    }


    /**
     * Same rule as the selection adapter: 150dp images with the horizontal layout, unless ITEM_VER
     * switches to screen-width images and the vertical layout.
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
