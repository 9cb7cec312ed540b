// Stand-in for the IDE platform: something the editor can go to.
package com.intellij.pom;

public interface Navigatable {
  void navigate(boolean requestFocus);

  default boolean canNavigate() {
    return true;
  }

  default boolean canNavigateToSource() {
    return canNavigate();
  }
}
