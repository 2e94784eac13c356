/*
 * Integer ids for data binding variables.
 */
package com.zalnerex.system.samsung.knox;

public class BR {
    public static final int _all = 0;
    public static final int homeViewModel = 4;
    public static final int isStudent = 3;
    /**
     * viewModel and viewmodel differ only in case, yet each has its own id.
     */
    public static final int viewModel = 2;
    public static final int viewmodel = 1;
}
