/*
 * Shows a dialog of share channels in a four-column grid that opens at the bottom of the screen
 * with a slide-in animation. Five default channels come first, in a fixed order: WeChat friends,
 * Moments, Sina Weibo, QZone and QQ. Any items the caller supplies follow them. Tapping a cell
 * hands that item to the ShareClickListener, and the cancel text dismisses the dialog. The dialog
 * only reports the chosen item and starts no share itself.
 */
package cn.belrivel.eshare.widget;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.belrivel.base.listener.SingleClickListener;
import cn.belrivel.eshare.R;
import cn.belrivel.eshare.adapter.ShareAdapter;
import cn.belrivel.eshare.entity.ShareItem;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * the widget to show share channels
 */
public class ShareDialog extends Dialog {

    /**
     * build share channels by default
     * @param context
     * @param shareClick
     */
    public ShareDialog(Context context, ShareClickListener shareClick) {
        // Passing null for the extra list leaves just the five default channels.
        this(context, null, shareClick);
    }

    /**
     * build share channels by comming and default
     * @param context
     * @param shareItems
     * @param shareClick
     */
    public ShareDialog(Context context, List<ShareItem> shareItems, final ShareClickListener shareClick) {
        super(context, R.style.common_dialog);
        // The content view must be set before the findViewById calls below, or they find nothing.
        setContentView(R.layout.dialog_share);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        TextView tvCancel = findViewById(R.id.tvCancel);
        tvCancel.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                dismiss();
            }
        });

        // With four columns, the five defaults fill the first row and one cell of the second;
        // caller items continue from there.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        // A fresh list is built for each dialog, so addAll changes only this dialog's list. With
        // extra items, position 5 is the first caller item.
        final List<ShareItem> shareItemList = createDefaultShareItems();
        if (shareItems != null) {
            shareItemList.addAll(shareItems);
        }
        ShareAdapter shareAdapter = new ShareAdapter(shareItemList);
        recyclerView.setAdapter(shareAdapter);
        shareAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reports the click to Sensors Data analytics before handling it, so every tap is
                // tracked even without a listener.
                SensorsDataAutoTrackHelper.trackBaseQuickAdapterOnItemClick(adapter, view, position);
                if (shareClick != null) {
                    // position indexes shareItemList, the same list the adapter was built from, so
                    // the item matches the tapped cell.
                    shareClick.onShareItemClick(shareItemList.get(position));
                }
            }
        });
        // Window styling runs last, once the content and grid are in place.
        setDialog();
    }

    /**
     * create default share channels
     * @return
     */
    private List<ShareItem> createDefaultShareItems() {
        // List order is grid order. Each item is built from a ShareSDK platform NAME, a logo
        // drawable and a localized label, and that NAME is the form ShareUtil.share takes as
        // platformName.
        List<ShareItem> shareItems = new ArrayList<>();
        shareItems.add(new ShareItem(Wechat.NAME, R.drawable.logo_wechat, getContext().getResources().getString(R.string.wechat_friend)));
        shareItems.add(new ShareItem(WechatMoments.NAME, R.drawable.logo_wechatmoments, getContext().getResources().getString(R.string.wechat_moments)));
        shareItems.add(new ShareItem(SinaWeibo.NAME, R.drawable.logo_sinaweibo, getContext().getResources().getString(R.string.sina_weibo)));
        shareItems.add(new ShareItem(QZone.NAME, R.drawable.logo_qzone, getContext().getResources().getString(R.string.qzone)));
        shareItems.add(new ShareItem(QQ.NAME, R.drawable.logo_qq, getContext().getResources().getString(R.string.qq)));
        return shareItems;
    }

    /**
     * set dialog
     */
    private void setDialog(){
        // 获取屏幕宽高
        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getMetrics(dm);

        Window window = getWindow();
        //动画效果
        window.setWindowAnimations(R.style.fromBottomToTopAnimStyle);
        window.setGravity(Gravity.BOTTOM);                //底部位置
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // The width comes from the default display's metrics, read at the top of this method.
        lp.width = dm.widthPixels;                        //宽度为全屏
    }

    /**
     * Callers implement this to act on the chosen channel, for example by starting a share for it.
     */
    public interface ShareClickListener {
        void onShareItemClick(ShareItem shareItem);
    }
}
