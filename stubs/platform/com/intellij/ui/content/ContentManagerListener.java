// Stand-in for the IDE platform: told when tabs are added to or removed from a tool window.
package com.intellij.ui.content;

import java.util.EventListener;

public interface ContentManagerListener extends EventListener {
  default void contentAdded(ContentManagerEvent event) {
  }

  default void contentRemoved(ContentManagerEvent event) {
  }
}
