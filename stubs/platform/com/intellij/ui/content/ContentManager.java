// Stand-in for the IDE platform: the tabs of one tool window.
package com.intellij.ui.content;

public interface ContentManager {
  void addContentManagerListener(ContentManagerListener listener);

  void removeContentManagerListener(ContentManagerListener listener);
}
