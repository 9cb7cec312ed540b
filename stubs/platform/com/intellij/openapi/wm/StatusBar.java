// Stand-in for the IDE platform: the status bar of a project's frame and its widgets.
package com.intellij.openapi.wm;

import com.intellij.openapi.Disposable;

import java.util.Collection;

public interface StatusBar {
  Collection<StatusBarWidget> getAllWidgets();

  /** Where the widget with this id stands (e.g. "after Position"), or null when there is no such widget. */
  String getWidgetAnchor(String id);

  void addListener(StatusBarListener listener, Disposable parentDisposable);
}
