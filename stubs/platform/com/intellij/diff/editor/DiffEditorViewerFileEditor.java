// Stand-in for the IDE platform: the editor tab of a diff file, showing its diffs with a viewer.
package com.intellij.diff.editor;

import com.intellij.openapi.fileEditor.FileEditor;
import com.intellij.openapi.util.UserDataHolderBase;
import com.intellij.openapi.vfs.VirtualFile;

public class DiffEditorViewerFileEditor extends UserDataHolderBase implements FileEditor {
  private final VirtualFile myFile;
  private final DiffEditorViewer myEditorViewer;

  public DiffEditorViewerFileEditor(VirtualFile file, DiffEditorViewer editorViewer) {
    myFile = file;
    myEditorViewer = editorViewer;
  }

  public DiffEditorViewer getEditorViewer() { return myEditorViewer; }

  @Override
  public VirtualFile getFile() { return myFile; }

  @Override
  public String getName() { return myFile.getName(); }

  @Override
  public javax.swing.JComponent getComponent() { return myEditorViewer.getComponent(); }
}
