/*
 * Builds a two-level category list. Type 0 rows show a kind's name, and type 1 rows hold a nested
 * three-column grid of that kind's tag strings. Each grid row is bound with a fresh TagAdapter.
 * Tapping a tag opens EComplementaryFoodTagListActivity with all of the kind's tags as tabs, the
 * kind name as title, and the tapped tag's index preselected.
 */
package cn.belrivel.foods.common.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.TextView;

import cn.belrivel.base.listener.SingleClickListener;
import cn.belrivel.base.util.DisplayUtil;
import cn.belrivel.ecooklocalbase.widget.NoScrollRecyclerView;
import cn.belrivel.foods.R;
import cn.belrivel.foods.common.activity.EComplementaryFoodTagListActivity;
import cn.belrivel.foods.common.entity.KindItem;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class IosStyleKindAdapter extends BaseMultiItemQuickAdapter<KindItem, BaseViewHolder> {

    public IosStyleKindAdapter(Context context) {
        this(context, null);
    }

    public IosStyleKindAdapter(Context context, List<KindItem> data) {
        super(data);
        addItemType(0, R.layout.item_ios_style_kind_title);
        addItemType(1, R.layout.item_ios_style_kind_tags);
    }

    @Override
    protected void convert(BaseViewHolder helper, KindItem item) {
        // The row type is read from the adapter position rather than from the item itself.
        int itemType = getItemViewType(helper.getAdapterPosition());
        if(itemType == 0){
            TextView tvTitle = helper.getView(R.id.tvTitle);
            tvTitle.setText(item.getName());
        }else {
            NoScrollRecyclerView tagsRecyclerView = helper.getView(R.id.tagsRecyclerView);
            // A new layout manager and tag adapter are set on every bind, so a recycled row always
            // rebuilds its grid for the current item.
            tagsRecyclerView.setLayoutManager(new GridLayoutManager(mContext,3));
            tagsRecyclerView.setAdapter(new TagAdapter(item.getTags(),item.getName(),mContext));
        }
    }

    public static class TagAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        /**
         * The owning kind's name, passed to the tag list screen as its title.
         */
        private final String parent;
        private final int dp16;

        public TagAdapter(List<String> data,String parent,Context context) {
            super(R.layout.item_ios_style_kind_tag, data);
            this.parent = parent;
            dp16 = DisplayUtil.dp2px(context,16);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            TextView tvTag = helper.getView(R.id.tvTag);
            tvTag.setText(item);
            // Captured at bind time so the click handler opens the tag list on this cell's index.
            final int position = helper.getAdapterPosition();
            // The column is position modulo 3. For example, positions 0 and 3 are in the left
            // column and lose left padding, positions 2 and 5 are in the right column and lose
            // right padding, and middle cells get dp16/2 on both sides. Every cell gets dp16
            // bottom padding.
            boolean isLast3Left = position % 3 == 0;
            boolean isLast3Right = position % 3 == 2;

            helper.itemView.setPadding(isLast3Left?0:dp16/2,0,isLast3Right?0:dp16/2,dp16);
            tvTag.setOnClickListener(new SingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    // Passes the whole tag list, so the opened screen has one tab per tag in this
                    // kind.
                    EComplementaryFoodTagListActivity.jumpHere(mContext,getData(),parent,position);
                }
            });
        }
    }
}
