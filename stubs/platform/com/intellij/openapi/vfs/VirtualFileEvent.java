// Stand-in for the IDE platform.
package com.intellij.openapi.vfs;

import com.intellij.openapi.fileEditor.FileDocumentManager;

/** A change of one file: which file, who made it, and whether it came from saving a document or from a refresh. */
public class VirtualFileEvent extends java.util.EventObject {
  private final VirtualFile myFile;
  private final VirtualFile myParent;
  private final boolean myFromRefresh;

  public VirtualFileEvent(Object requestor, VirtualFile file, VirtualFile parent, boolean fromRefresh) {
    super(requestor == null ? file : requestor);
    myFile = file;
    myParent = parent;
    myFromRefresh = fromRefresh;
  }

  public VirtualFile getFile() { return myFile; }
  public VirtualFile getParent() { return myParent; }
  public String getFileName() { return myFile.getName(); }
  public Object getRequestor() { return getSource(); }
  public boolean isFromRefresh() { return myFromRefresh; }
  /** True when a document was saved to the file. */
  public boolean isFromSave() { return getSource() instanceof FileDocumentManager; }
}
