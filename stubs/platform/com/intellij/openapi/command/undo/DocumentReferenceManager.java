// Stand-in for the IDE platform: makes document references for files.
package com.intellij.openapi.command.undo;

import com.intellij.openapi.editor.Document;
import com.intellij.openapi.fileEditor.FileDocumentManager;
import com.intellij.openapi.vfs.VirtualFile;

public class DocumentReferenceManager {
  private static final DocumentReferenceManager INSTANCE = new DocumentReferenceManager();

  public static DocumentReferenceManager getInstance() { return INSTANCE; }

  /** A reference to the file; its document is looked up when asked for. */
  public DocumentReference create(VirtualFile file) {
    return new DocumentReference() {
      @Override public Document getDocument() { return FileDocumentManager.getInstance().getDocument(file); }
      @Override public VirtualFile getFile() { return file; }
    };
  }
}
