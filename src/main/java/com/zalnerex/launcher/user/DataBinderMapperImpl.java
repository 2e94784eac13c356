/*
 * Maps this module's six layouts to their generated Android data-binding classes. getDataBinder
 * turns a resource layout id into a local number 1 to 6 through INTERNAL_LAYOUT_ID_LOOKUP, checks
 * the root view's tag against the expected "layout/<name>_0" string and builds the matching
 * binding. getLayoutId and convertBrIdToString do reverse lookups through two holder classes.
 * collectDependencies lists the mappers of the other modules.
 */
package com.zalnerex.launcher.user;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.zalnerex.launcher.user.databinding.ActivitySignatureBindingImpl;
import com.zalnerex.launcher.user.databinding.FragmentSignatureBindingImpl;
import com.zalnerex.launcher.user.databinding.FragmentSignatureContactsBindingImpl;
import com.zalnerex.launcher.user.databinding.FragmentSignatureDevicesInfoBindingImpl;
import com.zalnerex.launcher.user.databinding.FragmentSignatureFittingsBindingImpl;
import com.zalnerex.launcher.user.databinding.UserLoginActBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_ACTIVITYSIGNATURE = 1;

  private static final int LAYOUT_FRAGMENTSIGNATURE = 2;

  private static final int LAYOUT_FRAGMENTSIGNATURECONTACTS = 3;

  private static final int LAYOUT_FRAGMENTSIGNATUREDEVICESINFO = 4;

  private static final int LAYOUT_FRAGMENTSIGNATUREFITTINGS = 5;

  private static final int LAYOUT_USERLOGINACT = 6;

  /**
   * Keys are R.layout ids and values the local LAYOUT_ constants, all above 0 because a missing
   * key reads back as 0.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(6);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_signature, LAYOUT_ACTIVITYSIGNATURE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_signature, LAYOUT_FRAGMENTSIGNATURE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_signature_contacts, LAYOUT_FRAGMENTSIGNATURECONTACTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_signature_devices_info, LAYOUT_FRAGMENTSIGNATUREDEVICESINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_signature_fittings, LAYOUT_FRAGMENTSIGNATUREFITTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.user_login_act, LAYOUT_USERLOGINACT);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for an unknown id, so layouts not listed here fail the > 0 test
    // and return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The root view's tag must name the same layout with suffix _0; a null tag throws
      // RuntimeException, a different one IllegalArgumentException. Example:
      // R.layout.fragment_signature maps to 2, and only the tag "layout/fragment_signature_0"
      // yields a FragmentSignatureBindingImpl.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYSIGNATURE: {
          if ("layout/activity_signature_0".equals(tag)) {
            return new ActivitySignatureBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_signature is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSIGNATURE: {
          if ("layout/fragment_signature_0".equals(tag)) {
            return new FragmentSignatureBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_signature is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSIGNATURECONTACTS: {
          if ("layout/fragment_signature_contacts_0".equals(tag)) {
            return new FragmentSignatureContactsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_signature_contacts is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSIGNATUREDEVICESINFO: {
          if ("layout/fragment_signature_devices_info_0".equals(tag)) {
            return new FragmentSignatureDevicesInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_signature_devices_info is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSIGNATUREFITTINGS: {
          if ("layout/fragment_signature_fittings_0".equals(tag)) {
            return new FragmentSignatureFittingsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_signature_fittings is invalid. Received: " + tag);
        }
        case  LAYOUT_USERLOGINACT: {
          if ("layout/user_login_act_0".equals(tag)) {
            return new UserLoginActBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for user_login_act is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids absent from the lookup table, since every case of the switch
    // either returns or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Null for a missing or empty array; otherwise only the first view's tag is checked.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // This switch has no cases, so a known layout whose first view has a tag still returns null
      // here.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0, as does any tag missing from InnerLayoutIdLookup, keeping 0 as the
    // not-found value.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Returns null for an id with no entry.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 9 matches the nine mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(9);
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.zalnerex.launcher.common.DataBinderMapperImpl());
    result.add(new com.zalnerex.launcher.log.DataBinderMapperImpl());
    result.add(new com.zalnerex.launcher.router.DataBinderMapperImpl());
    result.add(new com.zalnerex.system.common.DataBinderMapperImpl());
    result.add(new com.zalnerex.system.huawei.DataBinderMapperImpl());
    result.add(new com.zalnerex.system.lenovo.DataBinderMapperImpl());
    result.add(new com.zalnerex.system.samsung.knox.DataBinderMapperImpl());
    result.add(new com.zalnerex.system.samsung.knox.v3.DataBinderMapperImpl());
    return result;
  }

  /**
   * Reverse of the BR constants, from id to variable name; viewmodel (1) and viewModel (2) differ
   * only in case and stay separate entries.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(5);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "viewmodel");
      sKeys.put(2, "viewModel");
      sKeys.put(3, "isStudent");
      sKeys.put(4, "homeViewModel");
    }
  }

  /**
   * Inverse of the tags checked in getDataBinder, from tag string to R.layout id; as a nested
   * class it is initialized on first use in getLayoutId, not when the mapper loads.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(6);

    static {
      sKeys.put("layout/activity_signature_0", R.layout.activity_signature);
      sKeys.put("layout/fragment_signature_0", R.layout.fragment_signature);
      sKeys.put("layout/fragment_signature_contacts_0", R.layout.fragment_signature_contacts);
      sKeys.put("layout/fragment_signature_devices_info_0", R.layout.fragment_signature_devices_info);
      sKeys.put("layout/fragment_signature_fittings_0", R.layout.fragment_signature_fittings);
      sKeys.put("layout/user_login_act_0", R.layout.user_login_act);
    }
  }
}
