/*
 * Resolves data-binding objects for the one binding layout of this module and points the framework
 * at the mappers of other modules. getDataBinder turns a global layout id into a local constant
 * through INTERNAL_LAYOUT_ID_LOOKUP, then checks the root view's tag before creating
 * ActivityUserCenter2BindingImpl. getLayoutId works the reverse way, from tag string to layout id,
 * and convertBrIdToString turns BR ids back into variable names. collectDependencies returns
 * twelve mappers from other packages.
 */
package com.zalnerex.launcher.library;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.zalnerex.launcher.library.databinding.ActivityUserCenter2BindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends android.databinding.DataBinderMapper {
  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 means the
   * layout does not belong to this module.
   */
  private static final int LAYOUT_ACTIVITYUSERCENTER2 = 1;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_user_center2, LAYOUT_ACTIVITYUSERCENTER2);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // An unknown layout id yields 0 here, and the method returns null without reading the tag.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new java.lang.RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYUSERCENTER2: {
          // Only this exact tag is accepted; any other non-null tag for this layout throws
          // IllegalArgumentException instead of returning null.
          if ("layout/activity_user_center2_0".equals(tag)) {
            return new ActivityUserCenter2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_user_center2 is invalid. Received: " + tag);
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
        throw new java.lang.RuntimeException("view must have a tag");
      }
      // The switch has no cases, so for a known layout this overload only enforces a tag on the
      // first view and then returns null.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // A tag missing from the map gives null, which is returned as 0, the same result as a null
    // tag.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Ids absent from InnerBrLookup return null; BR.homeViewModel (4) is not listed, so it has no
    // name here.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(12);
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.zalnerex.launcher.common.DataBinderMapperImpl());
    result.add(new com.zalnerex.launcher.control.DataBinderMapperImpl());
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

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(5);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "viewmodel");
      sKeys.put(2, "viewModel");
      sKeys.put(3, "isStudent");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(1);

    static {
      sKeys.put("layout/activity_user_center2_0", com.zalnerex.launcher.library.R.layout.activity_user_center2);
    }
  }
}
