/*
 * Fills each row of a list of saved recipes with the recipe picture, title, author avatar and
 * author name, and wires a delete button to a listener the host sets. The pixel sizes used for
 * image requests and row spacing are converted from dp once, in the constructor, and reused on
 * every bind. The host registers an OnDeleteListener through setOnDeleteListener; until it does,
 * taps on delete do nothing.
 */
package cn.belrivel.erecipe.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.belrivel.base.listener.SingleClickListener;
import cn.belrivel.base.util.DisplayUtil;
import cn.belrivel.base.util.GlideUtil;
import cn.belrivel.ecooklocalbase.util.ImageUrlUtil;
import cn.belrivel.erecipe.R;
import cn.belrivel.erecipe.entity.ERecipeCollection;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * @function 收藏列表Adapter
 */
public class ERecipeCollectListAdapter extends BaseQuickAdapter<ERecipeCollection, ERecipeCollectListAdapter.CollectHolder> {

    /**
     * imageWidth and dp24 are passed as the requested widths for the recipe picture and the
     * avatar; dp16 is the row spacing.
     */
    private final int imageWidth, dp24, dp16;
    private OnDeleteListener deleteListener;

    public ERecipeCollectListAdapter(Context context) {
        // The adapter starts with no data, so rows only appear once items are handed to it.
        super(R.layout.erecipe_item_recipe_collect, null);
        imageWidth = DisplayUtil.dp2px(context, 150);
        dp24 = DisplayUtil.dp2px(context, 24);
        dp16 = DisplayUtil.dp2px(context, 16);

    }

    @Override
    protected void convert(CollectHolder holder, ERecipeCollection item) {
        GlideUtil.display(mContext, ImageUrlUtil.getImageUrl(item.getImageid(), imageWidth, false), holder.ivImage);
        holder.tvTitle.setText(item.getName());
        GlideUtil.display(mContext, ImageUrlUtil.getImageUrl(item.getAuthorimageid(), dp24, true), holder.ivUserAvatar);
        holder.tvUserName.setText(item.getAuthorname());

        // A new listener is set on every bind, replacing the one from the row's previous item, so
        // a tap always refers to the item bound now.
        holder.tvDelete.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (null != deleteListener) {
                    // The position is read at tap time, not bind time, so it follows earlier
                    // removals; it can be -1 if the row is already leaving the adapter.
                    deleteListener.onDelete(item, holder.getAdapterPosition());
                }
            }
        });
        // Padding is set on every bind because rows are recycled. Only row 0 gets top padding, and
        // each row gets dp16 below it, so the rows are spaced dp16 apart and the list has dp16
        // above it.
        holder.itemView.setPadding(dp16, holder.getAdapterPosition() == 0 ? dp16 : 0, dp16, dp16);
    }

    public void setOnDeleteListener(OnDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    /**
     * Receives the tapped collection and its current adapter position.
     */
    public interface OnDeleteListener {
        void onDelete(ERecipeCollection collection, int position);
    }

    public static class CollectHolder extends BaseViewHolder {
        private final ImageView ivImage;
        private final TextView tvTitle;
        private final RoundedImageView ivUserAvatar;
        private final TextView tvUserName;
        private final TextView tvDelete;

        public CollectHolder(View itemView) {
            super(itemView);
            ivImage = (ImageView) itemView.findViewById(R.id.ivImage);
            tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
            ivUserAvatar = (RoundedImageView) itemView.findViewById(R.id.ivUserAvatar);
            tvUserName = (TextView) itemView.findViewById(R.id.tvUserName);
            tvDelete = (TextView) itemView.findViewById(R.id.tvDelete);
        }
    }

}
