// Stand-in for the IDE platform.
package com.intellij.ide.actions;

import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;

/** Saves the document of the current editor. */
public class SaveDocumentAction extends AnAction {
  @Override
  public void actionPerformed(AnActionEvent e) {
  }
}
