package com.intellij.ide.codewithme.status;

/** A subscription to a model value; ending it stops the notifications. */
@FunctionalInterface
public interface Subscription {
  void unsubscribe();
}
