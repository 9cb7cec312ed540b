// Stand-in for the IDE platform: text a build printed, to its output or error stream.
package com.intellij.build.events.impl;

import com.intellij.build.events.OutputBuildEvent;

public class OutputBuildEventImpl extends AbstractBuildEvent implements OutputBuildEvent {
  private final boolean myStdOut;

  public OutputBuildEventImpl(Object parentId, String message, boolean stdOut) {
    super(new Object(), parentId, System.currentTimeMillis(), message);
    myStdOut = stdOut;
  }

  @Override public boolean isStdOut() { return myStdOut; }
}
