/*
 * Fills rows of recipe search results with the picture, name, author nickname, like and collect
 * counts, and a video marker. Tapping a row reports the click to the SensorsData tracker and then
 * opens the recipe's detail screen. Missing user or infos data falls back to an empty author and
 * zero counts, so a recycled row never keeps values from its previous item.
 */
package cn.belrivel.erecipe.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.belrivel.base.util.DisplayUtil;
import cn.belrivel.base.util.GlideUtil;
import cn.belrivel.ecooklocalbase.router.RecipeRouter;
import cn.belrivel.ecooklocalbase.util.ImageUrlUtil;
import cn.belrivel.erecipe.R;
import cn.belrivel.erecipe.entity.ERecipeSearchBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * @function 搜索食谱列表
 */
public class ERecipeSearchAdapter extends BaseQuickAdapter<ERecipeSearchBean.ContentListBean, ERecipeSearchAdapter.SearchRecipeHolder> {

    private final int dp150;
    /**
     * The localized labels are read once here, not on each bind.
     */
    private final String clickLike;
    private final String collect;

    public ERecipeSearchAdapter(Context context) {
        super(R.layout.erecipe_item_search_recipe, null);
        dp150 = DisplayUtil.dp2px(context, 150);
        clickLike = context.getResources().getString(R.string.erecipe_click_like);
        collect = context.getResources().getString(R.string.erecipe_collect);
    }

    @Override
    protected void convert(SearchRecipeHolder holder, ERecipeSearchBean.ContentListBean bean) {
        ERecipeSearchBean.ContentListBean.InfosBean infos = bean.getInfos();
        GlideUtil.display(mContext, ImageUrlUtil.getImageUrl(bean.getImageid(), dp150, false), holder.ivImage);
        holder.tvTitle.setText(bean.getName());
        // Without a user the author text is cleared rather than left from the previous item.
        holder.tvTeacher.setText(null != bean.getUser() ? bean.getUser().getNickname() : null);

        boolean hasInfos = infos != null;
        // The label and count are joined with a space, so 12 likes gives "<label> 12". Without
        // infos the count reads " 0".
        holder.tvZan.setText(hasInfos ? clickLike + " " + infos.getLikeCount() : clickLike + " 0");
        holder.tvCollection.setText(hasInfos ? collect + " " + infos.getCollectionCount() : collect + " 0");
        // GONE, rather than INVISIBLE, gives up the icon's space when there is no video or no
        // infos.
        holder.ivIcon.setVisibility(hasInfos && infos.isHasVideo() ? View.VISIBLE : View.GONE);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is reported to the SensorsData tracker before navigating to the detail
                // screen.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                RecipeRouter.jump2Detail(mContext, bean.getId());
            }
        });
    }

    public static class SearchRecipeHolder extends BaseViewHolder {

        private final RoundedImageView ivImage;
        private final TextView tvTitle;
        private final TextView tvTeacher;
        private final TextView tvZan;
        private final TextView tvCollection;
        private final ImageView ivIcon;

        public SearchRecipeHolder(View itemView) {
            super(itemView);
            ivImage = (RoundedImageView) itemView.findViewById(R.id.ivImage);
            tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
            tvTeacher = (TextView) itemView.findViewById(R.id.tvTeacher);
            tvZan = (TextView) itemView.findViewById(R.id.tvZan);
            tvCollection = (TextView) itemView.findViewById(R.id.tvCollection);
            ivIcon = (ImageView) itemView.findViewById(R.id.ivIcon);
        }
    }
}
