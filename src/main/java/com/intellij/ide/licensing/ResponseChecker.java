package com.intellij.ide.licensing;

/** Decides whether a licence server response (or the error in its place) is to be retried. */
@FunctionalInterface
public interface ResponseChecker<T> {
  boolean check(T response, Throwable error) throws Throwable;
}
