/*
 * Creates the binding for the one data-binding layout this module declares and gives names for the
 * BR variable ids. A layout resource id is first turned into a local number through
 * INTERNAL_LAYOUT_ID_LOOKUP. Only a nonzero number leads to the root view's tag being checked
 * before the binding is built. getLayoutId goes the other way, from a tag to the layout resource
 * id through InnerLayoutIdLookup. collectDependencies adds the mappers of the library base
 * adapters and of the common module, so ids from those modules are handled by them.
 */
package com.zalnerex.launcher.application;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.zalnerex.launcher.application.databinding.ActivityAppLockListBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_ACTIVITYAPPLOCKLIST = 1;

  /**
   * SparseIntArray.get returns 0 for a missing key, so 0 means "not a layout of this module"; that
   * is why the local numbers start at 1.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_app_lock_list, LAYOUT_ACTIVITYAPPLOCKLIST);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // A layout from another module gives 0 here, and the method returns null so that the mapper
    // for that layout can handle it.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The tag must match exactly, including the "_0" suffix; a view tagged with anything else
      // throws instead of returning null.
      if ("layout/activity_app_lock_list_0".equals(tag)) {
        return new ActivityAppLockListBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for activity_app_lock_list is invalid. Received: " + tag);
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Every layout here has a single root, so this returns null for any id.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag or an unknown tag gives 0, the same value as "no layout".
    Integer tmpVal = tag == null ? null : InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    switch (localId) {
      case BR._all: return "_all";
      case BR.viewmodel: return "viewmodel";
      case BR.viewModel: return "viewModel";
      case BR.isStudent: return "isStudent";
      case BR.homeViewModel: return "homeViewModel";
    }
    // An id outside BR's five values has no name.
    return null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.zalnerex.launcher.common.DataBinderMapperImpl());
    return result;
  }

  /**
   * A nested holder, so the map is built only when getLayoutId first reads it.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(1);

    static {
      sKeys.put("layout/activity_app_lock_list_0", R.layout.activity_app_lock_list);
    }
  }
}
