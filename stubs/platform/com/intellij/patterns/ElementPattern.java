// Stand-in for the IDE platform: a test of an object, possibly recording into a matching context.
package com.intellij.patterns;

import com.intellij.util.ProcessingContext;

public interface ElementPattern<T> {
  boolean accepts(Object o);

  boolean accepts(Object o, ProcessingContext context);
}
