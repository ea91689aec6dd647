/*
 * Maps this module's two layouts to their generated binding classes and passes every other layout
 * on to the mappers returned by collectDependencies. getDataBinder turns a layout resource id into
 * a private index through INTERNAL_LAYOUT_ID_LOOKUP, then checks the root view's tag before it
 * builds a binding. getLayoutId goes the other way, from tag string to resource id, and
 * convertBrIdToString turns BR ids back into variable names. All three lookup tables are filled in
 * static initializers and are only read after that.
 */
package cn.belrivel.foods;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import cn.belrivel.foods.databinding.FragmentCardStyleHomeBindingImpl;
import cn.belrivel.foods.databinding.FragmentComplementaryFoodTagBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Private indices start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can
   * only mean "not a layout of this module".
   */
  private static final int LAYOUT_FRAGMENTCARDSTYLEHOME = 1;

  private static final int LAYOUT_FRAGMENTCOMPLEMENTARYFOODTAG = 2;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.belrivel.foods.R.layout.fragment_card_style_home, LAYOUT_FRAGMENTCARDSTYLEHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.belrivel.foods.R.layout.fragment_complementary_food_tag, LAYOUT_FRAGMENTCOMPLEMENTARYFOODTAG);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout id from another module looks up as 0, skips the block and falls through to return
    // null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag must be exactly "layout/<name>_0". A view carrying any other tag throws
      // IllegalArgumentException instead of returning null, so a wrongly inflated view fails at
      // once.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGMENTCARDSTYLEHOME: {
          if ("layout/fragment_card_style_home_0".equals(tag)) {
            return new FragmentCardStyleHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_card_style_home is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCOMPLEMENTARYFOODTAG: {
          if ("layout/fragment_complementary_food_tag_0".equals(tag)) {
            return new FragmentComplementaryFoodTagBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_complementary_food_tag is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // This variant handles layouts with several root views and reads the tag from the first root
    // only.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // No layout here has several roots, so there are no cases, and even a matching id ends at
      // return null after the tag check.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null or unknown tag gives 0, the same "not found" value that getDataBinder relies on.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for any id outside 0 to 5, so callers can receive null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 8 matches the eight mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(8);
    result.add(new cn.belrivel.ecooklocalbase.DataBinderMapperImpl());
    result.add(new cn.belrivel.enews.DataBinderMapperImpl());
    result.add(new cn.belrivel.erecipe.DataBinderMapperImpl());
    result.add(new cn.belrivel.eshare.DataBinderMapperImpl());
    result.add(new cn.belrivel.evideo.DataBinderMapperImpl());
    result.add(new com.dalletia.app.updater.DataBinderMapperImpl());
    result.add(new com.dalletia.base.view.DataBinderMapperImpl());
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    /**
     * Holds the same id-to-name pairs as the constants in BR; both must change together.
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
    /**
     * Keys are the same tag strings that getDataBinder compares against, each mapped to its layout
     * resource id.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(2);

    static {
      sKeys.put("layout/fragment_card_style_home_0", cn.belrivel.foods.R.layout.fragment_card_style_home);
      sKeys.put("layout/fragment_complementary_food_tag_0", cn.belrivel.foods.R.layout.fragment_complementary_food_tag);
    }
  }
}
