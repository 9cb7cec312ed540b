// Stand-in for the IDE platform.
package com.intellij.util;

@FunctionalInterface
public interface ThrowableRunnable<T extends Throwable> {
  void run() throws T;
}
