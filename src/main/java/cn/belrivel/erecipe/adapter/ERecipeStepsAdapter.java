/*
 * Lists a recipe's cooking steps, each with a step image as wide as the screen, a step number and
 * a description. The screen width and dp spacing are measured once, in the constructor. The step
 * number and bottom padding both come from the row's adapter position.
 */
package cn.belrivel.erecipe.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.belrivel.base.util.DisplayUtil;
import cn.belrivel.base.util.GlideUtil;
import cn.belrivel.ecooklocalbase.util.ImageUrlUtil;
import cn.belrivel.erecipe.R;
import cn.belrivel.erecipe.entity.ERecipeSteps;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.socks.library.KLog;

/**
 * @function 制作步骤
 */
public class ERecipeStepsAdapter extends BaseQuickAdapter<ERecipeSteps, ERecipeStepsAdapter.StepsHolder> {

    private final int dp16;
    private final int dp24;
    private final int screenWidth;

    public ERecipeStepsAdapter(Context context) {
        super(R.layout.erecipe_item_recipe_detail_steps, null);
        dp16 = DisplayUtil.dp2px(context, 16);
        dp24 = DisplayUtil.dp2px(context, 24);
        // The screen width in pixels is used as the requested width for every step image.
        screenWidth = DisplayUtil.getScreenWidth(context);
        // Writes the measured screen width to the log.
        KLog.e("screenWidth", "screenWidth : " + screenWidth);
    }

    @Override
    protected void convert(StepsHolder holder, ERecipeSteps item) {
        int position = holder.getAdapterPosition();

        // Each row gets dp24 of space below it except the last, so nothing extra follows the final
        // step.
        holder.itemView.setPadding(dp16, 0, dp16, position == getItemCount() - 1 ? 0 : dp24);
        GlideUtil.display(mContext, ImageUrlUtil.getImageUrl(item.getImageid(), screenWidth, false), holder.ivStepImage);
        // Concatenating with "" turns the position into text. This makes TextView use its
        // CharSequence overload, because setText(int) would treat the number as a resource id. The
        // row at position 2 shows "2".
        holder.tvStep.setText("" + holder.getAdapterPosition());
        holder.tvStepDes.setText(item.getDetails());
    }

    public static class StepsHolder extends BaseViewHolder {
        private final TextView tvStep;
        private final RoundedImageView ivStepImage;
        private final TextView tvStepDes;

        public StepsHolder(View itemView) {
            super(itemView);
            tvStep = (TextView) itemView.findViewById(R.id.tvStep);
            ivStepImage = (RoundedImageView) itemView.findViewById(R.id.ivStepImage);
            tvStepDes = (TextView) itemView.findViewById(R.id.tvStepDes);
        }
    }
}
