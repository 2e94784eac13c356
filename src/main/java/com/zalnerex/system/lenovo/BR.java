/*
 * Holds integer ids that data binding code uses to refer to bound variables.
 */
package com.zalnerex.system.lenovo;

public class BR {
    public static final int _all = 0;
    public static final int homeViewModel = 4;
    public static final int isStudent = 3;
    public static final int viewModel = 2;
    public static final int viewmodel = 1;
}
