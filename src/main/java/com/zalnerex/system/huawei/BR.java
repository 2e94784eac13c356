/*
 * Assigns fixed integer ids to named properties; the five values are distinct, from 0 to 4.
 */
package com.zalnerex.system.huawei;

public class BR {
  public static final int _all = 0;

  public static final int homeViewModel = 4;

  public static final int isStudent = 3;

  public static final int viewModel = 2;

  public static final int viewmodel = 1;
}
