// Stand-in for the IDE platform: a folder-comparison entry over a virtual file.
package com.intellij.ide.diff;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.Callable;

public class VirtualFileDiffElement extends DiffElement<VirtualFile> {
  private final VirtualFile myFile;

  public VirtualFileDiffElement(VirtualFile file) {
    myFile = file;
  }

  @Override
  public String getPath() { return myFile.getPath(); }

  @Override
  public String getName() { return myFile.getName(); }

  @Override
  public String getPresentablePath() { return myFile.getPresentableUrl(); }

  @Override
  public long getSize() { return myFile.getLength(); }

  @Override
  public long getTimeStamp() { return myFile.getTimeStamp(); }

  @Override
  public boolean isContainer() { return myFile.isDirectory(); }

  @Override
  public VirtualFileDiffElement[] getChildren() {
    VirtualFile[] children = myFile.getChildren();
    VirtualFileDiffElement[] result = new VirtualFileDiffElement[children.length];
    for (int i = 0; i < children.length; i++) result[i] = createElement(children[i]);
    return result;
  }

  @Override
  public byte[] getContent() throws IOException { return myFile.contentsToByteArray(); }

  @Override
  public InputStream getContentStream() throws IOException { return myFile.getInputStream(); }

  @Override
  public VirtualFile getValue() { return myFile; }

  @Override
  public com.intellij.openapi.fileTypes.FileType getFileType() { return myFile.getFileType(); }

  public VirtualFileDiffElement createElement(VirtualFile file) { return new VirtualFileDiffElement(file); }

  /**
   * Copies nothing and gives null; the platform copies the file into the container and returns the
   * copy's element.
   */
  @Override
  public VirtualFileDiffElement copyTo(DiffElement container, String relativePath) { return null; }

  @Override
  public boolean delete() {
    try {
      myFile.delete(this);
      return true;
    }
    catch (IOException e) {
      return false;
    }
  }

  /**
   * Null here; the platform gives a chooser that lets the user pick a file.
   */
  @Override
  public Callable<DiffElement<VirtualFile>> getElementChooser(Project project) { return null; }

  @Override
  public void refresh(boolean userInitiated) throws IOException {
    refreshFile(userInitiated, myFile);
  }

  /** Re-reads the file (and what is below it) from disk. */
  public static void refreshFile(boolean userInitiated, VirtualFile file) {
    file.refresh(false, true);
  }
}
