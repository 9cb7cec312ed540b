// Stand-in for the IDE platform: a callback handed each value in turn; false stops the walk.
package com.intellij.util;

@FunctionalInterface
public interface Processor<T> {
  boolean process(T t);
}
