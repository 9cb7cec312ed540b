// Stand-in for the IDE platform: runs an intention the user chose.
package com.intellij.codeInsight.intention.impl;

import com.intellij.codeInsight.intention.IntentionAction;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiFile;

public final class ShowIntentionActionsHandler {
  private ShowIntentionActionsHandler() {
  }

  /** Runs [action] on [file] in [editor] when it is still available there; false when it is not (nothing runs). */
  public static boolean chooseActionAndInvoke(PsiFile file, Editor editor, IntentionAction action, String commandName) {
    Project project = file.getProject();
    if (!action.isAvailable(project, editor, file)) return false;
    action.invoke(project, editor, file);
    return true;
  }
}
