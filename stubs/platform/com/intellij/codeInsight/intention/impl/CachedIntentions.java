// Stand-in for the IDE platform: the intentions of one editor and file, kept for showing them in a popup.
package com.intellij.codeInsight.intention.impl;

import com.intellij.codeInsight.daemon.impl.ShowIntentionsPass;
import com.intellij.codeInsight.intention.IntentionAction;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiFile;

import java.util.List;

public final class CachedIntentions {
  private final Project myProject;
  private final PsiFile myFile;
  private final Editor myEditor;
  private final List<IntentionAction> myIntentions;

  private CachedIntentions(Project project, PsiFile file, Editor editor, List<IntentionAction> intentions) {
    myProject = project;
    myFile = file;
    myEditor = editor;
    myIntentions = intentions;
  }

  /** Keeps the intentions of [info] (no duplicates, in their order). */
  public static CachedIntentions createAndUpdateActions(Project project, PsiFile file, Editor editor, ShowIntentionsPass.IntentionsInfo info) {
    return new CachedIntentions(project, file, editor, info.intentionsToShow.stream().distinct().toList());
  }

  public Project getProject() {
    return myProject;
  }

  public PsiFile getFile() {
    return myFile;
  }

  public Editor getEditor() {
    return myEditor;
  }

  public List<IntentionAction> getIntentions() {
    return myIntentions;
  }
}
