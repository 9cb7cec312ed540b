// Stand-in for the IDE platform.
package com.intellij.openapi.util;

@FunctionalInterface
public interface Factory<T> {
  T create();
}
