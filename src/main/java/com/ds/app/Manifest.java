/*
 * Holds the app's custom permission names as string constants, each starting with the application
 * id.
 */
package com.ds.app;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "com.ds.shawan.permission.C2D_MESSAGE";
    public static final String MESSAGE = "com.ds.shawan.push.permission.MESSAGE";
    public static final String MIPUSH_RECEIVE = "com.ds.shawan.permission.MIPUSH_RECEIVE";
  }
}
