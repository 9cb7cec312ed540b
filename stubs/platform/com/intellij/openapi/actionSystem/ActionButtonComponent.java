// Stand-in for the IDE platform: a toolbar button and its pressed/hovered state.
package com.intellij.openapi.actionSystem;

public interface ActionButtonComponent {
  int NORMAL = 0;
  int POPPED = 1;
  int PUSHED = -1;
  int SELECTED = 2;

  /** One of NORMAL, POPPED (hovered), PUSHED (pressed) or SELECTED. */
  int getPopState();
}
