// Stand-in for the IDE platform: one content root of a module with its source, test and excluded folders.
package com.intellij.openapi.roots;

import com.intellij.openapi.vfs.VirtualFile;
import org.jetbrains.jps.model.module.JpsModuleSourceRootType;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ContentEntry {
  private final VirtualFile myFile;
  private final List<VirtualFile> mySourceFolders = new ArrayList<>();
  private final List<VirtualFile> myTestSourceFolders = new ArrayList<>();
  private final List<VirtualFile> myExcludeFolders = new ArrayList<>();
  private final Map<VirtualFile, JpsModuleSourceRootType<?>> myTypedSourceFolders = new LinkedHashMap<>();

  public ContentEntry(VirtualFile file) {
    myFile = file;
  }

  public VirtualFile getFile() {
    return myFile;
  }

  /**
   * Returns nothing, unlike the platform, where addSourceFolder gives back the new SourceFolder.
   */
  public void addSourceFolder(VirtualFile file, boolean isTestSource) {
    (isTestSource ? myTestSourceFolders : mySourceFolders).add(file);
  }

  public void addSourceFolder(VirtualFile file, JpsModuleSourceRootType<?> type) {
    myTypedSourceFolders.put(file, type);
  }

  public void addExcludeFolder(VirtualFile file) {
    myExcludeFolders.add(file);
  }

  public VirtualFile[] getExcludeFolderFiles() {
    return myExcludeFolders.toArray(VirtualFile.EMPTY_ARRAY);
  }
}
