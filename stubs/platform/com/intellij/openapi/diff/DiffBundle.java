// Stand-in for the IDE platform.
package com.intellij.openapi.diff;

public final class DiffBundle {
  public static String message(String key, Object... params) {
    if ("cancel.visual.merge.dialog.title".equals(key)) return "Cancel Merge";
    return key;
  }
}
