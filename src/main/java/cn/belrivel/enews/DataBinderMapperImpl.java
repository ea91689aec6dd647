/*
 * Maps layout ids and view tags to binding classes for the one data-bound layout in this module.
 * getDataBinder converts the incoming layoutId through INTERNAL_LAYOUT_ID_LOOKUP to a local
 * constant. It then checks the root view's tag and builds EnewsFragmentNewsListBindingImpl.
 * getLayoutId and convertBrIdToString do reverse lookups through nested holder classes. Java
 * initializes those holders only on first use. collectDependencies lists the mappers of other
 * modules, which are consulted for layouts this one does not know.
 */
package cn.belrivel.enews;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import cn.belrivel.enews.databinding.EnewsFragmentNewsListBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_ENEWSFRAGMENTNEWSLIST = 1;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);

  static {
    // Local constants start at 1 because the lookup below uses 0 to mean "not in this module".
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.belrivel.enews.R.layout.enews_fragment_news_list, LAYOUT_ENEWSFRAGMENTNEWSLIST);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for an unknown id, so any layout outside this module falls
    // through to return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ENEWSFRAGMENTNEWSLIST: {
          // The tag must match exactly. Any other tag for this layout, such as
          // "layout/enews_fragment_news_list_1", throws rather than returning null.
          if ("layout/enews_fragment_news_list_0".equals(tag)) {
            return new EnewsFragmentNewsListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for enews_fragment_news_list is invalid. Received: " + tag);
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
    // A null or unknown tag yields 0, the same not-found value that getDataBinder's lookup uses.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Returns null for any id outside 0–5; those keys are the same values as the constants in BR.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 4 matches the four mappers added below, and the list keeps them in the order added.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new cn.belrivel.ecooklocalbase.DataBinderMapperImpl());
    result.add(new com.dalletia.app.updater.DataBinderMapperImpl());
    result.add(new com.dalletia.base.view.DataBinderMapperImpl());
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(1);

    static {
      sKeys.put("layout/enews_fragment_news_list_0", cn.belrivel.enews.R.layout.enews_fragment_news_list);
    }
  }
  private static class InnerBrLookup {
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
}
