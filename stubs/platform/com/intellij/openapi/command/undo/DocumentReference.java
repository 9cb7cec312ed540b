// Stand-in for the IDE platform: a reference to a document, by its file or by the document itself.
package com.intellij.openapi.command.undo;

import com.intellij.openapi.editor.Document;
import com.intellij.openapi.vfs.VirtualFile;

public interface DocumentReference {
  Document getDocument();
  VirtualFile getFile();
}
