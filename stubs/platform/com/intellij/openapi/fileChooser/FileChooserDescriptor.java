// Stand-in for the IDE platform: what a file chooser lets the user pick, with its title and description.
package com.intellij.openapi.fileChooser;

public class FileChooserDescriptor {
  private final boolean myChooseFiles;
  private final boolean myChooseFolders;
  private String myTitle;
  private String myDescription;

  public FileChooserDescriptor(boolean chooseFiles, boolean chooseFolders, boolean chooseJars, boolean chooseJarsAsFiles, boolean chooseJarContents, boolean chooseMultiple) {
    myChooseFiles = chooseFiles;
    myChooseFolders = chooseFolders;
  }

  public boolean isChooseFiles() { return myChooseFiles; }
  /** Whether the file may be picked: a folder when folders are chosen, a plain file when files are. */
  public boolean isFileSelectable(com.intellij.openapi.vfs.VirtualFile file) {
    return file != null && (file.isDirectory() ? myChooseFolders : myChooseFiles);
  }

  public boolean isChooseFolders() { return myChooseFolders; }

  public String getTitle() { return myTitle; }

  public void setTitle(String title) { myTitle = title; }

  public String getDescription() { return myDescription; }

  public void setDescription(String description) { myDescription = description; }
}
