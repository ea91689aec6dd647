/*
 * A RoundedImageView that reads the app-wide config when it is built and sets the corner radius to
 * zero when rounding is turned off. The shorter constructors pass through to the three-argument
 * one, so every path checks the config.
 */
package cn.belrivel.ecooklocalbase.widget;

import android.content.Context;
import android.util.AttributeSet;

import cn.belrivel.ecooklocalbase.config.CustomConfig;

import com.makeramen.roundedimageview.RoundedImageView;

/**
 * 初始化圆形或圆角图片，根据圆角参数是否有值
 */
public class CustomRoundImageView extends RoundedImageView {
    public CustomRoundImageView(Context context) {
        this(context, null);
    }

    public CustomRoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomRoundImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        boolean needRound = CustomConfig.instance().getConfigInfo().isNeedRoundRadius();
        if (!needRound) {
            this.setCornerRadius(0.0f);//为0就不进行切割图片了
        }
    }
}
