/*
 * Shows a fixed menu of five entries, each an icon and a localized title, built from the
 * activity's resources in the constructor. convert copies each entry into the MoreHolder's cached
 * views. MoreItem is a plain icon-and-title holder. The last three entries share the same icon.
 */
package cn.belrivel.foods.common.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.belrivel.foods.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class NewSlideStyleMoreAdapter extends BaseQuickAdapter<NewSlideStyleMoreAdapter.MoreItem, NewSlideStyleMoreAdapter.MoreHolder> {

    public NewSlideStyleMoreAdapter(Activity activity) {
        // The base adapter is created with no data, and the default entries are set right after.
        super(R.layout.item_new_slide_style_more, null);
        List<MoreItem> defaultMoreItem = getDefaultMoreItem(activity);
        setNewData(defaultMoreItem);
    }

    @Override
    protected void convert(MoreHolder helper, MoreItem item) {
        // The nested holder and item classes are inside this adapter, so their private fields are
        // read directly.
        helper.ivIcon.setImageResource(item.icon);
        helper.tvTitle.setText(item.title);
    }

    public static class MoreItem {
        private int icon;
        private String title;

        public MoreItem(int icon, String title) {
            this.icon = icon;
            this.title = title;
        }

        public int getIcon() {
            return icon;
        }

        public void setIcon(int icon) {
            this.icon = icon;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }


    /**
     * The order of the list is the display order: collect, rate, about us, privacy push setting
     * and language switch.
     */
    private List<MoreItem> getDefaultMoreItem(Activity activity) {
        List<MoreItem> items = new ArrayList<>();
        items.add(new MoreItem(R.drawable.more_collect, activity.getResources().getString(R.string.collect)));
        items.add(new MoreItem(R.drawable.icon_dianzan_normal, activity.getResources().getString(R.string.nice_to_comment)));
        items.add(new MoreItem(R.mipmap.ic_about_normal, activity.getResources().getString(R.string.about_us)));
        items.add(new MoreItem(R.mipmap.ic_about_normal, activity.getResources().getString(R.string.privacy_push_setting)));
        items.add(new MoreItem(R.mipmap.ic_about_normal, activity.getResources().getString(R.string.swtich_language)));

        return items;
    }

    /**
     * Looks up the icon and title views once when the holder is created, so binding needs no
     * findViewById calls.
     */
    public static class MoreHolder extends BaseViewHolder{

        private final ImageView ivIcon;
        private final TextView tvTitle;

        public MoreHolder(View view) {
            super(view);
            ivIcon = view.findViewById(R.id.ivIcon);
            tvTitle = view.findViewById(R.id.tvTitle);
        }
    }
}
