/*
 * Resolves Android data-binding requests for two layouts, home_act and home_top_frag. It also
 * lists other modules' mappers so that requests for their layouts can be resolved too.
 * getDataBinder turns a layout resource id into a local code through INTERNAL_LAYOUT_ID_LOOKUP,
 * then checks the root view's tag before building the matching binding class. getLayoutId goes the
 * other way, from a tag string to a layout id, through InnerLayoutIdLookup.
 */
package com.zalnerex.launcher;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.zalnerex.launcher.databinding.HomeActBindingImpl;
import com.zalnerex.launcher.databinding.HomeTopFragBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * The local codes start at 1 because SparseIntArray.get returns 0 for an absent key. That leaves
   * 0 to mean a layout not handled here.
   */
  private static final int LAYOUT_HOMEACT = 1;

  private static final int LAYOUT_HOMETOPFRAG = 2;

  /**
   * Maps layout resource ids to the local codes that the switch in getDataBinder tests. The
   * initial capacity of 2 covers both entries.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_act, LAYOUT_HOMEACT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_top_frag, LAYOUT_HOMETOPFRAG);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // A layout id not in the lookup gives 0, skips the block and ends in a null return.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A view with no tag raises an exception instead of returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_HOMEACT: {
          // The tag must match exactly: "layout/home_act_0" builds a HomeActBindingImpl, and any
          // other tag throws IllegalArgumentException.
          if ("layout/home_act_0".equals(tag)) {
            return new HomeActBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_act is invalid. Received: " + tag);
        }
        case  LAYOUT_HOMETOPFRAG: {
          // Likewise only the tag "layout/home_top_frag_0" builds a HomeTopFragBindingImpl.
          if ("layout/home_top_frag_0".equals(tag)) {
            return new HomeTopFragBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_top_frag is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // No binding is built from several root views for either layout, so this always returns null.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null or unknown tag yields 0, while "layout/home_act_0" yields R.layout.home_act.
    Integer tmpVal = tag == null ? null : InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Maps id 0 to "_all" and id 4 to "homeViewModel"; any other id gives null.
    return localId == 0 ? "_all" : localId == 4 ? "homeViewModel" : null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 14 matches the fourteen mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(14);
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.zalnerex.launcher.application.DataBinderMapperImpl());
    result.add(new com.zalnerex.launcher.common.DataBinderMapperImpl());
    result.add(new com.zalnerex.launcher.control.DataBinderMapperImpl());
    result.add(new com.zalnerex.launcher.library.DataBinderMapperImpl());
    result.add(new com.zalnerex.launcher.log.DataBinderMapperImpl());
    result.add(new com.zalnerex.launcher.router.DataBinderMapperImpl());
    result.add(new com.zalnerex.launcher.user.DataBinderMapperImpl());
    result.add(new com.zalnerex.launcher.usercenter.DataBinderMapperImpl());
    result.add(new com.zalnerex.system.common.DataBinderMapperImpl());
    result.add(new com.zalnerex.system.huawei.DataBinderMapperImpl());
    result.add(new com.zalnerex.system.lenovo.DataBinderMapperImpl());
    result.add(new com.zalnerex.system.samsung.knox.DataBinderMapperImpl());
    result.add(new com.zalnerex.system.samsung.knox.v3.DataBinderMapperImpl());
    return result;
  }

  /**
   * Keeping the tag map in a nested class means it is filled only when getLayoutId first uses it,
   * not when DataBinderMapperImpl loads.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(2);

    static {
      sKeys.put("layout/home_act_0", R.layout.home_act);
      sKeys.put("layout/home_top_frag_0", R.layout.home_top_frag);
    }
  }
}
