/*
 * Binds each SearchScan to a row with a thumbnail, title and type label, and gives the row a click
 * action. Clicking a course either shows the expired toast or sets the freshScan flag. Clicking a
 * recipe sets the flag and opens the recipe detail. The adapter only ever sets freshScan to true,
 * so its owner reads it through isFreshScan and resets it through setFreshScan. The holder finds
 * its three views once, and convert reuses them on every bind.
 */
package cn.belrivel.ecooklocalbase.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.belrivel.base.util.DisplayUtil;
import cn.belrivel.base.util.GlideUtil;
import cn.belrivel.base.util.ToastUtil;
import cn.belrivel.ecooklocalbase.R;
import cn.belrivel.ecooklocalbase.entity.SearchScan;
import cn.belrivel.ecooklocalbase.router.RecipeRouter;
import cn.belrivel.ecooklocalbase.util.ImageUrlUtil;
import cn.belrivel.ecooklocalbase.util.SearchHistoryUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * Binds scan/search history rows. Type 0 is a course and 1 a recipe; any other type shows no type
 * label and does nothing on click.
 */
public class NewScanSearchHistoryAdapter extends BaseQuickAdapter<SearchScan, NewScanSearchHistoryAdapter.ScanSearchHistoryHolder> {

    private final Context context;
    /**
     * The 150dp size is converted to pixels once here, so each bind asks for an image URL sized to
     * that width without repeating the conversion.
     */
    private final int dp150;

    private boolean freshScan;

    public NewScanSearchHistoryAdapter(Context context) {
        // Starts with a null data list, so rows appear only after items are supplied through the
        // base adapter's data methods.
        super(R.layout.item_search_scan, null);
        this.context = context;
        this.dp150 = DisplayUtil.dp2px(context, 150);
    }

    @Override
    protected void convert(ScanSearchHistoryHolder helper, SearchScan item) {
        // Held in a final local so the anonymous click listener below can read it.
        final int type = item.getType();
        String imageUrl = ImageUrlUtil.getImageUrl(item.getImage(), dp150, false);
        GlideUtil.display(context, imageUrl, helper.ivImage);
        helper.tvTitle.setText(item.getTitle());
        if (type == SearchHistoryUtil.TYPE_ONLINE_TEACH) {
            helper.tvType.setText(R.string.course);
        } else if (SearchHistoryUtil.TYPE_RECIPE == type) {
            helper.tvType.setText(R.string.recipe);
        } else {
            // Clears any label left over when a recycled row is rebound to an item of another
            // type.
            helper.tvType.setText(null);
        }
        // A new listener is set on every bind, so a recycled row always acts on the item it
        // currently shows, not on the one it showed before.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                if (type == SearchHistoryUtil.TYPE_ONLINE_TEACH) {
                    // A status of 0 gives the expired toast; any other status sets the flag.
                    if (item.getStatus() != 0) {
                        freshScan = true;
                    } else {
                        ToastUtil.toast(context, v.getContext().getResources().getString(R.string.course_expired));
                    }
                } else if (SearchHistoryUtil.TYPE_RECIPE == type) {
                    freshScan = true;
                    RecipeRouter.jump2Detail(context, item.getId());
                }
            }
        });
    }

    public boolean isFreshScan() {
        return freshScan;
    }

    public void setFreshScan(boolean freshScan) {
        this.freshScan = freshScan;
    }

    public static class ScanSearchHistoryHolder extends BaseViewHolder {

        private final RoundedImageView ivImage;
        private final TextView tvTitle, tvType;

        public ScanSearchHistoryHolder(View itemView) {
            super(itemView);
            this.ivImage = (RoundedImageView) itemView.findViewById(R.id.ivImage);
            this.tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
            this.tvType = (TextView) itemView.findViewById(R.id.tvType);
        }
    }
}
