// Stand-in for the IDE platform: the tabs of one tool window.
package com.intellij.ui.content;

public interface ContentManager {
  void addContentManagerListener(ContentManagerListener listener);

  void removeContentManagerListener(ContentManagerListener listener);

  /** Removes every content; dispose tells whether they are disposed too. */
  default void removeAllContents(boolean dispose) {
  }
}
