// Stand-in for the IDE platform: the data of a project's icon and the size it is shown at.
package com.intellij.ide;

public interface IconData {
  int getIconSize();
}
