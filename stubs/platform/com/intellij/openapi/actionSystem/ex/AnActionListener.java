// Stand-in for the IDE platform.
package com.intellij.openapi.actionSystem.ex;

import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.AnActionResult;
import com.intellij.util.messages.Topic;

/** Told before and after actions run. */
public interface AnActionListener extends java.util.EventListener {
  Topic<AnActionListener> TOPIC = new Topic<>("action changes", AnActionListener.class);

  default void beforeActionPerformed(AnAction action, AnActionEvent event) { }
  default void afterActionPerformed(AnAction action, AnActionEvent event, AnActionResult result) { }
}
