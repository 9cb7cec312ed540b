// Stand-in for the IDE platform: where in a run tab's grid a content goes.
package com.intellij.execution.ui.layout;

public enum PlaceInGrid {
  left, center, right, bottom
}
