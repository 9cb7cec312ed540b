// Stand-in for the IDE platform: a file as shown in a file chooser.
package com.intellij.openapi.fileChooser;

import com.intellij.openapi.vfs.VirtualFile;

import java.util.Objects;

public class FileElement {
  private final VirtualFile myFile;
  private final String myName;

  public FileElement(VirtualFile file, String name) {
    myFile = file;
    myName = name;
  }

  public VirtualFile getFile() {
    return myFile;
  }

  public String getName() {
    return myName;
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof FileElement && Objects.equals(myFile, ((FileElement)o).myFile);
  }

  @Override
  public int hashCode() {
    return Objects.hashCode(myFile);
  }

  @Override
  public String toString() {
    return myName;
  }
}
