// Stand-in for the IDE platform: one content root of a module with its source, test and excluded folders.
package com.intellij.openapi.roots;

import com.intellij.openapi.vfs.VirtualFile;

import java.util.ArrayList;
import java.util.List;

public class ContentEntry {
  private final VirtualFile myFile;
  private final List<VirtualFile> mySourceFolders = new ArrayList<>();
  private final List<VirtualFile> myTestSourceFolders = new ArrayList<>();
  private final List<VirtualFile> myExcludeFolders = new ArrayList<>();

  public ContentEntry(VirtualFile file) {
    myFile = file;
  }

  public VirtualFile getFile() {
    return myFile;
  }

  public void addSourceFolder(VirtualFile file, boolean isTestSource) {
    (isTestSource ? myTestSourceFolders : mySourceFolders).add(file);
  }

  public void addExcludeFolder(VirtualFile file) {
    myExcludeFolders.add(file);
  }

  public VirtualFile[] getExcludeFolderFiles() {
    return myExcludeFolders.toArray(VirtualFile.EMPTY_ARRAY);
  }
}
