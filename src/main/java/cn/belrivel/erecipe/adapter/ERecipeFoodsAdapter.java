/*
 * Shows each ingredient of a recipe as a row with its name and dosage; the adapter starts with no
 * data and only copies the two fields into text views.
 */
package cn.belrivel.erecipe.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.belrivel.erecipe.R;
import cn.belrivel.erecipe.entity.ERecipeFoods;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * @function 食材列表Adapter
 */
public class ERecipeFoodsAdapter extends BaseQuickAdapter<ERecipeFoods, ERecipeFoodsAdapter.FoodsHolder> {

    public ERecipeFoodsAdapter(Context context) {
        // No initial data; rows appear once items are supplied.
        super(R.layout.erecipe_item_recipe_detail_foods, null);
    }

    @Override
    protected void convert(FoodsHolder holder, ERecipeFoods item) {
        holder.tvName.setText(item.getName());
        holder.tvNum.setText(item.getDosage());
    }

    /**
     * Looks up the two text views once, when the row view is created.
     */
    public static class FoodsHolder extends BaseViewHolder {

        private final TextView tvName;
        private final TextView tvNum;

        public FoodsHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tvName);
            tvNum = (TextView) itemView.findViewById(R.id.tvNum);
        }
    }
}
