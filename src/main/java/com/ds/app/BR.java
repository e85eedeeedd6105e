/*
 * Integer ids for data-binding variables; DataBinderMapperImpl maps each id back to its name.
 */
package com.ds.app;

public class BR {
    public static final int _all = 0;
    public static final int cmsInfo = 3;
    public static final int isStick = 2;

    public static final int liveInfo = 1;

    public static final int viewModel = 4;
}
