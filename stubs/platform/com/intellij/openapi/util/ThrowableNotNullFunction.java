// Stand-in for the IDE platform.
package com.intellij.openapi.util;

@FunctionalInterface
public interface ThrowableNotNullFunction<T, R, E extends Throwable> {
  R fun(T t) throws E;
}
