/*
 * Holds fixed integer constants, numbered zero to four, one for each listed name.
 */
package com.zalnerex.launcher.application;

public class BR {
  public static final int _all = 0;

  public static final int viewmodel = 1;

  public static final int viewModel = 2;

  public static final int isStudent = 3;

  public static final int homeViewModel = 4;
}
