package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * The route groups of the recipe module, in the form ARouter's route compiler writes them.
 */
public class ARouter$$Root$$erecipe implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    // The key must equal the group of every RouteMeta in ARouter$$Group$$recipe.
    routes.put("recipe", ARouter$$Group$$recipe.class);
  }
}
