/*
 * Integer ids for data-binding variable names, numbered from 0 in declaration order.
 */
package com.zalnerex.launcher.library;

public class BR {
  public static final int _all = 0;

  public static final int viewmodel = 1;

  public static final int viewModel = 2;

  public static final int isStudent = 3;

  public static final int homeViewModel = 4;
}
