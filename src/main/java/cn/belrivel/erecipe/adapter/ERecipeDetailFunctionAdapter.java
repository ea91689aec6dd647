/*
 * Builds the row of action buttons shown on a recipe's detail screen and draws each button as
 * selected or normal. The constructor fills the list once. Which buttons appear is decided by the
 * user-module flag in CustomConfig, and each button is keyed by an int type. notifyCollectChanged
 * finds the collect button by its type, so it works whether the list holds one button or four.
 */
package cn.belrivel.erecipe.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.belrivel.ecooklocalbase.config.CustomConfig;
import cn.belrivel.erecipe.R;
import cn.belrivel.erecipe.entity.ERecipeDetailFunction;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * @function 功能Adapter
 */
public class ERecipeDetailFunctionAdapter extends BaseQuickAdapter<ERecipeDetailFunction, ERecipeDetailFunctionAdapter.FunctionHolder> {

    public ERecipeDetailFunctionAdapter(Context context) {
        super(R.layout.erecipe_detail_function);
        // Data is set here, so the adapter is never empty and the config flag is read only once; a
        // later change to the config does not rebuild the buttons.
        setNewData(getDefaultData(context));
    }

    @Override
    protected void convert(FunctionHolder holder, ERecipeDetailFunction item) {
        int position = holder.getAdapterPosition();

        holder.ivIcon.setImageResource(item.isChecked() ? item.getIconSel() : item.getIconNormal());
        // The highlight colour applies only when the item is checked and sits at position 0 or 1,
        // the like and collect slots when all four buttons exist. Without the user module, collect
        // alone sits at position 0 and still qualifies. Any other item keeps the default colour.
        holder.tvTitle.setTextColor(position <= 1 && item.isChecked()
                ? 0xFFFFC000 : 0xFF535353);
        holder.tvTitle.setText(item.getTitle());
    }


    /**
     * With the user module the list holds types 0, 1, 2 and 3 in that order. Without it, the list
     * holds only type 1.
     */
    private List<ERecipeDetailFunction> getDefaultData(Context context) {
        List<ERecipeDetailFunction> list = new ArrayList<>();
        // type: 0 like, 1 collect, 2 add to album, 3 comment
        if (CustomConfig.instance().getConfigInfo().isHasUserModule()) {
            list.add(new ERecipeDetailFunction(R.drawable.icon_dianzan_normal,
                    R.drawable.icon_dianzan_sel,
                    context.getResources().getString(R.string.erecipe_click_like),
                    0));
            list.add(new ERecipeDetailFunction(R.drawable.icon_collect_normal,
                    R.drawable.icon_collect_sel,
                    context.getResources().getString(R.string.erecipe_collect),
                    1));
            list.add(new ERecipeDetailFunction(R.drawable.icon_join_album,
                    context.getResources().getString(R.string.erecipe_add_album),
                    2));
            list.add(new ERecipeDetailFunction(R.drawable.icon_recipe_message,
                    context.getResources().getString(R.string.erecipe_comment),
                    3));
        } else {
            list.add(new ERecipeDetailFunction(R.drawable.icon_collect_normal,
                    R.drawable.icon_collect_sel,
                    context.getResources().getString(R.string.erecipe_collect),
                    1));
        }
        return list;
    }

    /**
     * Does nothing if no type-1 entry exists. Otherwise it flips the flag and rebinds every row,
     * not just the collect row.
     */
    public void notifyCollectChanged(boolean isChecked) {
        ERecipeDetailFunction function = getFunctionWithType(1);
        if (null != function) {
            function.setChecked(isChecked);
            notifyDataSetChanged();
        }
    }

    /**
     * Scans the data in order and returns the first entry with the given type, or null if there is
     * none.
     */
    private ERecipeDetailFunction getFunctionWithType(int type) {
        for (ERecipeDetailFunction erecipeDetailFunction : getData()) {
            if (type == erecipeDetailFunction.getType()) {
                return erecipeDetailFunction;
            }
        }
        return null;
    }

    public static class FunctionHolder extends BaseViewHolder {

        private final ImageView ivIcon;
        private final TextView tvTitle;

        public FunctionHolder(View itemView) {
            super(itemView);
            ivIcon = (ImageView) itemView.findViewById(R.id.ivIcon);
            tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
        }
    }
}
