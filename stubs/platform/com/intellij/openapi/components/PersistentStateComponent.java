// Stand-in for the IDE platform.
package com.intellij.openapi.components;

/** A component whose state the settings store saves and gives back. */
public interface PersistentStateComponent<T> {
  T getState();

  void loadState(T state);

  default void noStateLoaded() { }

  default void initializeComponent() { }
}
