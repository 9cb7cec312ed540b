// Stand-in for the IDE platform.
package com.intellij.history;

/** A labelled group of changes in the local history; finished when the changes are done. */
public interface LocalHistoryAction {
  LocalHistoryAction NULL = () -> { };

  void finish();
}
