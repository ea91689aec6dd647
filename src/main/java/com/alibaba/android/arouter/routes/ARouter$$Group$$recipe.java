package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

import cn.belrivel.erecipe.activity.ERecipeDetailActivity;
import cn.belrivel.erecipe.fragment.ERecipeSearchFragment;

/**
 * The routes of group "recipe" that RecipeRouter builds, in the form ARouter's route compiler
 * writes them; ARouter.init finds this group through ARouter$$Root$$erecipe.
 */
public class ARouter$$Group$$recipe implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The key and group must match the paths RecipeRouter builds. The third argument is the
    // lowercased path; priority -1 and extra Integer.MIN_VALUE are the Route annotation's
    // defaults.
    atlas.put("/recipe/detailActivity", RouteMeta.build(RouteType.ACTIVITY, ERecipeDetailActivity.class, "/recipe/detailactivity", "recipe", null, -1, -2147483648));
    atlas.put("/recipe/searchFragment", RouteMeta.build(RouteType.FRAGMENT, ERecipeSearchFragment.class, "/recipe/searchfragment", "recipe", null, -1, -2147483648));
  }
}
