/*
 * Maps layouts and tags to data-binding classes for this module. Only evideo_fragment_evideo_list
 * is registered. A view inflated from it must carry the tag layout/evideo_fragment_evideo_list_0
 * to get an EvideoFragmentEvideoListBindingImpl. The class also turns variable ids 0 to 5 back
 * into names and resolves a tag string to its layout id. It also lists four other modules' mappers
 * as dependencies, which cover their own layouts.
 */
package cn.belrivel.evideo;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import cn.belrivel.evideo.R;
import cn.belrivel.evideo.databinding.EvideoFragmentEvideoListBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_EVIDEOFRAGMENTEVIDEOLIST = 1;

  /**
   * Translates an R.layout id into local numbering. SparseIntArray.get returns 0 for a missing
   * key, so local ids start at 1 and 0 means the layout is not registered here.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.evideo_fragment_evideo_list, LAYOUT_EVIDEOFRAGMENTEVIDEOLIST);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unregistered layout returns null below instead of throwing.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_EVIDEOFRAGMENTEVIDEOLIST: {
          // For the known layout, any other tag is an error. A view with no tag has already failed
          // above.
          if ("layout/evideo_fragment_evideo_list_0".equals(tag)) {
            return  new EvideoFragmentEvideoListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for evideo_fragment_evideo_list is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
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
    // A null or unknown tag gives 0, the same "not found" value as the lookup above.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for ids outside 0 to 5.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 4 matches the four mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new cn.belrivel.ecooklocalbase.DataBinderMapperImpl());
    result.add(new com.dalletia.app.updater.DataBinderMapperImpl());
    result.add(new com.dalletia.base.view.DataBinderMapperImpl());
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    /**
     * Keys and names mirror the constants in this module's BR class.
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
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(1);

    static {
      sKeys.put("layout/evideo_fragment_evideo_list_0", R.layout.evideo_fragment_evideo_list);
    }
  }
}
