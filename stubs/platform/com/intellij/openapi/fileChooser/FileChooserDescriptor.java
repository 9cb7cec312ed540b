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

  public boolean isChooseFolders() { return myChooseFolders; }

  public String getTitle() { return myTitle; }

  public void setTitle(String title) { myTitle = title; }

  public String getDescription() { return myDescription; }

  public void setDescription(String description) { myDescription = description; }
}
