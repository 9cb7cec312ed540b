// Stand-in for the IDE platform.
package com.intellij.openapi.fileEditor;

public abstract class FileDocumentManager {
  private static final FileDocumentManager NO_DOCUMENTS = new FileDocumentManager() {};

  /** The registered manager; without one, a manager that holds no documents. */
  public static FileDocumentManager getInstance() {
    FileDocumentManager manager = com.intellij.openapi.application.ApplicationManager.getApplication().getService(FileDocumentManager.class);
    return manager != null ? manager : NO_DOCUMENTS;
  }

  /** The document already loaded for the file, or null. */
  public com.intellij.openapi.editor.Document getCachedDocument(com.intellij.openapi.vfs.VirtualFile file) {
    return null;
  }

  public com.intellij.openapi.editor.Document getDocument(com.intellij.openapi.vfs.VirtualFile file) {
    return getCachedDocument(file);
  }

  public com.intellij.openapi.vfs.VirtualFile getFile(com.intellij.openapi.editor.Document document) {
    return null;
  }

  public com.intellij.openapi.editor.Document[] getUnsavedDocuments() {
    return new com.intellij.openapi.editor.Document[0];
  }

  public void saveDocument(com.intellij.openapi.editor.Document document) {
  }

  public void saveAllDocuments() {
    for (com.intellij.openapi.editor.Document document : getUnsavedDocuments()) saveDocument(document);
  }

  /** Drops the loaded documents of the files so they are read again. */
  public void reloadFiles(com.intellij.openapi.vfs.VirtualFile... files) {
  }

  public boolean isFileModified(com.intellij.openapi.vfs.VirtualFile file) {
    return false;
  }
}
