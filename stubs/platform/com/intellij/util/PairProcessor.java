// Stand-in for the IDE platform: a test of two values; false stops the caller's walk.
package com.intellij.util;

@FunctionalInterface
public interface PairProcessor<S, T> {
  boolean process(S s, T t);
}
