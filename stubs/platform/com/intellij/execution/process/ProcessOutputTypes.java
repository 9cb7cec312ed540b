// Stand-in for the IDE platform: the kinds of process output.
package com.intellij.execution.process;

import com.intellij.openapi.util.Key;

public final class ProcessOutputTypes {
  public static final Key SYSTEM = Key.create("system");
  public static final Key STDOUT = Key.create("stdout");
  public static final Key STDERR = Key.create("stderr");

  private ProcessOutputTypes() {
  }
}
