// Stand-in for the IDE platform: listener of a document being bound to a file or unbound from it.
package com.intellij.openapi.fileEditor.impl;

import com.intellij.openapi.editor.Document;
import com.intellij.openapi.vfs.VirtualFile;

public interface FileDocumentBindingListener {
  void fileDocumentBindingChanged(Document document, VirtualFile oldFile, VirtualFile file);
}
