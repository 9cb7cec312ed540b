// Stand-in for the IDE platform: told when widgets are added to, changed in or removed from a status bar.
package com.intellij.openapi.wm;

public interface StatusBarListener {
  default void widgetAdded(StatusBarWidget widget, String anchor) {
  }

  default void widgetUpdated(StatusBarWidget widget) {
  }

  default void widgetRemoved(String id) {
  }
}
