// Stand-in for the IDE platform.
package com.intellij.openapi.fileEditor;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;

/** A place in a file to open an editor at. */
public class OpenFileDescriptor implements com.intellij.pom.Navigatable {
  private final Project myProject;
  private final VirtualFile myFile;
  private final int myOffset;

  public OpenFileDescriptor(Project project, VirtualFile file, int offset) {
    myProject = project;
    myFile = file;
    myOffset = offset;
  }

  public OpenFileDescriptor(Project project, VirtualFile file) {
    this(project, file, -1);
  }

  private int myLine = -1;
  private int myColumn = -1;

  /** A place by line and column, both counted from 0. */
  public OpenFileDescriptor(Project project, VirtualFile file, int logicalLine, int logicalColumn) {
    this(project, file, -1);
    myLine = logicalLine;
    myColumn = logicalColumn;
  }

  public int getLine() { return myLine; }

  public int getColumn() { return myColumn; }

  public VirtualFile getFile() { return myFile; }

  public int getOffset() { return myOffset; }

  /** Opens the file in an editor of the project; false when it cannot be opened. */
  public boolean navigateInEditor(Project project, boolean requestFocus) {
    return FileEditorManager.getInstance(project).openFile(myFile, requestFocus).length > 0;
  }

  @Override
  public void navigate(boolean requestFocus) {
    navigateInEditor(myProject, requestFocus);
  }
}
