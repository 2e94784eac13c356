/*
 * Data-binding variable ids; DataBinderMapperImpl's InnerBrLookup maps each back to its name.
 */
package com.zalnerex.launcher.user;

public class BR {
  public static final int _all = 0;

  public static final int isStudent = 3;

  public static final int viewModel = 2;

  public static final int viewmodel = 1;

  public static final int homeViewModel = 4;
}
