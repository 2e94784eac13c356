package com.zalnerex.launcher.control;

/**
 * Fixed integer ids for data binding variables; DataBinderMapperImpl names only 0 to 3.
 */
public class BR {
  public static final int _all = 0;

  public static final int viewmodel = 1;

  public static final int viewModel = 2;

  public static final int isStudent = 3;

  public static final int homeViewModel = 4;
}
