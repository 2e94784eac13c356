/*
 * Integer ids, one per name, ranging from _all at 0 to homeViewModel at 4.
 */
package com.zalnerex.system.common;

public class BR {
    public static final int _all = 0;
    public static final int homeViewModel = 4;
    public static final int isStudent = 3;
    public static final int viewModel = 2;
    public static final int viewmodel = 1;
}
