package com.intellij.ide.codewithme.status;

/** Something that shows a sharing session's state and updates it when asked. */
public interface SessionConfig {
  void updateSessionState();
}
