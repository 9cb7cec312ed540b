// Stand-in for the IDE platform: the tabs of one tool window.
package com.intellij.ui.content;

public interface ContentManager {
  void addContentManagerListener(ContentManagerListener listener);

  void removeContentManagerListener(ContentManagerListener listener);

  /** The contents (tabs); managers of this stand-in that keep contents override these. */
  default Content[] getContents() {
    return new Content[0];
  }

  default Content getSelectedContent() {
    return null;
  }

  /** Removes every content; dispose tells whether they are disposed too. */
  default void removeAllContents(boolean dispose) {
  }
}
