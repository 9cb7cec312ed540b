// Stand-in for the IDE platform: collects the intentions available at an editor's caret.
package com.intellij.codeInsight.daemon.impl;

import com.intellij.codeInsight.intention.IntentionAction;
import com.intellij.codeInsight.intention.IntentionManager;
import com.intellij.openapi.editor.Editor;
import com.intellij.psi.PsiFile;

import java.util.ArrayList;
import java.util.List;

public final class ShowIntentionsPass {
  private ShowIntentionsPass() {
  }

  /** The intentions found for one caret position. */
  public static final class IntentionsInfo {
    public final List<IntentionAction> intentionsToShow = new ArrayList<>();

    public boolean isEmpty() {
      return intentionsToShow.isEmpty();
    }
  }

  /** Adds to [intentions] each registered intention that is available in [editor] showing [psiFile]. */
  public static void getActionsToShow(Editor editor, PsiFile psiFile, IntentionsInfo intentions) {
    for (IntentionAction action : IntentionManager.getInstance().getAvailableIntentions()) {
      if (action.isAvailable(psiFile.getProject(), editor, psiFile)) {
        intentions.intentionsToShow.add(action);
      }
    }
  }
}
