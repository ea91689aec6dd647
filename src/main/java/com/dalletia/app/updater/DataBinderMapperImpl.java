/*
 * Resolves a layout resource id and its inflated root view(s) to a concrete ViewDataBinding for
 * the nine updater layouts. A resource id is first translated through INTERNAL_LAYOUT_ID_LOOKUP
 * into a small local id. The root view's tag is then compared with that layout's expected tag
 * string before the binding is constructed. InnerLayoutIdLookup maps tag strings back to resource
 * ids, and InnerBrLookup maps BR ids to property names. Ids that are not one of these layouts give
 * null or 0 rather than an error. collectDependencies lists the mappers of other modules.
 */
package com.dalletia.app.updater;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.dalletia.app.updater.databinding.AppUpdaterActivityUpdateVersionBindingImpl;
import com.dalletia.app.updater.databinding.AppUpdaterDialogDownloadBindingImpl;
import com.dalletia.app.updater.databinding.AppUpdaterDialogDownloadCompleteBindingImpl;
import com.dalletia.app.updater.databinding.AppUpdaterDialogDownloadDisconnectNetworkBindingImpl;
import com.dalletia.app.updater.databinding.AppUpdaterDialogDownloadNoNetworkBindingImpl;
import com.dalletia.app.updater.databinding.AppUpdaterDialogDownloadOnBindingImpl;
import com.dalletia.app.updater.databinding.AppUpdaterDialogDownloadWeakNetworkBindingImpl;
import com.dalletia.app.updater.databinding.AppUpdaterDialogUpgradeInfoBindingImpl;
import com.dalletia.app.updater.databinding.AppUpdaterDialogUpgradeVersionBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 has to mean
   * "not one of ours".
   */
  private static final int LAYOUT_APPUPDATERACTIVITYUPDATEVERSION = 1;

  private static final int LAYOUT_APPUPDATERDIALOGDOWNLOAD = 2;

  private static final int LAYOUT_APPUPDATERDIALOGDOWNLOADCOMPLETE = 3;

  private static final int LAYOUT_APPUPDATERDIALOGDOWNLOADDISCONNECTNETWORK = 4;

  private static final int LAYOUT_APPUPDATERDIALOGDOWNLOADNONETWORK = 5;

  private static final int LAYOUT_APPUPDATERDIALOGDOWNLOADON = 6;

  private static final int LAYOUT_APPUPDATERDIALOGDOWNLOADWEAKNETWORK = 7;

  private static final int LAYOUT_APPUPDATERDIALOGUPGRADEINFO = 8;

  private static final int LAYOUT_APPUPDATERDIALOGUPGRADEVERSION = 9;

  /**
   * Keyed by R.layout resource id, with the local ids above as values. The capacity of 9 matches
   * the nine entries.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(9);

  static {
    // Adding a layout needs an entry here, a new local id above, and a case in getDataBinder.
    // Without them its id maps to 0 and getDataBinder returns null.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.app_updater_activity_update_version, LAYOUT_APPUPDATERACTIVITYUPDATEVERSION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.app_updater_dialog_download, LAYOUT_APPUPDATERDIALOGDOWNLOAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.app_updater_dialog_download_complete, LAYOUT_APPUPDATERDIALOGDOWNLOADCOMPLETE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.app_updater_dialog_download_disconnect_network, LAYOUT_APPUPDATERDIALOGDOWNLOADDISCONNECTNETWORK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.app_updater_dialog_download_no_network, LAYOUT_APPUPDATERDIALOGDOWNLOADNONETWORK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.app_updater_dialog_download_on, LAYOUT_APPUPDATERDIALOGDOWNLOADON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.app_updater_dialog_download_weak_network, LAYOUT_APPUPDATERDIALOGDOWNLOADWEAKNETWORK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.app_updater_dialog_upgrade_info, LAYOUT_APPUPDATERDIALOGUPGRADEINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.app_updater_dialog_upgrade_version, LAYOUT_APPUPDATERDIALOGUPGRADEVERSION);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, a resource id missing from the table gives 0, fails the > 0 test, and falls
    // through to return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Zero means the id is not one of this module's nine layouts.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        // Once the layout id has matched, a missing tag is a hard error rather than a miss, and
        // this check runs before the switch looks at which layout it is.
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_APPUPDATERACTIVITYUPDATEVERSION: {
          // The tag must equal this exact literal, including the _0 suffix. Any other tag throws
          // IllegalArgumentException instead of returning null.
          if("layout/app_updater_activity_update_version_0".equals(tag)) {
            // This layout and upgrade_version use the single-View constructor. The other seven
            // wrap the view in a one-element array for their View[] constructor.
            return new AppUpdaterActivityUpdateVersionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for app_updater_activity_update_version is invalid. Received: " + tag);
        }
        case  LAYOUT_APPUPDATERDIALOGDOWNLOAD: {
          if("layout/app_updater_dialog_download_0".equals(tag)) {
            // Wrapping lets the same View[] constructor serve both this path and the multi-root
            // overload below.
            return new AppUpdaterDialogDownloadBindingImpl(component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for app_updater_dialog_download is invalid. Received: " + tag);
        }
        case  LAYOUT_APPUPDATERDIALOGDOWNLOADCOMPLETE: {
          if("layout/app_updater_dialog_download_complete_0".equals(tag)) {
            return new AppUpdaterDialogDownloadCompleteBindingImpl(component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for app_updater_dialog_download_complete is invalid. Received: " + tag);
        }
        case  LAYOUT_APPUPDATERDIALOGDOWNLOADDISCONNECTNETWORK: {
          if("layout/app_updater_dialog_download_disconnect_network_0".equals(tag)) {
            return new AppUpdaterDialogDownloadDisconnectNetworkBindingImpl(component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for app_updater_dialog_download_disconnect_network is invalid. Received: " + tag);
        }
        case  LAYOUT_APPUPDATERDIALOGDOWNLOADNONETWORK: {
          if("layout/app_updater_dialog_download_no_network_0".equals(tag)) {
            return new AppUpdaterDialogDownloadNoNetworkBindingImpl(component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for app_updater_dialog_download_no_network is invalid. Received: " + tag);
        }
        case  LAYOUT_APPUPDATERDIALOGDOWNLOADON: {
          if("layout/app_updater_dialog_download_on_0".equals(tag)) {
            return new AppUpdaterDialogDownloadOnBindingImpl(component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for app_updater_dialog_download_on is invalid. Received: " + tag);
        }
        case  LAYOUT_APPUPDATERDIALOGDOWNLOADWEAKNETWORK: {
          if("layout/app_updater_dialog_download_weak_network_0".equals(tag)) {
            return new AppUpdaterDialogDownloadWeakNetworkBindingImpl(component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for app_updater_dialog_download_weak_network is invalid. Received: " + tag);
        }
        case  LAYOUT_APPUPDATERDIALOGUPGRADEINFO: {
          if("layout/app_updater_dialog_upgrade_info_0".equals(tag)) {
            return new AppUpdaterDialogUpgradeInfoBindingImpl(component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for app_updater_dialog_upgrade_info is invalid. Received: " + tag);
        }
        case  LAYOUT_APPUPDATERDIALOGUPGRADEVERSION: {
          if("layout/app_updater_dialog_upgrade_version_0".equals(tag)) {
            // Because this layout only uses the single-View constructor, it has no case in the
            // View[] overload and gets null there.
            return new AppUpdaterDialogUpgradeVersionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for app_updater_dialog_upgrade_version is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for ids missing from INTERNAL_LAYOUT_ID_LOOKUP, since each of the nine local
    // ids has a case that either returns or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Null or empty arrays return null before the lookup, so views[0] below always exists.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first root's tag is checked. Any other roots in the array are passed to the
      // constructor unexamined.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // There are seven cases. The activity_update_version and upgrade_version layouts have none
      // here, so their ids fall out of the switch and return null.
      switch(localizedLayoutId) {
        case  LAYOUT_APPUPDATERDIALOGDOWNLOAD: {
          if("layout/app_updater_dialog_download_0".equals(tag)) {
            // The caller's array goes to the constructor unchanged, whereas the single-view
            // overload builds a one-element array.
            return new AppUpdaterDialogDownloadBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for app_updater_dialog_download is invalid. Received: " + tag);
        }
        case  LAYOUT_APPUPDATERDIALOGDOWNLOADCOMPLETE: {
          if("layout/app_updater_dialog_download_complete_0".equals(tag)) {
            return new AppUpdaterDialogDownloadCompleteBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for app_updater_dialog_download_complete is invalid. Received: " + tag);
        }
        case  LAYOUT_APPUPDATERDIALOGDOWNLOADDISCONNECTNETWORK: {
          if("layout/app_updater_dialog_download_disconnect_network_0".equals(tag)) {
            return new AppUpdaterDialogDownloadDisconnectNetworkBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for app_updater_dialog_download_disconnect_network is invalid. Received: " + tag);
        }
        case  LAYOUT_APPUPDATERDIALOGDOWNLOADNONETWORK: {
          if("layout/app_updater_dialog_download_no_network_0".equals(tag)) {
            return new AppUpdaterDialogDownloadNoNetworkBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for app_updater_dialog_download_no_network is invalid. Received: " + tag);
        }
        case  LAYOUT_APPUPDATERDIALOGDOWNLOADON: {
          if("layout/app_updater_dialog_download_on_0".equals(tag)) {
            return new AppUpdaterDialogDownloadOnBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for app_updater_dialog_download_on is invalid. Received: " + tag);
        }
        case  LAYOUT_APPUPDATERDIALOGDOWNLOADWEAKNETWORK: {
          if("layout/app_updater_dialog_download_weak_network_0".equals(tag)) {
            return new AppUpdaterDialogDownloadWeakNetworkBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for app_updater_dialog_download_weak_network is invalid. Received: " + tag);
        }
        case  LAYOUT_APPUPDATERDIALOGUPGRADEINFO: {
          if("layout/app_updater_dialog_upgrade_info_0".equals(tag)) {
            return new AppUpdaterDialogUpgradeInfoBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for app_updater_dialog_upgrade_info is invalid. Received: " + tag);
        }
      }
    }
    // Returned for unknown ids and for the two layouts that have no View[] case.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag short-circuits to 0, the same value returned for an unknown tag.
    if (tag == null) {
      return 0;
    }
    // For example, "layout/app_updater_dialog_download_0" gives
    // R.layout.app_updater_dialog_download. Any other string misses the map, and the ternary turns
    // the null into 0 instead of unboxing it.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Returns null for ids outside 0..5, because SparseArray.get is called without a default
    // value.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Returns the mappers of two other modules, in this order, built fresh on each call. The
    // capacity of 2 matches the two entries.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new com.dalletia.base.view.DataBinderMapperImpl());
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Mirrors the BR constants one-to-one. A field added to BR without an entry here makes
   * convertBrIdToString return null for it. As a nested class, it is loaded only when
   * convertBrIdToString first reads sKeys.
   */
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

  /**
   * The inverse of INTERNAL_LAYOUT_ID_LOOKUP's lookup direction: tag string to resource id. It is
   * initialised on the first access, from getLayoutId.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(9);

    static {
      // Each key is the same literal that getDataBinder compares the root tag against for that
      // layout, so the two must be changed together.
      sKeys.put("layout/app_updater_activity_update_version_0", com.dalletia.app.updater.R.layout.app_updater_activity_update_version);
      sKeys.put("layout/app_updater_dialog_download_0", com.dalletia.app.updater.R.layout.app_updater_dialog_download);
      sKeys.put("layout/app_updater_dialog_download_complete_0", com.dalletia.app.updater.R.layout.app_updater_dialog_download_complete);
      sKeys.put("layout/app_updater_dialog_download_disconnect_network_0", com.dalletia.app.updater.R.layout.app_updater_dialog_download_disconnect_network);
      sKeys.put("layout/app_updater_dialog_download_no_network_0", com.dalletia.app.updater.R.layout.app_updater_dialog_download_no_network);
      sKeys.put("layout/app_updater_dialog_download_on_0", com.dalletia.app.updater.R.layout.app_updater_dialog_download_on);
      sKeys.put("layout/app_updater_dialog_download_weak_network_0", com.dalletia.app.updater.R.layout.app_updater_dialog_download_weak_network);
      sKeys.put("layout/app_updater_dialog_upgrade_info_0", com.dalletia.app.updater.R.layout.app_updater_dialog_upgrade_info);
      sKeys.put("layout/app_updater_dialog_upgrade_version_0", com.dalletia.app.updater.R.layout.app_updater_dialog_upgrade_version);
    }
  }
}
