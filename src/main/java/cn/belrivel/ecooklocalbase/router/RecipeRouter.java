/*
 * Builds ARouter paths for the recipe screens and opens the recipe detail screen. The recipe id is
 * passed to that screen as the "RECIPE_ID" string extra.
 */
package cn.belrivel.ecooklocalbase.router;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * 菜谱的路由
 */
public class RecipeRouter {

    /**
     * Shared prefix for every recipe route, so the detail path becomes "/recipe/detailActivity".
     */
    private static final String RECIPE = "/recipe";

    /**
     * 菜谱详情
     */
    public static final String ACTIVITY_DETAIL = RECIPE + "/detailActivity";

    /**
     * 首页搜索
     */
    public static final String FRAGMENT_SEARCH = RECIPE + "/searchFragment";

    /**
     * 跳转菜谱详情
     *
     * @param context  上下文
     * @param recipeId 菜谱 id
     */
    public static void jump2Detail(Context context, String recipeId) {
        // A request code of 0 means the caller wants no result back.
        jump2Detail(context, recipeId, 0);
    }

    /**
     * 跳转菜谱详情
     *
     * @param context     上下文
     * @param recipeId    菜谱 id
     * @param requestCode 需要返回给调用页面时需要
     */
    public static void jump2Detail(Context context, String recipeId, int requestCode) {
        Postcard postcard = ARouter.getInstance().build(ACTIVITY_DETAIL).withString("RECIPE_ID", recipeId);
        // Only an Activity can receive a result, so a non-zero code with a plain Context falls
        // back to navigation() without a result.
        if (requestCode != 0 && context instanceof Activity) {
            postcard.navigation((Activity) context, requestCode);
        } else {
            postcard.navigation();
        }
    }
}
