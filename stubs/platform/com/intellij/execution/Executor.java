// Stand-in for the IDE platform: a way to start a run configuration (run, debug...), known by its id.
package com.intellij.execution;

public interface Executor {
  String getId();
}
