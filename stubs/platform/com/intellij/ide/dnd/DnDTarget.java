// Stand-in for the IDE platform: a component things can be dropped on.
package com.intellij.ide.dnd;

import java.awt.Image;
import java.awt.Point;

public interface DnDTarget {
  /** Decides (via event.setDropPossible) whether the dragged object can be dropped here. */
  boolean update(DnDEvent event);

  void drop(DnDEvent event);

  default void cleanUpOnLeave() {
  }

  default void updateDraggedImage(Image image, Point dropPoint, Point imageOffset) {
  }
}
