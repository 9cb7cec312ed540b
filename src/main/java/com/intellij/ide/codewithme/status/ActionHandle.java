package com.intellij.ide.codewithme.status;

/** A named action of a banner. */
public interface ActionHandle {
  String getText();

  Action getAction();

  /** What the action does, in the context it is given. */
  @FunctionalInterface
  interface Action {
    void perform(Object context);
  }
}
