/*
 * Binds a list of share channels into grid cells. Each holder looks up its icon and title views
 * once, when it is created, and convert then fills them from one ShareItem, loading the icon
 * through GlideUtil.
 */
package cn.belrivel.eshare.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.belrivel.base.util.GlideUtil;
import cn.belrivel.eshare.R;
import cn.belrivel.eshare.entity.ShareItem;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ShareAdapter extends BaseQuickAdapter<ShareItem, ShareAdapter.ShareHolder> {
    public ShareAdapter(List<ShareItem> data) {
        // Every cell inflates item_share, which must contain ivIcon and tvTitle for the holder's
        // lookups to find views.
        super(R.layout.item_share, data);
    }

    @Override
    protected void convert(ShareHolder helper, ShareItem item) {
        helper.tvTitle.setText(item.getTitle());
        GlideUtil.displayNoPlaceErrorCache(mContext, item.getIcon(), helper.ivIcon);
    }

    public static class ShareHolder extends BaseViewHolder {
        private final ImageView ivIcon;
        private final TextView tvTitle;

        /**
         * Caching both views here spares convert a findViewById on every rebind.
         */
        public ShareHolder(View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.ivIcon);
            tvTitle = itemView.findViewById(R.id.tvTitle);
        }
    }
}
