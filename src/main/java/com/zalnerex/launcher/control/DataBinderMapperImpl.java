/*
 * Maps this module's six layout resource ids to their generated binding classes. It also gives the
 * reverse lookup from layout tag to id, turns variable ids into names, and lists the mappers of
 * the modules it depends on. Layout ids are first converted to the small constants 1 to 6 through
 * INTERNAL_LAYOUT_ID_LOOKUP. getDataBinder then checks the root view's tag before building a
 * binding, so a view inflated from a different layout is rejected.
 */
package com.zalnerex.launcher.control;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.zalnerex.launcher.control.databinding.ControlActBindingImpl;
import com.zalnerex.launcher.control.databinding.ControlAppPeriodActBindingImpl;
import com.zalnerex.launcher.control.databinding.ControlAppPeriodSettingActBindingImpl;
import com.zalnerex.launcher.control.databinding.ControlCurfewFragBindingImpl;
import com.zalnerex.launcher.control.databinding.ControlPeriodFragBindingImpl;
import com.zalnerex.launcher.control.databinding.ControlStuControlDetailFragmentBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * The internal constants start at 1 because SparseIntArray.get returns 0 for a missing key, and
   * 0 must mean "not this module's layout".
   */
  private static final int LAYOUT_CONTROLACT = 1;

  private static final int LAYOUT_CONTROLAPPPERIODACT = 2;

  private static final int LAYOUT_CONTROLAPPPERIODSETTINGACT = 3;

  private static final int LAYOUT_CONTROLCURFEWFRAG = 4;

  private static final int LAYOUT_CONTROLPERIODFRAG = 5;

  private static final int LAYOUT_CONTROLSTUCONTROLDETAILFRAGMENT = 6;

  /**
   * Built once in the static block; it is only read afterwards.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(6);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.control_act, LAYOUT_CONTROLACT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.control_app_period_act, LAYOUT_CONTROLAPPPERIODACT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.control_app_period_setting_act, LAYOUT_CONTROLAPPPERIODSETTINGACT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.control_curfew_frag, LAYOUT_CONTROLCURFEWFRAG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.control_period_frag, LAYOUT_CONTROLPERIODFRAG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.control_stu_control_detail_fragment, LAYOUT_CONTROLSTUCONTROLDETAILFRAGMENT);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, R.layout.control_curfew_frag gives 4, while a layout from another module gives
    // 0.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Zero falls through to return null, so another mapper can handle the layout.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout whose root has no tag cannot be matched to a binding class, so this fails
      // hard instead of returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_CONTROLACT: {
          // The tag must be exactly "layout/<name>_0". Any other tag, such as one from a different
          // layout variant, reaches the throw below.
          if ("layout/control_act_0".equals(tag)) {
            return new ControlActBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for control_act is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTROLAPPPERIODACT: {
          if ("layout/control_app_period_act_0".equals(tag)) {
            return new ControlAppPeriodActBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for control_app_period_act is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTROLAPPPERIODSETTINGACT: {
          if ("layout/control_app_period_setting_act_0".equals(tag)) {
            return new ControlAppPeriodSettingActBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for control_app_period_setting_act is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTROLCURFEWFRAG: {
          if ("layout/control_curfew_frag_0".equals(tag)) {
            return new ControlCurfewFragBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for control_curfew_frag is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTROLPERIODFRAG: {
          if ("layout/control_period_frag_0".equals(tag)) {
            return new ControlPeriodFragBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for control_period_frag is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTROLSTUCONTROLDETAILFRAGMENT: {
          if ("layout/control_stu_control_detail_fragment_0".equals(tag)) {
            return new ControlStuControlDetailFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for control_stu_control_detail_fragment is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layouts this module does not own.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array gives null without a lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked. After that check, every layout id leads to null
      // here.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Zero means "unknown tag", the same result as a tag missing from the map.
    if (tag == null) {
      return 0;
    }
    // Reverse of the tags checked in getDataBinder. For example, "layout/control_act_0" gives
    // R.layout.control_act.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Returns null for any id not in InnerBrLookup, including BR.homeViewModel (4).
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Nine mappers are added, matching the initial capacity. They are returned so the data binding
    // runtime can also consult the other modules' mappers.
    List<DataBinderMapper> result = new ArrayList<DataBinderMapper>(9);
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.zalnerex.launcher.common.DataBinderMapperImpl());
    result.add(new com.zalnerex.launcher.router.DataBinderMapperImpl());
    result.add(new com.zalnerex.launcher.user.DataBinderMapperImpl());
    result.add(new com.zalnerex.system.common.DataBinderMapperImpl());
    result.add(new com.zalnerex.system.huawei.DataBinderMapperImpl());
    result.add(new com.zalnerex.system.lenovo.DataBinderMapperImpl());
    result.add(new com.zalnerex.system.samsung.knox.DataBinderMapperImpl());
    result.add(new com.zalnerex.system.samsung.knox.v3.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder classes are initialised only on first use, so their maps are not built until a lookup
   * needs them.
   */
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
    /**
     * Keys are the same tag strings that getDataBinder compares against.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(6);

    static {
        sKeys.put("layout/control_act_0", com.zalnerex.launcher.control.R.layout.control_act);
        sKeys.put("layout/control_app_period_act_0", com.zalnerex.launcher.control.R.layout.control_app_period_act);
        sKeys.put("layout/control_app_period_setting_act_0", com.zalnerex.launcher.control.R.layout.control_app_period_setting_act);
        sKeys.put("layout/control_curfew_frag_0", com.zalnerex.launcher.control.R.layout.control_curfew_frag);
        sKeys.put("layout/control_period_frag_0", com.zalnerex.launcher.control.R.layout.control_period_frag);
        sKeys.put("layout/control_stu_control_detail_fragment_0", com.zalnerex.launcher.control.R.layout.control_stu_control_detail_fragment);
    }
  }
}
