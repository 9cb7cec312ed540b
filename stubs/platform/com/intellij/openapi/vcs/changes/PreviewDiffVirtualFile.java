// Stand-in for the IDE platform: the file of a diff preview tab, showing what its provider gives.
package com.intellij.openapi.vcs.changes;

import com.intellij.diff.editor.DiffViewerVirtualFile;

public class PreviewDiffVirtualFile extends DiffViewerVirtualFile {
  private final DiffPreviewProvider myProvider;

  public PreviewDiffVirtualFile(DiffPreviewProvider provider) {
    super(provider.getEditorTabName() == null ? "Diff Preview" : provider.getEditorTabName());
    myProvider = provider;
  }

  public DiffPreviewProvider getProvider() { return myProvider; }
}
