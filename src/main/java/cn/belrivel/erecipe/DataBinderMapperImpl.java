/*
 * Maps this module's layout resources to their data binding classes. getDataBinder turns a
 * resource id into a local constant through INTERNAL_LAYOUT_ID_LOOKUP, checks the root view's tag
 * and builds the matching binding. getLayoutId goes the other way, from tag to resource id, and
 * convertBrIdToString turns BR ids back into variable names. collectDependencies returns the
 * mappers of the libraries this module uses, so layouts that are not in this module can be
 * resolved by them.
 */
package cn.belrivel.erecipe;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import cn.belrivel.erecipe.databinding.ErecipeActivityRecipeDetailBindingImpl;
import cn.belrivel.erecipe.databinding.ErecipeFragmentRecipeCollectListBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local constants start at 1 because SparseIntArray.get returns 0 for an absent key, so 0 means
   * the layout is not in this module.
   */
  private static final int LAYOUT_ERECIPEACTIVITYRECIPEDETAIL = 1;

  private static final int LAYOUT_ERECIPEFRAGMENTRECIPECOLLECTLIST = 2;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.erecipe_activity_recipe_detail, LAYOUT_ERECIPEACTIVITYRECIPEDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.erecipe_fragment_recipe_collect_list, LAYOUT_ERECIPEFRAGMENTRECIPECOLLECTLIST);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // A layout from another module yields 0 and falls through to return null.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ERECIPEACTIVITYRECIPEDETAIL: {
          // Only the tag for this exact layout with the _0 suffix is accepted; any other tag
          // throws IllegalArgumentException.
          if ("layout/erecipe_activity_recipe_detail_0".equals(tag)) {
            return new ErecipeActivityRecipeDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for erecipe_activity_recipe_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ERECIPEFRAGMENTRECIPECOLLECTLIST: {
          if ("layout/erecipe_fragment_recipe_collect_list_0".equals(tag)) {
            return new ErecipeFragmentRecipeCollectListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for erecipe_fragment_recipe_collect_list is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // For this module's layouts this overload only requires that the first root carries a tag;
    // whenever it does not throw, it returns null.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // A null or unknown tag gives 0, the same not-found value used above.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Any id outside 0 to 5 gives null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(5);
    result.add(new cn.belrivel.ecooklocalbase.DataBinderMapperImpl());
    result.add(new cn.belrivel.eshare.DataBinderMapperImpl());
    result.add(new com.dalletia.app.updater.DataBinderMapperImpl());
    result.add(new com.dalletia.base.view.DataBinderMapperImpl());
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    /**
     * Mirrors the constants in BR, so the two must be changed together when a variable is added.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(6);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "collectViewModel");
      sKeys.put(2, "detailViewModel");
      sKeys.put(3, "eVideoList");
      sKeys.put(4, "home");
      sKeys.put(5, "viewModel");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(2);

    static {
      // Keys are the view tags checked in getDataBinder, and values are the matching layout
      // resources.
      sKeys.put("layout/erecipe_activity_recipe_detail_0", R.layout.erecipe_activity_recipe_detail);
      sKeys.put("layout/erecipe_fragment_recipe_collect_list_0", R.layout.erecipe_fragment_recipe_collect_list);
    }
  }
}
