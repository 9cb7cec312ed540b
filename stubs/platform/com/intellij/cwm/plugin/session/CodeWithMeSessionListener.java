// Stand-in for the shared-session plug-in: listener told when a project's shared session starts and ends.
package com.intellij.cwm.plugin.session;

import com.intellij.util.messages.Topic;
import com.jetbrains.rd.platform.codeWithMe.SessionEndReason;

public interface CodeWithMeSessionListener {
  @Topic.ProjectLevel
  Topic<CodeWithMeSessionListener> TOPIC = new Topic<>("shared session lifecycle", CodeWithMeSessionListener.class);

  default void sessionStarted(JoinLinkData joinLinkData) { }

  default void sessionEnded(SessionEndReason reason, JoinLinkData joinLinkData) { }
}
