/*
 * Binds tag entries to item_home_tag rows, each showing the tag's image and its name. The image is
 * requested from ImageUrlUtil at a 34dp width. HomeTagHolder finds both views once when it is
 * created, and convert only fills them.
 */
package cn.belrivel.foods.common.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.belrivel.base.util.DisplayUtil;
import cn.belrivel.base.util.GlideUtil;
import cn.belrivel.ecooklocalbase.util.ImageUrlUtil;
import cn.belrivel.foods.R;
import cn.belrivel.foods.common.entity.EComplementaryFoodTag;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class TagKindAdapter extends BaseQuickAdapter<EComplementaryFoodTag.ListBean, TagKindAdapter.HomeTagHolder> {

    /**
     * Pixel width of 34dp, computed once from the context and used for every tag image request.
     */
    private final int dp34;

    public TagKindAdapter(Context context, List<EComplementaryFoodTag.ListBean> data) {
        super(R.layout.item_home_tag, data);
        dp34 = DisplayUtil.dp2px(context, 34);
    }

    @Override
    protected void convert(HomeTagHolder helper, EComplementaryFoodTag.ListBean item) {
        ImageView ivImage = helper.ivImage;
        GlideUtil.display(mContext, ImageUrlUtil.getImageUrl(item.getImageid(), dp34, false), ivImage);
        TextView tvTag = helper.tvTag;
        tvTag.setText(item.getName());
    }

    public static class HomeTagHolder extends BaseViewHolder {

        private final TextView tvTag;
        private final ImageView ivImage;

        public HomeTagHolder(View view) {
            super(view);
            this.ivImage = view.findViewById(R.id.ivImage);
            this.tvTag = view.findViewById(R.id.tvTag);
        }
    }
}
