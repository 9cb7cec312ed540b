// Stand-in for the IDE platform: a document listener told in the order of its priority (lower first).
package com.intellij.openapi.editor.ex;

import com.intellij.openapi.editor.event.DocumentListener;

public interface PrioritizedDocumentListener extends DocumentListener {
  int getPriority();
}
