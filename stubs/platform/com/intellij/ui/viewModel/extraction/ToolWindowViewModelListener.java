// Stand-in for the IDE platform: told when the set of tool windows shown to clients changes.
package com.intellij.ui.viewModel.extraction;

import com.intellij.util.messages.Topic;

public interface ToolWindowViewModelListener {
  Topic<ToolWindowViewModelListener> TOPIC = new Topic<>("tool window view models", ToolWindowViewModelListener.class);

  void toolWindowsChanged();
}
