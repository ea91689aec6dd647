/*
 * Binds news items into a multi-type list: a top item, small-image items, multi-image items and
 * ads. setNewData and addData first run dealData, which splits each item's comma-separated image
 * ids into imageList and assigns its type. They then hand the list to the base adapter. convert
 * later reads that type and list to pick the image widths, hide unused image slots, set the
 * padding between type groups, and open the item URL on click. The newData flag is shared across
 * calls, so only the first non-ad item after setNewData becomes the top item.
 */
package cn.belrivel.enews.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.belrivel.base.listener.SingleClickListener;
import cn.belrivel.base.util.DisplayUtil;
import cn.belrivel.base.util.GlideUtil;
import cn.belrivel.ecooklocalbase.manager.AnalyticsManager;
import cn.belrivel.ecooklocalbase.util.ImageUrlUtil;
import cn.belrivel.ecooklocalbase.web.NormalWebActivity;
import cn.belrivel.enews.R;
import cn.belrivel.enews.entity.NewList;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ENewsAdapter extends BaseMultiItemQuickAdapter<NewList.ListBean, BaseViewHolder> {
    /**
     * Pixel sizes computed once in the constructor and passed to ImageUrlUtil as the requested
     * image widths.
     */
    private final int screenWidth;
    private final int dp150;
    private final int dp106;
    private final int dp16;
    //是否是刚刚加载
    private boolean newData = true;

    public ENewsAdapter(Context context) {
        // Starts with no data; items arrive only through setNewData or addData.
        super(null);
        screenWidth = DisplayUtil.getScreenWidth(context);
        dp150 = DisplayUtil.dp2px(context, 150);
        dp106 = DisplayUtil.dp2px(context, 106);
        dp16 = DisplayUtil.dp2px(context, 16);
        //置顶
        addItemType(-1, R.layout.enews_item_news_top);
        //小图
        addItemType(1, R.layout.enews_item_news_one_image);
        //多图
        addItemType(2, R.layout.enews_item_news_more_image);
        //广告
        addItemType(3, R.layout.item_infomation_list_ad);
    }

    @Override
    public void setNewData(List<NewList.ListBean> data) {
        // Resetting the flag makes dealData mark the first non-ad item of the fresh list as the
        // top (-1) item.
        newData = true;
        dealData(data);

        super.setNewData(data);
    }

    @Override
    public void addData(Collection<? extends NewList.ListBean> newData) {
        // The flag is not reset here, so appended pages get no top item. The exception is when the
        // last setNewData list had no non-ad items; then the first non-ad item here becomes the
        // top item.
        dealData(newData);

        super.addData(newData);
    }

    @Override
    protected void convert(BaseViewHolder helper, final NewList.ListBean item) {
        // For ad rows only the container view is fetched. Title, images, padding and click
        // handling below apply to the other types.
        if (getItemViewType(helper.getAdapterPosition()) == 3) {
            FrameLayout frameLayout = helper.getView(R.id.flAdContainer);
        } else {

            TextView tvTitle = helper.getView(R.id.tvTitle);
            TextView tvDes = helper.getView(R.id.tvDes);

            tvTitle.setText(item.getTitle());
            tvDes.setText(item.getDescription());
            tvDes.setVisibility(TextUtils.isEmpty(item.getDescription()) ? View.GONE : View.VISIBLE);

            List<String> imageList = item.getImageList();
            // After dealData this list is empty only when imageids held nothing but commas. A null
            // imageids gives a one-element list holding null.
            if (imageList != null && !imageList.isEmpty()) {
                if (2 == item.getItemType()) {
                    RoundedImageView iv01 = helper.getView(R.id.ivImage1);
                    RoundedImageView iv02 = helper.getView(R.id.ivImage2);
                    RoundedImageView iv03 = helper.getView(R.id.ivImage3);
                    // Slots are filled only as far as the list reaches. With 2 images, iv03 gets
                    // no new image and is set INVISIBLE below, which hides it while keeping its
                    // space in the row.
                    if (imageList.size() >= 3) {
                        GlideUtil.display(mContext, ImageUrlUtil.getImageUrlWithNoCrop(imageList.get(2), dp106, false), iv03);
                    }
                    if (imageList.size() >= 2) {
                        GlideUtil.display(mContext, ImageUrlUtil.getImageUrlWithNoCrop(imageList.get(1), dp106, false), iv02);
                    }
                    GlideUtil.display(mContext, ImageUrlUtil.getImageUrlWithNoCrop(imageList.get(0), dp106, false), iv01);
                    iv02.setVisibility(imageList.size() >= 2 ? View.VISIBLE : View.INVISIBLE);
                    iv03.setVisibility(imageList.size() >= 3 ? View.VISIBLE : View.INVISIBLE);
                } else {
                    RoundedImageView iv = helper.getView(R.id.ivImage);
                    //不管是小图 还是置顶
                    GlideUtil.display(mContext, ImageUrlUtil.getImageUrlWithNoCrop(imageList.get(0), -1 == item.getItemType() ? screenWidth : dp150, false), iv);
                }
            }
            // Sides and bottom are always 16dp. Top padding is 16dp at position 0 or where the
            // view type differs from the row above. Example: a top row then two small rows gives a
            // second row (type 1 after -1) with 16dp top and a third row (1 after 1) with 0.
            int index = helper.getAdapterPosition();
            if (0 == index) {
                helper.itemView.setPadding(dp16, dp16, dp16, dp16);
            } else {
                boolean needChangePadding = getItemViewType(index - 1) != getItemViewType(index);
                helper.itemView.setPadding(dp16, needChangePadding ? dp16 : 0, dp16, dp16);
            }
            //新闻item的点击事件
            helper.itemView.setOnClickListener(new SingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    NormalWebActivity.jumpHere(mContext, item.getUrl());
                    AnalyticsManager.instance().track("小报模块_点击统计");
                }
            });
        }
    }


    //对数据进行处理,拆分图片并设置条目类型
    private void dealData(Collection<? extends NewList.ListBean> collection) {
        // The items are changed in place, so this must run before the data reaches
        // super.setNewData or super.addData.
        if (collection != null) {
            for (NewList.ListBean datum : collection) {
                // Ad items keep their type and get no imageList.
                if (datum.getItemType() == 3) {
                    continue;
                }
                String imageids = datum.getImageids();
                List<String> list = new ArrayList<>();
                // Only a value containing a comma is split, and empty parts are dropped: "a,,b"
                // gives [a, b]. Otherwise the whole value, even null or empty, becomes the single
                // entry.
                if (imageids != null && imageids.contains(",")) {
                    String[] split = imageids.split(",");
                    for (String s : split) {
                        if (!TextUtils.isEmpty(s)) {
                            list.add(s);
                        }
                    }
                } else {
                    list.add(imageids);
                }
                //三个状态 置顶 小图 多图
                if (newData) {
                    newData = false;
                    datum.setTypeSetting(-1);
                } else if (list.size() <= 1) {
                    datum.setTypeSetting(1);
                } else {
                    datum.setTypeSetting(2);
                }
                datum.setImageList(list);
            }
        }
    }
}
