/*
 * Holds the app's custom permission names as string constants, grouped in a nested class the way
 * Android generates them.
 */
package com.rennolix.tjp;

public final class Manifest {
  public static final class permission {
    public static final String KW_SDK_BROADCAST = "com.diankuangjs.tjp.permission.KW_SDK_BROADCAST";
    public static final String TT_PANGOLIN = "com.diankuangjs.tjp.openadsdk.permission.TT_PANGOLIN";
    public static final String XGPUSH_RECEIVE = "com.diankuangjs.tjp.permission.XGPUSH_RECEIVE";
  }
}
