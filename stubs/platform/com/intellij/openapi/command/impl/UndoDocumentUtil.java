// Stand-in for the IDE platform: the documents an editor's undo acts on.
package com.intellij.openapi.command.impl;

import com.intellij.openapi.command.undo.DocumentReference;
import com.intellij.openapi.command.undo.DocumentReferenceManager;
import com.intellij.openapi.fileEditor.FileEditor;
import com.intellij.openapi.vfs.VirtualFile;
import java.util.Collection;
import java.util.List;

public final class UndoDocumentUtil {
  private UndoDocumentUtil() { }

  /** The editor's file as a document reference; null when there is no editor or it has no file. */
  public static Collection<DocumentReference> getDocRefs(FileEditor editor) {
    if (editor == null) return null;
    VirtualFile file = editor.getFile();
    if (file == null) return null;
    return List.of(DocumentReferenceManager.getInstance().create(file));
  }
}
